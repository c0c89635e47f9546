package com.jh.amapcomponent.supermap.mode.response;

/**
 * 是否需要登录的结果：Content 为 true 时须先登录
 */
public class CheckLoginData {
    /**
     * If Content is never set it stays false, meaning no login is needed.
     */
    private boolean IsSuccess;
    private boolean Content;

    public boolean isContent() {
        return Content;
    }
}
