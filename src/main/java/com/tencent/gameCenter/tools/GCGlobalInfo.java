/*
 * Holds process-wide state as public static fields that the other tools read and write: fixed
 * identifiers, key names, the current Activity, screen and login state, and server endpoints. The
 * endpoint and channel fields hold defaults until GCConfigTools.initLocalConfig overwrites them
 * with values found in the bundled config.
 */
package com.tencent.gameCenter.tools;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.gameCenter.module.login.GCAccountInfo;
import com.tencent.gameCenter.module.login.IGCLogin;

public class GCGlobalInfo {
    public static final long APP_ID = 2104321l;
    public static final int AREA_ID = 3;
    public static final int GAME_ID = 8101;

    public static final String PREFS_NAME = "gc_system_info";
    public static final String PREFS_FIELD_LAUNCH = "IsFirstLaunch";
    public static final String PREFS_FIELD_ALARM_BEFORE = "IsAlarmBefore";
    public static final String PREFS_FIELD_ALARM_AFTER = "IsAlarmAfter";

    /**
     * Must be set before either config tool's initLocalConfig runs, since both open their
     * resources through it.
     */
    public static Activity currentActivity = null;
    public static Bitmap defaultGameIconBitmap = null;
	public static boolean mCanScroll;
	public static boolean mIsFirstLaunch;
	public static boolean mIsAlarmBefore;
	public static boolean mIsAlarmAfter;

	public static boolean mIsSubscribe = false;
	
	public static int mAdverHeight = 0;
    public static boolean mVersionChanged = false;


    public static long mLocalVersion = 0;

    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;

    public static IGCLogin mLogin = null;

    public static String mLoginHost = "login.example";
    /**
     * Kept as a String, while mLogPort is an int that GCConfigTools parses from text.
     */
    public static String mLoginPort = "8080";

    public static byte[] mWebSig = null;

    /**
     * Has no initializer, so it is null rather than None until something assigns it.
     */
    public static GCLoginState mLoginState;
    public static GCAccountInfo mAccountInfo = null;

    public static boolean mShowTips = true;

    public static String mLogHost = "203.0.113.15";
    public static int mLogPort = 80;

    public static String mAppVersion = "0.0";
    public static String mNewAppUrl = "";

    public static int mSmallScreenGridCount = 4;
    
    /**
     * Has no initializer, so it stays 0 until GCConfigTools reads a channelId that parses as an
     * integer.
     */
    public static int mChannelId;
    
    public static String mBlogUrl = "http://blog.example/reg/index.php?pref=mininav";

    public enum GCLoginState {
        None,
        Connecting,
        Connected
    }
}
