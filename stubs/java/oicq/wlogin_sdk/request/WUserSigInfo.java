// Stand-in for the vendor sign-in SDK's signature holder: only the fields the app reads and writes.
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
	public byte[] _userPasswdSig;
	public byte[] _userStSig;
	public byte[] _userStWebSig;
}
