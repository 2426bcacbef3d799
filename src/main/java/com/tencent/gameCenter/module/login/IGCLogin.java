/*
 * Callbacks a login screen implements to receive login results and picture codes.
 */
package com.tencent.gameCenter.module.login;

public interface IGCLogin {
	public void loginSuccess();

	public void loginFailed();

	public void showVerifyCode(byte[] verifyCode);

	public void refreshVerifyCode(byte[] verifyCode);

	public void verifyCodeError();
}
