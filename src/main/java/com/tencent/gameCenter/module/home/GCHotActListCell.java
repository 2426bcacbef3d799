/*
 * Row that hosts a GCAdvertising widget. The constructor sets the layout and then adds the widget
 * in code. onResourceChanged only defers to the base class, so a bound resource passes no data
 * into the widget here.
 */
package com.tencent.gameCenter.module.home;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.GCAdvertising;
import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCHotActListCell extends GCListCellView{

	private GCAdvertising mHotAct;
	public GCHotActListCell(Context context) {
		super(context);

		//设置content view
		setContentView(R.layout.gc_list_item_hot_act);
		
		//初始化视图
		initWidgets();
	}

	@Override
	protected void onResourceChanged(GCResource res) {
		super.onResourceChanged(res);
	}
	
	/**
	 * 设置视图组件
	 */
	private void initWidgets() {
		//热门活动
		mHotAct = new GCAdvertising(getContext());
		// Wrap-content sizing lets the widget keep its own measured size inside the row.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(mHotAct, lp);
	}

}
