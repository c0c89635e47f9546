package com.jh.jhwebview.dto;

/**
 * 回传给网页的结果码
 */
public enum ResultTypeEnum {
    /**
     * The codes are sent to the page as numbers, so they must not change. downloadCallback uses
     * ok's 0 directly.
     */
    ok(0, "成功"),
    /**
     * Messages go between single quotes in setCommonError, so none may contain a single quote.
     */
    cancle(1, "取消"),
    functionNotSupport(2, "不支持此功能"),
    base64DecodeError(3, "解码失败"),
    parseURLError(4, "地址解析失败"),
    parseDTOError(5, "参数解析失败"),
    getInfoError(6, "获取信息失败"),
    userLogout(7, "用户未登录"),
    getImgError(8, "获取图片失败"),
    methodNotExist(9, "方法不存在"),
    uploadError(10, "上传失败");

    private final int code;
    private final String message;

    ResultTypeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
