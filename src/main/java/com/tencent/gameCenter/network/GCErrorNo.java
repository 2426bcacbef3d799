/*
 * Error codes and their user-facing text. A full code joins an outer type in the bits above 0xFFFF
 * with an inner value in the low 16 bits. sGetErrorDescription splits the code on that line, picks
 * a message by the outer type and, for network and auth errors, by the inner value. Codes with
 * unknown parts get the unknown-error text.
 */
package com.tencent.gameCenter.network;

public class GCErrorNo {
	//外层错误
	public static final int NETWORKERROR 	= 0x990000;		//网络错误
	public static final int SERVERERROR		= 0x9a0000;		//服务器或系统错误
	/**
	 * Zero, so any code below 0x10000 is treated as an auth error, with its whole value as the
	 * inner code.
	 */
	public static final int AUTHERROR		= 0;			//用户态验证错误
	public static final int VERSIONERROR	= 0x9c0000;		//版本号过低错误
	public static final int TIMEOUT			= 0x980000;		//网络超时
	/**
	 * No case below handles this type, so it maps to the unknown-error text.
	 */
	public static final int USER_CANCEL     = 0x800000;
	public static final int HTTPNETWORKERROR= 0x9b0000;		//下载网络数据错误
	public static final int PACK_UNPACK_ERROR= 0x970000;		//读取数据错误，打包，解包失败
	//内部错误
	public static final int AJSocketErrorNoError			= 0;			// 没有问题,操作顺利完成
	public static final int AJSocketErrorInvalidParams 		= 1;			// 无效的参数
	public static final int AJSocketErrorSystemError 		= 2;			// 系统错误
	public static final int AJSocketErrorConnectTimeout 	= 3;			// 连接超时错误
	public static final int AJSocketErrorWriteError 		= 4;			// 写失败
	public static final int AJSocketErrorReadError 			= 5;			// 读失败
	public static final int AJSocketErrorClosed 			= 6;			// 套接字已经关闭
	//authManage
	public static final int PWDERROR  = 1;
	public static final int TGTEXPIRE = 2;
	public static final int MICROOFF  = 4;
	public static final int ACCOUNTERR= 6;
	public static final int REDIRECT  = 7;
	public static final int REFUSEVER = 8;
	public static final int SAFEPROBLEM=9;
	public static final int UNKNOWERROR=10;
	public static final int REG_EXIST = 11;
	public static final int REG_ILLEGAL_ACCOUNT = 12;
	public static final int SVR_NOTAVAIL = 13;
	public static final int UIN_LOCK = 14;
	public static final int REG_ILLEGAL_NICK = 15;
	public static final int UIN_ONLY_ACCOUNT = 16;
	public static String sGetErrorDescription(int iErrorCode) {
		//外层错误
		int iErrorType = iErrorCode &(~0xFFFF);
		
		//内层错误
		int iType = iErrorCode & 0xFFFF;
		
		String strErrorDescription=null;
		switch( iErrorType )
		{
		case NETWORKERROR:
			switch(iType) {
			case AJSocketErrorSystemError:
			case AJSocketErrorConnectTimeout:
				strErrorDescription =  "您的网络状况不稳定，请重试";
				break;
			default:
				strErrorDescription =  "数据读取有误，请重试";
				break;
			}
			break;
		case HTTPNETWORKERROR:
			strErrorDescription =  "下载网络数据失败";
			break;
		case PACK_UNPACK_ERROR:
			strErrorDescription =  "数据读取有误，请重试";
			break;
		case SERVERERROR:
			strErrorDescription =  "数据读取有误，请重试";
			break;
		// A full code of 0 lands here with inner 0 and gets the unknown-error text.
		case AUTHERROR:
			switch(iType)
			{
			case SAFEPROBLEM:
			case UNKNOWERROR:
			case TGTEXPIRE:
				strErrorDescription =  "登录失败，请重试";
				break;
			case PWDERROR:
			case ACCOUNTERR:
			case REG_ILLEGAL_ACCOUNT:
				strErrorDescription =  "您的帐号或密码有误，请重新输入";
				break;
			case UIN_LOCK:
				strErrorDescription =  "您的帐号被锁定，请稍候再试";
				break;
			case SVR_NOTAVAIL:
				strErrorDescription =  "登录失败，请重试";
				break;
			default:		
				strErrorDescription =  "未知错误";			
				break;
			}
			
			break;
		case VERSIONERROR:
			strErrorDescription =  "当前使用版本过低，请使用最新的版本";
			break;
		case TIMEOUT:
			strErrorDescription =  "您的网络状况不稳定，请重试";
			break;
		default:
			strErrorDescription =  "未知错误";
			break;
		}
		return strErrorDescription;
	}
}
