package com.tencent.gameCenter.module.subscribe;

import com.tencent.gameCenter.widgets.GCGameIcon;

/**
 * 订阅界面子控件接口: 添加数据到View
 * 
 */
public interface GCSubscribeListener {
	/**
	 * 从其他控件拖拽View到该子控件, 如果能拖拽，
	 * 绑定该View到子控件
	 * @param icon 添加的View
	 * @return true: 可以拖拽此控件 false: 不可以拖拽
	 */
	public boolean acepteView(GCGameIcon icon);
	
}
