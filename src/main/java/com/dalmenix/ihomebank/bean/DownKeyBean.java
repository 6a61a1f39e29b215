package com.dalmenix.ihomebank.bean;

/**
 * 下载钥匙的结果
 */
public class DownKeyBean {
}
