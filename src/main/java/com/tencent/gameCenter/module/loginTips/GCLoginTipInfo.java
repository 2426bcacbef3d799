/*
 * Plain holder for one gc_login_tip row: tip id, press count, account, uin and expiry time.
 * GCLoginTipDBManager fills it from query results and reads it back when inserting; nothing here
 * checks or derives any field.
 */
package com.tencent.gameCenter.module.loginTips;

public class GCLoginTipInfo {
	
	private long mTipId;
	private int mPressedTimes;
	private String mAccount;
	private long mUin;
	private long mExpiredTime;
	public void setTipId(long tipId) {
		this.mTipId = tipId;
	}
	public long getTipId() {
		return mTipId;
	}
	public void setPressedTimes(int pressedTimes) {
		this.mPressedTimes = pressedTimes;
	}
	public int getPressedTimes() {
		return mPressedTimes;
	}
	public void setAccount(String account) {
		this.mAccount = account;
	}
	public String getAccount() {
		return mAccount;
	}
	public void setUin(long uin) {
		this.mUin = uin;
	}
	public long getUin() {
		return mUin;
	}
	public void setExpiredTime(long expiredTime) {
		this.mExpiredTime = expiredTime;
	}
	public long getExpiredTime() {
		return mExpiredTime;
	}
}
