/*
 * Carries version, minimum_version and update_log as strings, plus a list of Url objects that each
 * wrap one string in value. No method here compares versions or checks the list.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 版本信息
 */
public class UpdateVersionBean {

    String version;
    String minimum_version;
    String update_log;
    List<Url> download_url;

    public String getVersion() {
        return version;
    }

    public String getMinimum_version() {
        return minimum_version;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public List<Url> getDownload_url() {
        return download_url;
    }

    public static class Url {

        String value;

        public String getValue() {
            return value;
        }
    }
}
