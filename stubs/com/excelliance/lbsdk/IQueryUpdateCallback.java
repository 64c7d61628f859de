package com.excelliance.lbsdk;

/**
 * Stand-in for the hot-update SDK's callback: the result of an update query.
 */
public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
