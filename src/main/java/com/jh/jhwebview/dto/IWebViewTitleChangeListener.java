package com.jh.jhwebview.dto;

public interface IWebViewTitleChangeListener {
    /**
     * Receives the page title each time the page reports a new one.
     */
    void onChange(String title);
}
