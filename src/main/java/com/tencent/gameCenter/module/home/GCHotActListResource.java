/*
 * Resource with no data of its own; it only maps rows to GCHotActListCell.
 */
package com.tencent.gameCenter.module.home;

import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCHotActListResource extends GCResource{

	@Override
	protected Class<? extends GCListCellView> getCellClass() {
		
		return GCHotActListCell.class;
	}
}
