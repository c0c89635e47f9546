package com.jh.framework.selfnote.model;

/**
 * 应用配置（选择标签开关）的返回：Content.ConfigValue 为 1 时打开选择标签页面
 */
public class GetNoteSettingRes {

    /**
     * Field names must equal the JSON keys, since no SerializedName is used.
     */
    private ContentBean Content;

    public ContentBean getContent() {
        return Content;
    }

    public static class ContentBean {

        private int ConfigValue;

        public int getConfigValue() {
            return ConfigValue;
        }
    }
}
