/*
 * Carries one title string and, through getCellClass, maps rows of this kind to GCTitleListCell.
 */
package com.tencent.gameCenter.module.home;

import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCTitleListResource extends GCResource{

	//标题
	public String mTitle;

	@Override
	protected Class<? extends GCListCellView> getCellClass() {
		return GCTitleListCell.class;
	}

}
