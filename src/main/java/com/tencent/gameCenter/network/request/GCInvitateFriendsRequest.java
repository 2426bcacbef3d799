/*
 * Builds two kinds of request and sends both through GCTconnd.sendCrsMsg. The first kind is a tips
 * request, sent either bare or with a user list and one "actid" parameter. The second is a
 * friend-list request, which turns the bit mask s_friendsTypes into an ordered list of term codes.
 * With the mask as initialized, only ANDROID_FRIENDS is set, so that list holds 3 and then 0.
 */
package com.tencent.gameCenter.network.request;

import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIGamePlusGetGameLinksReq;
import com.tencent.gameCenter.network.protocol.TIGamePlusUserReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusSendTipsReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusTipsPara;

public class GCInvitateFriendsRequest {
	
	//好友类型, 按位表示
	private static final int IPHONE_FRIENDS =1;
	private static final int IPAD_FRIENDS =2;
	private static final int ANDROID_FRIENDS =4;
	private static final int WP7_FRIENDS =8;
	private static final int ITOUCH_FRIENDS =16;
	/**
	 * -1 has every bit set, so DoRequestsForFriends checks it by equality before testing single
	 * bits.
	 */
	private static final int ALL_FRIENDS =-1;
	
	//设置要拉取的好友类型, 
	private static int s_friendsTypes = ANDROID_FRIENDS;
	
	
	//提示消息请求, 用来请求邀请提示文案等
	public static int DoRequestsForTips(IRequestCallBack cb)
	{
		// Only the tips id and two zero counts are set; UinArray and astTipsParaArray are left
		// unassigned, matching the zero counts.
		TIgamePlusSendTipsReq tp = new TIgamePlusSendTipsReq();
		
		tp.dwTipsId = 58870;
		tp.iUserNum = 0;
		tp.iParaNum = 0;
		
		
		byte[] buffer = tp.Pack();
		return GCTconnd.getInstance().sendCrsMsg(GCCmdId.IGAMEPLUS_SEND_TIPS_REQ, buffer, cb);
		
	}
	/*
	 *	 邀请好友
	 * 参数:  actIdValue 活动id
	 * uinArray : 邀请的对象的uin的数组
	 * cb ： 请求的回应
	 * */
	public static int DoRequestsForInvitateFriends(long actIdValue, int iUserNum, int iParaNum, long[] uinArray,IRequestCallBack cb)
	{
		TIgamePlusSendTipsReq tp = new TIgamePlusSendTipsReq();
		
		// Both tips methods send the same dwTipsId, so they differ only in counts, users and
		// parameters.
		tp.dwTipsId =58870;
		
		// Both counts are taken from the caller as given, independent of uinArray.length and of
		// the single parameter built below.
		tp.iUserNum =iUserNum;
		tp.iParaNum = iParaNum;
		
		
		tp.UinArray = uinArray;
		
		// Exactly one parameter is built, named "actid", whose value is the decimal text of
		// actIdValue, so 1024 becomes "1024".
		tp.astTipsParaArray = new TIgamePlusTipsPara[1];
		tp.astTipsParaArray[0] = new TIgamePlusTipsPara();
		tp.astTipsParaArray[0].szParaName = "actid";
		tp.astTipsParaArray[0].szParaValue =  String.valueOf(actIdValue);
		
		byte[] buffer = tp.Pack();
		return GCTconnd.getInstance().sendCrsMsg(GCCmdId.IGAMEPLUS_SEND_TIPS_REQ, buffer, cb);
		
	}
	/**
	 * 获取好友列表
	 */
	public static int DoRequestsForFriends(long Uin, int startIndex, int reqNum, int appID, int tag,IRequestCallBack cb)
	{
		TIGamePlusGetGameLinksReq stGetGameLinksReq = new TIGamePlusGetGameLinksReq();
		
		stGetGameLinksReq.iLinksType = 1;
		stGetGameLinksReq.iStart = startIndex;
		stGetGameLinksReq.iNum = reqNum;
		stGetGameLinksReq.iGameId = appID;
		stGetGameLinksReq.iTag = tag;
		
		// Java fills the ten slots with zeros. At most five codes plus a closing 0 are written, so
		// the index stays within bounds.
		stGetGameLinksReq.TermArray = new int[10];
		
		if(s_friendsTypes == ALL_FRIENDS)// -1
		{
			// With every bit set, -1 itself is sent as the single entry instead of listing each
			// term.
			stGetGameLinksReq.TermArray[0] = -1;
		}
		else
		{
			// Each set bit appends its code at the next free slot, in the order IPHONE 1, IPAD 2,
			// ANDROID 3, WP7 4, ITOUCH 5. For example, a mask of 5 (IPHONE plus ANDROID) yields 1,
			// 3, 0.
			int currentIndex = 0;
			if((s_friendsTypes &IPHONE_FRIENDS) !=0)
			{
				stGetGameLinksReq.TermArray[currentIndex] = 1;
				currentIndex++;
			}
			if( (s_friendsTypes &IPAD_FRIENDS) !=0)
			{
				stGetGameLinksReq.TermArray[currentIndex] = 2;
				currentIndex++;
			}
			if( (s_friendsTypes&ANDROID_FRIENDS)!=0)
			{
				stGetGameLinksReq.TermArray[currentIndex] = 3;
				currentIndex++;
			}
			if((s_friendsTypes & WP7_FRIENDS)!=0)
			{
				stGetGameLinksReq.TermArray[currentIndex] = 4;
				currentIndex++;
			}
			if( (s_friendsTypes&ITOUCH_FRIENDS)!=0)
			{
				stGetGameLinksReq.TermArray[currentIndex] = 5;
				currentIndex++;
			}
			
			// A 0 closes the list of codes; the slots after it are already zero.
			stGetGameLinksReq.TermArray[currentIndex] = 0;
		}
		
		
		
		// The user block carries only the uin, with an empty server address, an empty session key
		// and iKeytype set to 0.
		stGetGameLinksReq.stUserReq = new TIGamePlusUserReq();
		stGetGameLinksReq.stUserReq.szSvrIp ="";
		stGetGameLinksReq.stUserReq.szSessKey = "";
		stGetGameLinksReq.stUserReq.dwUin = Uin;
		stGetGameLinksReq.stUserReq.iKeytype = 0;
		
		byte[] buffer = stGetGameLinksReq.Pack();
		return GCTconnd.getInstance().sendCrsMsg(GCCmdId.IGAME_PLUS_GET_GAME_LINKS_REQ, buffer, cb);
		
	}
}
