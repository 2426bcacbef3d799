/*
 * Settings screen that shows the app version, the signed-in account name and whether a newer build
 * is available. It lets the user toggle the before and after reminders, open the statement,
 * introduction and feedback pages, check for an update and log out. Reminder states are read from
 * GCGlobalInfo when the views are set up and kept on each checkbox ImageView as a tag. Every
 * toggle writes them back to both GCGlobalInfo and the "gc_system_info" shared preferences.
 * onCreate must run findViewById before setListener, because the listeners use the views it
 * assigns.
 */
package com.tencent.gameCenter.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.login.GCLoginDBManager;
import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.module.login.GCWLogin;
import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.module.web.GCWebActivity;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCCommonlyBottomBar;

public class GCSetting extends GCActivity{
	
	private RelativeLayout mUpdateLayout;
	private RelativeLayout mFeedbackLayout;
	private RelativeLayout mRemindBeforeLayout;
	private RelativeLayout mRemindAfterLayout;
	private RelativeLayout mStateMentLayout;
	
	private Button mLoginOutBt;
	
	private ImageView mGameIcon;
	private ImageView mUpdateIcon;
	private ImageView mRemindBefore;
	private ImageView mRemindAfter;
	
	private TextView mUserName;
	private TextView mVersionText;
	
	/**
	 * Feedback page that feedBackAction opens inside GCWebActivity.
	 */
	private final String URL = "http://forum.example/forum.php?mod=post&action=newthread&fid=73&referer=http%3A//forum.example/forum.php%3Fmod%3Dforumdisplay%26fid%3D73";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		GCCommonlyBottomBar.mSelector = 2;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_setting);
		
		setTitle("设置");
		setShowMenu(false);
		
		findViewById();
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Takes no argument, so it overloads Activity.findViewById(int) rather than replacing it; each
	 * lookup inside resolves to the framework method by id.
	 */
	private void findViewById() {
		
		mUpdateLayout = (RelativeLayout) findViewById(R.id.gc_setting_updateLayout);
		mFeedbackLayout = (RelativeLayout) findViewById(R.id.gc_setting_feedback_layout);
		mRemindBeforeLayout = (RelativeLayout) findViewById(R.id.gc_setting_before_layout);
		mRemindAfterLayout = (RelativeLayout) findViewById(R.id.gc_setting_after_layout);
		mStateMentLayout = (RelativeLayout) findViewById(R.id.gc_setting_Statement_layout);
		
		mLoginOutBt = (Button) findViewById(R.id.gc_setting_logout_bt);
	
		mGameIcon = (ImageView) findViewById(R.id.gc_setting_icon);
		mUpdateIcon = (ImageView) findViewById(R.id.gc_setting_updateicon);
		mUserName = (TextView) findViewById(R.id.gc_setting_userName_text);
		mVersionText = (TextView) findViewById(R.id.gc_setting_version_text);
		
		mRemindBefore = (ImageView) findViewById(R.id.gc_setting_remind_before);
		// Tag 0 marks a checked reminder and tag 1 an unchecked one. The click listeners flip the
		// tag, and remindBeforeAction and remindAfterAction read it back to decide what to save.
		if (GCGlobalInfo.mIsAlarmBefore == true) {
			mRemindBefore.setBackgroundResource(R.drawable.gc_checkbox_selected);
			mRemindBefore.setTag(0);
		} 
		else {
			mRemindBefore.setBackgroundResource(R.drawable.gc_checkbox_unselected);
			mRemindBefore.setTag(1);
		}
		
		mRemindAfter = (ImageView) findViewById(R.id.gc_setting_remind_after);
		if (GCGlobalInfo.mIsAlarmAfter == true) {
			mRemindAfter.setBackgroundResource(R.drawable.gc_checkbox_selected);
			mRemindAfter.setTag(0);
		} 
		else {
			mRemindAfter.setBackgroundResource(R.drawable.gc_checkbox_unselected);
			mRemindAfter.setTag(1);
		}
		
		// 拼接版本号
		this.mVersionText.setText("版本号：v" + GCTools.getVersion(this));
		
		// A non-empty GCGlobalInfo.mNewAppUrl means an update is available; the update row's touch
		// listener uses the same test.
		if (!GCGlobalInfo.mNewAppUrl.equals("")) {
			this.mUpdateIcon.setBackgroundResource(R.drawable.gc_newversion_unpressed);
			
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gc_icon);
		this.mGameIcon.setImageBitmap(GCTools.GetRoundedCornerBitmap(bitmap, 20));
		
		// With no account or no name, the text view keeps whatever text the layout gives it.
		if (GCGlobalInfo.mAccountInfo != null && GCGlobalInfo.mAccountInfo.getName() != null) {
			this.mUserName.setText(GCGlobalInfo.mAccountInfo.getName());	
		}
	}
	
	private void setListener() {
		// Returning false leaves the touch unconsumed, so the button still gets its normal press
		// handling.
		mLoginOutBt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mLoginOutBt.setBackgroundResource(R.drawable.gc_setting_button_bg_pressed);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					mLoginOutBt.setBackgroundResource(R.drawable.gc_setting_button_bg_unpressed);
					// A cancelled gesture, such as a scroll, only restores the background.
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						loginOutDialogShow();
					}
				}
				return false;
			}
		});
		
		// On ACTION_DOWN the icon switches to its pressed image only when an update exists. On
		// ACTION_UP it shows the up-to-date toast when mNewAppUrl is empty; otherwise it restores
		// the icon and passes the URL to loadNewApp.
		mUpdateLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (!GCGlobalInfo.mNewAppUrl.equals("")) {
						mUpdateIcon.setBackgroundResource(R.drawable.gc_newversion_pressed);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (GCGlobalInfo.mNewAppUrl.equals("")) {
						GCTools.makeText(GCSetting.this, "您已经是最新的版本了", Toast.LENGTH_SHORT).show();
					}
					else {
						mUpdateIcon.setBackgroundResource(R.drawable.gc_newversion_unpressed);
						loadNewApp(GCGlobalInfo.mNewAppUrl);
					}
				}
				return false;
			}
		});
		
		mStateMentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stateMenAction();
			}
		});
		
		mFeedbackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedBackAction();
			}
		});
		
		mGameIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				softIntroductionAction();
			}
		});
		
		mRemindBeforeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is flipped before remindBeforeAction runs because that method saves the
				// state it reads from the tag; reversing the order would store the old value.
				// Example: tag 0 (checked) becomes 1, so mIsAlarmBefore is saved as false.
				if (Integer.parseInt(mRemindBefore.getTag().toString()) == 0) {
					mRemindBefore.setBackgroundResource(R.drawable.gc_checkbox_unselected);
					mRemindBefore.setTag(1);
				}
				else if (Integer.parseInt(mRemindBefore.getTag().toString()) == 1) {
					mRemindBefore.setBackgroundResource(R.drawable.gc_checkbox_selected);
					mRemindBefore.setTag(0);
				}
				remindBeforeAction();
			}
		});
		
		mRemindAfterLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle-then-save order as the before reminder, with the result stored under
				// IsAlarmAfter.
				if (Integer.parseInt(mRemindAfter.getTag().toString()) == 0) {
					mRemindAfter.setBackgroundResource(R.drawable.gc_checkbox_unselected);
					mRemindAfter.setTag(1);
				}
				else if (Integer.parseInt(mRemindAfter.getTag().toString()) == 1) {
					mRemindAfter.setBackgroundResource(R.drawable.gc_checkbox_selected);
					mRemindAfter.setTag(0);
				}
				remindAfterAction();
			}
		});
	}
	
	/**
	 * The negative button has an empty handler, so choosing it only dismisses the dialog; logout
	 * runs only from the positive button.
	 */
	private void loginOutDialogShow() {
		new AlertDialog.Builder(this).setTitle("提示")
		.setMessage("您确定要注销吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				loginOutAction();
			}}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}
			}).show();
	}
	
	private void softIntroductionAction()
	{
		Intent intent = new Intent();
		intent.setClass(this, GCSettingIntroduction.class);
		this.startActivity(intent);
	}
	
	/**
	 * 注销
	 * */
	private void loginOutAction() {
		GCLoginDBManager loginDBManager = new GCLoginDBManager(this);
		// Requires GCGlobalInfo.mAccountInfo to be non-null. The change is made on the shared
		// in-memory account, so the saved copy and the one other code reads agree.
		GCGlobalInfo.mAccountInfo.setAutoAuth(false);
		
		// 把自动登陆置为false
		loginDBManager.saveAccount(GCGlobalInfo.mAccountInfo);
		
		GCWLogin.getInstance().logout();
		GCTconnd.getInstance().logout();
		// 重置账号的订阅状态，下一个账号登录后重新获取
		GCHomeActivity.hasScribeGameSuc = false;
		GCSubscribeActivity.mHasSubscribeGameIdList.clear();
		
		GCTools.clearActivityStackAction(this);
		Intent intent = new Intent(this, GCLoginActivity.class);
		this.startActivity(intent);
		this.finish();
	}
	
	/**
	 * 反馈
	 * */
	private void feedBackAction() {
		Intent intent = new Intent(this, GCWebActivity.class);
		intent.putExtra("url", URL);
		intent.putExtra("needLogin", true);
		intent.putExtra("singlePage", true);				
		this.startActivity(intent);
	}
	
	/**
	 * 声明
	 * */
	private void stateMenAction() {
		Intent intent = new Intent(this, GCSettingStateMent.class);
		this.startActivity(intent);
	}
	
	/**
	 * Maps tag 0 to true and any other tag to false, updates GCGlobalInfo.mIsAlarmBefore for code
	 * that reads the flag in memory, and persists it as IsAlarmBefore.
	 */
	private void remindBeforeAction() {
		SharedPreferences sp = this.getSharedPreferences("gc_system_info", Context.MODE_PRIVATE);
		
		if (Integer.parseInt(mRemindBefore.getTag().toString()) == 0) {
			GCGlobalInfo.mIsAlarmBefore = true;
		}
		else {
			GCGlobalInfo.mIsAlarmBefore = false;
			
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("IsAlarmBefore", GCGlobalInfo.mIsAlarmBefore);
		// commit writes synchronously and returns once the value is stored, so the choice is kept
		// even if the app exits right after the tap.
		editor.commit();
	}
	
	/**
	 * Mirror of remindBeforeAction for the after reminder, using the mIsAlarmAfter flag and the
	 * IsAlarmAfter key.
	 */
	private void remindAfterAction() {
		SharedPreferences sp = this.getSharedPreferences("gc_system_info", Context.MODE_PRIVATE);
		
		if (Integer.parseInt(mRemindAfter.getTag().toString()) == 0) {
			GCGlobalInfo.mIsAlarmAfter = true;
		}
		else
		{
			GCGlobalInfo.mIsAlarmAfter = false;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("IsAlarmAfter", GCGlobalInfo.mIsAlarmAfter);
		editor.commit();
	}
	
	private void loadNewApp(String url) {
		// isNetworkUrl accepts only http and https addresses; anything else, such as an empty or
		// ftp string, shows an error toast instead of opening a viewer.
		if (!URLUtil.isNetworkUrl(url)) {
			GCTools.makeText(this, "更新地址有误", Toast.LENGTH_SHORT).show();
		}
		else {
			Uri uri = Uri.parse(url);
			// ACTION_VIEW passes the address to whichever installed app handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and exits through GCTools.exitApp instead of the default
		// back handling; other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GCTools.exitApp(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
