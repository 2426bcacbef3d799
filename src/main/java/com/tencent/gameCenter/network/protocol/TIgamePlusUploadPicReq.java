/*
 * Describes one slice of a picture upload, filled field by field in
 * GCActivityRequest.requestUploadPic and then serialized by native Pack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUploadPicReq
	implements IPackUnPack {
	//图片大小
	public long dwPicTotalSize;
	//分包总数
	public long dwTotalFraction;
	//分包时每次上传的切片ID，每次上传时生成UUID　
	public String szTsfuuid;
	//当前上传的切片ID
	public long dwFtSeq;
	//当前上传的块大小
	public long dwCurSize;
	//切片数据
	public byte[] szBuf;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
