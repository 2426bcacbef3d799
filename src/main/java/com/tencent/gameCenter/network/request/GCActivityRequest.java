/*
 * Static helpers that each build one request object, copy their arguments into its fields,
 * serialize it with the native Pack and pass the bytes to the GCTconnd singleton's sendCrsMsg.
 * Each send goes under a fixed GCCmdId message id together with the caller's IRequestCallBack.
 * Each method returns sendCrsMsg's int unchanged. No fields are shared, so the methods can be
 * called in any order. Pack runs on the caller's thread before the send. Any field must therefore
 * be set before Pack, since the request object is local and later changes to it never reach the
 * wire.
 */
package com.tencent.gameCenter.network.request;

import com.tencent.gameCenter.module.login.GCTconnd;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActBatReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameBatReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameTypeReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetHotActReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetNewestVersionReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetRecommendGameReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetSubscribeReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetSwitchReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTemplateReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTwitterStatusReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusSendTwitterReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusSwitchInfoStruct;
import com.tencent.gameCenter.network.protocol.TIgamePlusUpdateSubscribeReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusUpdateSwitchReq;
import com.tencent.gameCenter.network.protocol.TIgamePlusUploadPicReq;

/**
 * Has no constructor or state; every member is a static send method.
 */
public class GCActivityRequest {
	//拉取活动页card
	public static int requestHotAct(long uin, IRequestCallBack cb)
	{
		TIgamePlusGetHotActReq req = new TIgamePlusGetHotActReq();
		req.dwUin = uin;
		// Only dwUin is assigned before packing, so the payload depends on uin alone.
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_HOT_ACTIVITY_REQ, reqDt, cb);
	}
	
	//拉取活动详情
	public static int requestActInfo(long actId, long dwFrom,long dwType,IRequestCallBack cb)
	{
		TIgamePlusGetActReq req = new TIgamePlusGetActReq();
		// actId, dwFrom and dwType are copied straight through with no range check.
		req.dwActId = actId;
		req.dwFrom = dwFrom;
		req.dwType = dwType;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_ACTIVITY_REQ, reqDt, cb);
	}
	
	//批量拉取活动详情
	public static int requestActBatInfo(long gameId, long startActId, int queryType,int count,long startType, int type,IRequestCallBack cb)
	{
		TIgamePlusGetActBatReq req = new TIgamePlusGetActBatReq();
		// gameId lands in dwFilter and count lands in dwNum, so match arguments to fields by this
		// code rather than by their names.
		req.dwFilter = gameId;
		req.dwStartActID = startActId;  
		req.dwQueryType=queryType;
		req.dwNum = count;
		// The order is crossed: the last int argument, type, goes to dwTypeSelector, while the
		// earlier long startType goes to dwStartActType. For example, requestActBatInfo(g, s, q,
		// 20, 3L, 1, cb) sets dwNum=20, dwStartActType=3 and dwTypeSelector=1.
		req.dwTypeSelector=type;
		req.dwStartActType=startType;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_ACTIVITY_BAT_REQ, reqDt, cb);
	}
	
	//批量拉取游戏信息
	public static int requestGameBatInfo(long version,IRequestCallBack cb)
	{
		TIgamePlusGetGameBatReq req=new TIgamePlusGetGameBatReq();
		// Only dwVersion is assigned before packing.
		req.dwVersion=version;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_GAME_BAT_REQ, reqDt, cb);
	}
	
	//拉取订阅数据
	public static int requestSubscribe(long uin,IRequestCallBack cb)
	{
		TIgamePlusGetSubscribeReq req=new TIgamePlusGetSubscribeReq();
		// Same uin-only shape as requestHotAct, sent under IGAMEPLUS_GET_SUBSCRIBE_REQ.
		req.dwUin=uin;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_SUBSCRIBE_REQ, reqDt, cb);
	}
	
	//获取推荐游戏列表
	public static int requestRecommendGame(long uin,IRequestCallBack cb)
	{
		TIgamePlusGetRecommendGameReq req=new TIgamePlusGetRecommendGameReq();
		// Same uin-only shape again, sent under IGAMEPLUS_GET_RECOMMEND_REQ.
		req.dwUin=uin;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_RECOMMEND_REQ, reqDt, cb);
	}
	
	//用户修改订阅状态
	public static int requestUpdateSubscribe(long[] addList,long[] delList,IRequestCallBack cb)
	{
		TIgamePlusUpdateSubscribeReq req=new TIgamePlusUpdateSubscribeReq();
		// Both arrays are assigned by reference, not copied. Their contents when Pack runs on the
		// next line are what gets sent, and a null array reaches native Pack unchanged.
		req.AddGameList=addList;
		req.DelGameList=delList;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_UPDATE_SUBSCRIBE_REQ, reqDt, cb);
	}
	
	//拉取游戏模板
	public static int requestTemplate(long[] gamelist,IRequestCallBack cb)
	{
		TIgamePlusGetTemplateReq req=new TIgamePlusGetTemplateReq();
		// gamelist is stored by reference and read only when Pack runs.
		req.GameList=gamelist;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_TEMPLATE_REQ, reqDt, cb);
	}
	
	//批量拉取游戏分类信息
	public static int requestGameType(long version,IRequestCallBack cb)
	{
		TIgamePlusGetGameTypeReq req=new TIgamePlusGetGameTypeReq();
		// Same shape as requestGameBatInfo, but sent under IGAMEPLUS_GET_GAME_TYPE_REQ.
		req.dwVersion=version;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_GAME_TYPE_REQ, reqDt, cb);
	}
	
	//检测最新版本
	public static int requestVersion(String version,IRequestCallBack cb)
	{
		TIgamePlusGetNewestVersionReq req=new TIgamePlusGetNewestVersionReq();
		// Here the version is a String, unlike the long versions above, and it is set as szVersion
		// with no null check.
		req.szVersion=version;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_NEWEST_VERSION_REQ, reqDt, cb);
	}
	
	//拉取开关，提醒信息
	public static int requestGetSwitch(long uin,IRequestCallBack cb)
	{
		TIgamePlusGetSwitchReq req=new TIgamePlusGetSwitchReq();
		req.dwUin=uin;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_GET_SWITCH_REQ, reqDt, cb);
	}
	
	//更新开关，提醒信息
	public static int requestUpdateSwitch(TIgamePlusSwitchInfoStruct info,IRequestCallBack cb)
	{
		TIgamePlusUpdateSwitchReq req=new TIgamePlusUpdateSwitchReq();
		// info is stored by reference, so the caller's struct is read when Pack runs and is not
		// copied.
		req.stInfo=info;
		byte[] reqDt = req.Pack();
		return GCTconnd.getInstance().sendCrsMsg(
				GCCmdId.IGAMEPLUS_UPDATE_SWITCH_REQ, reqDt, cb);
	}
	
	//图片上传
	public static  int requestUploadPic(int dwPicTotalSize,int totalFraction,String szTsfuuid,long dwFtSeq,long dwCurSize, byte[] szBuf,IRequestCallBack cb)
	{
		TIgamePlusUploadPicReq tIgamePlusUploadPicReq=new TIgamePlusUploadPicReq();
		// The int arguments dwPicTotalSize and totalFraction widen into the long fields, so
		// through this method neither can exceed Integer.MAX_VALUE.
		tIgamePlusUploadPicReq.dwPicTotalSize=dwPicTotalSize;
		tIgamePlusUploadPicReq.dwTotalFraction=totalFraction;
		tIgamePlusUploadPicReq.szTsfuuid=szTsfuuid;
		tIgamePlusUploadPicReq.dwFtSeq=dwFtSeq;
		tIgamePlusUploadPicReq.dwCurSize=dwCurSize;
		// szBuf is stored by reference. dwCurSize is passed separately and is not compared with
		// szBuf.length here.
		tIgamePlusUploadPicReq.szBuf=szBuf;
		byte[] buffer = tIgamePlusUploadPicReq.Pack();
		  return GCTconnd.getInstance().sendCrsMsg(
		  GCCmdId.IGAMEPLUS_UPLOAD_PIC_REQ,  buffer, cb);
	}
	
	//发送微博消息
	public static int requestSendTwitter(int iContype,int iFrom,String szContent,String szUrl,IRequestCallBack cb)
	{
		TIgamePlusSendTwitterReq tIgamePlusSendTwitterReq=new TIgamePlusSendTwitterReq();
		// All four arguments map one to one onto fields of the same name; none is checked for null
		// or range.
		tIgamePlusSendTwitterReq.iContype=iContype;
		tIgamePlusSendTwitterReq.iFrom=iFrom;
		tIgamePlusSendTwitterReq.szContent=szContent;
		tIgamePlusSendTwitterReq.szUrl=szUrl;
		byte[] buffer = tIgamePlusSendTwitterReq.Pack();
		  return GCTconnd.getInstance().sendCrsMsg(
				  GCCmdId.IGAMEPLUS_SEND_TWITTER_REQ,  buffer, cb);
	}
	
	//请求微博状态
	public static int requestTwitterStatus(long dwUin,IRequestCallBack cb)
	{
		TIgamePlusGetTwitterStatusReq tIgamePlusGetTwitterStatusReq=new TIgamePlusGetTwitterStatusReq();
		// dwUin is the only field set before packing.
		tIgamePlusGetTwitterStatusReq.dwUin=dwUin;
		byte[] buffer = tIgamePlusGetTwitterStatusReq.Pack();
		  return GCTconnd.getInstance().sendCrsMsg(
				  GCCmdId.IGAMEPLUS_GET_TWITTER_STATUS_REQ,  buffer, cb);
	}
}
