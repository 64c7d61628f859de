/*
 * Adapts the JyslSDK singleton to the game's SDKInterface. init registers one result callback and
 * then starts the SDK, and that callback turns numbered SDK results into calls on the SDKResult
 * set through setResultCallback. Game-side requests arrive as JSON strings, which pay and the role
 * methods unpack into DcPayParam or DcRoleParam before handing them to the SDK. The Activity
 * lifecycle and permission hooks are forwarded one-to-one, so the host activity must call each of
 * them for the SDK to see those events. extendFunc dispatches smaller named requests and returns a
 * string to the caller.
 */
package com.cytalio.ttzg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.framework.callback.IShowLogoCallBack;
import com.dcproxy.openapi.JyslSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JYSLSDK implements SDKInterface {
    /**
     * Stored by init and used as the host activity when showLogo displays a logo.
     */
    private Activity activity;
    /**
     * Set true only when the SDK reports code 1 to init's callback.
     */
    private boolean isInitSuccess = false;
    private Toast toast;
    /**
     * Must be set through setResultCallback before init, because every forwarding case in the
     * callback calls it without a null check.
     */
    private SDKResult sdkResult;
    /**
     * Stored by init so addLoginResultParams can read the app's version code and name.
     */
    private Context mContext;

    @Override
    public void setResultCallback(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void showToast(final String str) {
    }

    @Override
    public void init(final Activity activity, final Context mContext) {
        this.activity = activity;
        this.mContext = mContext;
        JyslSDK.getInstance().setResultCallback(new DcResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                // Codes 1, 2, 3 and 5 pass data through addLoginResultParams before forwarding it.
                // Codes 4, 6, 7, 8, 12, 16 and 17 forward data unchanged. Payment codes 9, 10, 11
                // and 13 are not forwarded to sdkResult, and any other code is ignored.
                switch (code) {

                    case 1:
                        isInitSuccess = true;
                        showToast("初始化成功" + data.toString());
                        sdkResult.onResult(1, addLoginResultParams(data));
                        break;
                    // The failure is reported to sdkResult before the retry starts. Each further
                    // code 2 triggers another init, with no retry count kept here.
                    case 2:
                        showToast("初始化失败");
                        sdkResult.onResult(2, addLoginResultParams(data));
                        // retry: re-register the callback and initialise again
                        JYSLSDK.this.init(activity, mContext);
                        break;

                    case 3:
                        showToast("登录成功" + ":" + data.toString());
                        sdkResult.onResult(3, addLoginResultParams(data));

                        // After login success has been forwarded, the SDK is asked for the
                        // player's certification info; GetCertificationInfo below makes the same
                        // call on demand.
                        JyslSDK.getInstance().getCertificationInfo();
                        break;
                    case 4:
                        showToast("登录失败");
                        sdkResult.onResult(4, data);
                        break;

                    case 5:
                        showToast("切换帐号成功" + data.toString());
                        sdkResult.onResult(5, addLoginResultParams(data));
                        break;
                    case 6:
                        showToast("切换帐号失败");
                        sdkResult.onResult(6, data);
                        break;

                    case 7:
                        showToast("注销成功");
                        sdkResult.onResult(7, data);
                        break;
                    case 8:
                        showToast("注销失败");
                        sdkResult.onResult(8, data);
                        break;

                    case 9:
                        showToast("支付成功" + ":" + data.toString());
                        break;
                    case 10:
                        showToast("已支付，等待确认");
                        break;
                    case 11:
                        showToast("支付失败");
                        break;

                    case 12:

                        showToast("游戏开发商处理游戏关闭游戏逻辑");
                        sdkResult.onResult(12, data);

                        break;

                    case 13:
                        showToast("支付取消");
                        break;
                    case 16:

                        showToast("查询实名认证结果: " + data.toString());
                        sdkResult.onResult(16, data);
                        break;

                    case 17:
                        showToast("实名认证结果: " + data.toString());

                        sdkResult.onResult(17, data);
                        break;
                }
            }
        });

        JyslSDK.getInstance().init(activity);
    }
    /**
     * Adds platform, partner id, game package and app version fields to the given object in place
     * and returns that same object, so the SDK's data is changed as well. If a put throws, the
     * remaining fields are skipped and the partly filled object is still returned.
     */
    private JSONObject addLoginResultParams(JSONObject data) {
        try {
            data.put("platform", Config.platform_id);
            data.put("partner_id", JyslSDK.getInstance().getSdkPartnerid());
            data.put("gamepkg", JyslSDK.getInstance().getGamePkg());
            data.put("versionCode", MainActivity.getPackageCode(mContext));
            data.put("versionName", MainActivity.getVersionName_static(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
    @Override
    public void login() {
        JyslSDK.getInstance().login();
    }

    @Override
    public void logout() {
        JyslSDK.getInstance().logout();
    }

    /**
     * Expects orderId, productId, productName, productDesc, serverId, serverName, roleId,
     * roleName, userId, roleLevel (int), price (number) and extension. If any is missing or has
     * the wrong type, the JSONException is caught and the SDK's pay is never reached.
     */
    @Override
    public void pay(String strJson) {
        try {
            JSONObject json = new JSONObject(strJson);
            String orderId = json.getString("orderId");
            String productId = json.getString("productId");
            String productName = json.getString("productName");
            String productDesc = json.getString("productDesc");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            json.getString("userId");
            int roleLevel = json.getInt("roleLevel");
            float price = (float) json.getDouble("price");
            String extension = json.getString("extension");
            // The extension sent to the SDK wraps both the order id and the game's own extension.
            // For example, A12 and x give {"cp_order_id":"A12","extension":"x"}, though key order
            // is not fixed.
            Map<String, String> map = new HashMap<>();
            map.put("cp_order_id", orderId);
            map.put("extension", extension);
            JSONObject params = new JSONObject(map);
            DcPayParam param = new DcPayParam();
            // The bill id is the current time in milliseconds followed by the order id, e.g.
            // 123456 and A12 give 123456A12. Repeated pay calls for one order therefore get
            // distinct bills unless they fall in the same millisecond.
            param.setCpBill(System.currentTimeMillis() + orderId);
            param.setProductId(productId);
            param.setProductName(productName);
            param.setProductDesc(productDesc);
            param.setServerId(serverId);
            param.setServerName(serverName);
            param.setRoleId(roleId);
            param.setRoleName(roleName);
            param.setRoleLevel(roleLevel);
            param.setPrice(price);
            param.setExtension(params.toString());
            JyslSDK.getInstance().pay(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendCreateRoleMsg(String strJson) {
        try {
            JSONObject json = new JSONObject(strJson);
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleCreateTime = json.getString("roleCreateTime");
            String rolePower = json.getString("rolePower");
            DcRoleParam param = new DcRoleParam();
            param.setRoleId(roleId);
            param.setRoleName(roleName);
            param.setRoleLevel(Integer.parseInt(roleLevel));
            param.setServerId(serverId);
            param.setServerName(serverName);
            param.setRoleCreateTime(roleCreateTime);
            param.setRolePower(rolePower);

            Log.d("SendCreateRoleMsg", "创角成功 roleName：" + roleName);
            JyslSDK.getInstance().createRole(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendEnterGameMsg(String strJson) {
        try {
            JSONObject json = new JSONObject(strJson);
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleCreateTime = json.getString("roleCreateTime");
            String rolePower = json.getString("rolePower");
            DcRoleParam param = new DcRoleParam();
            param.setRoleId(roleId);
            param.setRoleName(roleName);
            param.setRoleLevel(Integer.parseInt(roleLevel));
            param.setServerId(serverId);
            param.setServerName(serverName);
            param.setRoleCreateTime(roleCreateTime);
            param.setRolePower(rolePower);
            Log.d("SendEnterGameMsg", "进入场景成功 roleId为：" + roleId);
            JyslSDK.getInstance().enterGame(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendLevelUpdateMsg(String strJson) {
        try {
            JSONObject json = new JSONObject(strJson);
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleCreateTime = json.getString("roleCreateTime");
            String roleLevelTime = json.getString("roleLevelTime");
            String rolePower = json.getString("rolePower");
            DcRoleParam param = new DcRoleParam();
            param.setRoleId(roleId);
            param.setRoleName(roleName);
            param.setRoleLevel(Integer.parseInt(roleLevel));
            param.setServerId(serverId);
            param.setServerName(serverName);
            param.setRoleCreateTime(roleCreateTime);
            param.setRoleLevelTime(roleLevelTime);
            param.setRolePower(rolePower);
            Log.d("SendLevelUpdateMsg", "角色升级成功 roleId为：" + roleId);
            JyslSDK.getInstance().roleUpLevel(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        JyslSDK.getInstance().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        JyslSDK.getInstance().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        JyslSDK.getInstance().onCreate(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        JyslSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        JyslSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        JyslSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JyslSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        JyslSDK.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        JyslSDK.getInstance().onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JyslSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        JyslSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        JyslSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        JyslSDK.getInstance().onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        JyslSDK.getInstance().setIsCpExitGame(false);
        return JyslSDK.getInstance().onBackPressed();
    }

    @Override
    public void OpenRedPack() {
        JyslSDK.getInstance().openRedPack();
    }

    @Override
    public void OpenIdCheck() {
        JyslSDK.getInstance().openIdCheck();
    }

    @Override
    public void GetCertificationInfo() {
        JyslSDK.getInstance().getCertificationInfo();
    }

    @Override
    public void UnzipResStart() {

    }

    @Override
    public void UnzipResFinish() {

    }

    @Override
    public void CheckUpdateStart() {

    }

    @Override
    public void CheckUpdateFinish() {

    }

    @Override
    public void ClickEnterGameButton() {

    }

    @Override
    public void GameServerSelect() {

    }

    @Override
    public String extendFunc(String msg) {
        String method = "";
        JSONObject json = null;
        try {
            json = new JSONObject(msg);
            method = json.getString("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = "";

        if (method.equals("getChannelId")) {
            content = JyslSDK.getInstance().getChannelId();
        } else if (method.equals("showLogo")) {
            try {
                String logo = json.getString("logo");
                int showTime = json.getInt("showTime");
                final String messageName = json.getString("messageName");
                // The logo is shown asynchronously, so extendFunc returns before it finishes. When
                // it finishes, {"code":"0"} is sent under the caller-supplied messageName.
                JyslSDK.getInstance().showLogo(activity, logo, showTime, new IShowLogoCallBack() {
                    @Override
                    public void onFinished(String result, int showTime) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MainActivity.SendMessage(messageName, json);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals("openCustomerserviceCenter") || method.equals("UnzipResStart") || method.equals("UnzipResFinish")
                || method.equals("CheckUpdateStart") || method.equals("CheckUpdateFinish") || method.equals("ClickEnterGameButton")
                || method.equals("GameServerSelect")) {
            // nothing to do for these methods
        } else if (method.equals("vipLevel")) {
            try {
                // vipLevel arrives as a string and is parsed, so "3" becomes
                // {"eventType":"VIPLEVEL","jsonData":{"VipNum":3}}. A non-numeric string throws
                // NumberFormatException, which this catch does not handle.
                int vipLevel = Integer.parseInt(json.getString("vipLevel"));
                JSONObject vipObject = new JSONObject();
                vipObject.put("eventType", "VIPLEVEL");
                JSONObject jsonData = new JSONObject();
                jsonData.put("VipNum", vipLevel);
                vipObject.put("jsonData", jsonData);
                JyslSDK.getInstance().logAction(vipObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals("PassKeyGameCard")) {
            try {
                // This event carries only an eventType, with no jsonData.
                JSONObject passKeyObject = new JSONObject();
                passKeyObject.put("eventType", "PASSKEYGAMECARD");

                JyslSDK.getInstance().logAction(passKeyObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.startsWith("ExtendedFunctions")) {
            try {
                json.getString("subMethod");
                json.getString("subArgs");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
