/*
 * Builds a navigation bar that inflates a background layout and places caller views in left,
 * middle and right slots, plus an optional centred title. Each slot remembers its current view, so
 * adding a new one first removes the old one from the bar. The title and the middle slot are
 * tracked separately and both use CENTER_IN_PARENT, so both can sit in the centre on top of each
 * other.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;

public class GCNaviBar extends RelativeLayout {
	/**
	 * Current occupant of each slot, or null when empty; used to remove the old view when it is
	 * replaced.
	 */
	private View mLeftView, mTitleView;
	private View mMiddleView;
	private View mRightView;
	private Context mcontext;
	private RelativeLayout mNavibarRootLayout;

	public GCNaviBar(Context _context) {
		super(_context);
		mcontext = _context;
		setView();
	}

	private void setView() {
		LayoutInflater inflater = LayoutInflater.from(mcontext);
		View view = inflater.inflate(R.layout.gc_navibar_widgets, null);
		mNavibarRootLayout = (RelativeLayout) view.findViewById(R.id.gc_navibar_rootlayout);
		// Default background; setNaviBarBg replaces it.
		mNavibarRootLayout.setBackgroundResource(R.drawable.gc_navibar_bg);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mNavibarRootLayout, lp);
	}
	
	public void setNaviBarBg(int res) {
		mNavibarRootLayout.setBackgroundResource(res);
	}

	public void addLeftView(View _leftView) {
		if(mLeftView != null)
			mNavibarRootLayout.removeView(mLeftView);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Margins are in pixels: 10 from the left edge here, and 10 from the right in
		// addRightView.
		lp.setMargins(10, 0, 0, 0);
		mNavibarRootLayout.addView(_leftView, lp);
		mLeftView = _leftView;
	}

	public void addRightView(View _rightView) {
		if(mRightView != null)
			mNavibarRootLayout.removeView(mRightView);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 10, 0);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mNavibarRootLayout.addView(_rightView, lp);
		mRightView = _rightView;
	}

	public void addMiddleView(View _middleView) {
		if(mMiddleView != null)
			mNavibarRootLayout.removeView(mMiddleView);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The 50 pixel side margins leave room at the edges for the left and right slots.
		lp.setMargins(50, 0, 50, 0);
		mNavibarRootLayout.addView(_middleView, lp);
		mMiddleView = _middleView;
	}

	public void setTitle(String str) {
		if(mTitleView != null)
			mNavibarRootLayout.removeView(mTitleView);
		TextView text = new TextView(mcontext);
		text.setTextColor(Color.WHITE);
		// setTextSize with a plain number is in scaled pixels, so the title follows the user's
		// font size setting.
		text.setTextSize(20);
		text.setText(str);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mNavibarRootLayout.addView(text, lp);
		mTitleView = text;
	}
	
}
