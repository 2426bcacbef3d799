/*
 * Holds one activity row's data in public fields set by callers, and getCellClass names
 * GCActivityListCell as the cell that renders it.
 */
package com.tencent.gameCenter.module.home;

import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCActivityListResource extends GCResource{

	//活动类型
	public long mActType;
	//起始时间
	public long mStartTime;
	//结束时间
	public long mEndTime;
	//标题
	public String mTitle;
	//摘要
	public String mDigest;
	//图片URL
	public String mImageURL;
	//游戏id
	public long mGameId;
	//是否提醒
	public boolean mIsAlarm;
	
	@Override
	protected Class<? extends GCListCellView> getCellClass() {
		
		return GCActivityListCell.class;
	}

}
