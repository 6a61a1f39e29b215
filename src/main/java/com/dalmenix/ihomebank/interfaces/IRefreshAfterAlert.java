/*
 * Declares a single callback, toRefreshData, that takes no arguments, returns nothing and has no
 * behaviour of its own.
 */
package com.dalmenix.ihomebank.interfaces;

public interface IRefreshAfterAlert {
    public void toRefreshData();
}
