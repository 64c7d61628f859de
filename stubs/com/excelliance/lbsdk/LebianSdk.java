package com.excelliance.lbsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the hot-update SDK, whose update server can't be had here: every query finds no
 * update, and twiceLoad only logs (tag lebian) that it was asked.
 */
public class LebianSdk {
    private static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String param) {
        callback.onUpdateResult(NO_UPDATE);
    }

    public static void twiceLoad(Context context) {
        Log.d("lebian", "twiceLoad " + context.getPackageName());
    }
}
