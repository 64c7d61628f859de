/*
 * Connects a Unity player activity to a login and payment SDK, the LebianSdk update library, and a
 * handful of device services. onCreate has to run first: it makes the Handler, builds sdkInstance
 * through getSDKInstance, installs the result callback, initialises the SDK, registers the battery
 * receiver and starts screen adaptation. Public entry points such as Login, Pay and the Send…Msg
 * methods forward to sdkInstance, and each lifecycle override calls super and then hands the same
 * arguments to the SDK. SDK results, gallery picks and similar events go back to the game through
 * SendMessage as JSON of the form {"msgName", "data"}.
 */
package com.cytalio.ttzg;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.dcproxy.framework.DcSdkConfig;
import com.dcproxy.framework.util.permissions.DcPermissions;
import com.dcproxy.openapi.JyslSDK;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    private static String TAG = "MainActivity";
    private String recordingPath;
    /**
     * Created and registered in RegisterReceiver during onCreate and unregistered in onDestroy.
     * GetBatteryValue reaches it only through this reference.
     */
    private BatteryReceiver batteryReceiver;
    private boolean openToast=false;
    private Toast mToast;
    /**
     * Set once in onCreate. Every forwarding method checks it for null, so calls made before
     * onCreate do nothing.
     */
    private SDKInterface sdkInstance;
    /**
     * Built in onCreate, so it is bound to the thread running onCreate. Login and
     * GetScreenAdapationInfo post to it to get their work back onto that thread, which means they
     * rely on onCreate having run already.
     */
    private Handler handler;
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler=new Handler();
        requestPermissions();
        if(openToast)
        {
            mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        sdkInstance=getSDKInstance("jysl");
        // The callback is installed before init, so any result init reports already has a listener
        // to land on.
        setResultCallback();
        if(sdkInstance!=null)
        {
            sdkInstance.init(this,this);
            sdkInstance.onCreate(savedInstanceState);
        }
        RegisterReceiver();
        // The argument is ignored. This call starts the first screen adaptation pass by posting it
        // through the handler.
        GetScreenAdapationInfo("");
   }

    private SDKInterface getSDKInstance(String sdkName)
    {
        // Both branches build a JYSLSDK, so the argument never changes the result and sdkInstance
        // is non-null once onCreate has run.
        if(sdkName=="jysl")
        {
            return new JYSLSDK();
        }
        else
        {
            return new JYSLSDK();
        }
    }

    private void setResultCallback()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.setResultCallback(new SDKResult() {
                @Override
                public void onResult(int stateCode, JSONObject data) {
                    System.out.println("setResultCallback" + stateCode);
                    // Each SDK state code becomes a named message for the game. Code 12 ends the
                    // process through exitGame and sends nothing, and codes not listed here are
                    // dropped without any message.
                    switch (stateCode)
                    {
                        case 1:
                            Log.d("lebian", "SDK 初始化完毕");
                            // The update query starts before the game hears about INIT_CALLBACK,
                            // so the update check and the game's own init handling run side by
                            // side.
                            queryUpdate("");
                            SendMessage("INIT_CALLBACK", data);
                            break;
                        case 2:
                            SendMessage("INIT_FAILURE", data);
                            break;
                        case 3:
                            SendMessage("LOGIN_CALLBACK", data);
                            break;
                        case 7:
                            SendMessage("LOGOUT_CALLBACK", data);
                            break;
                        case 12:
                            exitGame();
                            break;
                        case 5:
                            SendMessage("SWITCH_ACCOUNT_CALLBACK", data);
                            break;
                        case 17:
                            SendMessage("ID_CHECK_CALLBACK", data);
                            break;
                        case 16:
                            SendMessage("LOGIN_ID_CHECK_CALLBACK", data);
                            break;
                    }
                }
            });
        }
    }

    // 调用SDK登录
    public void Login(String param)
    {
        // The new thread does nothing except post to handler. The SDK login and the screen
        // adaptation that follows it therefore run on the handler's thread, whatever thread called
        // Login.
        new Thread() {
            @Override
            public void run() {
                Runnable runnable= new Runnable() {
                    public void run() {
                        if(sdkInstance!=null)
                        {
                            sdkInstance.login();
                        }
                        StartScreenAdapation();
                    }
                };
                handler.post(runnable);
            }
        }.start();

    }
    // 获取屏幕适配信息
    private void StartScreenAdapation()
    {
        ScreenAdaptation.StartScreenAdapation(this,this);
    }
    public void GetScreenAdapationInfo(String param)
    {

        new Thread() {
            @Override
            public void run() {
                Runnable runnable= new Runnable() {
                    public void run() {
                       StartScreenAdapation();
                    }
                };
                // Same pattern as Login: the temporary thread posts StartScreenAdapation to the
                // handler and then exits.
                handler.post(runnable);
            }
        }.start();
    }

    public void Logout(String param)
    {
        if(sdkInstance!=null)
        {
            sdkInstance.logout();
        }
    }

    public void Pay(String payParam)
    {
        if(sdkInstance!=null)
        {
            sdkInstance.pay(payParam);
        }
    }

    public float GetScreenBrightnessN()
    {
        // The window attribute is read directly, with no hop to the UI thread. Unless
        // SetScreenBrightnessN has set an override, it holds the platform default
        // BRIGHTNESS_OVERRIDE_NONE, which is -1.
        return getWindow().getAttributes().screenBrightness;
    }

    public void SetScreenBrightnessN(final float v)
    {
        // Window attributes are changed inside runOnUiThread, so callers on other threads can
        // still adjust brightness. The getter above will not show the new value until this
        // runnable has run.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = v;// 1.0f为最亮，0f为最暗
                getWindow().setAttributes(lp);
            }
        });
    }

    public String GetPkgConfigString(String configName) {
        // getIdentifier returns 0 when no string resource has that name, and that maps to "". The
        // lookup goes through the overridden getResources below, so it uses the SDK-supplied
        // Resources.
        int i = getResources().getIdentifier(configName, "string", getPackageName());
        return i > 0 ? getResources().getString(i) : "";
    }

    public void SendCreateRoleMsg(String roleInfo)
    {
        if(sdkInstance!=null)
        {
            sdkInstance.SendCreateRoleMsg(roleInfo);
        }
    }

    public void SendEnterGameMsg(String roleInfo)
    {
        if(sdkInstance!=null)
        {
            sdkInstance.SendEnterGameMsg(roleInfo);
        }

    }
    public void SendLevelUpdateMsg(String userInfo)
    {
        if(sdkInstance!=null)
        {
            sdkInstance.SendLevelUpdateMsg(userInfo);
        }
    }

    public void UnzipResStart()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.UnzipResStart();
        }
    }

    public void UnzipResFinish()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.UnzipResFinish();
        }
    }

    public void CheckUpdateStart()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.CheckUpdateStart();
        }
    }

    public void CheckUpdateFinish()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.CheckUpdateFinish();
        }
    }

    public void ClickEnterGameButton()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.ClickEnterGameButton();
        }
    }

    public void GameServerSelect(String param)
    {
        if(sdkInstance!=null)
        {
            // param is not forwarded; the SDK call takes no arguments.
            sdkInstance.GameServerSelect();
        }
    }

    public void OpenRedPack()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.OpenRedPack();
        }
    }

    public void OpenIdCheck()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.OpenIdCheck();
        }

    }

    public void GetCertificationInfo()
    {
        if(sdkInstance!=null)
        {
            sdkInstance.GetCertificationInfo();
        }
    }

    public String GetDcSdkConfig()
    {
        // Fetches the config singleton but ignores it, and returns the same fixed string every
        // time.
        DcSdkConfig.getInstance();
        return "6.1.1.2";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back key presses go through onBackPressed. Returning false reports the event as not
            // consumed, and the default key handling is skipped.
            onBackPressed();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == CODE_OPEN_GALLERY && data != null){
            try {
                Uri selectedImage = data.getData();
                String path = getImagePath(selectedImage);
                if (null != path) {
                    String imagePath = "file://" + path;
                    JSONObject jo = new JSONObject();
                    jo.put("imagePath", imagePath);
                    SendMessage("OPEN_GALLERY_CALLBACK", jo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every result is handed to the SDK whatever the request code, including gallery results
        // already handled above.
        if(sdkInstance!=null)
        {
            sdkInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startActivity(Intent intent) {

        if(sdkInstance!=null)
        {
            // The SDK sees every outgoing intent before the activity launches it. That includes
            // intents sent from RestartApplication's background thread and both attempts in
            // openApplicationMarket.
            sdkInstance.startActivity(intent);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(sdkInstance!=null)
        {
            sdkInstance.startActivityForResult(intent, requestCode);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(sdkInstance!=null)
        {
            sdkInstance.onStart();
        }
        // Calling onResume and onWindowFocusChanged here means the resume path, including the
        // SDK's onResume, runs on every start as well as when the system resumes the activity.
        onResume();

        onWindowFocusChanged( true );

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(sdkInstance!=null)
        {
            sdkInstance.onPause();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(sdkInstance!=null)
        {
            sdkInstance.onResume();
        }
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent(intent);

        if(sdkInstance!=null)
        {
            sdkInstance.onNewIntent(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(sdkInstance!=null)
        {
            sdkInstance.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(sdkInstance!=null)
        {
            sdkInstance.onDestroy();
        }
        // Relies on RegisterReceiver having run in onCreate, which registered this same instance.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if(sdkInstance!=null)
        {
            sdkInstance.onRestart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(sdkInstance!=null)
        {
            sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Request code 2 comes from READ_EXTERNAL_STORAGE_REQUEST_CODE. Only the first entry of
        // grantResults is checked, and an empty array counts as not granted.
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 读取图片
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, CODE_OPEN_GALLERY);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(sdkInstance!=null)
        {
            sdkInstance.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(sdkInstance!=null)
        {
            sdkInstance.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only when the SDK reports back as unhandled by returning false.
        // If sdkInstance is null, or the SDK handles the press, nothing further happens and
        // super.onBackPressed is never called.
        if(sdkInstance!=null&&!sdkInstance.onBackPressed()) {
            new AlertDialog.Builder(this)
                    .setTitle("退出游戏")
                    .setMessage("您确定要退出游戏么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            exitGame();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including GetPkgConfigString, goes through the
        // SDK. It receives the application and the activity's own Resources, and its return value
        // is what callers get.
        return JyslSDK.getInstance().getResources(getApplication(),super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        // Class loading for this activity is routed through the SDK in the same way, with the
        // default loader passed in.
        return JyslSDK.getInstance().getClassLoader(getApplication(),super.getClassLoader());
    }

    public void ExtendFunc(String param)
    {
        if(sdkInstance!=null)
        {
            System.out.print("调用ExtendFunc:"+param);
            sdkInstance.extendFunc(param);
        }
    }

    public void exitGame()
    {
        // finish is called before the process is killed. Because killProcess ends the process,
        // System.exit is reached only if the kill has not yet taken effect.
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void RestartApplication(String v) {
        // On a background thread it looks up this package's launch intent, adds CLEAR_TOP,
        // launches it through the overridden startActivity and then kills the process. finish
        // below runs on the caller's thread at the same time.
        new Thread() {
            @Override
            public void run() {
                PackageManager pm = MainActivity.this.getBaseContext().getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(MainActivity.this.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();

        this.finish();
    }

    public void GetBatteryValue(String param)
    {
        if(batteryReceiver!=null)
        {
            // The receiver is always set once onCreate has run, so the null check only matters for
            // calls made before that.
            batteryReceiver.SendBatteryChangeMsg();
        }
    }

    private void RegisterReceiver()
    {
        batteryReceiver=new BatteryReceiver();
        IntentFilter intentFilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery change broadcasts are delivered to the receiver from registration until
        // onDestroy unregisters it.
        registerReceiver(batteryReceiver,intentFilter);
    }

    /**
     * The value 2 is the code matched in onRequestPermissionsResult. CODE_OPEN_GALLERY, 101, ties
     * the picker launch to the branch in onActivityResult.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 0x02;//开启读取权限请求码
    private static final int CODE_OPEN_GALLERY = 101;
    private static final int CODE_TAKE_PHOTO = 102;

    public void OpenGallery()
    {
        // Asks for the read-storage permission through DcPermissions. When it is granted, the
        // image picker opens with CODE_OPEN_GALLERY, and onActivityResult later turns the chosen
        // image into an OPEN_GALLERY_CALLBACK message.
        DcPermissions.with(this).permission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new DcPermissions.DcOnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean isAll) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, CODE_OPEN_GALLERY);
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNever) {
                // When the permission is denied, the dialog offers to open this app's system
                // settings page. Cancelling, or dismissing the dialog, does nothing, so the game
                // gets no message.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("使用客服反馈读取图片需要读取外部文件权限。\r\n权限获取失败将导致功能无法正常使用，需要到设置页面手动授权")
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });
    }

    public void TakePhoto()
    {

    }
    /**
     * A null uri gives null. A missing scheme or a file scheme gives the raw path. A content
     * scheme reads the DATA column of the first row. Any other scheme, or a cursor with no rows or
     * no DATA column, gives null.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Only the DATA column is requested, and it is read from the first row. The cursor is
            // closed on every path where query returned one.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        System.out.println("**path:" + path);
        return path;
    }

    public void SaveBitmap(Bitmap b) throws IOException {
        // Images go to a DCIM folder under external storage, and mkdirs creates it on first use.
        // Its result is not checked, so a failed create shows up as the FileNotFoundException
        // below.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        FileOutputStream fout = null;
        try {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // The file name is the current time in milliseconds plus .jpg, for example 12345.jpg.
            // Two saves in the same millisecond write to the same file.
            String file = System.currentTimeMillis() + ".jpg";
            fout = new FileOutputStream(path + "/" + file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the stream cannot be opened, the method returns without writing anything and
            // without throwing.
            return;
        }

        try {
            // JPEG at quality 100. The boolean result of compress is ignored, so a failed encode
            // still flushes and closes normally.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            try {
                fout.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // Runs in finally, so the stream is closed even when compress throws. fout is
                // never null here because the early return covers a failed open.
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the payload as {"msgName": msgName, "data": jsonObject}; for example, LOGIN_CALLBACK
     * with {"a":1} gives {"msgName":"LOGIN_CALLBACK","data":{"a":1}}. Under org.json a null
     * jsonObject removes the data key, so the game then gets only msgName.
     */
    public static void SendMessage(String msgName,JSONObject jsonObject) {
        JSONObject resultParam = new JSONObject();
        try {
            resultParam.put("msgName", msgName);
            resultParam.put("data", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        System.out.println("SendMessage"+resultParam.toString());
        // Sent to the Unity GameObject named DST, calling its CallFromNative method with the JSON
        // string. Every callback in this class reaches the game through this one target.
        UnityPlayer.UnitySendMessage("DST", "CallFromNative",resultParam.toString());
    }

    /**
     * 获取版本号
     * @param ctx
     * @return
     */
    public static int getPackageCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        int code = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns "" if the lookup fails. Otherwise it returns the same package name the context
     * already reported.
     */
    public static String getPackageName_static(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String packageName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getVersionName_static(Context ctx)
    {
        PackageManager pm = ctx.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getVersionName()
    {
        return getVersionName_static(this);
    }

    public String getGamePkg() {
        return JyslSDK.getInstance().getGamePkg();
    }

    public String getPlatformId()
    {
        return Config.platform_id;
    }

    public String getUsingAPIAddress()
    {
        return Config.apiAddress;
    }

    /**
     * mToast is created in onCreate only when openToast is true, so both checks have to pass
     * before anything is shown.
     */
    private void showTip(final String msg) {
        if(mToast!=null&&openToast)
        {
            mToast.setText(msg);
            mToast.show();
        }

    }

    /**
     * Same lookup as getPackageCode(this), with 0 on failure.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getChannelId()
    {
        return JyslSDK.getInstance().getSdkPartnerid();
    }

    /**
     * First opens the fixed app's page in the store. If startActivity throws (for example when nothing
     * handles it), the url is opened with a VIEW intent instead.
     */
    public void openApplicationMarket(String url) {

        try {
            Intent it = new Intent();
            it.setPackage("com.android.vending");
            it.setAction(Intent.ACTION_VIEW);
            // The first attempt always targets Config.packageName through the store package named
            // on the intent. url is used only if startActivity throws.
            it.setData(Uri.parse("market://details?id=" + Config.packageName));
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(url));
            startActivity(localIntent);
        }
    }

    /**
     * 开始乐变热更新
     * @param param
     */
    public void queryUpdate(String param) {
        Log.d("lebian", "开始乐变热更1");
        // Starts the LebianSdk update query. The callback only logs the result code and nothing is
        // sent to the game; the third argument is passed as null.
        LebianSdk.queryUpdate(this, new IQueryUpdateCallback() {
             @Override
            public void onUpdateResult(int result) {
                Log.d("lebian", "result="+result);
                                }
              }, null);
        Log.d("lebian", "开始乐变热更2");
    }
    /**
     * 开启乐变二次更新
     * @param param
     */
    public void twiceLoad(String param) {
        LebianSdk.twiceLoad(this);
    }

    public String GetMemory() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem and availMem are in bytes, so dividing by 1048576 gives MB. For example,
        // 4294967296 bytes becomes 4096.0.
        double maxMemory = info.totalMem * 1.0 / (1024 * 1024);
        double freeMemory = info.availMem * 1.0 / (1024 * 1024);
        float totalMemory = GetAppMemory();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("maxMemory", maxMemory);
            jsonObject.put("totalMemory", totalMemory);
            jsonObject.put("freeMemory", freeMemory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("MYMemory", jsonObject.toString());
        return jsonObject.toString();
    }

    public float GetAppMemory() {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);

        // totalPss is in KB. The division is done on ints before the float conversion, so
        // fractions are dropped: 2047 KB gives 1.0, not about 1.999.
        int totalPss = memInfo.getTotalPss();

        // totalPss 以 KB 为单位，转换为 MB
        return totalPss / 1024;
    }

    public String GetApplicationData(String key)
    {
        ApplicationInfo appInfo = null;
        String data=null;
        try {
            // Reads the application's manifest meta-data. The result is null when the lookup
            // fails, when there is no meta-data, or when the key is missing, and each of those
            // cases is logged.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo!=null&&appInfo.metaData!=null)
            {
                Object o=appInfo.metaData.get(key);
                if(o!=null)
                {
                    // toString turns non-string meta-data into text, so an integer value of 123
                    // comes back as "123".
                    data=o.toString();
                }
                else
                {
                    Log.d("GetApplicationData:",key+" is null");
                }
            }
            else
            {
                Log.d("GetApplicationData:",key+" is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("GetApplicationData:",key+" is null");
        }
        return data;

    }
    private String getRecordResult()
    {
        // Always returns "".
        return "";
    }

    private void requestPermissions()
    {

    }
    private void setParam(String lang)
    {

    }
    private void requestRecordAudioPermission(int i){

    }

    /**
     * This method and the recording, role-arrival and download entry points below all have empty
     * bodies, so calling them has no effect.
     */
    public void GetRecordPermission(String data)
    {

    }

    public void StartRecording(String param)
    {

    }

    public void CancelRecord(String param)
    {

    }

    public void StopRecord(String param)
    {

    }

    public void SendArriveRoleMsg(String param)
    {
    }

    public void openDownload(String param)
    {
    }

    public void closeDownload(String param)
    {
    }
}
