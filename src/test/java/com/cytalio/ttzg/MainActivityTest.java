/*
 * Drives a MainActivity under Robolectric through the calls the game and the SDK make, and reads
 * the results from the logs the engine player and the SDK classes write. Each test gets a fresh
 * activity brought through setup. Its start has already sent INIT_CALLBACK and, from a worker
 * thread, SCREEN_ADAPTATION_CALLBACK, so most tests clear the log before acting. SDK answers are
 * injected by reading the DcResultCallback that JyslSDK holds through reflection and calling it
 * with a state code. Paths that end the process run under a SecurityManager that turns System.exit
 * into an exception.
 */
package com.cytalio.ttzg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;

import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each task of MainActivity, called the way the game calls it on an activity started as the host
 * starts it. What reaches the game is read from the UnityPlayer stand-in's log, what reaches the
 * publisher SDK from the JyslSDK stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix of every log line under the tag UnityPlayer; the rest of the line is the JSON
     * envelope that sentEnvelopes parses.
     */
    private static final String TO_GAME = "DST CallFromNative ";
    /**
     * A complete pay request. The order id 42 ends up at the end of the SDK's cpBill and as
     * cp_order_id in its extension, and the integer price 6 is logged as 6.0.
     */
    private static final String PAY = "{\"orderId\":\"42\",\"productId\":\"p1\",\"productName\":\"Gems\","
            + "\"productDesc\":\"60 gems\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"userId\":\"u1\",\"roleLevel\":10,\"price\":6,\"extension\":\"x\"}";
    /**
     * A complete role report. roleLevelTime reaches only the level report, while the create and
     * enter reports log it as null.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleCreateTime\":\"1700000000\","
            + "\"roleLevelTime\":\"1700000100\",\"rolePower\":\"999\"}";

    /**
     * Kept so that tests can drive later life-cycle steps on this same activity, such as
     * newIntent, configurationChange, pause and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // After setup the SDK has seen onCreate, onStart and two onResume calls, and the battery
        // receiver is registered.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The start sends the screen-adaptation info from a worker thread.
        await("SCREEN_ADAPTATION_CALLBACK", 1);
    }

    /** Each message that reached the game, in order, as {"msgName":…,"data":…}. */
    private static List<JSONObject> sentEnvelopes() throws Exception {
        List<JSONObject> envelopes = new ArrayList<>();
        // Logs build up within a test until ShadowLog.clear(), so this lists every game message
        // since the start or the last clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Any line under this tag without the prefix fails the test, so the tag must carry
            // game messages and nothing else.
            assertTrue(item.msg, item.msg.startsWith(TO_GAME));
            envelopes.add(new JSONObject(item.msg.substring(TO_GAME.length())));
        }
        return envelopes;
    }

    /** The name of each message that reached the game, in order. */
    private static List<String> sentNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject envelope : sentEnvelopes()) {
            names.add(envelope.getString("msgName"));
        }
        return names;
    }

    /** The data of the last message with this name that reached the game. */
    private static JSONObject sent(String msgName) throws Exception {
        JSONObject data = null;
        // Walks every envelope and keeps the last match, so a repeated name yields its newest
        // data; the battery tests rely on this.
        for (JSONObject envelope : sentEnvelopes()) {
            if (envelope.getString("msgName").equals(msgName)) {
                data = envelope.getJSONObject("data");
            }
        }
        // When nothing matches, the failure message lists the names that were sent, which shows
        // what came instead.
        assertTrue(msgName + " not sent in " + sentNames(), data != null);
        return data;
    }

    /** Runs the main looper until count messages of this name have reached the game. */
    private static void await(String msgName, int count) throws Exception {
        // Polls up to 500 times, 10 ms apart (about 5 seconds), and idles the main looper on each
        // turn so that work posted from the worker thread runs. It stops early once count is
        // reached.
        for (int i = 0; i < 500 && Collections.frequency(sentNames(), msgName) < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must be exact, so more sends than expected fail as well.
        assertEquals(count, Collections.frequency(sentNames(), msgName));
    }

    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JyslSDK")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The callback JYSLSDK registered with the SDK, to answer the way the real SDK would. */
    private static DcResultCallback sdkCallback() throws Exception {
        // Reads the private callback field of the JyslSDK singleton; tests then call it with state
        // codes as if the SDK had answered.
        Field field = JyslSDK.class.getDeclaredField("callback");
        field.setAccessible(true);
        return (DcResultCallback) field.get(JyslSDK.getInstance());
    }

    /** Runs action, which must end the process with System.exit; the exit is stopped. */
    private static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission except exit, so installing it blocks nothing else,
        // and System.exit throws here instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so that the catch can check it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the catch below does not take, so an action
            // that never exits fails the test.
            fail("the process was not ended");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run without the exit block even when the
            // assertion fails.
            System.setSecurityManager(before);
        }
        // The ending also kills the process through android.os.Process, which ShadowProcess
        // records instead of carrying out.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void startInitsTheSdkAndSendsInitAndScreenInfo() throws Exception {
        // With no SDK answer yet, exactly two messages have gone to the game, init first, then the
        // screen info.
        assertEquals(Arrays.asList("INIT_CALLBACK", "SCREEN_ADAPTATION_CALLBACK"), sentNames());
        JSONObject init = sent("INIT_CALLBACK");
        assertEquals("9130", init.getString("platform"));
        assertEquals(JyslSDK.getInstance().getSdkPartnerid(), init.getString("partner_id"));
        assertEquals("com.cytalio.ttzg", init.getString("gamepkg"));
        assertEquals(1, init.getInt("versionCode"));
        assertEquals("1.0", init.getString("versionName"));
        // The hot-update query runs before the game hears of the init.
        List<String> order = new ArrayList<>();
        // Merges the lebian and UnityPlayer tags in log order, keeping the hot-update log text and
        // recording just "game" for each message sent to the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("lebian") || item.tag.equals("UnityPlayer")) {
                order.add(item.tag.equals("lebian") ? item.msg : "game");
            }
        }
        // Both game entries, init and then screen info, come after the second hot-update log line.
        assertEquals(Arrays.asList("SDK 初始化完毕", "开始乐变热更1", "result=0", "开始乐变热更2", "game", "game"), order);
        JSONObject screen = sent("SCREEN_ADAPTATION_CALLBACK");
        assertFalse(screen.getBoolean("isNotch"));
        assertEquals(0, screen.getInt("safeInsetTop"));
        // The qualifiers give 400 by 800 dp at xhdpi, 2 pixels per dp, so the real metrics are 800
        // by 1600 pixels.
        assertEquals(800, screen.getInt("screenWidth"));
        assertEquals(1600, screen.getInt("screenHeight"));
        // The battery receiver is registered by the start; theSdkSeesTheActivityLife checks that
        // it is gone after destroy.
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void initFailureIsSentAndInitRuns() throws Exception {
        ShadowLog.clear();
        // State code 2 leads to INIT_FAILURE, followed by a fresh INIT_CALLBACK from the repeated
        // init.
        sdkCallback().onResult(2, new JSONObject());
        assertEquals("INIT_FAILURE", sentNames().get(0));
        assertEquals("9130", sent("INIT_FAILURE").getString("platform"));
        // One failure inits once more.
        assertEquals(Arrays.asList("INIT_FAILURE", "INIT_CALLBACK"), sentNames());
    }

    @Test
    public void loginSendsLoginThenCertificationThenScreenInfo() throws Exception {
        ShadowLog.clear();
        // The screen info is sent again from a worker thread after login, so await waits for it
        // before the order is checked.
        activity.Login("");
        await("SCREEN_ADAPTATION_CALLBACK", 1);
        assertEquals(Arrays.asList("LOGIN_CALLBACK", "LOGIN_ID_CHECK_CALLBACK", "SCREEN_ADAPTATION_CALLBACK"), sentNames());
        JSONObject login = sent("LOGIN_CALLBACK");
        assertEquals("guest", login.getString("userId"));
        assertEquals("9130", login.getString("platform"));
        assertEquals("com.cytalio.ttzg", login.getString("gamepkg"));
    }

    @Test
    public void logoutAndSwitchAccountAreSent() throws Exception {
        ShadowLog.clear();
        activity.Logout("");
        // Code 5 yields SWITCH_ACCOUNT_CALLBACK, which comes after the logout's own message.
        sdkCallback().onResult(5, new JSONObject());
        assertEquals(Arrays.asList("LOGOUT_CALLBACK", "SWITCH_ACCOUNT_CALLBACK"), sentNames());
        assertEquals("com.cytalio.ttzg", sent("SWITCH_ACCOUNT_CALLBACK").getString("gamepkg"));
    }

    @Test
    public void resultsTheGameDoesNotHandleSendNothing() throws Exception {
        ShadowLog.clear();
        // None of these codes, 99 among them, sends anything to the game.
        for (int code : new int[] {4, 6, 8, 9, 10, 11, 13, 99}) {
            sdkCallback().onResult(code, new JSONObject());
        }
        assertEquals(new ArrayList<String>(), sentNames());
    }

    @Test
    public void payHandsTheGameValuesToTheSdk() throws Exception {
        activity.Pay(PAY);
        // The last SDK log line is the pay request.
        String pay = sdkCalls().get(sdkCalls().size() - 1);
        // cpBill is one or more digits followed by the order id 42, roleLevel keeps the value 10
        // and price is logged as 6.0.
        assertTrue(pay, pay.matches("pay cpBill=\\d+42 productId=p1 productName=Gems productDesc=60 gems serverId=s1"
                + " serverName=S1 roleId=r1 roleName=Hero roleLevel=10 price=6.0 extension=.*"));
        // Everything after "extension=" parses as JSON, holding the game's order id and the game's
        // own extension text.
        JSONObject extension = new JSONObject(pay.substring(pay.indexOf("extension=") + "extension=".length()));
        assertEquals("42", extension.getString("cp_order_id"));
        assertEquals("x", extension.getString("extension"));
        // The billing stand-in answers unpaid, which the game is not told of.
        assertEquals(Arrays.asList("INIT_CALLBACK", "SCREEN_ADAPTATION_CALLBACK"), sentNames());
    }

    @Test
    public void roleReportsReachTheSdk() {
        activity.SendCreateRoleMsg(ROLE);
        activity.SendEnterGameMsg(ROLE);
        activity.SendLevelUpdateMsg(ROLE);
        // The part of the log that all three reports share; they differ only in roleLevelTime.
        String role = "roleId=r1 roleName=Hero roleLevel=10 serverId=s1 serverName=S1 roleCreateTime=1700000000";
        List<String> calls = sdkCalls();
        assertTrue(calls.contains("createRole " + role + " roleLevelTime=null rolePower=999"));
        assertTrue(calls.contains("enterGame " + role + " roleLevelTime=null rolePower=999"));
        assertTrue(calls.contains("roleUpLevel " + role + " roleLevelTime=1700000100 rolePower=999"));
    }

    @Test
    public void aMissingKeyOrAWrongPriceReachesNothing() throws Exception {
        ShadowLog.clear();
        JSONObject pay = new JSONObject(PAY);
        pay.remove("userId");
        // Without userId the pay request is dropped before it reaches the SDK.
        activity.Pay(pay.toString());
        // A price that is not a number drops the request as well.
        activity.Pay(PAY.replace("\"price\":6", "\"price\":\"six\""));
        JSONObject role = new JSONObject(ROLE);
        role.remove("roleLevelTime");
        // roleLevelTime is read by the level report alone.
        activity.SendLevelUpdateMsg(role.toString());
        // With rolePower also gone, the create and enter reports are dropped too.
        role.remove("rolePower");
        activity.SendCreateRoleMsg(role.toString());
        activity.SendEnterGameMsg(role.toString());
        assertEquals(new ArrayList<String>(), sdkCalls());
    }

    @Test
    public void realNameCheckAndRedPack() throws Exception {
        ShadowLog.clear();
        // OpenIdCheck answers with ID_CHECK_CALLBACK and GetCertificationInfo with
        // LOGIN_ID_CHECK_CALLBACK, while OpenRedPack only reaches the SDK.
        activity.OpenIdCheck();
        activity.GetCertificationInfo();
        activity.OpenRedPack();
        assertEquals(Arrays.asList("ID_CHECK_CALLBACK", "LOGIN_ID_CHECK_CALLBACK"), sentNames());
        assertFalse(sent("ID_CHECK_CALLBACK").getBoolean("certified"));
        assertEquals(Arrays.asList("openRedPack"), sdkCalls());
    }

    @Test
    public void extendFuncShowsTheLogoAndLogsActions() throws Exception {
        ShadowLog.clear();
        // The reply named by messageName is posted on the main looper after showTime, here 1500
        // ms.
        activity.ExtendFunc("{\"method\":\"showLogo\",\"logo\":\"logo.png\",\"showTime\":1500,\"messageName\":\"LOGO_DONE\"}");
        // At 1499 ms the reply has not yet been sent; one more millisecond sends it with code "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertFalse(sentNames().contains("LOGO_DONE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("0", sent("LOGO_DONE").getString("code"));
        // The string "3" is logged as the number 3 under VipNum, and the eventType is the method
        // name in upper case.
        activity.ExtendFunc("{\"method\":\"vipLevel\",\"vipLevel\":\"3\"}");
        activity.ExtendFunc("{\"method\":\"PassKeyGameCard\"}");
        assertEquals(Arrays.asList("showLogo logo.png",
                "logAction {\"eventType\":\"VIPLEVEL\",\"jsonData\":{\"VipNum\":3}}",
                "logAction {\"eventType\":\"PASSKEYGAMECARD\"}"), sdkCalls());
        // getChannelId is answered through the return value, not as a message to the game.
        assertEquals(JyslSDK.getInstance().getChannelId(), new JYSLSDK().extendFunc("{\"method\":\"getChannelId\"}"));
    }

    @Test
    public void extendFuncNoOpsAndTextThatIsNotJsonDoNothing() throws Exception {
        ShadowLog.clear();
        // Methods that have nothing to do, plus a name no branch handles.
        for (String method : new String[] {"openCustomerserviceCenter", "UnzipResStart", "GameServerSelect",
                "ExtendedFunctionsA", "unknown"}) {
            activity.ExtendFunc("{\"method\":\"" + method + "\"}");
        }
        // Text that is not JSON and an object without a method are both dropped without an
        // exception.
        activity.ExtendFunc("not json");
        activity.ExtendFunc("{}");
        // Runs 10 seconds of main-looper time, so any delayed post would have shown up in the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(new ArrayList<String>(), sentNames());
        assertEquals(new ArrayList<String>(), sdkCalls());
    }

    @Test
    public void backOpensTheExitDialog() {
        ShadowLog.clear();
        // onKeyDown returns false for back and hands the press to the SDK with isCpExitGame=false,
        // after which the exit dialog is shown.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("onBackPressed isCpExitGame=false"), sdkCalls());
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Calling onBackPressed directly opens the same dialog again.
        activity.onBackPressed();
        final AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Confirm finishes the activity, kills the process and exits with status 0.
        assertExits(new Runnable() {
            @Override
            public void run() {
                again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkExitCodeEndsTheGame() throws Exception {
        final DcResultCallback callback = sdkCallback();
        assertExits(new Runnable() {
            @Override
            public void run() {
                // Code 12 ends the game the same way the dialog's confirm does.
                callback.onResult(12, new JSONObject());
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenBrightnessIsSetOnTheWindow() {
        // -1 is the window's default screenBrightness, meaning no override of the system level.
        assertEquals(-1f, activity.GetScreenBrightnessN(), 0f);
        activity.SetScreenBrightnessN(0.4f);
        // Idles the looper so that a set posted to the main thread has run before the window is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0.4f, activity.GetScreenBrightnessN(), 0f);
    }

    @Test
    public void pkgConfigStringsComeFromStringResources() {
        assertEquals("ttzg", activity.GetPkgConfigString("app_name"));
        // A name with no string resource gives an empty string, not an exception.
        assertEquals("", activity.GetPkgConfigString("no_such_string"));
    }

    @Test
    public void batteryBroadcastsAndQueriesAreSent() throws Exception {
        // Before any broadcast, full and not charging.
        activity.GetBatteryValue("");
        assertEquals("{\"current\":100,\"scale\":100,\"isCharge\":false}", sent("BATTERY_VALUE_CHANGE_CALLBACK").toString());
        // Level 45 of 100 on USB power; the receiver runs once the looper idles.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100)
                .putExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"current\":45,\"scale\":100,\"isCharge\":true}", sent("BATTERY_VALUE_CHANGE_CALLBACK").toString());
        // Cleared so that sent finds only the query's reply, which repeats the last broadcast's
        // values.
        ShadowLog.clear();
        activity.GetBatteryValue("");
        assertEquals("{\"current\":45,\"scale\":100,\"isCharge\":true}", sent("BATTERY_VALUE_CHANGE_CALLBACK").toString());
    }

    @Test
    public void batteryChargesOnlyWhenPluggedIn() throws Exception {
        // Called directly, without registration, so each result is sent at once.
        BatteryReceiver receiver = new BatteryReceiver();
        int[] plugs = {BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_WIRELESS,
                BatteryManager.BATTERY_PLUGGED_DOCK, 0};
        // AC and wireless count as charging, while dock and 0 (unplugged) do not.
        boolean[] charging = {true, true, false, false};
        for (int i = 0; i < plugs.length; i++) {
            receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugs[i]));
            assertEquals(charging[i], sent("BATTERY_VALUE_CHANGE_CALLBACK").getBoolean("isCharge"));
        }
        // Missing extras: level 0 of 100, not charging.
        receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("{\"current\":0,\"scale\":100,\"isCharge\":false}", sent("BATTERY_VALUE_CHANGE_CALLBACK").toString());
    }

    @Test
    public void galleryPicksAnImageWhenReadingIsGranted() throws Exception {
        // With the permission granted, OpenGallery goes straight to the picker without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.OpenGallery();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        // Request code 101 is the one onActivityResult matches for the gallery.
        assertEquals(101, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
        assertEquals("file:///sdcard/DCIM/a.jpg", sent("OPEN_GALLERY_CALLBACK").getString("imagePath"));
    }

    /** A provider's answer: one row with one column. */
    private static BaseCursor oneRow(final String column, final String value) {
        // A cursor that answers only what the gallery lookup needs; it records close so a test can
        // check that the cursor was closed.
        return new BaseCursor() {
            private boolean closed;

            @Override
            public int getColumnIndex(String columnName) {
                // Any other column gives -1, as a cursor does for a column it lacks.
                return column.equals(columnName) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int columnIndex) {
                return value;
            }

            @Override
            public void close() {
                closed = true;
            }

            @Override
            public boolean isClosed() {
                return closed;
            }
        };
    }

    @Test
    public void galleryReadsEachKindOfImageUri() throws Exception {
        Uri content = Uri.parse("content://com.cytalio.ttzg.test/images/7");
        // A content uri is resolved through the provider to the path in the DATA column, which is
        // sent as a file uri.
        shadowOf(activity.getContentResolver()).setCursor(content, oneRow(MediaStore.Images.Media.DATA, "/sdcard/DCIM/b.jpg"));
        Uri noPath = Uri.parse("content://com.cytalio.ttzg.test/images/8");
        // The DATA column is present but null.
        shadowOf(activity.getContentResolver()).setCursor(noPath, oneRow(MediaStore.Images.Media.DATA, null));
        Uri noData = Uri.parse("content://com.cytalio.ttzg.test/images/9");
        // A cursor with only an _ID column, so the DATA lookup gets -1.
        BaseCursor noDataCursor = oneRow(MediaStore.Images.Media._ID, "9");
        shadowOf(activity.getContentResolver()).setCursor(noData, noDataCursor);
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(content));
        assertEquals("file:///sdcard/DCIM/b.jpg", sent("OPEN_GALLERY_CALLBACK").getString("imagePath"));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/DCIM/c.jpg")));
        assertEquals("file:///sdcard/DCIM/c.jpg", sent("OPEN_GALLERY_CALLBACK").getString("imagePath"));
        // No picked image, another request, or an image with no file path: nothing is sent.
        ShadowLog.clear();
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(content));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(noPath));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(noData));
        assertEquals(new ArrayList<String>(), sentNames());
        // The cursor is closed even when it yields no path.
        assertTrue(noDataCursor.isClosed());
    }

    @Test
    public void galleryDeniedOffersTheSettingsPage() {
        // With reading denied, OpenGallery shows a dialog instead of the picker.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.OpenGallery();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去授权", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The button opens this package's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.cytalio.ttzg"), settings.getData());
    }

    @Test
    public void readPermissionResultOpensThePicker() {
        // A grant under code 0x02 opens the picker with request code 101.
        activity.onRequestPermissionsResult(0x02, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(0x02, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial, or a grant under another code such as 0x03, starts nothing.
        activity.onRequestPermissionsResult(0x03, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveBitmapWritesAJpegToDcim() throws Exception {
        // DCIM can't be opened as a folder: nothing is saved, and the game's call returns.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // A plain file named DCIM stands where the folder would be, so the save cannot write.
        assertTrue(dcim.createNewFile());
        activity.SaveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The file is still there, unchanged; deleting it lets the second save create the folder.
        assertTrue(dcim.isFile() && dcim.delete());
        activity.SaveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        // One file, named with digits and the .jpg extension.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        byte[] start = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 2);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap was written as JPEG.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void restartStartsTheLaunchIntentAndEndsTheProcess() throws Exception {
        // The activity finishes at once, while the kill comes later, so this polls for up to about
        // 5 seconds.
        activity.RestartApplication("");
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 500 && !ShadowProcess.wasKilled(android.os.Process.myPid()); i++) {
            Thread.sleep(10);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent carries FLAG_ACTIVITY_CLEAR_TOP so that it replaces the old stack.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void appAndDeviceInfo() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4294967296L;
        memory.availMem = 1073741824L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 4294967296 and 1073741824 bytes are reported in MB: dividing each by 1048576 gives 4096
        // and 1024.
        JSONObject json = new JSONObject(activity.GetMemory());
        assertEquals(4096.0, json.getDouble("maxMemory"), 0);
        assertEquals(1024.0, json.getDouble("freeMemory"), 0);
        assertEquals(activity.GetAppMemory(), json.getDouble("totalMemory"), 0);

        Bundle metaData = new Bundle();
        metaData.putInt("CHANNEL", 5);
        // An int meta-data value of 5 is read back as the string "5", and a missing key gives
        // null.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cytalio.ttzg").applicationInfo.metaData = metaData;
        assertEquals("5", activity.GetApplicationData("CHANNEL"));
        assertNull(activity.GetApplicationData("ABSENT"));

        assertEquals("1.0", activity.getVersionName());
        assertEquals(1, activity.getVersionCode());
        assertEquals(1, MainActivity.getPackageCode(activity));
        assertEquals("com.cytalio.ttzg", MainActivity.getPackageName_static(activity));
        assertEquals("1.0", MainActivity.getVersionName_static(activity));
        assertEquals("com.cytalio.ttzg", activity.getGamePkg());
        assertEquals("9130", activity.getPlatformId());
        assertEquals("game-api.example", activity.getUsingAPIAddress());
        assertEquals(JyslSDK.getInstance().getSdkPartnerid(), activity.getChannelId());
        assertEquals("6.1.1.2", activity.GetDcSdkConfig());
    }

    @Test
    public void applicationMarketFallsBackToTheUrl() {
        // By default Robolectric starts any intent, so the store intent goes out here.
        activity.openApplicationMarket("https://example.com/app");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.game9130.cytalio.lmzh"), store.getData());

        // Without a store, the url is opened instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.openApplicationMarket("https://example.com/app");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/app"), opened.getData());
    }

    @Test
    public void twiceLoadReachesTheHotUpdate() {
        ShadowLog.clear();
        activity.twiceLoad("");
        // twiceLoad hands this package's name to the hot update, logged under the lebian tag.
        assertEquals("twiceLoad com.cytalio.ttzg", ShadowLog.getLogsForTag("lebian").get(0).msg);
    }

    @Test
    public void theSdkSeesTheActivityLife() {
        // The two onResume calls come from setup's resume step and from the one that onStart
        // triggers.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onResume"), sdkCalls());
        ShadowLog.clear();
        Intent intent = new Intent("some.ACTION");
        activity.startActivity(intent);
        activity.startActivityForResult(intent, 7);
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[] {"p"}, new int[] {0});
        controller.newIntent(intent);
        controller.configurationChange(new Configuration());
        // Each step here is one more call that the SDK must see, in this order.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().destroy();
        // Activity.startActivity starts for result with -1, which the SDK sees too.
        assertEquals(Arrays.asList("startActivity " + intent, "startActivityForResult " + intent + " -1",
                "startActivityForResult " + intent + " 7", "onActivityResult 7 -1 null",
                "onRequestPermissionsResult 9 [p] [0]"), sdkCalls().subList(0, 5));
        List<String> rest = new ArrayList<>();
        for (String call : sdkCalls().subList(5, sdkCalls().size())) {
            // Only the first word is kept, because the remaining arguments are object strings that
            // vary from run to run.
            rest.add(call.split(" ")[0]);
        }
        // onStart resumes the activity itself.
        assertEquals(Arrays.asList("onNewIntent", "onConfigurationChanged", "onPause", "onSaveInstanceState", "onStop",
                "onRestart", "onStart", "onResume", "onDestroy"), rest);
        // Destroy unregisters the battery receiver that the start had registered.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }
}
