/*
 * Static helpers that act through one shared Activity stored by setContext, which must be called
 * before any method that uses mActivity. They read device, network and resource values, open URLs,
 * the Play Store and APK installs, and copy text to the clipboard. getPluginData and
 * getChannelName build their results from named string resources via getRStringVal, and
 * getChannelName also depends on the type stored by setQuickChannelType.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JniComponent {
    public static Activity mActivity = null;
    /**
     * -1 means no type has been set, and getChannelName then returns the channel string
     * unformatted.
     */
    private static int quickChannelType = -1;
    public static void setContext(Activity activity) {
        JniComponent.mActivity = activity;
    }

    public static String getMacID() {
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // May return null when the id is unavailable; the value is returned unchanged and zeroId is
        // only logged.
        String imei = telephonyManager.getDeviceId();
        String zeroId = "00000000";
        if (imei == null) {
            Log.e("获取android IMEI地址失败", "0000000");
        }
        Log.e("获取android IMEI地址 " + imei, zeroId);
        return imei;
    }

    public static void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mActivity.startActivity(i);

    }
    public static void checkVersion() {
    }
    public static void install(String filePath){
        Intent intent = new Intent();
        if(Build.VERSION.SDK_INT >= 7.0) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        final File apkFile = new File(filePath);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // The URI points straight at the file path; the package-archive MIME type routes the
        // intent to the installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
    public static String getApkPath(){
        // For the package com.example.game this yields "<external
        // storage>/Android/data/com.example.game/newPackage/", ending with a slash so a file name
        // can be appended.
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/"+mActivity.getApplicationInfo().packageName+"/newPackage/";
    }
    public static boolean getNetStatus() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return info != null && info.isAvailable();
    }

    public static String getRStringVal(String key) {
        // getIdentifier returns 0 for an unknown key, and getString then throws
        // Resources.NotFoundException.
        int id = mActivity.getResources().getIdentifier(key, "string", mActivity.getPackageName());
        return mActivity.getResources().getString(id);
    }

    public static void setQuickChannelType(int type)
    {
        quickChannelType = type;
    }

    public static String getPluginData()
    {

        String userPlugin = getRStringVal("userPluginName");
        String iapPlugin = getRStringVal("iapPluginName");

        // Produces {"userPluginName":...,"iapPluginName":...}; a JSONException is rethrown
        // unchecked.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userPluginName", userPlugin);
            obj.put("iapPluginName", iapPlugin);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        System.out.println(obj.toString());
        return obj.toString();
    }

    public static String getChannelName()
    {
        // 获取渠道
        String channelName = "";
        if (quickChannelType == -1) {
            channelName = getRStringVal("channel");
        } else {
            // The channel string is used as a format pattern: if it were "qk_%d" and the type 5,
            // the result would be "qk_5".
            channelName = String.format(getRStringVal("channel"), quickChannelType);
        }
        return channelName;
    }

    public static void GotoGoogleStore() {
        String pkg = mActivity.getPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first avoids ActivityNotFoundException when no app handles
            // the intent.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(intent);
            } else {
                // 手机上没有安装google play服务应用市场，则尝试直接当作一个URL打开，让浏览器打开
                intent.setPackage(null);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "You didn't install the Google Play Store, nor the browser!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static void copyToKeyboard(String text)
    {
        //获取剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText(null, text);
        //将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);
    }
}
