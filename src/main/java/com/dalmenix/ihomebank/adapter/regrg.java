/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalmenix.ihomebank.adapter;

public class regrg {}
