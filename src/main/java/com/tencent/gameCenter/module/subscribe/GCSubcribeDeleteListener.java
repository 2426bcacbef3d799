package com.tencent.gameCenter.module.subscribe;

import com.tencent.gameCenter.widgets.GCGameIcon;

/**
 * 订阅界面子控件接口: 删除View
 *
 */
public interface GCSubcribeDeleteListener {
	/**
	 * 当子控件准备删除并且添加到其他控件中,
	 * 其他控件需要实现该接口删除已经删除的View
	 * @param icon 删除的View
	 * @return true: 删除成功,并且删除数据 false: 删除失败
	 */
	public boolean deleteView(GCGameIcon icon);
}
