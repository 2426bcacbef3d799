/*
 * Shows server-sent tips after login, one dialog at a time, then finishes and tells GCTconnd it is
 * done. On the first resume it requests the tips. The reply is filtered by app version and by
 * per-account records in GCLoginTipDBManager, which hold expiry times and press counts, and the
 * remaining tips fill mLoginTips. startShowTip shows the tip at mCurTipIndex and then advances the
 * index, so the dialog listeners read the current tip at mCurTipIndex - 1. Each dismissal
 * schedules startShowTip again after a short delay, except opening a tip's URL, which waits for
 * the activity to resume.
 */
package com.tencent.gameCenter.module.loginTips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.gameCenter.module.log.GCTipsLog;
import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIGamePlusTipsInfo;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTipsReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTipsRes;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCMethodUtils;
import com.tencent.gameCenter.tools.GCTools;

import java.util.HashMap;
import java.util.Vector;

public class GCLoginTipActivity extends Activity {
	/**
	 * Values of a tip's iType, tested in checkType.
	 */
	private final int TIP_EVERY_TIME = 0;
	private final int TIP_ONE_TIME = 1;
	private final int TIP_ONE_PRESS = 2;
	/**
	 * Delay given to sPerformSelector before the next tip; onResume doubles it to 0.4.
	 */
	private final float DELAY_TIME = 0.2f;

	/**
	 * Index of the next tip to show, one past the tip on screen.
	 */
	private int mCurTipIndex = 0;
	private GCTipsLog mTipsLog;
	private AlertDialog mAlertDlg = null;
	/**
	 * Set when a tip URL is launched, so the next onResume continues with the following tip.
	 */
	private boolean mIsOpenURL = false;
	private boolean mIsFirstResume = true;
	private Vector<TIGamePlusTipsInfo> mLoginTips = new Vector<TIGamePlusTipsInfo>();
	private GCLoginTipDBManager mDBManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mDBManager = new GCLoginTipDBManager(this);
		mTipsLog = new GCTipsLog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GCGlobalInfo.mShowTips = false;

		// The first resume fetches the tips. The resume after a tip URL was opened moves on to the
		// next tip; later resumes leave the tip on screen.
		if (mIsFirstResume) {
			mIsFirstResume = false;
			showLoginTips();
		} else if (mIsOpenURL) {
			mIsOpenURL = false;
			GCMethodUtils.sPerformSelector(this, "startShowTip", DELAY_TIME * 2);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, back included, so the activity leaves only through
		// showLoginTipsFinished.
		return true;
	}

	private void showLoginTips() {

		TIgamePlusGetTipsReq stGetTipsReq = new TIgamePlusGetTipsReq();
		stGetTipsReq.iTipsType = 1;

		byte[] buffer = stGetTipsReq.Pack();

		// Requests tips of type 1; the reply is handled by handleGetLoginTips.
		GCTconnd.getInstance().sendCrsMsg(GCCmdId.IGAMEPLUS_GET_TIPS_REQ, buffer,
				new IRequestCallBack() {
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetLoginTips(retMap);
					}
				});
	}

	private void showLoginTipsFinished() {
		finish();
		GCTconnd.getInstance().showLoginTipsFinished();
	}

	/**
	 * Returns true when the tip names no version, the app version is empty, or the list contains
	 * "all" or the app version as a substring. With app version 1.0.2, both "1.0.1,1.0.2" and
	 * "1.0.21" match.
	 */
	private boolean checkVersion(String gameVersion) {
		String version = GCTools.getVersion(this);
		if (gameVersion == null || version.length() == 0
				|| gameVersion.contains("all")
				|| gameVersion.contains(version)) {
			return true;
		}
		return false;
	}

	private void handleGetLoginTips(HashMap<String, Object> retMap) {
		TIgamePlusGetTipsRes tips = new TIgamePlusGetTipsRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, tips);
		// A failed request, or no logged-in account to key the records by, ends the activity
		// without showing anything.
		if (ret != 0
				|| GCGlobalInfo.mAccountInfo == null) {
			showLoginTipsFinished();
			return;
		}

		// Expired records are removed first, so a tip whose record lapsed is treated as first-seen
		// below.
		removeExpiredTips();

		GCLoginTipInfo loginTipInfo;
		TIGamePlusTipsInfo info;
		long nowTime = System.currentTimeMillis();
		for (int i = 0; i < tips.iTipsNum; i++) {
			info = tips.astTipsArray[i];
			if (checkVersion(info.szGameVersions)) {
				loginTipInfo = mDBManager.getLoginTip(info.dwTipsId,
						GCGlobalInfo.mAccountInfo.getAccount());
				// A tip seen before is shown only if its type still allows it.
				if (loginTipInfo != null) {
					if (checkType(info, loginTipInfo)) {
						mLoginTips.add(info);
					}
				} else {
					// A first-seen tip gets a record and is always shown, even a one-time tip.
					loginTipInfo = new GCLoginTipInfo();
					loginTipInfo.setTipId(info.dwTipsId);
					loginTipInfo.setAccount(GCGlobalInfo.mAccountInfo
							.getAccount());
					loginTipInfo.setUin(GCGlobalInfo.mAccountInfo.getUin());
					// dwExpiration is scaled by 1000 onto the millisecond clock, and the 1000L
					// keeps the product in long arithmetic. For 3600, the record expires 3,600,000
					// ms from now.
					loginTipInfo.setExpiredTime(info.dwExpiration * 1000L
							+ nowTime);
					mDBManager.insertLoginTip(loginTipInfo);
					mLoginTips.add(info);
				}
			}
		}

		// An empty list makes startShowTip finish at once.
		mCurTipIndex = 0;
		startShowTip();
	}

	/**
	 * Applies once a record exists. Every-time tips show again and one-time tips never do.
	 * One-press tips show until the pressed count reaches 1, and any other type value is not
	 * shown.
	 */
	private boolean checkType(TIGamePlusTipsInfo info, GCLoginTipInfo loginTipInfo) {
		boolean result = false;
		switch (info.iType) {
		case TIP_EVERY_TIME:
			result = true;
			break;
		case TIP_ONE_TIME:
			result = false;
			break;
		case TIP_ONE_PRESS:
			if (loginTipInfo.getPressedTimes() < 1) {
				result = true;
			} else {
				result = false;
			}
			break;
		}
		return result;
	}

	/**
	 * Deletes this account's records whose expiry time is at or before now.
	 */
	private void removeExpiredTips() {
		HashMap<Integer, GCLoginTipInfo> mapLoginTip;
		if (GCGlobalInfo.mAccountInfo == null) {
			return;
		}
		mapLoginTip = mDBManager.getLoginTips(GCGlobalInfo.mAccountInfo.getAccount());
		if (mapLoginTip == null) {
			return;
		}

		long timeNow = System.currentTimeMillis();
		for (int i = 0; i < mapLoginTip.size(); i++) {
			if (mapLoginTip.get(i).getExpiredTime() <= timeNow) {
				mDBManager.removeLoginTip(mapLoginTip.get(i).getTipId(),
						mapLoginTip.get(i).getAccount());
			}
		}
	}

	/**
	 * Invoked by name through sPerformSelector, so its name must match those strings.
	 */
	private void startShowTip() {
		if (mCurTipIndex >= mLoginTips.size()) {
			showLoginTipsFinished();
		} else {
			showTip(mCurTipIndex);
			// Advancing after showing leaves the displayed tip at mCurTipIndex - 1 for the
			// listeners.
			mCurTipIndex++;
		}
	}

	private void showTip(int tipIndex) {
		final TIGamePlusTipsInfo tipInfo = mLoginTips.get(tipIndex);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GCLoginTipActivity.this);
		builder.setTitle(tipInfo.szTitle);
		builder.setMessage(tipInfo.szContent);

		// With a URL, the positive button opens it and the negative one skips. Without a URL, the
		// single button uses the skip listener.
		if (tipInfo.szTipsUrl != null && tipInfo.szTipsUrl.length() > 0) {
			builder.setPositiveButton("确定", mClickListener);
			builder.setNegativeButton("取消", mCancelListener);
		} else {
			builder.setNegativeButton("确定", mCancelListener);
		}
		builder.setOnCancelListener(mDialogCancelListener);

		mAlertDlg = builder.create();
		// Back dismisses the dialog and moves on without reporting a log entry; every key is
		// consumed.
		mAlertDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mAlertDlg.dismiss();
					GCMethodUtils.sPerformSelector(GCLoginTipActivity.this,
							"startShowTip", DELAY_TIME);
				}
				return true;
			}
		});

		mAlertDlg.show();
	}

	private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			mAlertDlg.dismiss();
			final TIGamePlusTipsInfo tipInfo = mLoginTips
					.get(mCurTipIndex - 1);
			if (tipInfo.szTipsUrl != null && tipInfo.szTipsUrl.length() > 0) {

				mDBManager.updateLoginTip(tipInfo.dwTipsId,
						GCGlobalInfo.mAccountInfo.getAccount(), 1);

				Uri uri = Uri.parse(tipInfo.szTipsUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					// Without that browser, any app that views the URL opens it.
					it.setComponent(null);
					startActivity(it);
				}
				// The next tip is not scheduled here; onResume does it when the user returns.
				mIsOpenURL = true;
				// Log value 1 marks an opened URL; the skip and cancel paths report 0.
				mTipsLog.reportLog(tipInfo.dwTipsId, 1);
			} else {
				mTipsLog.reportLog(tipInfo.dwTipsId, 0);
				GCMethodUtils.sPerformSelector(GCLoginTipActivity.this,
						"startShowTip", DELAY_TIME);
			}
		}
	};

	private DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			final TIGamePlusTipsInfo tipInfo = mLoginTips
					.get(mCurTipIndex - 1);
			mTipsLog.reportLog(tipInfo.dwTipsId, 0);
			mAlertDlg.dismiss();
			GCMethodUtils.sPerformSelector(GCLoginTipActivity.this,
					"startShowTip", DELAY_TIME);
		}
	};

	/**
	 * Handles the dialog being cancelled rather than closed by a button, and moves on the same way
	 * as the skip button.
	 */
	private DialogInterface.OnCancelListener mDialogCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			final TIGamePlusTipsInfo tipInfo = mLoginTips
					.get(mCurTipIndex - 1);
			mTipsLog.reportLog(tipInfo.dwTipsId, 0);
			mAlertDlg.dismiss();
			GCMethodUtils.sPerformSelector(GCLoginTipActivity.this,
					"startShowTip", DELAY_TIME);
		}
	};
}
