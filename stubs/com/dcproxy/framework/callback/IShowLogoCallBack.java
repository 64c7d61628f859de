package com.dcproxy.framework.callback;

/**
 * Stand-in for the publisher SDK's callback when its logo has been shown.
 */
public interface IShowLogoCallBack {
    void onFinished(String result, int showTime);
}
