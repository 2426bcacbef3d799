/*
 * Static native calls that build and handle login and platform packets.
 */
package com.tencent.gameCenter.network;

public class GCLoginPackInterface {
	public static native void HandleTpduCmdNone(byte[] buffer, Result mResult);  	
	public static native void HandleTpduCmdSyn(byte[] buffer, Result mResult); 
	public static native byte[] SendCrsMsg(int cmd, long subCmd, byte[] body, int requestId);
	
	public static native byte[] LoginPlatform(long uin);
	public static native int HandleTpduCmdStop(byte[] buffer);
	public static native int HandleTpduCmdChgSkey(byte[] buffer);
	public static native int HandleTpduCmdIdent(byte[] buffer);
	
	/**
	 * Not static, so an instance needs an enclosing GCLoginPackInterface; m_requestID starts at
	 * -1.
	 */
	public class Result {
		public byte[] m_retBuffer;
		public int    m_retCode;
		public int    m_requestID = -1;
	}
}
