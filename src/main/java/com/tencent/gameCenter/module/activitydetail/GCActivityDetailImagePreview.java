package com.tencent.gameCenter.module.activitydetail;

import android.os.Bundle;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCImageView;

/**
 * 活动详情中图片的大图预览，图片地址由extra "url"传入
 */
public class GCActivityDetailImagePreview extends GCActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_activity_image_preview);
		GCImageView image = (GCImageView) findViewById(R.id.gc_activity_preview_image);
		image.setURL(getIntent().getStringExtra("url"), 0, false, true);
		image.loadImage();
	}
}
