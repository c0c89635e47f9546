/*
 * Holds the two values read from the business JSON: the URL to open and whether to open it outside
 * the app.
 */
package com.jh.jhwebview.controller.nextjhweb;

public class NewWebViewDto {
    private boolean isStartOut;
    private String url;

    public boolean isStartOut() {
        return isStartOut;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartOut(boolean startOut) {
        isStartOut = startOut;
    }

}
