/*
 * Builds a share message from the mSmsTemp template, or from the game name plus a default sentence
 * when the template is empty, and fills the game and link placeholders from GCActivityDetail. It
 * then hands the text to the system SMS composer and closes once the user comes back.
 */
package com.tencent.gameCenter.module.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;

/**
 * 短信分享
 * 
 */
public class GCSmsShare extends Activity{
	public static String mSmsTemp;
	private String mDefaultText = "最近举办的这个活动太给力了！快来参加吧！";
	public final String CONTENT_URI_SMS_SENT = "content://sms/sent";
	/**
	 * False on the first onResume after onCreate; any later resume, such as returning from the
	 * composer, finishes the activity.
	 */
	private boolean mfirstAppear;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_share_sms);
		sendSmSForSystem(mSmsTemp);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override  
	protected void onResume() {
		super.onResume();
		if (mfirstAppear) {
			finish();
		}
		mfirstAppear = true;
	}
	
	private void sendSmSForSystem(String strMessage) {
		if (strMessage == null) {
			strMessage = "";
		}
		if (GCActivityDetail.mLinkStr == null) {
			GCActivityDetail.mLinkStr = "";
		}
		if (GCActivityDetail.mGameName == null) {
			GCActivityDetail.mGameName = "";
		}
		if (strMessage.equals("")) {
			strMessage = GCActivityDetail.mGameName + mDefaultText;
		} else {
			//初始化发送内容
			if (strMessage.indexOf("#游戏名#") > -1) {
				strMessage = strMessage.replace("#游戏名#", GCActivityDetail.mGameName);
			}
			// The link is filled in whether or not the game-name placeholder appears.
			strMessage = strMessage.replace("#活动地址#", GCActivityDetail.mLinkStr);
		}
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// The "sms_body" extra prefills the composer's message text.
		intent.putExtra("sms_body", strMessage);
		startActivity(intent);
	}

}
