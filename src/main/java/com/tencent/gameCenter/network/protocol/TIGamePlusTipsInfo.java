/*
 * One tip message holding its id, title, content, help URL, the game versions it applies to, a
 * display duration, a type and a reward level. The Java side only stores these fields. The native
 * Pack and UnPack move them to and from bytes, so the ranges given in the field notes are not
 * checked in this class.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusTipsInfo implements IPackUnPack {

	public long dwTipsId;			// 从1000000起，只增不减
	
	public String szTitle;			// string("XX礼包")
	
	public String szContent;		// string("捷报：XXX赠送的屠龙宝刀、金创药，请去游×××-礼包领取兑换。")
	
	public String szTipsUrl;			// string("http://XXX") 帮助url
	
	public String szGameVersions;	// 不同的游戏版本取值(单独包gameid，12345）。string("12345,21350,12380")
	
	public long dwExpiration;			// 当前消息可显示时长以分为单位
	
	public int iType;			// 当前Tips类型：1：普通新闻TIPS；2：游戏关键词；3：大礼包桌面图fild片文本定义\r\n目前只有消息中心这个前端使用
	
	public int iRewardLevel;	// 从1~5，5类似于五星，1类似于1星，当取0时不能弹出通述
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
