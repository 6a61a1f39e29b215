/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.dalmenix.ihomebank.bean;

public class JinRongBean {
}
