/*
 * Base activity that wraps each screen's content between a navigation bar and an optional bottom
 * bar. It counts replies to a batch of network requests to drive a loading dialog, and carries
 * GCGlobalInfo across recreation through the saved instance state. onCreate reads intent flags and
 * registers an exit receiver before subclasses call setContentView, which relies on those flags to
 * pick the bottom bar. onResume calls the subclass hook doRequest on first appearance; subclasses
 * then call BeginRequest, AddRequest and ResponseArrived or RequestFailed as replies come in.
 * onDestroy cancels whatever is still registered with GCTconnd.
 */
package com.tencent.gameCenter.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.login.GCAccountInfo;
import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.network.GCErrorNo;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import java.util.Vector;

public class GCActivity extends Activity {

	/**
	 * Fixed view IDs, so the content area's RelativeLayout rules can refer to the navigation and
	 * bottom bars.
	 */
	private static final int AJNAVIBARID = 2130762385;
	private static final int AJBOTTOMBARID = 2130762386;

	/**
	 * Menu item ID for the refresh entry; selecting it calls doRequest again.
	 */
	public static final int REFRESH = Menu.FIRST;

	/**
	 * Stays true until doRequest has been called once from onResume with the network available.
	 */
	protected boolean mFirstAppear = true;
	protected GCNaviBar mNaviBar = null;
	protected RelativeLayout mRootLayout;
	protected GCCommonlyBottomBar mCommonlyBottomBar;
	protected boolean mSinglePage = false;
	protected RelativeLayout mContentView;
	protected GCDetailBottomBar mDetailBottomBar;
	protected boolean showDeatailBar;

	protected View menuView;
	protected RelativeLayout menuBackLayout;
	protected RelativeLayout menuGameLayout;
	protected RelativeLayout menuLogoutLayout;
	protected RelativeLayout menuGameManegerLayout;
	protected ImageView menuBackImage;
	protected ImageView menuGameImage;
	protected ImageView menuLogoutImage;
	protected ImageView menuGameManagerImage;

	protected PopupWindow pop;

	private boolean mIsShowLoading = false;
	/**
	 * IDs from GCTconnd that ClearAllRequests removes when a new batch starts or the activity is
	 * destroyed.
	 */
	protected Vector<Integer> mRequestIDs = new Vector<Integer>();
	protected boolean allResponseArrived = false;
	/**
	 * Together with mNumArrivedRequest, this decides when the current batch is complete.
	 */
	private int mNumTotalRequest = 0;
	private int mNumArrivedRequest = 0;
	private boolean mIsRequesting = false;
	private boolean mCanShowMenu = true;

	private ExitListenerReceiver exitre;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated, so the native library is loaded
		// and GCGlobalInfo is rebuilt from the keys onSaveInstanceState wrote, using the given
		// defaults for any missing key.
		if (savedInstanceState != null) {
			System.loadLibrary("AppleJuice");
			GCGlobalInfo.mIsFirstLaunch = savedInstanceState.getBoolean(
					"mIsFirstLaunch", false);
			GCGlobalInfo.mIsAlarmBefore = savedInstanceState.getBoolean(
					"mIsAlarmBefore", true);
			GCGlobalInfo.mIsAlarmAfter = savedInstanceState.getBoolean(
					"mIsAlarmAfter", true);

			GCGlobalInfo.mScreenWidth = savedInstanceState.getInt(
					"mScreenWidth", 480);
			GCGlobalInfo.mScreenHeight = savedInstanceState.getInt(
					"mScreenHeight", 800);

			GCGlobalInfo.mIsSubscribe = savedInstanceState.getBoolean(
					"mIsSubscribe", false);
			GCGlobalInfo.mWebSig = savedInstanceState.getByteArray("mWebSig");
			GCGlobalInfo.mLocalVersion = savedInstanceState.getLong(
					"mLocalVersion", 0);
			GCGlobalInfo.mVersionChanged = savedInstanceState.getBoolean(
					"mVersionChanged", true);
			GCGlobalInfo.mLoginHost = savedInstanceState.getString("mLoginHost");
			GCGlobalInfo.mLoginPort = savedInstanceState.getString("mLoginPort");

			GCGlobalInfo.mShowTips = savedInstanceState.getBoolean("mShowTips",
					true);
			GCGlobalInfo.mLogHost = savedInstanceState.getString("mLogHost");
			GCGlobalInfo.mLogPort = savedInstanceState.getInt("mLogPort", 80);

			GCGlobalInfo.mChannelId = savedInstanceState.getInt("mChannelId", 0);
			GCGlobalInfo.mAppVersion = savedInstanceState
					.getString("mAppVersion");
			GCGlobalInfo.mNewAppUrl = savedInstanceState.getString("mNewAppUrl");
			GCGlobalInfo.mAdverHeight = savedInstanceState.getInt(
					"mAdverHeight", 60);

			GCGlobalInfo.mCanScroll = savedInstanceState.getBoolean("mCanScroll", true);
			GCGlobalInfo.mSmallScreenGridCount = savedInstanceState.getInt("mSmallScreenGridCount", 4);

			GCGlobalInfo.mBlogUrl = savedInstanceState.getString("mBlogUrl");

			GCAccountInfo accountInfo = new GCAccountInfo();
			accountInfo.setAccount(savedInstanceState.getString("mAccount"));
			accountInfo.setUin(savedInstanceState.getLong("mUin", 0));
			accountInfo.setTgtgt(savedInstanceState.getByteArray("mTgtgt"));
			accountInfo.setName(savedInstanceState.getString("mName"));
			accountInfo.setSavePassword(savedInstanceState.getBoolean(
					"mSavePassword", true));
			accountInfo.setAutoAuth(savedInstanceState.getBoolean("mAutoAuth",
					true));
			accountInfo.setLoginTime(savedInstanceState.getLong("mLoginTime"));
			GCGlobalInfo.mAccountInfo = accountInfo;

			// The login state is not saved; it is reset to None while the account details are
			// restored.
			GCGlobalInfo.mLoginState = GCGlobalInfo.GCLoginState.None;

		}
		// Android needs window features requested before content is added, and getIntentParam must
		// run before subclasses call setContentView, which reads the flags it sets.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getIntentParam();
		regExitListener();
	}

	private void getIntentParam() {
		mSinglePage = getIntent().getBooleanExtra("singlePage", false);
		showDeatailBar = getIntent().getBooleanExtra("showDeatailBar", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, not just the first, so the global names whichever activity came to
		// the front last.
		GCGlobalInfo.currentActivity = this;
		if (mFirstAppear == true) {
			// Without a network only a toast is shown and mFirstAppear stays true, so the next
			// resume tries doRequest again.
			if (GCTools.IsNetworkAvailable() == false) {
				GCTools.makeText(this, "您的网络状况不稳定，请检查网络配置",
						Toast.LENGTH_SHORT).show();
			} else {
				doRequest();
				mFirstAppear = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending GCTconnd requests, then unregisters the exit receiver that onCreate
		// registered.
		ClearAllRequests();
		unregisterReceiver(exitre);

	}

	protected void onSaveInstanceState(Bundle outState) {
		// Every key written here is read back in onCreate, so a key added on one side must be
		// added to the other; GCGlobalInfo.mAccountInfo must be non-null when this runs.
		outState.putBoolean("mIsFirstLaunch", GCGlobalInfo.mIsFirstLaunch);
		outState.putBoolean("mIsAlarmBefore", GCGlobalInfo.mIsAlarmBefore);
		outState.putBoolean("mIsAlarmAfter", GCGlobalInfo.mIsAlarmAfter);

		outState.putInt("mScreenWidth", GCGlobalInfo.mScreenWidth);
		outState.putInt("mScreenHeight", GCGlobalInfo.mScreenHeight);

		outState.putBoolean("mIsSubscribe", GCGlobalInfo.mIsSubscribe);
		outState.putByteArray("mWebSig", GCGlobalInfo.mWebSig);
		outState.putLong("mLocalVersion", GCGlobalInfo.mLocalVersion);
		outState.putBoolean("mVersionChanged", GCGlobalInfo.mVersionChanged);
		outState.putString("mLoginHost", GCGlobalInfo.mLoginHost);
		outState.putString("mLoginPort", GCGlobalInfo.mLoginPort);

		outState.putBoolean("mShowTips", GCGlobalInfo.mShowTips);
		outState.putString("mLogHost", GCGlobalInfo.mLogHost);
		outState.putInt("mLogPort", GCGlobalInfo.mLogPort);

		outState.putInt("mChannelId", GCGlobalInfo.mChannelId);
		outState.putString("mAppVersion", GCGlobalInfo.mAppVersion);
		outState.putString("mNewAppUrl", GCGlobalInfo.mNewAppUrl);
		outState.putInt("mAdverHeight", GCGlobalInfo.mAdverHeight);

		outState.putBoolean("mCanScroll", GCGlobalInfo.mCanScroll);
		outState.putInt("mSmallScreenGridCount", GCGlobalInfo.mSmallScreenGridCount);

		outState.putString("mBlogUrl", GCGlobalInfo.mBlogUrl);

		outState.putString("mAccount", GCGlobalInfo.mAccountInfo.getAccount());
		outState.putLong("mUin", GCGlobalInfo.mAccountInfo.getUin());
		outState.putByteArray("mTgtgt", GCGlobalInfo.mAccountInfo.getTgtgt());
		outState.putString("mName", GCGlobalInfo.mAccountInfo.getName());
		outState.putBoolean("mSavePassword",
				GCGlobalInfo.mAccountInfo.getSavePassword());
		outState.putBoolean("mAutoAuth", GCGlobalInfo.mAccountInfo.getAutoAuth());
		outState.putLong("mLoginTime", GCGlobalInfo.mAccountInfo.getLoginTime());

		super.onSaveInstanceState(outState);
	}

	/**
	 * Replaces the Activity version so every screen gets the bars: no bottom bar when mSinglePage
	 * is set, the detail bar when showDeatailBar is set, otherwise the common bar, with the
	 * content placed below the navigation bar and above the bottom bar ID.
	 */
	public void setContentView(View view) {

		mRootLayout = new RelativeLayout(this);

		mNaviBar = new GCNaviBar(this);
		LayoutParams naviBarLayoutparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		naviBarLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mNaviBar.setId(AJNAVIBARID);
		mRootLayout.addView(mNaviBar, naviBarLayoutparams);

		if (!mSinglePage) {
			if (!showDeatailBar) {
				mCommonlyBottomBar = new GCCommonlyBottomBar(this);
				mCommonlyBottomBar.setId(AJBOTTOMBARID);
				LayoutParams bottomBarLayoutparams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				bottomBarLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mRootLayout.addView(mCommonlyBottomBar, bottomBarLayoutparams);
			} else {
				mDetailBottomBar = new GCDetailBottomBar(this);
				mDetailBottomBar.setId(AJBOTTOMBARID);
				LayoutParams bottomBarLayoutparams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				bottomBarLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mRootLayout.addView(mDetailBottomBar, bottomBarLayoutparams);
			}

		}

		mContentView = new RelativeLayout(this.getApplicationContext());

		LayoutParams contentlayoutparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mContentView.addView(view, contentlayoutparams);
		// Must follow the creation of mContentView, since it sets that view's background.
		setBackground();
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, AJNAVIBARID);
		contentParams.addRule(RelativeLayout.ABOVE, AJBOTTOMBARID);
		mRootLayout.addView(mContentView, contentParams);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// This two-argument overload is Activity's own, so the call does not re-enter the wrapper
		// above.
		setContentView(mRootLayout, params);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Layout resources are inflated and passed through the wrapper so they get the same bars.
		View view = View.inflate(this, layoutResID, null);
		setContentView(view);
	}

	public void ShowLoadingScreen() {
		// The flag keeps repeated calls from opening a second dialog, and keeps HideLoadingScreen
		// from closing one it did not open.
		if (mIsShowLoading == false) {
			mIsShowLoading = true;
			GCTools.showProgressDialog(this, "载入中...");
		}
	}

	public void HideLoadingScreen() {
		if (mIsShowLoading) {
			mIsShowLoading = false;
			GCTools.closeProgressDialog();

		}
	}

	public void doRequest() {

	}

	public void hideNaviBar() {
		if (mNaviBar != null) {
			mNaviBar.setVisibility(View.GONE);
		}

	}

	private void setBackground() {
		mContentView.setBackgroundResource(R.drawable.gc_activity_bg);
	}

	/**
	 * Starts a batch expecting numRequest replies: earlier tracked requests are cancelled,
	 * counters reset and the loading dialog shown. Example: BeginRequest(3) then three
	 * ResponseArrived calls triggers AllResponseArrived on the third.
	 */
	public void BeginRequest(int numRequest) {
		ClearAllRequests();
		allResponseArrived = false;
		mNumTotalRequest = numRequest;
		mNumArrivedRequest = 0;
		mIsRequesting = true;
		ShowLoadingScreen();
	}

	protected void AddRequest(int requestID) {
		mRequestIDs.add(requestID);
	}

	protected void ClearAllRequests() {
		for (int i = 0; i < mRequestIDs.size(); ++i) {
			Integer requestID = mRequestIDs.get(i);
			GCTconnd.getInstance().removeRequest(requestID);
		}
		mRequestIDs.clear();
	}

	public void ResponseArrived() {
		ResponseArrived(true);
	}

	public void ResponseArrived(boolean animation) {
		++mNumArrivedRequest;
		// With numRequest 0 the first reply already completes the batch, since 1 >= 0; each later
		// reply calls AllResponseArrived again.
		if (mNumArrivedRequest >= mNumTotalRequest) {
			AllResponseArrived();
			mIsRequesting = false;
			// Passing false leaves the loading dialog open for the caller to hide.
			if (animation) {
				HideLoadingScreen();
			}
		}
	}

	public void AllResponseArrived() {
		allResponseArrived = true;
	}

	public void AddResponseArrived() {
		// Counts a reply without checking for completion; callers can test IsResponseArrived
		// afterwards.
		++mNumArrivedRequest;
	}

	public boolean IsResponseArrived() {
		if (mNumArrivedRequest >= mNumTotalRequest) {
			return true;
		} else {
			return false;
		}
	}

	public void RequestFailed(int error) {
		// A failure counts as an arrival and hides the dialog, but does not call
		// AllResponseArrived, so allResponseArrived stays false.
		++mNumArrivedRequest;
		mIsRequesting = false;
		HideLoadingScreen();
		String errorDescription = GCErrorNo.sGetErrorDescription(error);
		GCTools.makeText(this, errorDescription, Toast.LENGTH_LONG).show();

	}


	public void setLeftView(View view) {
		// mNaviBar exists only after setContentView, so these bar setters must be called after it.
		mNaviBar.addLeftView(view);
	}

	public void setRightView(View view) {
		mNaviBar.addRightView(view);
	}

	public void setTitleView(View view) {
		mNaviBar.addMiddleView(view);
	}

	public void setTitle(String title) {
		mNaviBar.setTitle(title);
	}

	public void regExitListener() {
		exitre = new ExitListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		// The action is the package name plus ".ExitListenerReceiver", so one broadcast with that
		// action finishes every GCActivity that still has its receiver registered.
		intentfilter.addAction(this.getPackageName() + "."
				+ ExitListenerReceiver.class.getSimpleName());
		this.registerReceiver(exitre, intentfilter);
	}

	/**
	 * For a receiver registered from an activity, onReceive gets that activity as its context, so
	 * the cast finishes the activity that registered it.
	 */
	class ExitListenerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			((Activity) context).finish();
		}
	}
	
	public void setShowMenu(boolean canShow) {
		mCanShowMenu = canShow;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the menu hidden when setShowMenu(false) was called.
		boolean result = false;
		if(mCanShowMenu) {
			menu.add(0, REFRESH, 0, "刷新");
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case REFRESH:
			// Refresh reruns the subclass's doRequest, which does nothing in this base class.
			doRequest();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
