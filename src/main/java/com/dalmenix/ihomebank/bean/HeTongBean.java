/*
 * Describes one contract form field by key, alias, description, value type and default, read
 * through getters only.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 合同表单的一项
 */
public class HeTongBean {

    String key;
    String alias;
    String desc;
    /**
     * Boxed Integer, so it can be null; unboxing a null getValueType() to int throws
     * NullPointerException.
     */
    Integer valueType;
    String _default;

    public String getKey() {
        return key;
    }

    public String getAlias() {
        return alias;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValueType() {
        return valueType;
    }

    public String get_default() {
        return _default;
    }
}
