/*
 * Declares what MainActivity needs from a publisher SDK wrapper. Game requests arrive as JSON text
 * (pay and the three role reports), the activity's launches and each life-cycle event are passed
 * on one by one, and game-progress notices carry no arguments. Results go back through the
 * SDKResult given to setResultCallback rather than as return values. The only return values are
 * onBackPressed's boolean and extendFunc's String.
 */
package com.cytalio.ttzg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The publisher SDK as MainActivity sees it: game calls, activity life cycle and results.
 */
public interface SDKInterface {
    void setResultCallback(SDKResult sdkResult);

    void init(Activity activity, Context mContext);

    void login();

    void logout();

    void pay(String strJson);

    void SendCreateRoleMsg(String strJson);

    void SendEnterGameMsg(String strJson);

    void SendLevelUpdateMsg(String strJson);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void onCreate(Bundle bundle);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onRestart();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    boolean onBackPressed();

    void OpenRedPack();

    void OpenIdCheck();

    void GetCertificationInfo();

    void UnzipResStart();

    void UnzipResFinish();

    void CheckUpdateStart();

    void CheckUpdateFinish();

    void ClickEnterGameButton();

    void GameServerSelect();

    String extendFunc(String msg);
}
