package com.cytalio.ttzg;

import org.json.JSONObject;

/**
 * Receives the numbered results that an SDKInterface relays from its SDK.
 */
public interface SDKResult {
    void onResult(int stateCode, JSONObject data);
}
