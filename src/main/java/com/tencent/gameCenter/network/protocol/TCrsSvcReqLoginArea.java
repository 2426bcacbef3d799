/*
 * Login-area request describing the client: dwUin, the app id, the app and AJ versions, the screen
 * size, the channel, the terminal hardware and software versions, the carrier, the network type
 * and the area id. The native Pack turns all of these fields into bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcReqLoginArea implements IPackUnPack {

	public long dwUin;
	
	public long dwAppID;
	
	public String szAppVer;					// 手Q版本号，格式如“ver=4.4.0.1546”

	public String szAjCltVer;				// AJ版本号

	public long dwScreenX;					// Screen X

	public long dwScreenY;					// Screen Y

	public int iChannel;						// 渠道号

	public String szTermHardVer;			// TermHardVer

	public String szTermSoftVer;			// TermSoftVer

	public String szTelecomOper;			// 移动运营商

	public String szNetwork;				// 网络类型

	public long dwAreaID;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
