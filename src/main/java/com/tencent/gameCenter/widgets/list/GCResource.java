package com.tencent.gameCenter.widgets.list;

/**
 * 列表的一条数据，由getCellClass指定显示它的行视图
 */
public abstract class GCResource {
	public long mResourceId;

	// 行位置：0为第一行，1为其余各行，由GCListActivity.addResource设置
	public int mType;

	protected abstract Class<? extends GCListCellView> getCellClass();
}
