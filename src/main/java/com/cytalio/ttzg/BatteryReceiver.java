/*
 * Receives battery-change broadcasts and keeps the latest level, scale and charging state. On
 * every broadcast it pushes them as a JSON message through MainActivity.SendMessage, and the
 * getters return the last stored values.
 */
package com.cytalio.ttzg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Before the first broadcast arrives, the getters report 100 of 100 and not charging.
     */
    private int current = 100;
    private int total = 100;
    private boolean isCharge = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // This is -1 when the extra is absent, which matches no plug type, so isCharge becomes
        // false.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isUSB = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean isAC = plugged == BatteryManager.BATTERY_PLUGGED_AC;
        boolean isWireless = false;
        // Wireless charging is detected only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isWireless = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        isCharge = isUSB || isAC || isWireless;
        SendBatteryChangeMsg();
    }

    public void SendBatteryChangeMsg() {
        JSONObject json = new JSONObject();
        try {
            // For example, level 45 of 100 while on USB sends
            // {"current":45,"scale":100,"isCharge":true}.
            json.put("current", current);
            json.put("scale", total);
            json.put("isCharge", isCharge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainActivity.SendMessage("BATTERY_VALUE_CHANGE_CALLBACK", json);
    }

    public int GetCurrent(){
        return current;
    }

    public int GetTotal(){
        return total;
    }

    public boolean IsCharge(){
        return isCharge;
    }
}
