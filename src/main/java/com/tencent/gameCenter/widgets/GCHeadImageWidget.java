/*
 * Shows a user or game head image inside a RelativeLayout, first from the local image cache and
 * otherwise by asking GCURLService to download it, with this widget as the listener for the
 * result. SetURL only reads the cache and records the url in m_cacheUrl. LoadWithPersonURL records
 * m_url, cancels any earlier request and requests the image when the cache misses. The download
 * callbacks reset m_requestID to -1, which is how StopLoading tells a pending request from none.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.http.IGCHttpImageListener;
import com.tencent.gameCenter.tools.GCImageTools;
import com.tencent.gameCenter.tools.GCURLService;

// 用户头像显示Widgets
public class GCHeadImageWidget extends RelativeLayout implements IGCHttpImageListener
{
	private ImageView m_imageView = null;
	private int m_insetSize = 2;
	private String m_url = null;
	private String m_cacheUrl = null;
	/**
	 * -1 marks that no request is pending; any other value is the id returned by RequestImage, and
	 * it is what StopLoading cancels.
	 */
	private int m_requestID = -1;
	/**
	 * Read from the layout attributes before Init runs; only the value 4 changes the layout.
	 */
	private int m_style = 0;
	private Bitmap m_defaultBitmap = null;
	private Context mContext;

	public GCHeadImageWidget(Context context) {
		super(context);
		mContext = context;
		Init();
	}

	public GCHeadImageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Both attributes are read with a null namespace and must be set before Init, since Init
		// chooses the layout from m_style.
		m_insetSize = attrs.getAttributeIntValue(null,"insetSize", m_insetSize);
		m_style = attrs.getAttributeIntValue(null,"style", m_style);
		Init();
	}

	private void Init()
	{
		// 创建ImageView
		m_imageView = new ImageView(getContext());
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 只有style 4时才显示默认背景
		if (m_style == 4) {
			m_defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gc_mainpage_person_headicon);
			Drawable drawable = new BitmapDrawable(m_defaultBitmap);
			this.setBackgroundDrawable(drawable);
			
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Margins are in pixels; the larger bottom margin leaves more of the default
			// background showing below the centred image.
			lp.setMargins(2, 2, 2, 9);
			m_imageView.setLayoutParams(lp);
			addView(m_imageView);
		} else {
			addView(m_imageView, lp);
		}
	}
	
	public void ShowDefault()
	{
		m_imageView.setImageBitmap(null);
	}
	
	public void ShowBitmap(Bitmap bp)
	{
		m_imageView.setImageBitmap(bp);
	}
	
	public void SetFriendURL(String url, long Uin)
	{
		SetURL(url, Uin, 0);
		return;
	}
	
	public void SetGameURL(String url, long Uin)
	{
		SetURL(url, Uin, 1);
	}
	
	public void SetURL(String url, long id, int imageType)  // 从本地储存中读取
	{
		// Recorded so that a later LoadWithPersonURL for the same url keeps this image on screen
		// while it downloads instead of clearing it.
		m_cacheUrl = url;
		// Check Local Cache
		Bitmap cache = GCImageTools.getInstance().fetchImage(url);
		
		if (cache == null)
		{
			ShowDefault();
		}
		else
		{
			m_imageView.setImageBitmap(cache);
		}
	}
	
	public void LoadWithURL(String url)   
	{
		LoadWithURL(url, GCURLService.UpdateStrategy.FORCE_UPDATE, 0, 0);
	}
	
	public void LoadGameWithURL(String url, GCURLService.UpdateStrategy updateStategy, long id)
	{
		LoadWithURL(url, updateStategy, id, 1);
	}
	
	public void LoadFriendWithURL(String url, GCURLService.UpdateStrategy updateStategy, long id)
	{
		LoadWithURL(url, updateStategy, id, 0);
	}
	
	public void LoadPersonWithURL(String url, GCURLService.UpdateStrategy updateStategy, long id)
	{
		LoadWithPersonURL(url, updateStategy, id, 4);
	}
	public void LoadWithPersonURL(String url, GCURLService.UpdateStrategy updateStategy, long id, int imageType)
	{
		if (url == null)
			return;
		
		// The comparison ignores case, so asking for a.png after A.PNG returns here and makes no
		// second request.
		if (m_url != null && m_url.equalsIgnoreCase(url) == true)
			return;
		
		m_url = url;
		// Cancels the request still running for the previous url, if any, before m_requestID is
		// overwritten below.
		StopLoading();
		// 直接从本地缓存读取
		Bitmap Cache = GCImageTools.getInstance().fetchImage(m_url);
		if (Cache == null)
		{
			// The default is shown only when the visible image came from another url: after
			// SetURL("x"), a load of "X" that misses the cache keeps the current picture until the
			// download arrives.
			if(m_cacheUrl == null || ((m_cacheUrl != m_url) && !m_cacheUrl.equalsIgnoreCase(m_url)))  // 之前的图片为默认图片
			{
				ShowDefault();
			}
			m_requestID = GCURLService.GetInstance().RequestImage(m_url, id, imageType, true, updateStategy, this);
			
		}
		else
		{
			m_imageView.setImageBitmap(Cache);
		}
	}
	
	public void LoadWithURL(String url, GCURLService.UpdateStrategy updateStategy, long id, int imageType)   
	{
	}
	
	public ImageView getImage()
	{
		return m_imageView;
	}

	@Override
	public void downloadImageSuccess(Bitmap image) {
		m_requestID = -1;
		m_imageView.setImageBitmap(image);
	}

	@Override
	public void downloadImageFailed() {
		m_requestID = -1;
		// Forgotten, so loading the same url again retries it.
		m_url = null;
	}
	
	public void StopLoading()
	{
		if(m_requestID != -1)
		{
			GCURLService.GetInstance().CancelRequest(m_requestID);
		}
	}

	
}
