/*
 * One entry in the astAppLists array of TCSMoreAppRes. It holds ids, type, name, description, home
 * URL, icon, order index and scheme, all converted by the native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSAppInfo implements IPackUnPack {

	public long dwAppID;						// appid

	public long dwType;						// 类型

	public String szAppName;					// app名称

	public String szDesc;							// 推荐语

	public String szUrl;						// app主页

	public String szIcon;						//  图标

	public long dwIndex;					// 应用序

	public String szSchema;						// scheme

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
