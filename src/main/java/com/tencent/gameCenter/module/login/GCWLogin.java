/*
 * Logs an account in through WtloginHelper by password, saved TGTGT or picture code, and reacts to
 * the helper's asynchronous callbacks. Those callbacks send each result to handleMessage, which
 * branches into success, picture-code or failure handling. Results are shared through GCGlobalInfo
 * fields: the login state, account info, web signature and the IGCLogin listener in mLogin. On
 * success the signature goes to GCAuthPackInterface and GCTconnd connects to the login host. On
 * failure, logout replaces the helper and resets the state before a toast is shown.
 */
package com.tencent.gameCenter.module.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.gameCenter.network.GCAuthPackInterface;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCLog;
import com.tencent.gameCenter.tools.GCTools;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginSimpleInfo;
import oicq.wlogin_sdk.request.WtloginHelper;

public class GCWLogin {
	/**
	 * 10 * 1000 = 10000, passed to SetTimeOut each time a helper is built.
	 */
	private final int MAX_TIMEOUT = 10 * 1000;

	/**
	 * logout replaces this helper, so code should reach it through this field rather than keep its
	 * own reference.
	 */
	private GCWLoginHelp mLoginHelp;

	/**
	 * Static and overwritten by every constructor call, so it holds the context of the most
	 * recently built instance.
	 */
	private static Context mContext;
	private static GCWLogin mInstance = null;

	public GCWLogin(Context context) {
		mContext = context;
		mLoginHelp = new GCWLoginHelp(mContext);
		mLoginHelp.SetAppClientVersion(parseVersion(GCTools
				.getVersion(mContext)));
		mLoginHelp.SetTimeOut(MAX_TIMEOUT);
	}

	/**
	 * Lazily builds the single instance from GCGlobalInfo.currentActivity. It returns null when no
	 * instance exists yet and no activity is current, so callers must check for null.
	 */
	public static GCWLogin getInstance() {
		if (mInstance == null) {
			if (GCGlobalInfo.currentActivity == null) {
				return null;
			}
			mContext = GCGlobalInfo.currentActivity;
			mInstance = new GCWLogin(mContext);
		}
		return mInstance;
	}

	/**
	 * A non-empty password wins. Otherwise a non-null tgtgt goes into _userPasswdSig, the field
	 * handleAuthSuccess saves as the TGTGT, and the same request is sent. If neither is given, no
	 * request goes out, yet the state is already Connecting.
	 */
	public void auth(final String account, final String password,
			byte[] tgtgt) {
		GCGlobalInfo.mLoginState = GCGlobalInfo.GCLoginState.Connecting;
		WUserSigInfo sigInfo = new WUserSigInfo();
		if (password != null && password.length() > 0) {
			GCLog.i("GCWLogin", "auth with password: " + account);
			mLoginHelp.GetStWithPasswd(account, GCGlobalInfo.APP_ID, password, sigInfo, 0);
		} else if (tgtgt != null) {
			GCLog.i("GCWLogin", "auth with TGTGT: " + account);
			sigInfo._userPasswdSig = tgtgt;
			mLoginHelp.GetStWithPasswd(account, GCGlobalInfo.APP_ID, password, sigInfo, 0);
		}
	}

	/**
	 * The result comes back in OnCheckPictureAndGetSt.
	 */
	public void authWithVerifyCode(String accout, byte[] verifyCode) {
		WUserSigInfo sigInfo = new WUserSigInfo();
		mLoginHelp.CheckPictureAndGetSt(accout, verifyCode, sigInfo, 0);
	}

	/**
	 * OnRefreshPictureData passes the new picture to the listener.
	 */
	public void refreshVerifyCode(String account) {
		mLoginHelp.RefreshPictureData(account, 0);
	}

	/**
	 * Cancels pending work and clears stored login data for the current account. It then installs
	 * a new helper set up as in the constructor and resets the login state to None.
	 */
	public void logout() {
		if (mLoginHelp != null) {
			mLoginHelp.CancelRequest();

			if (GCGlobalInfo.mAccountInfo != null
					&& GCGlobalInfo.mAccountInfo.getAccount() != null) {
				mLoginHelp.ClearUserLoginData(GCGlobalInfo.mAccountInfo.getAccount());
			}

			mLoginHelp = null;
			mLoginHelp = new GCWLoginHelp(mContext);
			mLoginHelp.SetAppClientVersion(parseVersion(GCTools
					.getVersion(mContext)));
			mLoginHelp.SetTimeOut(MAX_TIMEOUT);

			GCGlobalInfo.mLoginState = GCGlobalInfo.GCLoginState.None;
		}
	}

	/**
	 * Its callbacks receive the results of the requests made above and route them to the outer
	 * class's handlers.
	 */
	private class GCWLoginHelp extends WtloginHelper {

		public GCWLoginHelp(Context context) {
			super(context);
		}

		public void OnGetStWithPasswd(String userAccount, long dwAppid,
				String userPasswd, WUserSigInfo userSigInfo, int ret) {
			handleMessage(userAccount, userSigInfo, ret);

		}

		public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid,
				long dwDstAppid, WUserSigInfo userSigInfo, int ret) {
			handleMessage(userAccount, userSigInfo, ret);
		}

		public void OnCheckPictureAndGetSt(String userAccount,
				byte[] userInput, WUserSigInfo userSigInfo, int ret) {
			// For a return of 2, this callback calls the listener's verifyCodeError and asks for a
			// fresh picture instead of taking handleMessage's picture path.
			if (ret == 2) {
				GCGlobalInfo.mLogin.verifyCodeError();
				mLoginHelp.RefreshPictureData(userAccount, 0);
			} else {
				handleMessage(userAccount, userSigInfo, ret);
			}
		}

		public void OnRefreshPictureData(String userAccount,
				byte[] pictureData, int ret) {
			if (GCGlobalInfo.mLogin != null) {
				// A nonzero return hands the listener null instead of picture bytes.
				if (ret == 0) {
					GCGlobalInfo.mLogin.refreshVerifyCode(pictureData);
				} else {
					GCGlobalInfo.mLogin.refreshVerifyCode(null);
				}
			}
		}

		public void OnException(Exception e) {
			// Passes 0, which matches none of the specific codes in handleAuthFailed, so the
			// generic error toast is shown.
			handleAuthFailed(0);
		}
	}

	/**
	 * Maps a helper return code to one outcome: 0 to success, 2 to the picture-code path, and
	 * anything else to failure with that code.
	 */
	private void handleMessage(String account, WUserSigInfo sigInfo, int ret) {
		switch (ret) {
		case 0:
			handleAuthSuccess(account, sigInfo);
			break;
		case 2:
			handleVerifyCode(account);
			break;
		default:
			handleAuthFailed(Integer.valueOf(ret));
			break;
		}
	}

	private void handleAuthSuccess(String account, WUserSigInfo sigInfo) {
		GCAccountInfo accountInfo = new GCAccountInfo();
		WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
		// Name and uin are filled only when the helper has basic info for the account.
		if (mLoginHelp.GetBasicUserInfo(account, simpleInfo)) {
			accountInfo.setName(new String(simpleInfo._nick));
			accountInfo.setUin(simpleInfo._uin);
		}

		accountInfo.setAccount(account);
		accountInfo.setAutoAuth(true);
		accountInfo.setSavePassword(true);
		accountInfo.setLoginTime(System.currentTimeMillis());
		// The saved TGTGT is the same signature field that auth fills from its tgtgt argument,
		// which lets a later auth run without the password.
		accountInfo.setTgtgt(sigInfo._userPasswdSig);

		GCGlobalInfo.mWebSig = sigInfo._userStWebSig;
		GCGlobalInfo.mAccountInfo = accountInfo;
		GCLoginDBManager loginDBManager = new GCLoginDBManager(mContext);
		loginDBManager.saveAccount(accountInfo);

		GCLog.i("GCWLogin", "auth success");

		// The signature goes to the auth packer before GCTconnd connects. The port is stored as
		// text, and Integer.parseInt throws NumberFormatException if it is not numeric.
		GCAuthPackInterface.SetApplicationIDs(new long[] { GCGlobalInfo.APP_ID });
		GCAuthPackInterface.SetSigInfo(0, sigInfo._userStSig);
		GCTconnd.getInstance().loginAppleJuice(GCGlobalInfo.mLoginHost,
				Integer.parseInt(GCGlobalInfo.mLoginPort), false);
	}

	private void handleVerifyCode(String account) {

		// With a registered listener the picture is shown in place; otherwise the login activity
		// is started with the picture as an extra.
		byte[] verifyCode = mLoginHelp.GetPictureData(account);

		if (GCGlobalInfo.mLogin != null) {
			GCGlobalInfo.mLogin.showVerifyCode(verifyCode);
		} else {
			Intent intent = new Intent(mContext, GCLoginActivity.class);
			intent.putExtra("isVerifyCode", true);
			intent.putExtra("verifyCode", verifyCode);
			mContext.startActivity(intent);
		}
	}

	private void handleAuthFailed(Integer errorCode) {
		// Logging out first resets the helper and the state to None before the user is told.
		logout();

		// errorCode is unboxed for each comparison. It is never null, since both callers pass a
		// value.
		if (errorCode == 1 || errorCode == 5 || errorCode == 32
				|| errorCode == 10 || errorCode == -1002 || errorCode == 16) {
			GCTools.makeText(mContext, "您的帐号或密码有误，请重新输入", Toast.LENGTH_LONG).show();
		} else if (errorCode == -1000) {
			GCTools.makeText(mContext, "您的网络状况不稳定，请重试", Toast.LENGTH_LONG).show();
		} else {
			GCTools.makeText(mContext, "登录过程中出现了意外的错误@_@", Toast.LENGTH_LONG).show();
		}

		if (GCGlobalInfo.mLogin != null) {
			GCGlobalInfo.mLogin.loginFailed();
		}
	}

	/**
	 * Turns a dotted version into a hex number by replacing each dot with 0: "1.2.3" becomes
	 * "0x10203", which decodes to 66051. Null or empty input, or text that will not decode as an
	 * int, yields 0.
	 */
	private int parseVersion(String version) {
		int iVersion = 0;
		if (version != null && version.length() > 0) {
			String sVersion = version.replace(".", "0");
			sVersion = "0x" + sVersion;
			try {
				iVersion = Integer.decode(sVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return iVersion;
	}
}
