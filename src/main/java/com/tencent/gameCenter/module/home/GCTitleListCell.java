/*
 * Row showing a single title. The constructor sets the layout and caches its text view, and each
 * bound GCTitleListResource has its mTitle copied into that view.
 */
package com.tencent.gameCenter.module.home;

import android.content.Context;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCTitleListCell extends GCListCellView{

	//标题View
	private TextView mTVTitle;
	
	public GCTitleListCell(Context context) {
		super(context);

		//设置content view
		setContentView(R.layout.gc_list_item_title);
		
		//初始化视图
		initWidgets();
	}

	@Override
	protected void onResourceChanged(GCResource res) {
		// Any resource type other than GCTitleListResource fails this cast.
		GCTitleListResource titleListResource = (GCTitleListResource) res;
		mTVTitle.setText(titleListResource.mTitle);
	}
	
	/**
	 * 设置视图组件
	 */
	private void initWidgets() {
		mTVTitle = (TextView) findViewById(R.id.gc_list_item_title_tv_title);
	}

}
