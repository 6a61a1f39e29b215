package com.dalmenix.ihomebank.bean;

/**
 * 搜索记录
 */
public class SouSuoBean {
}
