package com.dalmenix.ihomebank.bean;

/**
 * 轮播图
 */
public class LunBoBean {
}
