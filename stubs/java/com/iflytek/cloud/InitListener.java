package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's InitListener (the speech SDK is not served): told the result of
 * creating the synthesizer, 0 for success.
 */
public interface InitListener {
    void onInit(int code);
}
