/*
 * One cost-sharing option with a name and a selected flag, both settable so the choice can be
 * toggled.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 费用分摊的选项
 */
public class FeiYongFenTanChooseBean {

    String name;
    /**
     * Starts false until setSelected(true) is called.
     */
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
