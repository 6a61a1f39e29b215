package com.dalmenix.ihomebank.bean;

/**
 * 房源
 */
public class HouseBean {
}
