/*
 * A spinner choice pairing the shown text with the integer key sent in the query; the key need not
 * equal the choice's position.
 */
package com.jallanix.my.ui.views;

/**
 * 选择框的一项：value 为显示文字，key 为查询值
 */
public class KeyValueBean {
    private String value;
    private int key;

    public KeyValueBean(String value, int key) {
        this.value = value;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
