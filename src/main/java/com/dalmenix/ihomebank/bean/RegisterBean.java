package com.dalmenix.ihomebank.bean;

/**
 * 注册的结果
 */
public class RegisterBean {
}
