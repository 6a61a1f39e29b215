package com.dalmenix.ihomebank.bean;

/**
 * 我的求租
 */
public class WoDeQiuZuBean {
}
