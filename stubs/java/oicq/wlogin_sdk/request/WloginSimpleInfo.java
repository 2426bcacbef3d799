// Stand-in for the vendor sign-in SDK's basic user info: only the fields the app reads.
package oicq.wlogin_sdk.request;

public class WloginSimpleInfo {
	public byte[] _nick;
	public long _uin;
}
