// Stand-in for the vendor sign-in SDK (the real one signs in over the network and cannot be had).
// It checks accounts against the short list below, issues tickets and answers through the On...
// callbacks on the main thread: 0 success, 1 wrong account or password, 2 picture code needed.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

public class WtloginHelper {
	/** account, password, nick, picture code (null: none asked). The account is the uin. */
	static final String[][] ACCOUNTS = {
		{ "100001", "test123", "玩家一", null },
		{ "100002", "test456", "玩家二", null },
		{ "100003", "test789", "玩家三", "8888" },
	};
	private static final byte[] PICTURE = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAADklEQVR42mNIQAIMxHEA1EMSAT0wnicAAAAASUVORK5CYII=",
			Base64.DEFAULT);

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WtloginHelper(Context context) {
	}

	public void SetAppClientVersion(int version) {
	}

	/**
	 * An empty body: the timeout is ignored, since no answer here waits on a network and each
	 * result is posted at once.
	 */
	public void SetTimeOut(int timeout) {
	}

	public int GetStWithPasswd(final String account, final long appId, final String password,
			final WUserSigInfo sigInfo, int flags) {
		final String[] user = find(account);
		final int ret;
		if (user == null) {
			ret = 1;
		} else if (password != null && password.length() > 0) {
			ret = !user[1].equals(password) ? 1 : user[3] != null ? 2 : sign(account, sigInfo);
		} else {
			ret = Arrays.equals(ticket(account), sigInfo._userPasswdSig) ? sign(account, sigInfo) : 1;
		}
		mHandler.post(new Runnable() {
			public void run() {
				OnGetStWithPasswd(account, appId, password, sigInfo, ret);
			}
		});
		return 0;
	}

	public int CheckPictureAndGetSt(final String account, final byte[] code, final WUserSigInfo sigInfo,
			int flags) {
		String[] user = find(account);
		final int ret = user != null && user[3] != null && user[3].equals(new String(code))
				? sign(account, sigInfo) : 2;
		mHandler.post(new Runnable() {
			public void run() {
				OnCheckPictureAndGetSt(account, code, sigInfo, ret);
			}
		});
		return 0;
	}

	public int RefreshPictureData(final String account, int flags) {
		final int ret = find(account) != null ? 0 : 1;
		mHandler.post(new Runnable() {
			public void run() {
				OnRefreshPictureData(account, ret == 0 ? PICTURE.clone() : null, ret);
			}
		});
		return 0;
	}

	public byte[] GetPictureData(String account) {
		return PICTURE.clone();
	}

	public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
		String[] user = find(account);
		if (user == null) {
			return false;
		}
		info._nick = user[2].getBytes();
		info._uin = Long.parseLong(user[0]);
		return true;
	}

	public void CancelRequest() {
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * An empty body: nothing is cleared, and because ticket() derives the ticket from the account
	 * alone, a later sign-in without password still succeeds.
	 */
	public void ClearUserLoginData(String account) {
	}

	public void OnGetStWithPasswd(String account, long appId, String password, WUserSigInfo sigInfo,
			int ret) {
	}

	public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId,
			WUserSigInfo sigInfo, int ret) {
	}

	public void OnCheckPictureAndGetSt(String account, byte[] code, WUserSigInfo sigInfo, int ret) {
	}

	public void OnRefreshPictureData(String account, byte[] picture, int ret) {
	}

	public void OnException(Exception e) {
	}

	private static String[] find(String account) {
		for (String[] user : ACCOUNTS) {
			if (user[0].equals(account)) {
				return user;
			}
		}
		return null;
	}

	/** Fills the signatures of a signed-in account and returns 0. */
	private static int sign(String account, WUserSigInfo sigInfo) {
		sigInfo._userPasswdSig = ticket(account);
		sigInfo._userStSig = digest("st", account);
		sigInfo._userStWebSig = digest("web", account);
		return 0;
	}

	/** The ticket that a later sign-in without password presents. */
	private static byte[] ticket(String account) {
		return digest("ticket", account);
	}

	private static byte[] digest(String kind, String account) {
		try {
			return MessageDigest.getInstance("SHA-256").digest((kind + ":" + account).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
