package com.tencent.gameCenter.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.widgets.GCImageView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公共工具方法
 */
public class GCTools {
	private static ProgressDialog mProgressDialog;

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	/**
	 * 把秒数转成时间字符串，详情页带时分
	 */
	public static String getCurrentTime(String seconds, boolean detail) {
		SimpleDateFormat format = new SimpleDateFormat(detail ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
		return format.format(new Date(Long.parseLong(seconds) * 1000L));
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 拼音，每个汉字一段，以@分隔，如"wang@zhe"
	 */
	public static String getSelling(String text) {
		return join(pinyinPieces(text), "@");
	}

	public static String getSellingWithoutTag(String text) {
		return join(pinyinPieces(text), "");
	}

	/**
	 * 首字母（小写）
	 */
	public static String getSellingHeadChar(String text) {
		List<String> pieces = pinyinPieces(text);
		return pieces.isEmpty() ? "" : pieces.get(0).substring(0, 1).toLowerCase();
	}

	/**
	 * 每个汉字一段拼音，连续的其他字符成一段
	 */
	private static List<String> pinyinPieces(String text) {
		List<String> pieces = new ArrayList<String>();
		if (text == null) {
			return pieces;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		boolean lastIsPinyin = true;
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (pinyin != null && pinyin.length > 0) {
				pieces.add(pinyin[0]);
				lastIsPinyin = true;
			} else if (lastIsPinyin) {
				pieces.add(String.valueOf(c));
				lastIsPinyin = false;
			} else {
				pieces.set(pieces.size() - 1, pieces.get(pieces.size() - 1) + c);
			}
		}
		return pieces;
	}

	private static String join(List<String> pieces, String separator) {
		StringBuilder result = new StringBuilder();
		for (String piece : pieces) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append(piece);
		}
		return result.toString();
	}

	/**
	 * 退出整个程序：结束服务器会话，关闭所有界面，包括登录界面
	 */
	public static void exitApp(Activity activity) {
		GCTconnd.getInstance().logout();
		clearActivityStackAction(activity);
	}

	/**
	 * 从登录界面退出：结束服务器会话，关闭其他界面，登录界面自己finish
	 */
	public static void exitLogin(Activity activity) {
		GCTconnd.getInstance().logout();
		clearActivityStackAction(activity);
	}

	/**
	 * 关闭所有界面：各GCActivity，以及登录后留在下面的登录界面。
	 * 接收者在发送时就已确定，所以注销随后打开的登录界面不受影响。
	 */
	public static void clearActivityStackAction(Activity activity) {
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".LoginExitListenerReceiver"));
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".ExitListenerReceiver"));
	}

	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		return GCImageView.getRoundedCornerBitmap(bitmap, roundPx);
	}

	/**
	 * 裁成圆形头像
	 */
	public static Bitmap GetCircleBitmap(Bitmap bitmap, float border) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static boolean IsNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) GCGlobalInfo.currentActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showProgressDialog(Context context, String message) {
		closeProgressDialog();
		mProgressDialog = getProgressDialog(context);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public static void closeProgressDialog() {
		if (mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				GCLog.e("GCTools", e + "");
			}
			mProgressDialog = null;
		}
	}

	public static ProgressDialog getProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("载入中...");
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 询问是否打开链接，确定后用浏览器打开
	 */
	public static void showLinkDialog(final Context context, String message, final String url) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void getScreenWidthAndHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GCGlobalInfo.mScreenWidth = metrics.widthPixels;
		GCGlobalInfo.mScreenHeight = metrics.heightPixels;
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		for (byte b : bytes) {
			result.append(String.format("%02x", b & 0xff));
		}
		return result.toString();
	}

	public static String getSimProvider(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = manager.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	public static String getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}
}
