/*
 * Inflates a loading overlay with a message text and swallows every touch on its background while
 * it is shown.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;

public class GCLoading extends LinearLayout {
	private Context mComtext;
	private TextView mTextView ;
	public GCLoading(Context context, String loadingText) {
		super(context);
		mComtext = context;
		
		LayoutInflater inflater = LayoutInflater.from(mComtext);
		View view = inflater.inflate(R.layout.gc_loading_widgets, null);
		mTextView = (TextView) view.findViewById(R.id.gc_loading_textMsg);
		// A null loadingText keeps whatever text the inflated layout defines.
		if(loadingText != null)
			mTextView.setText(loadingText);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Filling the parent lets the background cover, and so block, the whole area of this view.
		addView(view, lp);
		LinearLayout bgLinearLayout = (LinearLayout)view.findViewById(R.id.gc_loading_bgLayout);
		// 拦截触摸事件，加载时不让下层视图响应
		bgLinearLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

}
