package com.tencent.gameCenter.module.login;

/**
 * Holds one saved login record. Its fields match the columns of the gc_login table in
 * GCLoginDBHelper.
 */
public class GCAccountInfo {
	
	private String mAccount;
	private long mUin;
	private byte[] mTgtgt;
	private String mName;
	private boolean mSavePassword;
	private boolean mAutoAuth;
	private long mLoginTime;
	
	/**
	 * 设置用户信息对应的QQ号
	 * @param account
	 */
	public void setAccount(String account) {
		mAccount = account;
	}
	
	/**
	 * 获得用户对应的QQ号
	 * @return
	 */
	public String getAccount() {
		return mAccount;
	}
	
	/**
	 * 设置用户信息对应的QQ号
	 * @param uin
	 */
	public void setUin(long uin) {
		mUin = uin;
	}
	
	/**
	 * 获得用户对应的QQ号
	 * @return
	 */
	public long getUin() {
		return mUin;
	}
	
	/**
	 * 设置用户信息对应的tgtgt
	 * @param tgtgt
	 */
	public void setTgtgt(byte[] tgtgt) {
		// Keeps the caller's array itself, not a copy.
		mTgtgt = tgtgt;
	}
	
	/**
	 * 获得用户信息对应的tgtgt
	 * @return
	 */
	public byte[] getTgtgt() {
		// Returns the stored array itself, so changes made by a caller also show up here.
		return mTgtgt;
	}
	
	/**
	 * 设置用户昵称
	 * @param name
	 */
	public void setName(String name) {
		mName = name;
	}
	
	/**
	 * 获得用户昵称
	 * @return
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * 设置用户是否保存密码
	 * @param savePassword
	 */
	public void setSavePassword(boolean savePassword) {
		mSavePassword = savePassword;
	}
	
	/**
	 * 获得用户是否保存了密码
	 * @return
	 */
	public boolean getSavePassword() {
		return mSavePassword;
	}
	
	/**
	 * 设置用户是否自动登录
	 * @param autoAuth
	 */
	public void setAutoAuth(boolean autoAuth) {
		mAutoAuth = autoAuth;
	}
	
	/**
	 * 获得用户是否自动登录
	 * @return
	 */
	public boolean getAutoAuth() {
		return mAutoAuth;
	}
	
	/**
	 * 设置用户上次登录的时间
	 * @param loginTime
	 */
	public void setLoginTime(long loginTime) {
		mLoginTime = loginTime;
	}
	
	/**
	 * 获得用户上次登录的时间
	 * @return
	 */
	public long getLoginTime() {
		return mLoginTime;
	}

}
