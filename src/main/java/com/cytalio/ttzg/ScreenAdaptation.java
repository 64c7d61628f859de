package com.cytalio.ttzg;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取屏幕适配信息: tells the game the notch's safe insets and the screen's size in pixels, so that it
 * can lay its UI out around the notch.
 */
public class ScreenAdaptation {

    /**
     * There is no cutout below API 28, or while the window has no insets yet; the insets are then 0.
     */
    public static void StartScreenAdapation(Activity activity, Context context)
    {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null)
            {
                cutout = insets.getDisplayCutout();
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        JSONObject json = new JSONObject();
        try {
            json.put("isNotch", cutout != null);
            json.put("safeInsetLeft", cutout == null ? 0 : cutout.getSafeInsetLeft());
            json.put("safeInsetTop", cutout == null ? 0 : cutout.getSafeInsetTop());
            json.put("safeInsetRight", cutout == null ? 0 : cutout.getSafeInsetRight());
            json.put("safeInsetBottom", cutout == null ? 0 : cutout.getSafeInsetBottom());
            json.put("screenWidth", dm.widthPixels);
            json.put("screenHeight", dm.heightPixels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainActivity.SendMessage("SCREEN_ADAPTATION_CALLBACK", json);
    }
}
