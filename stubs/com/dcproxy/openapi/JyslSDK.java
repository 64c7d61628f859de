package com.dcproxy.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.framework.callback.IShowLogoCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in for the game publisher's SDK (sign-in, billing, real-name check), which is not rebuilt
 * here. It answers through the result callback with the SDK's codes: init succeeds (1), login
 * gives a local guest account (3), logout succeeds (7), every payment fails (11), and the account
 * is not certified (16, 17). Every other call only logs (tag JyslSDK) what it got.
 */
public class JyslSDK {
    private static final String TAG = "JyslSDK";
    private static final String CHANNEL_ID = "1";
    private static final JyslSDK instance = new JyslSDK();

    private DcResultCallback callback;
    private Activity activity;
    private boolean isCpExitGame;

    public static JyslSDK getInstance() {
        return instance;
    }

    public void setResultCallback(DcResultCallback callback) {
        this.callback = callback;
    }

    public void init(Activity activity) {
        this.activity = activity;
        callback.onResult(1, new JSONObject());
    }

    public void login() {
        JSONObject account = new JSONObject();
        try {
            account.put("userId", "guest");
            account.put("userName", "guest");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(3, account);
    }

    public void logout() {
        callback.onResult(7, new JSONObject());
    }

    public void getCertificationInfo() {
        callback.onResult(16, notCertified());
    }

    public void openIdCheck() {
        callback.onResult(17, notCertified());
    }

    private JSONObject notCertified() {
        JSONObject json = new JSONObject();
        try {
            json.put("certified", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void pay(DcPayParam param) {
        Log.d(TAG, "pay " + param);
        callback.onResult(11, new JSONObject());
    }

    public void createRole(DcRoleParam param) {
        Log.d(TAG, "createRole " + param);
    }

    public void enterGame(DcRoleParam param) {
        Log.d(TAG, "enterGame " + param);
    }

    public void roleUpLevel(DcRoleParam param) {
        Log.d(TAG, "roleUpLevel " + param);
    }

    public void openRedPack() {
        Log.d(TAG, "openRedPack");
    }

    public void logAction(String json) {
        Log.d(TAG, "logAction " + json);
    }

    public void showLogo(Activity activity, String logo, final int showTime, final IShowLogoCallBack callBack) {
        Log.d(TAG, "showLogo " + logo);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onFinished("0", showTime);
            }
        }, showTime);
    }

    public void setIsCpExitGame(boolean isCpExitGame) {
        this.isCpExitGame = isCpExitGame;
    }

    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed isCpExitGame=" + isCpExitGame);
        return false;
    }

    public String getSdkPartnerid() {
        return CHANNEL_ID;
    }

    public String getChannelId() {
        return CHANNEL_ID;
    }

    public String getGamePkg() {
        return activity.getPackageName();
    }

    public Resources getResources(Application application, Resources base) {
        return base;
    }

    public ClassLoader getClassLoader(Application application, ClassLoader base) {
        return base;
    }

    public void startActivity(Intent intent) {
        Log.d(TAG, "startActivity " + intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Log.d(TAG, "startActivityForResult " + intent + " " + requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onCreate(Bundle bundle) {
        Log.d(TAG, "onCreate");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
