/*
 * Numeric command ids grouped by feature, mostly in blocks of a hundred. Where both directions
 * exist, a response id is its request id plus one, for example 1800 and 1801. Several groups
 * define only request ids. Each constant must stay distinct from the others wherever it is
 * matched.
 */
package com.tencent.gameCenter.network;

public class GCCmdId {
	/**
	  * CRS
	 */
	 public static final int CRS_CMD_CRSSERVICE			    = 100;
	
	/**
	   * CROSS_SERVICE
	  */
	 public static final int CROSS_SERVICE_REQ_LOGINEREA	= 1000;
	 /**
	  * Response pair of 1000.
	  */
	 public static final int CROSS_SERVICE_RES_LOGINEREA	= 1001;
	
	/**
	  * IGAME_PLUS
	 */
	
	//基础信息
		
	 public static final int IGAMEPLUS_GET_PROFILE_REQ	    = 1100;
	//提示
	 public static final int IGAMEPLUS_GET_TIPS_REQ			= 1104;
	 /**
	  * Request ids in these groups step by two, which leaves the odd number after each free for a
	  * response.
	  */
	 public static final int IGAMEPLUS_SEND_TIPS_REQ		= 1106;
	 public static final int IGAMEPLUS_GET_CONT_LOGIN_REQ	= 1108;
	
	//用户信息
	 public static final int IGAME_PLUS_GET_GAME_LINKS_REQ	= 1204;
	 public static final int IGAME_PLUS_GET_BATCH_USER_REQ  = 1208;
	 public static final int IGAME_PLUS_GET_GAME_FRIEND_REQ	= 1210;
	 public static final int IGAME_PLUS_GET_USER_IDENTITY_REQ   = 1212;
	 /**
	  * Response pair of 1212, the only response in this group.
	  */
	 public static final int IGAME_PLUS_GET_USER_IDENTITY_RES   = 1213;
	
	//应用信息
	 public static final int IGAMEPLUS_GET_APPINFO_REQ 		= 1300;
	 public static final int IGAMEPLUS_GET_TAG_REQ			= 1306;
	 public static final int IGAMEPLUS_GET_ALLAPP_REQ 		= 1308;
	 public static final int IGAMEPLUS_GET_RANK_CFG_REQ		= 1310;
	 public static final int IGAMEPLUS_SET_RANK_REQ			= 1314;
	 public static final int IGAMEPLUS_GET_FRIEND_RANK_REQ	= 1316;
	 /**
	  * Listed out of order; its value still falls between 1310 and 1314.
	  */
	 public static final int IGAMEPLUS_GET_RANK_REQ			= 1312;
	 public static final int IGAMEPLUS_GET_TOTAL_RANK_REQ 	= 1320;
	 public static final int IGAMEPLUS_GET_TOP_TOTAL_RANK_REQ= 1322;

	 /**
	  * This block starts at 1400 but stays within the application info group above.
	  */
	 public static final int IGAMEPLUS_GET_HONOR_RANK_FRIEND_REQ 	= 1400; //取当前用户达成荣誉排行
	 public static final int IGAMEPLUS_GET_HONOR_EVENT_REQ = 1402; //取好友达成荣誉列表
	 public static final int IGAMEPLUS_ADD_HONOR_EVENT_REQ = 1404; //添加好友成就经过
	 public static final int IGAMEPLUS_GET_GAMEINFO_REQ	 	= 1408; //获取游戏信息
	 	
			 
	//Twitter相关
	 public static final int IGAMEPLUS_GET_TWITTER_STATUS_REQ= 1600;
	 public static final int	IGAMEPLUS_SEND_TWITTER_REQ 		= 1602;
	 public static final int IGAMEPLUS_ADD_TWITTER_ATTE_REQ	= 1604;
	 public static final int IGAMEPLUS_UPLOAD_PIC_REQ 		= 1606;
	 public static final int IGAMEPLUS_GET_TWITTER_FRIEND_REQ= 1608;
	 
	 public static final int IGAMEPLUS_GET_FOLLOW_STATUS_REQ = 1610;
	
	//换购相关
	 public static final int IGAMEPLUS_GET_BALANCE_REQ 		= 1500;
	 public static final int IGAMEPLUS_PRE_WITHDRAW_REQ		= 1502;
	 public static final int IGAMEPLUS_WITHDRAW_CONFIRM_REQ	= 1504;
	
	//留言相关
	 public static final int IGAMEPLUS_ADD_MSG_REQ 			= 1800;
	 /**
	  * Every message request from here to 1810 has its response at the next odd number.
	  */
	 public static final int IGAMEPLUS_ADD_MSG_RES 			= 1801;
	 public static final int IGAMEPLUS_EDIT_MSG_REQ 			= 1802;
	 public static final int IGAMEPLUS_EDIT_MSG_RES 			= 1803;
	 public static final int IGAMEPLUS_GET_MSG_BAT_REQ 		= 1804;
	 public static final int IGAMEPLUS_GET_MSG_BAT_RES 		= 1805;
	 public static final int IGAMEPLUS_GET_MSG_REQ 			= 1806;
	 public static final int IGAMEPLUS_GET_MSG_RES 			= 1807;
	 public static final int IGAMEPLUS_DEL_MSG_REQ 			= 1808;
	 public static final int IGAMEPLUS_DEL_MSG_RES 			= 1809;
	 public static final int IGAMEPLUS_UNREAD_NUM_REQ 		= 1810;
	 public static final int IGAMEPLUS_UNREAD_NUM_RES 		= 1811;
	
	//活动相关
	 public static final int IGAMEPLUS_GET_HOT_ACTIVITY_REQ 	= 1900;
	 public static final int IGAMEPLUS_GET_HOT_ACTIVITY_RES 	= 1901;
	 public static final int IGAMEPLUS_GET_ACTIVITY_REQ 		= 1902;
	 public static final int IGAMEPLUS_GET_ACTIVITY_RES 		= 1903;
	 public static final int IGAMEPLUS_GET_ACTIVITY_BAT_REQ 	= 1904;
	 public static final int IGAMEPLUS_GET_ACTIVITY_BAT_RES 	= 1905;
	 public static final int IGAMEPLUS_GET_GAME_BAT_REQ 		= 1906;
	 public static final int IGAMEPLUS_GET_GAME_BAT_RES 		= 1907;
	 public static final int IGAMEPLUS_GET_SUBSCRIBE_REQ		= 1908;
	 public static final int IGAMEPLUS_GET_SUBSCRIBE_RES		= 1909;
	 public static final int IGAMEPLUS_GET_RECOMMEND_REQ		= 1910;
	 public static final int IGAMEPLUS_GET_RECOMMEND_RES		= 1911;
	 public static final int IGAMEPLUS_UPDATE_SUBSCRIBE_REQ	= 1912;
	 public static final int IGAMEPLUS_UPDATE_SUBSCRIBE_RES	= 1913;
	 public static final int IGAMEPLUS_GET_TEMPLATE_REQ		= 1914;
	 public static final int IGAMEPLUS_GET_TEMPLATE_RES		= 1915;
	 public static final int IGAMEPLUS_GET_GAME_TYPE_REQ		= 1916;
	 public static final int IGAMEPLUS_GET_GAME_TYPE_RES		= 1917;
	
	 /**
	  * Pair 1918 and 1919 continues the numbering of the activity block.
	  */
	 public static final int IGAMEPLUS_GET_NEWEST_VERSION_REQ= 1918;
	 public static final int IGAMEPLUS_GET_NEWEST_VERSION_RES= 1919;
	
	 
	 public static final int IGAMEPLUS_GET_SWITCH_REQ 		= 1920;
	 public static final int IGAMEPLUS_GET_SWITCH_RES   		= 1921;
	 public static final int IGAMEPLUS_UPDATE_SWITCH_REQ 	= 1922;
	 public static final int IGAMEPLUS_UPDATE_SWITCH_RES   	= 1923;
		
	//广告
	public static final int CS_GET_AD_REQ = 30001;
	public static final int CS_GET_AD_RES = 30002;
	
	//更多应用
	public static final int CS_GET_MOREAPP_REQ 			= 20001;
	public static final int CS_GET_MOREAPP_RES 			= 20002;
	public static final int CS_GET_MOREAPP_VER_REQ 		= 20003;
	public static final int CS_GET_MOREAPP_VER_RES 		= 20004;

	 /**
	  * Also a five-digit pair; its name differs from IGAMEPLUS_GET_ACTIVITY_REQ, which has a
	  * different value.
	  */
	 public static final int CS_GET_ACTIVITY_REQ   = 50001;
	 public static final int CS_GET_ACTIVITY_RES   = 50002;
}
