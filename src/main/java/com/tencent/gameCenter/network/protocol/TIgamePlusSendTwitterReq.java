package com.tencent.gameCenter.network.protocol;

/**
 * Filled and sent by GCActivityRequest.requestSendTwitter under message id 1602.
 */
public class TIgamePlusSendTwitterReq
	implements IPackUnPack{
	public int iContype;
	public int iFrom;
	public String szContent;
	public String szUrl;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
