package com.jh.publicintelligentsupersion.model;

/**
 * 时间选择框中选中的一项：显示的文字
 */
public class DataString {
    /**
     * Holds either formatted date/time text or one entry of a choice list.
     */
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
