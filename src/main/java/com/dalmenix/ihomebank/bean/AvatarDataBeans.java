/*
 * Holds the id returned for an uploaded image; Serializable lets it travel in a Bundle or Intent.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

/**
 * 上传图片的结果
 */
public class AvatarDataBeans implements Serializable {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
