/*
 * Shows one game's items on three pages (index 0 news and announcements, 1 past activities, 2
 * guides), each a list view inside the flipper inherited from GCListActivity. Each page fetches
 * batches of 10 through GCActivityRequest.requestActBatInfo, with its own pair of final numeric
 * arguments: (2,2) for page 0, (1,1) for page 1 and (3,4) for page 2. Page 0 loads through
 * doRequest. Pages 1 and 2 load on their first visit, whether reached by tapping a section label
 * or by a horizontal fling. Pull-to-refresh replaces a page through handleGetActivityInfo, and
 * bottom refresh appends through handleGetActivityInfoDown. A cell click copies the current page
 * into static lists on GCActivityDetail before opening it.
 */
package com.tencent.gameCenter.module.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.alarm.GCAlarmDBManager;
import com.tencent.gameCenter.module.alarm.GCAlarmInfo;
import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusActSimepleInfoStruct;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActBatRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.widgets.list.GCListActivity;
import com.tencent.gameCenter.widgets.list.GCListView;
import com.tencent.gameCenter.widgets.list.GCResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class GCGameActActivity extends GCListActivity{

	
	public static TIgamePlusGetActBatRes mActBatRes = null;
	
	private String mGameName;
	private long mGameId;
	private String mGameType;
	private int mGameTypeBg;
	private GCGameInfoBaseManager mCGameInfoBaseManager;
	/**
	 * Keyed by activity id and reloaded on every onResume, so that list rows can show whether an
	 * alarm is set for them.
	 */
	private HashMap<Long, GCAlarmInfo> mAlarmInfoMap;
	//滑动
	private Animation mLeftInAnim;
	private Animation mLeftOutAnim;
	private Animation mRightInAnim;
	private Animation mRightOutAnim;
	
	/**
	 * True until the first response for page 1 arrives, whatever its return code. While true,
	 * showing that page by tap or fling triggers a request.
	 */
	private boolean mIsTwoFirst = true;
	/**
	 * Same role as mIsTwoFirst, but for page 2.
	 */
	private boolean mIsThreeFirst = true;
	
	private TextView mTVOne;
	private TextView mTVTwo;
	private TextView mTVThree;
	private ImageView mIVOne;
	private ImageView mIVTwo;
	private ImageView mIVThree;
	/**
	 * Fed from every list view's touch listener, so that flings on a list switch pages.
	 */
	private GestureDetector mGestureDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is in place while the base class sets up.
		// Later code addresses list views 0, 1 and 2.
		mPageCount = 3;
		super.onCreate(savedInstanceState);
		
		// The table must be open before initInfo, which reads the game type and colour from it. It
		// is closed again in onDestroy.
		mCGameInfoBaseManager = new GCGameInfoBaseManager(this);
		mCGameInfoBaseManager.openGameInfoTable();
		
		//初始化信息
		initInfo();
		//设置顶部背景
		setTopBackground();
		//初始化标题栏
		initTitle();
		//初始化右边
		initRightView();
		//初始化三个分区栏
		initSectionBar();
		//设置模版
		setTemplateCell(GCGameActListCell.class);
		
		// These static lists are created here only when missing, so that onCellClick can always
		// clear and refill them.
		if (GCActivityDetail.mActIdArrayList == null){
			GCActivityDetail.mActIdArrayList = new ArrayList<Long>();
		}
		if (GCActivityDetail.mActNameList == null){
			GCActivityDetail.mActNameList = new ArrayList<String>();
		}
		if (GCActivityDetail.mActTypeArrayList == null){
			GCActivityDetail.mActTypeArrayList = new ArrayList<Long>();
		}
		
		if (mDetailBottomBar != null){
			// Hides items 1, 3 and 4 of the bottom bar and passes it the game id, so its subscribe
			// item acts on this game.
			mDetailBottomBar.hideItem(new int[]{1, 3, 4});
			mDetailBottomBar.setScribeGameId(mGameId);
		}
		setRefreshListener();
		//设置左右滑动切换分区
		initAnimation();
	}
	
	@Override
	public void onResume(){
		// Loaded before super.onResume, so the map is current when the flags below are recomputed.
		// The second argument -1L is passed as is.
		mAlarmInfoMap = new GCAlarmDBManager(this).getAlarmInfo(GCGlobalInfo.mAccountInfo.getAccount(), -1L);
		super.onResume();
		// On a return to this screen, only the visible page has its alarm flags refreshed from the
		// map, followed by reload(false). For example, a row whose mResourceId is a key in the map
		// gets mIsAlarm true.
		if (!mFirstAppear){
			for (int i=0; i< mResourceMap.get(mCurrentViewId).size(); i++){
				GCResource resource = mResourceMap.get(mCurrentViewId).get(i);
				if (resource.getClass() == GCGameActListResource.class){
					if(mAlarmInfoMap.containsKey(resource.mResourceId)){
						((GCGameActListResource)resource).mIsAlarm = true;
					} else {
						((GCGameActListResource)resource).mIsAlarm = false;
					}
				}
			}
			reload(false);
		}
		//检查是否已经订阅
		if (GCSubscribeActivity.mHasSubscribeGameIdList.contains(mGameId)){
			mDetailBottomBar.setSubscribeSelected();
		} else {
			mDetailBottomBar.setSubscribeUnSelected();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		mCGameInfoBaseManager.closeGameInfoDB();
	}
	
	@Override
	public void doRequest(){
		// Requests the first batch for whichever page is current.
		requestAction();

	}
	
	
	@Override
	protected void onCellClick(GCResource res, int postion) {
		// Copies every row of the current page, in order, into three parallel lists (id, type,
		// title), so the detail screen gets all of its siblings. Each row is cast to
		// GCGameActListResource, so pages must hold only that type.
		if (res.getClass() == GCGameActListResource.class){
			GCActivityDetail.mActIdArrayList.clear();
			GCActivityDetail.mActTypeArrayList.clear();
			GCActivityDetail.mActNameList.clear();
			Vector<GCResource> vc = mResourceMap.get(mCurrentViewId);
			long actType = 0;
			for (int i=0; i<vc.size(); i++){
				GCGameActListResource gcGameActListResource = (GCGameActListResource)vc.get(i);
				GCActivityDetail.mActIdArrayList.add(gcGameActListResource.mResourceId);
				GCActivityDetail.mActTypeArrayList.add(gcGameActListResource.mActType);
				// The type sent to the detail screen is that of the row at the clicked position.
				// For example, a click at position 2 sends vc.get(2).mActType.
				if (postion == i){
					actType = gcGameActListResource.mActType;
				}
				GCActivityDetail.mActNameList.add(gcGameActListResource.mTitle);
			}
			Intent intent = new Intent(this, GCActivityDetail.class);
			intent.putExtra("actId", res.mResourceId);
			intent.putExtra("actType", actType);
			intent.putExtra("mForm", 1L);
			intent.putExtra("showDeatailBar", true);
			intent.putExtra("showAll", true);
			intent.putExtra("mGameName", mGameName);
			startActivity(intent);
		}
		
	}
	
	private void initInfo(){
		mGameName = getIntent().getStringExtra("gameName");
		// A missing extra gives -1 as the game id, and every later request and lookup then uses
		// -1.
		mGameId = getIntent().getLongExtra("gameId", -1);
		mGameType = mCGameInfoBaseManager.getStringValue(mGameId, "GAMESTRINGTYPE");
		// The stored long is narrowed to int and later used directly as an ARGB text colour in
		// initRightView.
		mGameTypeBg = (int) mCGameInfoBaseManager.getLongValue(mGameId, "GAMETYPEBG");
	}
	
	private void setTopBackground(){
		mNaviBar.setNaviBarBg(R.drawable.gc_activitydetail_navibar_bg);
	}
	
	private void initTitle(){
		TextView tvTitle = new TextView(this);
		tvTitle.setText(mGameName);
		tvTitle.setTextColor(Color.WHITE);
		// White title text with a shadow of radius 1, offset 2 px right and 2 px down.
		tvTitle.setShadowLayer(1, 2, 2, 0xff306694);
		tvTitle.setTextSize(20);
		setTitleView(tvTitle);
	}
	
	private void initRightView(){
		// The game type is only shown when the database returned a value for it. Otherwise no
		// right view is set.
		if (null != mGameType){
			TextView tvRightView = new TextView(this);
			tvRightView.setText(mGameType);
			tvRightView.setTextColor(mGameTypeBg);
			tvRightView.setTextSize(16);
			setRightView(tvRightView);
		}
		
	}
	
	private void initSectionBar(){
		View view = LayoutInflater.from(this).inflate(R.layout.gc_game_act_section, null);
		// The inflated bar gets this fixed id before addSectionBar, so other layout code can place
		// views relative to it.
		view.setId(R.id.gc_activitydetail_activityNaviBar_layout);
		addSectionBar(view);
		mTVOne = (TextView) view.findViewById(R.id.gc_game_act_tv_one);
		mTVTwo = (TextView) view.findViewById(R.id.gc_game_act_tv_two);
		mTVThree = (TextView) view.findViewById(R.id.gc_game_act_tv_three);
		mIVOne = (ImageView) view.findViewById(R.id.gc_game_act_iv_one);
		mIVTwo = (ImageView) view.findViewById(R.id.gc_game_act_iv_two);
		mIVThree = (ImageView) view.findViewById(R.id.gc_game_act_iv_three);
		setSectionStyle();
		//设置监听
		mTVOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the label of the page already shown does nothing. Otherwise the label
				// styling and the flipper child both follow the new index.
				if (mCurrentViewId != 0){
					mCurrentViewId = 0;
					setSectionStyle();
					mViewFlipper.setDisplayedChild(0);
				}
			}
		});
		//设置监听
		mTVTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCurrentViewId != 1){
					mCurrentViewId = 1;
					setSectionStyle();
					mViewFlipper.setDisplayedChild(1);
					// The lazy first load for page 1. The flag is only cleared in the callback, so
					// a second tap before the response arrives sends another request.
					if (mIsTwoFirst){
						BeginRequest(1);
						GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 1, 1, new IRequestCallBack() {
							
							@Override
							public void requestFinished(HashMap<String, Object> retMap) {
								handleGetActivityInfo(retMap);
								mIsTwoFirst = false;
							}
						});
					}
				}
			}
		});
		//设置监听
		mTVThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCurrentViewId != 2){
					mCurrentViewId = 2;
					setSectionStyle();
					mViewFlipper.setDisplayedChild(2);
					// The lazy first load for page 2, with the same flag handling as page 1.
					if (mIsThreeFirst){
						BeginRequest(1);
						GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 3, 4, new IRequestCallBack() {
							
							@Override
							public void requestFinished(HashMap<String, Object> retMap) {
								handleGetActivityInfo(retMap);
								mIsThreeFirst = false;
							}
						});
					}
				}
			}
		});	
	}
	
	private void initAnimation(){
		mLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_in);
		mLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_out);
		mRightInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_in);
		mRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_out);
		
		// Only onFling acts. Every other callback returns false, so ordinary taps and scrolls
		// still reach the list.
		mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
				
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
				
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				boolean result = false;
				// A fling counts only when it travels more than 100 px horizontally and at most 50
				// px vertically. For example, moving from x=300 to x=150 with a 20 px drift is a
				// left fling, and the next page is shown.
				if(e2.getX() - e1.getX() > 100 && Math.abs(e2.getY() - e1.getY()) <=50){
					rightFlingAction();
					result = true;
				} else if (e1.getX() - e2.getX() > 100 && Math.abs(e2.getY() - e1.getY()) <= 50){
					leftFlingAction();
					result = true;
				}
				return result;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
		
		// Every list view gets the same listener. onTouch returns true only when a fling was
		// recognised, so the list consumes all other events as usual.
		for (int i=0;i<mListViewMap.size();i++){
			mListViewMap.get(i).setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return mGestureDetector.onTouchEvent(event);
				}
			});
		}
	}
	
	private void requestAction(){
		// Every branch asks for the first batch: the two zero arguments start from the top, and 10
		// is the batch size. Only the callbacks for pages 1 and 2 clear their first-visit flags.
		if (mCurrentViewId == 0){
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 2, 2, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
				}
			});
		}else if (mCurrentViewId == 1){
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 1, 1, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsTwoFirst = false;
				}
			});
		}else if (mCurrentViewId == 2){
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 3, 4, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsThreeFirst = false;
				}
			});
			
		}
	}
	
	private void setSectionStyle(){
		// The active label gets the darker blue and its indicator image, and the other two labels
		// are dimmed. Any index other than 0 or 1 is styled as page 2.
		if (mCurrentViewId == 0){
			mTVOne.setTextColor(0xff005bc7);
			mTVTwo.setTextColor(0xff6a93ac);
			mTVThree.setTextColor(0xff6a93ac);
			mIVOne.setVisibility(View.VISIBLE);
			mIVTwo.setVisibility(View.GONE);
			mIVThree.setVisibility(View.GONE);
		}else if (mCurrentViewId == 1){
			mTVOne.setTextColor(0xff6a93ac);
			mTVTwo.setTextColor(0xff005bc7);
			mTVThree.setTextColor(0xff6a93ac);
			mIVOne.setVisibility(View.GONE);
			mIVTwo.setVisibility(View.VISIBLE);
			mIVThree.setVisibility(View.GONE);
		}else{
			mTVOne.setTextColor(0xff6a93ac);
			mTVTwo.setTextColor(0xff6a93ac);
			mTVThree.setTextColor(0xff005bc7);
			mIVOne.setVisibility(View.GONE);
			mIVTwo.setVisibility(View.GONE);
			mIVThree.setVisibility(View.VISIBLE);
		}
	}
	
	private void setRefreshListener(){
		// A top refresh re-requests the first 10 rows of this page, and handleGetActivityInfo
		// replaces the page's rows. The pull indicator is closed once the response is handled.
		mListViewMap.get(0).setOnRefreshListener(new GCListView.OnRefreshListener() {		//新闻
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 2, 2, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						
						handleGetActivityInfo(retMap);
						mListViewMap.get(0).onRefreshComplete();
					}
				});
			}
		});
		
		mListViewMap.get(0).setOnRefreshBottomListener(new GCListView.OnRefreshListener() {    //新闻加载更多
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				// Loading more passes the id of the last row on the current page, with 1 as the
				// next argument, so the server continues after that row. It reads mCurrentViewId
				// rather than this list's own index, relying on only the visible list being
				// refreshed.
				GCActivityRequest.requestActBatInfo(mGameId, mResourceMap.get(mCurrentViewId).get(mResourceMap.get(mCurrentViewId).size()-1).mResourceId, 1, 10, 2, 2, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetActivityInfoDown(retMap);
						mListViewMap.get(0).onRefreshComplete();
					}
				});
			}
		});
		
		// The same pair of listeners as page 0, with arguments (1,1) in place of (2,2).
		mListViewMap.get(1).setOnRefreshListener(new GCListView.OnRefreshListener() {   //历史活动
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 1, 1, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetActivityInfo(retMap);
						mListViewMap.get(1).onRefreshComplete();
					}
				});
			}
		});
		
		mListViewMap.get(1).setOnRefreshBottomListener(new GCListView.OnRefreshListener() {   //历史活动加载更多
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				GCActivityRequest.requestActBatInfo(mGameId, mResourceMap.get(mCurrentViewId).get(mResourceMap.get(mCurrentViewId).size()-1).mResourceId, 1, 10, 1, 1, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetActivityInfoDown(retMap);
						mListViewMap.get(1).onRefreshComplete();
					}
				});
			}
		});
		
		// The same pair of listeners again, with arguments (3,4).
		mListViewMap.get(2).setOnRefreshListener(new GCListView.OnRefreshListener() {   //攻略
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 3, 4, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetActivityInfo(retMap);
						mListViewMap.get(2).onRefreshComplete();
					}
				});
			}
		});
		
		mListViewMap.get(2).setOnRefreshBottomListener(new GCListView.OnRefreshListener() {   //攻略加载更多
			
			@Override
			public void onRefresh() {
				BeginRequest(1);
				GCActivityRequest.requestActBatInfo(mGameId, mResourceMap.get(mCurrentViewId).get(mResourceMap.get(mCurrentViewId).size()-1).mResourceId, 1, 10, 3, 4, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetActivityInfoDown(retMap);
						mListViewMap.get(2).onRefreshComplete();
					}
				});
			}
		});
		
	}
	
	/**
	 * Advances one page and wraps from 2 back to 0. For example, from page 2 a left fling shows
	 * page 0. The in and out animations are set before setDisplayedChild, so the switch animates.
	 */
	private void leftFlingAction(){
		mViewFlipper.clearAnimation();
		mViewFlipper.setInAnimation(mLeftInAnim);
		mViewFlipper.setOutAnimation(mLeftOutAnim);
		
		if (mCurrentViewId >= 2){
			mCurrentViewId = 0;
		}else {
			mCurrentViewId ++;
		}
		setSectionStyle();
		mViewFlipper.setDisplayedChild(mCurrentViewId);
		
		// A fling that lands on an unvisited page 1 or 2 starts its first load, just as a label
		// tap does.
		if (mCurrentViewId == 1 && mIsTwoFirst){          //历史活动
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 1, 1, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsTwoFirst = false;
				}
			});
		}else if (mCurrentViewId == 2 && mIsThreeFirst){          //攻略
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 3, 4, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsThreeFirst = false;
				}
			});
		}
	}
	
	/**
	 * Steps back one page and wraps from 0 to 2. For example, from page 0 a right fling shows page
	 * 2, and page 2's first load starts if that page was never visited.
	 */
	private void rightFlingAction(){
		mViewFlipper.clearAnimation();
		mViewFlipper.setInAnimation(mRightInAnim);
		mViewFlipper.setOutAnimation(mRightOutAnim);
		
		if (mCurrentViewId <= 0){
			mCurrentViewId = 2;
		}else {
			mCurrentViewId --;
		}
		setSectionStyle();
		mViewFlipper.setDisplayedChild(mCurrentViewId);
		
		if (mCurrentViewId == 1 && mIsTwoFirst){           //历史活动
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 1, 1, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsTwoFirst = false;
				}
			});
		}else if (mCurrentViewId == 2 && mIsThreeFirst){           //攻略
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(mGameId, 0, 0, 10, 3, 4, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetActivityInfo(retMap);
					mIsThreeFirst = false;
				}
			});
		}
	}
	
	/**
	 * Replaces the current page's items with the response. A non-zero return code closes the
	 * loading dialog and shows the error. An empty result swaps the flipper child at index
	 * mCurrentViewId for a centred notice. A later non-empty result swaps the list back in.
	 * Flipper child indexes must therefore stay equal to page indexes.
	 */
	private void handleGetActivityInfo(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		// The return code decides the path. ProccessRetMap is given getActBatRes to fill, and only
		// a code of 0 leads to reading astInfo.
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		if (ret.intValue() == 0) {
			ResponseArrived();
			// Existing rows are cleared first, so a refresh replaces the page instead of appending
			// to it.
			clearResources();
			if (getActBatRes.astInfo.length == 0) {
				mViewFlipper.removeViewAt(mCurrentViewId);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				TextView tvEmpty = new TextView(this);
				tvEmpty.setGravity(Gravity.CENTER);
				if (mCurrentViewId == 0){
					tvEmpty.setText("暂无新闻公告，敬请期待");
				}else if (mCurrentViewId == 1){
					tvEmpty.setText("近期暂无活动，敬请期待");
				}else if (mCurrentViewId == 2){
					tvEmpty.setText("暂无攻略，敬请期待");
				}
				tvEmpty.setTextSize(18);
				tvEmpty.setTextColor(0xFF5E6786);
				// The notice is inserted at the same index it replaced, so the flipper's child
				// indexes keep matching the page indexes.
				mViewFlipper.addView(tvEmpty,mCurrentViewId, lp);
				mViewFlipper.setDisplayedChild(mCurrentViewId);
				
			} else {
				// Checked before adding rows: if an empty notice took this slot earlier, the
				// page's list view is put back in it.
				if (mViewFlipper.getChildAt(mCurrentViewId).getClass()!=GCListView.class){
					mViewFlipper.removeViewAt(mCurrentViewId);
					mViewFlipper.addView(mListViewMap.get(mCurrentViewId),mCurrentViewId);
					mViewFlipper.setDisplayedChild(mCurrentViewId);
				}
			}
			
			for (int i = 0; i < getActBatRes.astInfo.length; i++) {
				TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
				GCGameActListResource res = new GCGameActListResource();			
				res.mResourceId = info.dwId;
				// Alarm flags start false here. onResume recomputes them from mAlarmInfoMap when
				// the user returns to this screen.
				res.mIsAlarm = false;
				res.mImageURL = info.szIcon;
				res.mTitle = info.szName;
				res.mStartTime = info.dwStartTime;
				res.mEndTime = info.dwEndTime;
				res.mDigest = info.szDigest;
				res.mGameId = info.dwGameId;
				res.mActType = info.dwType;
				addResource(res);
			}
			reload();
		} else {
			RequestFailed(ret);
		}
	}
	
	public static ArrayList<Long> noActList = new ArrayList<Long>();
	/**
	 * Appends the next batch to the current page without clearing it and without swapping in an
	 * empty notice. An empty batch leaves the list as it was, followed by reload(false). A
	 * non-zero code goes to RequestFailed, as in handleGetActivityInfo.
	 */
	private void handleGetActivityInfoDown(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		if (ret.intValue() == 0) {
			ResponseArrived();		
			for (int i = 0; i < getActBatRes.astInfo.length; i++) {
				TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
				GCGameActListResource res = new GCGameActListResource();				
				res.mResourceId = info.dwId;
				res.mIsAlarm = false;
				res.mImageURL = info.szIcon;
				res.mTitle = info.szName;
				res.mStartTime = info.dwStartTime;
				res.mEndTime = info.dwEndTime;
				res.mDigest = info.szDigest;
				res.mGameId = info.dwGameId;
				res.mActType = info.dwType;
				addResource(res);
			}		
			reload(false);
		} else {
			RequestFailed(ret);
		}
	}
}
