/*
 * Shows one remote image as the background of an inner ImageView, taken from GCImageTools' cache
 * when present and otherwise downloaded through GCHttpTaskPool with this view as listener. When
 * style is 1, a successful download is cut to rounded corners; it is then stored in the cache
 * under its url and shown. A failed download can turn the ImageView into a refresh button that
 * retries on click. The inner ImageView exists only after setURL or the three-argument
 * constructor, so on a view built from the plain or attribute constructor setURL must come before
 * loadImage.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.http.GCHttpImageRequest;
import com.tencent.gameCenter.network.http.GCHttpTaskPool;
import com.tencent.gameCenter.network.http.IGCHttpImageListener;
import com.tencent.gameCenter.tools.GCImageTools;

public class GCImageView extends RelativeLayout implements
		IGCHttpImageListener {
	private Context mContext;
	/**
	 * -1 means no download is pending; any other value is the id from GCHttpTaskPool.addRequest
	 * that stopLoading cancels.
	 */
	private int mRequestId = -1;
	private String mUrl;
	public ImageView mImageView;
	/**
	 * Only the value 1, read from the layout attribute, changes behaviour: downloads are then
	 * given rounded corners.
	 */
	private int mStyle;
	public boolean mLimiteWH;
	private int mDefaultIcon;
	private boolean mShowDefaultIcon;
	public boolean mShowRefreshButton;
	/**
	 * The last image shown, from the cache or a download; when style is 1 a downloaded one is
	 * already rounded.
	 */
	public Bitmap mSrcBitmap;
	public GCImageView(Context context) {
		super(context);
		mContext = context;
	}

	public GCImageView(Context context, int defaultIcon, String url,
			boolean showDefaultIcon, boolean limiteWH) {
		super(context);
		mContext = context;
		mLimiteWH = limiteWH;
		// setURL runs first so that the ImageView exists and mUrl is set before loadImage reads
		// them.
		setURL(url, defaultIcon, showDefaultIcon, mLimiteWH);
		loadImage();
	}
	
	public GCImageView(Context context, int defaultIcon, boolean showDefaultIcon) {
		super(context);
		mContext = context;
		mImageView = new ImageView(mContext);
		mShowDefaultIcon = showDefaultIcon;
		mDefaultIcon = defaultIcon;
		// Unlike setURL, this also skips the default icon when the resource id is 0.
		if(mShowDefaultIcon && mDefaultIcon != 0)
			mImageView.setBackgroundDrawable(getResources().getDrawable(
					mDefaultIcon));
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mImageView, rp);
	}

	public GCImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Only the style is read here; the ImageView is not created until setURL is called.
		mStyle = attrs.getAttributeIntValue(null, "style", 0);
	}

	public void setURL(String url, int defaultIcon, boolean showDefaultIcon, boolean limiteWH) {
		mUrl = url;
		mDefaultIcon = defaultIcon;
		mShowDefaultIcon = showDefaultIcon;
		mImageView = new ImageView(mContext);
		if (mShowDefaultIcon)
			mImageView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(mDefaultIcon));
		RelativeLayout.LayoutParams rp = null;
		// With limiteWH true the image keeps its own size instead of filling this view.
		if(!limiteWH)
			rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		else 
			rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		addView(mImageView, rp);
	}
	
	public void setURL(String url, int defaultIcon, boolean showDefaultIcon) {
		mUrl = url;
		mDefaultIcon = defaultIcon;
		mShowDefaultIcon = showDefaultIcon;
		mImageView = new ImageView(mContext);
		if (mShowDefaultIcon) {
			mImageView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(mDefaultIcon));
		}
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mImageView, rp);
	}

	

	public void setShowRefreshButton(boolean showRefreshButton) {
		mShowRefreshButton = showRefreshButton;
	}

	public void loadImage() {
		if (mUrl != null) {
			stopLoading();
			// A bitmap stored by downloadImageSuccess is already rounded for style 1, so a cache
			// hit is shown as it is.
			Bitmap bitmap = GCImageTools.getInstance().fetchImage(mUrl);
			if (bitmap == null) {
				GCHttpImageRequest request = new GCHttpImageRequest();
				request.mUrl = mUrl;
				request.mListtener = this;
				mRequestId = GCHttpTaskPool.getInstance().addRequest(request);
			} else {
				mSrcBitmap = bitmap;
				mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				// Shown again if a refresh tap hid it.
				mImageView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void loadImage(String url){
		mUrl = url;
		loadImage();
	}
	
	@Override
	public void downloadImageSuccess(Bitmap image) {
		mRequestId = -1;
		if (image != null) {
			// Uses an 8 pixel corner radius: for example, a 100x100 download comes back as a
			// 100x100 bitmap with transparent corners.
			if(mStyle == 1){
				image = getRoundedCornerBitmap(image, 8);
			}
			mSrcBitmap = image;
			// Cached under mUrl, so the next loadImage for this url needs no request.
			GCImageTools.getInstance().storeImage(mUrl, image);
			mImageView.setBackgroundDrawable(new BitmapDrawable(image));
			mImageView.setVisibility(View.VISIBLE);
			invalidate();
		}
	}
	
	@Override
	public void downloadImageFailed() {
		mRequestId = -1;
		// Without the refresh button, a failed download leaves the view as it was.
		if(mShowRefreshButton)
		{
			mImageView.setVisibility(View.VISIBLE);
			// Switches the ImageView to a wrapped, horizontally centred refresh icon; these layout
			// params stay after a later successful retry.
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mImageView.setLayoutParams(rp);
			mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gc_refresh_unpressed));
			mImageView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gc_refresh_pressed));
					else if (event.getAction() == MotionEvent.ACTION_UP)
						mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gc_refresh_unpressed));
					// Returning false lets the click listener below still receive the tap after
					// the pressed image is swapped.
					return false;
				}
			});
			
			mImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hidden while the retry runs; loadImage shows it again on a cache hit,
					// downloadImageSuccess on a download, and another failure shows the refresh
					// icon again.
					mImageView.setVisibility(View.INVISIBLE);
					loadImage();
				}
			});
		}
	}
	
	public void stopLoading() {
		if (mRequestId != -1)
			GCHttpTaskPool.getInstance().cancelRequest(mRequestId);
	}
	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {  
        // The output has the same size as the input and an alpha channel, so the clipped corners
        // can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
        // Under SRC_IN only the opacity of the shape drawn with this paint matters; its colour is
        // replaced by the source bitmap's pixels.
        final int color = 0xff424242;  
        final Paint paint = new Paint();  
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        final RectF rectF = new RectF(rect);  

        paint.setAntiAlias(true);  
        // Clears the new bitmap to fully transparent before the shape is drawn.
        canvas.drawARGB(0, 0, 0, 0);  
        paint.setColor(color);  
        // 以下这一句是关键，先画一个圆角矩形  
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
        // 设置两张图片相交时的模式为SRC_IN，取两层绘图交集  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        // 再把原来的位图画到现在的位图，只保留圆角矩形内的部分  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        return output;  
	}
}
