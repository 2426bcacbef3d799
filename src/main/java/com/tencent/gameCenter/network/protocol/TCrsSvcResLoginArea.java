/*
 * Login-area reply holding a TCrsSvcResponseHead result, the app config version and dwIphGameID.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcResLoginArea implements IPackUnPack {
	
	public TCrsSvcResponseHead stResult;

	public long dwAppCfgVer;			// 当前应用版本
	
	public long dwIphGameID;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
