/*
 * Builds a game tile that shows a game icon, its name and an optional add or delete badge for edit
 * mode. The constructor fills the name, then initImageView picks an image source: a locally stored
 * bitmap, or an HTTP download that calls back into this view as the listener. Game ids listed in
 * GCHomeActivity.mNeedUpdateGameId force one download and are then removed from that list. A
 * successful download is rounded, sized to the shared default icon and saved locally, so later
 * tiles find it in the cache.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.network.http.GCHttpImageRequest;
import com.tencent.gameCenter.network.http.GCHttpTaskPool;
import com.tencent.gameCenter.network.http.IGCHttpImageListener;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCImageTools;
import com.tencent.gameCenter.tools.GCTools;

public class  GCGameIcon extends RelativeLayout implements IGCHttpImageListener
{
	private Context   	    mContext;
	private ImageView 	    mGameIconImage;
	private ImageView 	    mGameStateImage;
	private TextView        mGameNameTextView;
	private String    	    mGameName;
	private long      	    mGameId;
	/**
	 * 1 shows the add badge and 2 the delete badge in edit mode; other values show no badge
	 * change.
	 */
	private int			    mState;		//游戏显示状态
	private String 		    mUrl;
	private Bitmap    	    mIconBt;

	public GCGameIcon(Context context, long gameId, String url, String gameName, int state)
	{
		super(context);
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.gc_game_icon, null);
		// Decoded only once and shared by every tile, both as the placeholder and as the size
		// reference in resetImageViewSize.
		if (GCGlobalInfo.defaultGameIconBitmap == null)
		   GCGlobalInfo.defaultGameIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gc_default_game_icon);
		
		mGameIconImage = (ImageView)view.findViewById(R.id.gc_gameicon);
		mGameStateImage = (ImageView)view.findViewById(R.id.gc_gameicon_state);
		mGameNameTextView = (TextView)view.findViewById(R.id.gc_gameicon_text);
		mGameName = gameName;
		mGameNameTextView.setText(mGameName);
		
		mGameId = gameId;
		mUrl = url;
		mState = state;
		initImageView(mGameId,mUrl);
		
		this.addView(view);
	}

	public int getState(){
		return mState;
	}

	public void setState(int flag){
		mState = flag;
	}

	public long getGameId(){
		return mGameId;
	}

	public String getGameName(){
		// Reads the text view rather than mGameName; getContent returns the same value.
		return mGameNameTextView.getText().toString();
	}
	
	public String getGameUrl(){
		return mUrl;
	}
	
	public String getContent(){
		return mGameNameTextView.getText().toString();
	}

	private void initImageView(long gameId, String url){
		// An id flagged for update skips the local copy and is removed from the shared set, so the
		// next tile for that game reads the saved file instead of downloading again.
		if (GCHomeActivity.mNeedUpdateGameId != null && GCHomeActivity.mNeedUpdateGameId.contains(gameId)) {
			GCHttpImageRequest gcRequest = new GCHttpImageRequest();
			gcRequest.mUrl = url;
			gcRequest.mListtener = this;
			GCHttpTaskPool.getInstance().addRequest(gcRequest);
			GCHomeActivity.mNeedUpdateGameId.remove(Long.valueOf(gameId));
		}else{
			mIconBt = GCImageTools.getInstance().getLocalBitmapImage(mContext,gameId,url,(byte) 1,true);
			if (mIconBt == null) {
				// The placeholder shows until downloadImageSuccess or downloadImageFailed replaces
				// it.
				mGameIconImage.setImageBitmap(GCGlobalInfo.defaultGameIconBitmap);
				GCHttpImageRequest gcRequest = new GCHttpImageRequest();
				gcRequest.mUrl = url;
				gcRequest.mListtener = this;
				GCHttpTaskPool.getInstance().addRequest(gcRequest);
			}else{
				
				resetImageViewSize(mGameIconImage);
				mGameIconImage.setImageBitmap(mIconBt);
			}
		}
	}
	
	//重设图片大小
	private void resetImageViewSize(ImageView image){
		ViewGroup.LayoutParams para;
		para = image.getLayoutParams();
		// Every real icon takes the placeholder's pixel size, so cached and downloaded images fill
		// the same space.
		para.height = GCGlobalInfo.defaultGameIconBitmap.getHeight();
		para.width = GCGlobalInfo.defaultGameIconBitmap.getWidth();
		image.setLayoutParams(para);
	}
	
	
	public void setNoEditState(){
		// Resource 0 clears the badge background before hiding it.
		mGameStateImage.setBackgroundResource(0);
		mGameStateImage.setVisibility(View.GONE);
	}
	
	public void setEditState(){
		// Badges are chosen only from mState, so call setState before setEditState for the change
		// to show.
		if (mState == 1){
			mGameStateImage.setVisibility(View.VISIBLE);
			mGameStateImage.setBackgroundResource(R.drawable.gc_game_icon_add);
		}
		else if (mState == 2){
			mGameStateImage.setVisibility(View.VISIBLE);
			mGameStateImage.setBackgroundResource(R.drawable.gc_game_icon_delete);
		}
	}

	@Override
	public void downloadImageSuccess(Bitmap image) {
		// Corners are rounded before the bitmap is saved, so the stored copy is already rounded
		// when initImageView loads it later.
		mIconBt = GCTools.GetRoundedCornerBitmap(image, 20.0F);
		resetImageViewSize(mGameIconImage);
		mGameIconImage.setImageBitmap(mIconBt);
		GCImageTools.getInstance().saveBitmapInSDCard(mIconBt, mGameId, 1, 100);
	}

	@Override
	public void downloadImageFailed() {
		mGameIconImage.setImageBitmap(GCGlobalInfo.defaultGameIconBitmap);
	}
	
	public Bitmap resizeBitmap(Bitmap bitmap,int newWidth,int newHeight){
		return GCTools.resizeImage(bitmap, newWidth, newHeight);
	}
	

}
