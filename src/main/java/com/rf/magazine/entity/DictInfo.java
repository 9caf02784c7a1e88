/*
 * A goods category, pairing a label with its value. Both fields start null and can be changed
 * through their setters.
 */
package com.rf.magazine.entity;

/**
 * 商品分类。 The field names are the JSON keys.
 */
public class DictInfo {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
