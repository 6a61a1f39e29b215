/*
 * Callback contract for filling a SwipeMenu with its menu items.
 */
package com.dalmenix.ihomebank.widget.sliblistview;

public interface SwipeMenuCreator {
    public void create(SwipeMenu menu);
}
