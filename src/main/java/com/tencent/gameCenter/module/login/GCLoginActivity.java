/*
 * Drives the login screen: it reads an account and password, or a saved account's tgtgt, from the
 * form and hands them to the shared GCWLogin instance. It then reacts to the IGCLogin callbacks by
 * closing the progress dialog, switching to the verify-code page or opening the tutorial. Much of
 * its state lives in GCGlobalInfo: the activity registers itself as GCGlobalInfo.mLogin and
 * currentActivity, and it saves and restores a set of global settings when the process is
 * recreated. Saved accounts come from GCLoginDBManager and are picked through GCLoginDialog, which
 * calls back AccountSelect or Empty.
 */
package com.tencent.gameCenter.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.gameCenter.GCTutorialActivity;
import com.tencent.gameCenter.R;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import java.util.Vector;

/**
 * Serves both as the target of login results (IGCLogin) and as the listener of the saved-account
 * picker (GCLoginDialog.ILoginAccount).
 */
public class GCLoginActivity extends Activity implements IGCLogin,GCLoginDialog.ILoginAccount{
	
	/**
	 * The only id that onCreateDialog handles; showDialog with it opens the exit confirmation.
	 */
	private final int DIALOG_ID_END = 1;
	
	/**
	 * Static, so it holds the most recently created instance; loginSuccess and loginFailed start
	 * activities from it rather than from this.
	 */
	private static Context mContext;
	private GCWLogin mLogin;
	private String mAccount;
	private String mPassword;
	private EditText mETAccount;
	private EditText mETPassword;
	private EditText mETVerifyCode;
	private ImageView mIVVerigyCode;
	private TextView mTVVersion;
	private ViewSwitcher mVSMain;
	private ProgressDialog mProgressDialog;
	/**
	 * Gate for loginSuccess. It is set in onResume and loginFailed and cleared on success, so a
	 * repeated success callback does not open the tutorial a second time.
	 */
	private boolean mIsLaunch;
	/**
	 * True only while the verify-code page is shown; the verify button does nothing while it is
	 * false.
	 */
	private boolean mIsVerifyCode;
	private ImageButton mIBAccount;
	private Vector<GCAccountInfo> mVectorAccount;
	private RelativeLayout mRLExpand;
	
	/**
	 * Set from the intent extra "isVerifyCode"; onResume consumes it once, so the verify-code page
	 * survives only the first resume.
	 */
	private boolean mShowVerifyCode = false;	//是否用本界面显示验证码
	/**
	 * Set by AccountSelect and cleared by a touch on either field or by a successful login; while
	 * it is set, login() sends the stored tgtgt with an empty password.
	 */
	private boolean mUseTgtgt = false;	// 如果选则了用户列表，实施tgtgt登录
	private ExitListenerReceiver exitre;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gc_login_activity);
		
		// A non-null bundle means the activity is being recreated, so the globals that
		// onSaveInstanceState wrote are read back under the same keys, with the defaults shown
		// used for any missing key. The login state is reset to None because no session is assumed
		// to survive.
		if(savedInstanceState != null){	// 接到系统重启消息
			System.loadLibrary("AppleJuice");
			GCGlobalInfo.mIsFirstLaunch = savedInstanceState.getBoolean("mIsFirstLaunch", false);
			GCGlobalInfo.mIsAlarmBefore = savedInstanceState.getBoolean("mIsAlarmBefore", true);
			GCGlobalInfo.mIsAlarmAfter = savedInstanceState.getBoolean("mIsAlarmAfter", true);
			GCGlobalInfo.mScreenWidth = savedInstanceState.getInt("mScreenWidth", 480);
			GCGlobalInfo.mScreenHeight = savedInstanceState.getInt("mScreenHeight", 800);
			GCGlobalInfo.mIsSubscribe = savedInstanceState.getBoolean("mIsSubscribe", false);
			GCGlobalInfo.mWebSig = savedInstanceState.getByteArray("mWebSig");
			GCGlobalInfo.mLocalVersion = savedInstanceState.getLong("mLocalVersion", 0);
			GCGlobalInfo.mVersionChanged = savedInstanceState.getBoolean("mVersionChanged", true);
			GCGlobalInfo.mLoginHost = savedInstanceState.getString("mLoginHost");
			GCGlobalInfo.mLoginPort = savedInstanceState.getString("mLoginPort");
			GCGlobalInfo.mShowTips = savedInstanceState.getBoolean("mShowTips", true);
			GCGlobalInfo.mLogHost = savedInstanceState.getString("mLogHost");
			GCGlobalInfo.mLogPort = savedInstanceState.getInt("mLogPort", 80);
			GCGlobalInfo.mChannelId = savedInstanceState.getInt("mChannelId", 0);
			GCGlobalInfo.mAppVersion = savedInstanceState.getString("mAppVersion");
			GCGlobalInfo.mNewAppUrl = savedInstanceState.getString("mNewAppUrl");
			GCGlobalInfo.mAdverHeight = savedInstanceState.getInt("mAdverHeight", 60);
			GCGlobalInfo.mCanScroll = savedInstanceState.getBoolean("mCanScroll", true);
			GCGlobalInfo.mSmallScreenGridCount = savedInstanceState.getInt("mSmallScreenGridCount", 4);
			GCGlobalInfo.mBlogUrl = savedInstanceState.getString("mBlogUrl");
			
			GCGlobalInfo.mLoginState = GCGlobalInfo.GCLoginState.None;
			GCGlobalInfo.currentActivity = this;
		}
		
		// initWidgets must run before initAccountInfo, because the latter changes the visibility
		// of the account button that the former looks up.
		mContext = this;
		GCGlobalInfo.mLogin = this;
		initWidgets();
		initLogin();
		initAccountInfo();
		regExitListener();
	}
	

	@Override
	protected void onResume() {
		// Each resume re-arms mIsLaunch, so a login that completes while this screen is shown
		// opens the tutorial. Without a pending verify-code request the screen returns to the
		// account page (child 0); otherwise it stays on child 1 this once and the flag is cleared.
		mIsLaunch = true;
		GCGlobalInfo.mShowTips = true;
		if(!mShowVerifyCode){
			mIsVerifyCode = false;
			mVSMain.setDisplayedChild(0);
		}
		else{
			mShowVerifyCode = false;
		}
		GCGlobalInfo.currentActivity = this;
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Removes the receiver that regExitListener registered in onCreate; every instance
		// registers its own, so every instance must remove its own.
		unregisterReceiver(exitre);
		// A finished login screen is no longer the one called back on login.
		if (GCGlobalInfo.mLogin == this) {
			GCGlobalInfo.mLogin = null;
		}
		super.onDestroy();
	}

	/**
	 * 系统重启时保存数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each key here must match the name that onCreate reads back.
		outState.putBoolean("mIsFirstLaunch", GCGlobalInfo.mIsFirstLaunch);
		outState.putBoolean("mIsAlarmBefore", GCGlobalInfo.mIsAlarmBefore);
		outState.putBoolean("mIsAlarmAfter", GCGlobalInfo.mIsAlarmAfter);
		outState.putInt("mScreenWidth", GCGlobalInfo.mScreenWidth);
		outState.putInt("mScreenHeight", GCGlobalInfo.mScreenHeight);
		outState.putBoolean("mIsSubscribe", GCGlobalInfo.mIsSubscribe);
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
		
		super.onSaveInstanceState(outState);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never leaves directly. It asks for confirmation and reports the key as
		// handled (true), while other keys get the default handling.
		boolean flag = true;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			showDialog(DIALOG_ID_END);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		
		return flag;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id){
		case DIALOG_ID_END:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出腾讯游戏中心？").setTitle("").setIcon(android.R.drawable.ic_menu_help)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// exitLogin runs before finish() so the exit work is done while the
						// activity is still alive.
						GCTools.exitLogin(GCLoginActivity.this);
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
			dialog = builder.create();
			break;
		}
		
		return dialog;
	}

	/**
	 * 显示进度对话框
	 */
	private void showLoading(){
		// The progress dialog is created once and reused, and it is shown only when it is not
		// already showing, so repeated calls do not stack dialogs.
		if(mProgressDialog == null){
			mProgressDialog = GCTools.getProgressDialog(mContext);
		}
		
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidgets(){
		mETAccount = (EditText) findViewById(R.id.gc_login_et_account);
		mETPassword = (EditText) findViewById(R.id.gc_login_et_password);
		mETVerifyCode = (EditText) findViewById(R.id.gc_login_et_verify);
		mTVVersion = (TextView) findViewById(R.id.gc_login_tv_version);
		mTVVersion.setText("版本号：v" + GCTools.getVersion(this));
		mVSMain = (ViewSwitcher) findViewById(R.id.gc_login_vs);
		mIVVerigyCode = (ImageView) findViewById(R.id.gc_login_iv_verify_image);
		Button btnLogin = (Button) findViewById(R.id.gc_login_btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});
		Button btnVerify = (Button) findViewById(R.id.gc_login_btn_verify);
		btnVerify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The input is trimmed, and an empty code shows a toast. When mAccount is null,
				// for example because the page was opened from an intent with isVerifyCode and
				// login() never ran here, the account falls back to GCGlobalInfo.mAccountInfo. The
				// code is sent as the bytes of the string in the platform default charset.
				if(mIsVerifyCode){
					String verify = mETVerifyCode.getText().toString().trim();
					if(verify != null && verify.length() > 0){
						showLoading();
						
						if(mAccount == null){
							mAccount = GCGlobalInfo.mAccountInfo.getAccount();
						}
						mLogin.authWithVerifyCode(mAccount, verify.getBytes());
					}
					else{
						GCTools.makeText(GCLoginActivity.this, "验证码不可为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		mIBAccount = (ImageButton) findViewById(R.id.gc_login_ib_account);
		mIBAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button and the expand row open the same picker, built from the loaded saved
				// accounts and the trimmed account text; its choice comes back through
				// AccountSelect or Empty.
				Dialog dialog = new GCLoginDialog(GCLoginActivity.this, R.style.gc_dialog, mVectorAccount, mETAccount.getText().toString().trim(),GCLoginActivity.this);
				dialog.show();
			}
		});
		
		mRLExpand = (RelativeLayout) findViewById(R.id.gc_login_rl_expand);
		mRLExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new GCLoginDialog(GCLoginActivity.this, R.style.gc_dialog, mVectorAccount, mETAccount.getText().toString().trim(),GCLoginActivity.this);
				dialog.show();
			}
		});
		
		mETAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL also covers a hardware Enter key. Returning false lets the default
				// editor action continue after focus moves to the password field.
				if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT  
						|| actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||actionId == EditorInfo.IME_ACTION_GO) {
						mETPassword.setFocusable(true);
						mETPassword.requestFocus();
					}
				return false;
			}
		});

		mETAccount.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the account or password field drops tgtgt mode and clears the
				// password, so the filler text from a picked account is never sent as a typed
				// password.
				mUseTgtgt = false;
				mETPassword.setText("");
				return false;
			}
		});
		
		mETPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);				
				imm.hideSoftInputFromWindow(mETPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});	
		
		mETPassword.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mUseTgtgt = false;
				mETPassword.setText("");
				return false;
			}
		});
		
		/** 验证码软键盘返回后隐藏软键盘 */
		mETVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);				
				imm.hideSoftInputFromWindow(mETPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});
		
		mIVVerigyCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same fallback to the global account as the verify button, so a refresh
				// also works when the page was opened from an intent.
				if(mAccount == null){
					mAccount = GCGlobalInfo.mAccountInfo.getAccount();
				}
				mLogin.refreshVerifyCode(mAccount);
			}
		});
		
		// When the extras set isVerifyCode, the verify-code page is shown at once with the image
		// bytes under "verifyCode". mShowVerifyCode stays true, so the next onResume does not
		// switch back.
		if (this.getIntent().getExtras() != null){
			mShowVerifyCode = this.getIntent().getExtras().getBoolean("isVerifyCode", false);
			
			if (mShowVerifyCode){
				showVerifyCode(this.getIntent().getExtras().getByteArray("verifyCode"));
			}
		}		
	}
	
	/**
	 * 初始化登录功能类
	 */
	private void initLogin(){
		mLogin = GCWLogin.getInstance();
	}
	
	/**
	 * 从数据库中获取用户信息
	 */
	private void initAccountInfo(){
		GCLoginDBManager manager = new GCLoginDBManager(this);
		mVectorAccount = manager.getAccounts();
		
		// The account button is shown only when at least one saved account exists.
		if(mVectorAccount.size() > 0){
			mIBAccount.setVisibility(View.VISIBLE);
		}
		else{
			mIBAccount.setVisibility(View.GONE);
		}
	}

	/**
	 * 用QQ密码登录
	 */
	private void login(){
		mAccount = mETAccount.getText().toString().trim();
		mPassword = mETPassword.getText().toString().trim();
		
		// Checks run in order and the first failure shows a toast and stops: empty account, an
		// account shorter than 5 characters (for example "1234"), then an empty password.
		if(mAccount.length() == 0){
			GCTools.makeText(this, "请输入QQ帐号", Toast.LENGTH_LONG).show();
		}
		else if(mAccount.length() < 5){
			GCTools.makeText(this, "您的帐号或密码有误，请重新输入", Toast.LENGTH_LONG).show();
		}
		else if(mPassword.length() == 0){
			GCTools.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		}
		else{
			// The tgtgt path needs all three conditions: mUseTgtgt, a global account and a
			// non-null tgtgt. Otherwise the typed password is sent with a null tgtgt.
			if(mUseTgtgt && GCGlobalInfo.mAccountInfo != null && GCGlobalInfo.mAccountInfo.getTgtgt() != null) {
				mLogin.auth(mAccount, "", GCGlobalInfo.mAccountInfo.getTgtgt());
			} else {
				mLogin.auth(mAccount, mPassword, null);
			}
			
			// The dialog opened here is closed by loginSuccess, loginFailed, showVerifyCode or
			// verifyCodeError.
			showLoading();
		}
	}
	
	/**
	 * 登录成功
	 */
	@Override
	public void loginSuccess() {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		
		// The tutorial is opened only when mIsLaunch is set, and it is started through the static
		// context.
		if(mIsLaunch){
			mIsLaunch = false;
			mUseTgtgt = false;

			Intent intent = new Intent(mContext, GCTutorialActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 登录失败
	 */
	@Override
	public void loginFailed() {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		
		mIsLaunch = true;
		
		// Relies on currentActivity, which onResume keeps up to date. If another activity is in
		// front when login fails, the login screen is started again.
		if(GCGlobalInfo.currentActivity.getClass() != GCLoginActivity.class) {
			Intent intent = new Intent(mContext, GCLoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 显示验证码
	 */
	@Override
	public void showVerifyCode(byte[] data) {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		
		// With null data only the progress dialog is closed and the page is left as it was.
		if(data != null){
			mIsVerifyCode = true;
			mVSMain.setDisplayedChild(1);
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			mIVVerigyCode.setImageBitmap(bm);
		}
	}

	/**
	 * 刷新验证码
	 */
	@Override
	public void refreshVerifyCode(byte[] data){
		// Unlike showVerifyCode, this only replaces the image and does not change the page or the
		// verify-code flag.
		if(data != null){
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			mIVVerigyCode.setImageBitmap(bm);
		}
		else{
			GCTools.makeText(this, "刷新验证码失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 验证码输入有误
	 */
	@Override
	public void verifyCodeError() {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		
		GCTools.makeText(this, "验证码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * 注册退出监听器
	 */
	public void regExitListener(){
		exitre = new ExitListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		// The action is the package name plus a fixed suffix; for a package "a.b" it is
		// "a.b.LoginExitListenerReceiver".
		intentfilter.addAction(getPackageName() + "." + "LoginExitListenerReceiver");
		registerReceiver(exitre, intentfilter);
	}
	
	
	/**
	 * The cast works because regExitListener registers the receiver from this activity, and that
	 * activity is the context passed to onReceive.
	 */
	class ExitListenerReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			((Activity) context).finish();
		}
		
	}


	// 实现用户列表点击的接口
	@Override
	public void AccountSelect(GCAccountInfo accountInfo) {
		// Stored globally so login() can read the tgtgt of the picked account. The password text
		// is only filler that passes login()'s non-empty check, because "" is sent while mUseTgtgt
		// is set. An account saved without a tgtgt leaves the password to be typed.
		GCGlobalInfo.mAccountInfo = accountInfo;
		// Calling setText on the account field does not fire its touch listener, so mUseTgtgt
		// stays set until the user touches a field.
		mUseTgtgt = true;
		mETAccount.setText(accountInfo.getAccount());
		mETPassword.setText(accountInfo.getTgtgt() != null ? accountInfo.getTgtgt().toString() : "");
	}


	@Override
	public void Empty() {
		// Called when the picker reports that no saved accounts remain, so the account button is
		// hidden.
		mIBAccount.setVisibility(View.GONE);
	}
	
}
