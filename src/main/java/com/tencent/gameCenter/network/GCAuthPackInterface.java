/*
 * Static native entry points for authentication, sig storage, hashing and encryption, with no Java
 * logic of their own. Calling any of them before their native library is loaded throws
 * UnsatisfiedLinkError. Their results come back as raw byte arrays, numbers or strings.
 */
package com.tencent.gameCenter.network;

public class GCAuthPackInterface {
	public static native byte[] GetSigInfo(int type);
	public static native void SetSigInfo(int type, byte[] buf); //sig信息传入到so层
    public static native void SetTGTGT(byte[] tgt, byte[] key);
    public static native byte[] AuthWithAccount(long uin, String pswd);
    public static native byte[] AuthWithTGT();
    public static native byte[] GetTGTGT();
    public static native byte[] AuthWithVerifyCode(String code);
    public static native byte[] AuthWithSavedInfo(long uin);
    public static native byte[] AuthWithEmailAccount(String account, String emailPswd);
    public static native byte[] GetSigKey(int type);
    public static native byte[] GetGTKey();
    public static native String GetVerifyCodeURL(); //从so层获取验证码图片URL
	public static native byte[] Md5HashBuffer(byte[] buf);
	public static native long GetUin();
	public static native long GetRedirectHost();
	public static native int GetRedirectPort();
	public static native int HandleMconnRes(byte[] buf);
    public static native void SetApplicationIDs(long[] appids);
    public static native void SetEncryptKey(String key);
    public static native byte[] Encrypt( byte[] in,String key );
    public static native void SetDeviceGUID(String key);
    public static native byte[] Decrypt(byte[] in, String key);
}
