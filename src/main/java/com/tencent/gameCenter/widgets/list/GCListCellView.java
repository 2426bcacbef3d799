package com.tencent.gameCenter.widgets.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 列表的一行，显示一条GCResource
 */
public class GCListCellView extends RelativeLayout {
	protected View mContentView;
	protected GCResource mResource;

	public GCListCellView(Context context) {
		super(context);
	}

	/**
	 * 把布局加载到本行中
	 */
	public void setContentView(int layoutResID) {
		mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
		addView(mContentView);
	}

	void setResource(GCResource res) {
		mResource = res;
		onResourceChanged(res);
	}

	protected void onResourceChanged(GCResource res) {
	}

	public void setBackground() {
	}

	public void downloadImage() {
	}

	public void cancelDownloadImage() {
	}
}
