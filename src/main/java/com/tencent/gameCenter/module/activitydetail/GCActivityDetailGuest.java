package com.tencent.gameCenter.module.activitydetail;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 活动详情的手势监听：向左滑看下一个活动，向右滑看上一个活动
 */
public class GCActivityDetailGuest extends GestureDetector.SimpleOnGestureListener {
	private GCActivityDetail mActivityDetail;

	public GCActivityDetailGuest(GCActivityDetail activityDetail) {
		mActivityDetail = activityDetail;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getX() - e2.getX() > 100 && Math.abs(e2.getY() - e1.getY()) <= 50) {
			mActivityDetail.showNextView();
			return true;
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(e2.getY() - e1.getY()) <= 50) {
			mActivityDetail.showPreView();
			return true;
		}
		return false;
	}
}
