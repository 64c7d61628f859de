package com.dcproxy.framework.callback;

import org.json.JSONObject;

/**
 * Stand-in for the publisher SDK's result callback: a numbered result with its data.
 */
public interface DcResultCallback {
    void onResult(int code, JSONObject data);
}
