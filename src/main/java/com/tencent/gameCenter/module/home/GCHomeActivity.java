/*
 * Runs a two-page list screen: page 0 shows a leading hot-activity row followed by activities
 * fetched from the server, and page 1 shows activities for subscribed games, with empty-state
 * views when there are none. On creation it opens the local game-info table, reads the stored game
 * version, builds the two title tabs and attaches pull-down and pull-up refresh handlers to both
 * list views. Page-0 loads also send up to three one-time requests (game batch, newest app
 * version, subscribed game ids), which keep being sent on later loads until each succeeds. A newer
 * game batch rewrites the local game table and then fetches templates and game types. Alarms read
 * from the alarm database mark matching activity rows.
 */
package com.tencent.gameCenter.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameBatRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameTypeRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetNewestVersionRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetSubscribeRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTemplateRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.sqlite.GCDataBase;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCLog;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCCommonlyBottomBar;
import com.tencent.gameCenter.widgets.list.GCListActivity;
import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCListView;
import com.tencent.gameCenter.widgets.list.GCListView.OnRefreshListener;
import com.tencent.gameCenter.widgets.list.GCResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Page numbers 0 and 1 index mCurrentViewId, mResourceMap, mListViewMap and the children of
 * mViewFlipper throughout this class.
 */
public class GCHomeActivity extends GCListActivity {
	
	private TextView mTVLeftTitle, mTVRightTitle;
	
	private GCGameInfoBaseManager mCGameInfoBaseManager;
	
	/**
	 * Holds the last game batch reply, and is set back to null when that request fails.
	 */
	private TIgamePlusGetGameBatRes mTIgamePlusGetGameBatRes;
	
	/**
	 * Maps activity id to alarm; a row whose id is a key gets mIsAlarm set. It is only loaded in
	 * onResume, and only while an account is present.
	 */
	private HashMap<Long, GCAlarmInfo> mAlarmInfoMap;
	
	/**
	 * Starts at the stored local game version and is raised by setGameVersion to the highest
	 * dwVersion in a batch; any difference from GCGlobalInfo.mLocalVersion means the server holds
	 * newer game data.
	 */
	private long mTempMaxVersion;
	/**
	 * Game ids written by updateGameInfoDB and split into template requests by requestTemplate.
	 */
	private long[] mUpDateGameList;
	/**
	 * These static flags outlive the activity within the process; once one is true, requestData
	 * stops sending that request and getRequestCount stops counting it.
	 */
	public static boolean hasGetAllGameSuc = false;      //标志是否已成功获取全部游戏信息
	public static boolean hasAppVersionSuc = false;
	public static boolean hasScribeGameSuc = false;
	/**
	 * Number passed to BeginRequest for a page-0 load, computed by getRequestCount.
	 */
	private int mRequestCount;
	
	/**
	 * True until the first subscription-list reply is handled; switching to page 1 fetches only
	 * while this is true or GCGlobalInfo.mIsSubscribe is set.
	 */
	private boolean mIsFirstShow = true;
	
	/**
	 * Static list created in initTitle and refilled by handleBatInfo with the game id of every
	 * batch entry it walks.
	 */
	public static ArrayList<Long> mNeedUpdateGameId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mPageCount is set before super.onCreate runs; setRefreshListener later reads list views
		// 0 and 1, so both pages must exist by then.
		GCCommonlyBottomBar.mSelector = 0;
		mPageCount = 2;
		super.onCreate(savedInstanceState);
		initTitle();
		initRightButton();
		// getLocalVersion opens the game table and seeds mTempMaxVersion, which handleBatInfo
		// compares against, so it must run before any page-0 request can reply.
		getLocalVersion();
		setHomeTemplateCell();
		setRefreshListener();
	}

	@Override
	public void onDestroy() {
		// Closes the game-info database opened in getLocalVersion, if it was opened.
		super.onDestroy();
		if (mCGameInfoBaseManager != null) {
			mCGameInfoBaseManager.closeGameInfoDB();
		}
	}

	@Override
	public void onResume() {
		// Reloaded on every resume so alarms set on other screens show up; with no account signed
		// in, the previous map, or null, is kept.
		if (GCGlobalInfo.mAccountInfo != null && GCGlobalInfo.mAccountInfo.getAccount() != null) {
			mAlarmInfoMap = new GCAlarmDBManager(this).getAlarmInfo(GCGlobalInfo.mAccountInfo.getAccount(), -1);
		}
		super.onResume();
		// The list handlers below clear GCGlobalInfo.mIsSubscribe after a successful load, so
		// while it is set and page 1 is showing, the subscription list is fetched again on return.
		if (GCGlobalInfo.mIsSubscribe && mCurrentViewId == 1) {
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(0, 0, 0, 10, 0, 7, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetSubscribeInfoUp(retMap);
					mListViewMap.get(1).onRefreshComplete();
				}
			});
		}
		// Re-marks the rows already shown against the fresh alarm map without a network call. Only
		// rows whose class is exactly GCActivityListResource are touched, which skips the
		// hot-activity row.
		if (!mFirstAppear && mAlarmInfoMap != null) {
			for (int i = 0; i < mResourceMap.get(mCurrentViewId).size(); i++) {
				GCResource resource = mResourceMap.get(mCurrentViewId).get(i);
				if (resource.getClass() == GCActivityListResource.class) {
					if (mAlarmInfoMap.containsKey(resource.mResourceId)) {
						((GCActivityListResource)resource).mIsAlarm = true;
					} else {
						((GCActivityListResource)resource).mIsAlarm = false;
					}
				}
			}
			reload(false);
		}
	}

	@Override
	public void doRequest() {
		requestData();
	}
	
	/**
	 * Page 0 sends the activity list request plus any one-time requests still pending; page 1
	 * sends only the subscription list request.
	 */
	private void requestData() {
		if (mCurrentViewId == 0) {
			// The count must be computed before the requests are sent, because each one-time
			// handler later sets its success flag.
			getRequestCount();
			BeginRequest(mRequestCount);
			
			// First page of the activity list; handleGetAllInfoUp replaces the whole page-0 list
			// with the reply.
			GCActivityRequest.requestActBatInfo(80000L, 0L, 0, 10, 0L, 3, new IRequestCallBack() {
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetAllInfoUp(retMap);
				}
			});
			if (!hasGetAllGameSuc) {
				GCActivityRequest.requestGameBatInfo(GCGlobalInfo.mLocalVersion, new IRequestCallBack() {
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleBatInfo(retMap);
					}
				});
			}
			
			if (!hasAppVersionSuc) {
				GCActivityRequest.requestVersion(GCGlobalInfo.mAppVersion, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleAppVersionInfo(retMap);
					}
				});
			}
			
			if (!hasScribeGameSuc) {
				// GCGlobalInfo.mAccountInfo is dereferenced without a check here, so an account
				// must be set before page 0 loads.
				GCActivityRequest.requestSubscribe(GCGlobalInfo.mAccountInfo.getUin(), new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleSubscribe(retMap);
					}
				});
			}
		} else {
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(0, 0, 0, 10, 0, 7, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleGetSubscribeInfoUp(retMap);
					mListViewMap.get(1).onRefreshComplete();
				}
			});
		}
		// Same alarm re-marking as in onResume, applied to the rows already on the current page
		// while the new replies are still pending.
		if (!mFirstAppear && mAlarmInfoMap != null) {
			for (int i = 0; i < mResourceMap.get(mCurrentViewId).size(); i++) {
				GCResource resource = mResourceMap.get(mCurrentViewId).get(i);
				if (resource.getClass() == GCActivityListResource.class) {
					if (mAlarmInfoMap.containsKey(resource.mResourceId)) {
						((GCActivityListResource)resource).mIsAlarm = true;
					} else {
						((GCActivityListResource)resource).mIsAlarm = false;
					}
				}
			}
			reload(false);
		}
	}
	
	/**
	 * Fetches game types; the reply goes through handleGameType into the game table.
	 */
	private void requestGameType() {
		GCActivityRequest.requestGameType(0, new IRequestCallBack() {
			@Override
			public void requestFinished(HashMap<String, Object> retMap) {
				handleGameType(retMap);
			}
		});
	}

	/**
	 * ProccessRetMap fills the response object and returns 0 on success; any other value is passed
	 * to RequestFailed and the table is left as it was.
	 */
	private void handleGameType(HashMap<String, Object> retMap) {
		TIgamePlusGetGameTypeRes tIgamePlusGetGameTypeRes = new TIgamePlusGetGameTypeRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, tIgamePlusGetGameTypeRes);
		
		if (ret != 0) {
			RequestFailed(ret);
		} else {
			ResponseArrived();
			detailGameType(tIgamePlusGetGameTypeRes);
		}

	}
	
	/**
	 * On success it replaces the shared subscribed-id list in GCSubscribeActivity with the reply's
	 * Info entries and sets hasScribeGameSuc.
	 */
	private void handleSubscribe(HashMap<String, Object> retMap) {
		TIgamePlusGetSubscribeRes subscribeRes = new TIgamePlusGetSubscribeRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, subscribeRes);
		// A stResult.iRet of 101 is counted as an arrived response, but the list is not replaced
		// and hasScribeGameSuc stays false. The subscription request is therefore sent again on
		// the next page-0 request. A failed request (no connection, time-out) has no stResult.
		if (subscribeRes.stResult != null && subscribeRes.stResult.iRet == 101) {
			ResponseArrived();
		} else{
			if (ret == 0) {
				ResponseArrived();
				// The list is cleared first, so ids dropped on the server vanish instead of piling
				// up.
				GCSubscribeActivity.mHasSubscribeGameIdList.clear();
				for (int i = 0; i < subscribeRes.Info.length; i++) {
					GCSubscribeActivity.mHasSubscribeGameIdList.add(subscribeRes.Info[i]);
				}
				hasScribeGameSuc = true;
			} else {
				RequestFailed(ret);
			}
		} 
		
	}

	/**
	 * Writes the game types into the local game table.
	 */
	private void detailGameType(TIgamePlusGetGameTypeRes tIgamePlusGetGameTypeRes) {
		if (tIgamePlusGetGameTypeRes != null) {
			mCGameInfoBaseManager.updateGameType(tIgamePlusGetGameTypeRes);
		}
	}
	
	/**
	 * Splits mUpDateGameList into requests of at most 10 ids each. For 23 ids, num is 3 and last
	 * is 3, giving batches of 10, 10 and 3; for 20, last is 10, giving two full batches. An empty
	 * list sends nothing. mUpDateGameList is filled by updateGameInfoDB, so that must run before
	 * this.
	 */
	private void requestTemplate() {
		int num = mUpDateGameList.length / 10;
		int last = 0;
		if ( mUpDateGameList.length % 10 == 0) {
			num = mUpDateGameList.length / 10;
			last = 10;
		} else {
			num = mUpDateGameList.length / 10 + 1;
			last = mUpDateGameList.length % 10;
		}
		for (int i = 0; i < num; i++) {
			long[] gameIdList;
			if (i == (num - 1)) {
				if (last != 10) {
					gameIdList = new long[last];
					for (int j = 0; j < last; j++) {
						gameIdList[j] = mUpDateGameList[i*10 + j]; 
					}
				} else {
					gameIdList = new long[10];
					for (int j = 0; j < 10; j++) {
						gameIdList[j] = mUpDateGameList[i*10 + j];
					}
				}
			} else {
				gameIdList = new long[10];
				for (int j = 0; j < 10; j++) {
					gameIdList[j] = mUpDateGameList[i*10 + j];
				}
			}
			// One request per batch, so 23 ids give three separate handleTemplate calls, each
			// writing only its own games.
			GCActivityRequest.requestTemplate(gameIdList, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleTemplate(retMap);
				}
			});
		}
		
	}

	@Override
	protected void onCellClick(GCResource res, int postion) {
		if (res.getClass() == GCActivityListResource.class) {
			Intent intent = new Intent(this, GCActivityDetail.class);
			intent.putExtra("showDeatailBar", true);
			intent.putExtra("mForm", 1L);
			intent.putExtra("actId", res.mResourceId);
			intent.putExtra("actType", ((GCActivityListResource)res).mActType);
			intent.putExtra("subscribe", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Builds the two tab titles side by side and wires taps to switch pages.
	 */
	private void initTitle() {
		RelativeLayout rlTitle = new RelativeLayout(this);
		LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(0, 0, 5, 0);
		mTVLeftTitle = new TextView(this);
		mTVLeftTitle.setGravity(Gravity.CENTER);
		mTVLeftTitle.setText("游戏要闻");
		mTVLeftTitle.setShadowLayer(1, 2, 2, -13605228);
		mTVLeftTitle.setTextSize(20);
		// The id only needs to be unique inside rlTitle, so the right title can be placed RIGHT_OF
		// the left one.
		mTVLeftTitle.setId(R.id.gc_activitydetail_activityNaviBar_layout);
		rlTitle.addView(mTVLeftTitle, lp);
		
		LayoutParams lp1 = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.addRule(RelativeLayout.RIGHT_OF, R.id.gc_activitydetail_activityNaviBar_layout);
		lp1.setMargins(5, 0, 0, 0);
		mTVRightTitle = new TextView(this);
		mTVRightTitle.setGravity(Gravity.CENTER);
		mTVRightTitle.setText("我的订阅");
		mTVRightTitle.setShadowLayer(1, 2, 2, -13605228);
		mTVRightTitle.setTextSize(20);
		mTVRightTitle.setBackgroundResource(R.drawable.gc_home_title_bg);
		rlTitle.addView(mTVRightTitle, lp1);
		
		setTitleStyle();
		
		setTitleView(rlTitle);
		
		// Created here so handleBatInfo can clear and fill it without a null check.
		if (mNeedUpdateGameId == null) {
			mNeedUpdateGameId = new ArrayList<Long>();
		}
		mTVLeftTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching tabs cancels image downloads for the page being left, restyles the
				// titles, swaps cell templates and flips to page 0.
				if (mCurrentViewId != 0) {
					cancelDownloadImages(mCurrentViewId);
					mCurrentViewId = 0;
					setTitleStyle();
					setHomeTemplateCell();
					mViewFlipper.setDisplayedChild(0);
				}
				
			}
		});
		
		mTVRightTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCurrentViewId != 1) {
					cancelDownloadImages(mCurrentViewId);
					mCurrentViewId = 1;
					setTitleStyle();
					setHomeTemplateCell();
					mViewFlipper.setDisplayedChild(1);
					// Page 1 is fetched on its first show or after GCGlobalInfo.mIsSubscribe is
					// set; otherwise the earlier list is shown as it stands.
					if (mIsFirstShow || GCGlobalInfo.mIsSubscribe) {
						BeginRequest(1);
						GCActivityRequest.requestActBatInfo(0, 0, 0, 10, 0, 7,
								 new IRequestCallBack() {
									@Override
									public void requestFinished(
											HashMap<String, Object> retMap) {
										handleGetSubscribeInfoUp(retMap);
									}
								});
					}
				}
				
			}
		});
	}
	
	/**
	 * The selected tab gets white text and the tab background; the other gets a plain text color,
	 * and background 0 removes its drawable.
	 */
	private void setTitleStyle() {
		if (mCurrentViewId == 0) {
			mTVLeftTitle.setTextColor(Color.WHITE);
			mTVLeftTitle.setBackgroundResource(R.drawable.gc_home_title_bg);
			mTVRightTitle.setTextColor(-6829066);
			mTVRightTitle.setBackgroundResource(0);
		} else {
			mTVLeftTitle.setTextColor(-6829066);
			mTVLeftTitle.setBackgroundResource(0);
			mTVRightTitle.setTextColor(Color.WHITE);
			mTVRightTitle.setBackgroundResource(R.drawable.gc_home_title_bg);
		}
	}
	
	/**
	 * Page 0 uses two cell types, the hot-activity cell and the activity cell; page 1 uses only
	 * the activity cell, so the set must be changed on every page switch.
	 */
	private void setHomeTemplateCell() {
		Vector<Class<? extends GCListCellView>> vector = new Vector<Class<? extends GCListCellView>>();
		if (mCurrentViewId == 0) {
			vector.add(GCHotActListCell.class);
			vector.add(GCActivityListCell.class);
		} else {
			vector.add(GCActivityListCell.class);
		}
		setTemplateCell(vector);
	}
	
	/**
	 * On both pages a pull from the top reloads the first ten rows, and a pull from the bottom
	 * asks for the rows after the last one shown.
	 */
	private void setRefreshListener() {
		mListViewMap.get(0).setOnRefreshListener(new GCListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				GCActivityRequest.requestActBatInfo(80000L, 0L, 0, 10, 0L, 3, new IRequestCallBack() {
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetAllInfoUp(retMap);
						mListViewMap.get(0).onRefreshComplete();
					}
				});
			}
		});
		
		mListViewMap.get(0).setOnRefreshBottomListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				BeginRequest(1);
				// The last row's id and mActType serve as the paging cursor, with 1 as the third
				// argument where the top refresh passes 0; the last row must be an activity row
				// for this cast.
				GCActivityRequest.requestActBatInfo(80000L, mResourceMap.get(0).get(mResourceMap.get(0).size() - 1).mResourceId,
						1, 10, ((GCActivityListResource)mResourceMap.get(0).get(mResourceMap.get(0).size() - 1)).mActType, 3, new IRequestCallBack() {
							@Override
							public void requestFinished(HashMap<String, Object> retMap) {
								handleGetAllInfoDown(retMap);
								mListViewMap.get(0).onRefreshComplete();
							}
						});
			}
		});
		
		mListViewMap.get(1).setOnRefreshListener(new GCListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				GCActivityRequest.requestActBatInfo(0L, 0L, 0, 10, 0L, 7, new IRequestCallBack() {
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						handleGetSubscribeInfoUp(retMap);
						mListViewMap.get(1).onRefreshComplete();
					}
				});
			}
		});
		
		mListViewMap.get(1).setOnRefreshBottomListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				BeginRequest(1);
				// Same cursor paging as page 0, but with 0 as the first argument and 7 as the
				// sixth, matching the page-1 top refresh.
				GCActivityRequest.requestActBatInfo(0L, mResourceMap.get(1).get(mResourceMap.get(1).size() - 1).mResourceId,
						1, 10, ((GCActivityListResource)mResourceMap.get(1).get(mResourceMap.get(1).size() - 1)).mActType, 7, new IRequestCallBack() {
							@Override
							public void requestFinished(HashMap<String, Object> retMap) {
								handleGetSubscribeInfoDown(retMap);
								mListViewMap.get(1).onRefreshComplete();
							}
						});
			}
		});
	}
	
	/**
	 * Puts a subscribe button on the right of the title bar that opens GCSubscribeActivity.
	 */
	private void initRightButton() {
		ImageButton ibSubscribe = new ImageButton(this);
		ibSubscribe.setBackgroundResource(R.drawable.gc_btn_subscribe_selector);
		setRightView(ibSubscribe);
		
		ibSubscribe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GCHomeActivity.this, GCSubscribeActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The stored version comes from the "GCGAMEVERSION" preference; mTempMaxVersion starts equal
	 * to it, so a batch with no newer entry triggers no table update.
	 */
	private void getLocalVersion() {
		mCGameInfoBaseManager = new GCGameInfoBaseManager(this);
		mCGameInfoBaseManager.openGameInfoTable();
		GCGlobalInfo.mLocalVersion = GCDataBase.getInstance(this).getSharedPreferencesLongDB("GCGAMEVERSION");
		GCGlobalInfo.mAppVersion = GCTools.getVersion(this);
		mTempMaxVersion = GCGlobalInfo.mLocalVersion;
	} 
	
	/**
	 * ResponseArrived is called for every reply. If ret has its lowest bit set, the page is
	 * cleared down to the hot-activity row; 0 rebuilds the list; any other value goes to
	 * RequestFailed. For ret = 3, 3 & 1 is 1, so the list is cleared; for ret = 2 the old rows
	 * stay and the failure is reported.
	 */
	private void handleGetAllInfoUp(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		ResponseArrived();
		GCLog.i("GCHomeActivity", "ret = " + (ret & 1));
		if ((ret & 1) == 1) {
			clearResources();
			// Added right after clearResources, so the hot-activity row is always first on page 0.
			addHotAct();
			reload();
		} else if (ret == 0) {
			clearResources();
			addHotAct();
			for (int i = 0; i < getActBatRes.astInfo.length; i++) {
				TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
				GCActivityListResource res = new GCActivityListResource();
				res.mResourceId = info.dwId;
				// mAlarmInfoMap must be non-null here, which needs an account when onResume last
				// ran.
				if (mAlarmInfoMap.containsKey(res.mResourceId)) {
					res.mIsAlarm = true;
				} else {
					res.mIsAlarm = false;
				}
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
			// A successful page-0 load also clears the subscription-changed flag.
			GCGlobalInfo.mIsSubscribe = false;
		} else {
			RequestFailed(ret);
		}
	}
	
	/**
	 * Appends the next rows to the current list without clearing it; a nonzero ret only counts the
	 * reply and leaves the list unchanged.
	 */
	private void handleGetAllInfoDown(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		ResponseArrived();
		if (ret == 0) {
			for (int i = 0; i < getActBatRes.astInfo.length; i++) {
				TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
				GCActivityListResource res = new GCActivityListResource();
				res.mResourceId = info.dwId;
				if (mAlarmInfoMap.containsKey(res.mResourceId)) {
					res.mIsAlarm = true;
				} else {
					res.mIsAlarm = false;
				}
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
		}
	}
	
	/**
	 * An odd ret replaces page 1 with an empty view holding a button to subscribe. Otherwise any
	 * empty view there is swapped back for the list view, and ret 0 then rebuilds the rows, or
	 * shows a view without a button when the reply is empty.
	 */
	private void handleGetSubscribeInfoUp(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		ResponseArrived();
		GCLog.i("GCHomeActivity", "ret = " + (ret & 1));
		if ((ret & 1) == 1) {
			// addView without an index appends, so the replacement lands back at mCurrentViewId
			// only while that is the last child, index 1 of two.
			mViewFlipper.removeViewAt(mCurrentViewId);
			RelativeLayout rlEmpty = new RelativeLayout(GCHomeActivity.this);
			ImageView ivEmpty = new ImageView(GCHomeActivity.this);
			ivEmpty.setBackgroundResource(R.drawable.gc_home_activity_subscribe);
			ivEmpty.setId(R.id.gc_activitydetail_activityNaviBar_layout);
			LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlEmpty.addView(ivEmpty, lp);
			TextView tvEmpty = new TextView(GCHomeActivity.this);
			tvEmpty.setText("您未订阅任何游戏");
			tvEmpty.setTextColor(-10590330);
			tvEmpty.setTextSize(18);
			LayoutParams lp1 = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp1.addRule(RelativeLayout.ABOVE, ivEmpty.getId());
			lp1.setMargins(0, 0, 0, 10);
			rlEmpty.addView(tvEmpty, lp1);
			Button btnEmpty = new Button(GCHomeActivity.this);
			btnEmpty.setText("订阅游戏");
			btnEmpty.setTextColor(Color.WHITE);
			btnEmpty.setTextSize(20);
			btnEmpty.setBackgroundResource(R.drawable.gc_setting_button_bg_selector);
			btnEmpty.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GCHomeActivity.this, GCSubscribeActivity.class);
					startActivity(intent);
				}
			});
			LayoutParams lp2 = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp2.addRule(RelativeLayout.BELOW, ivEmpty.getId());
			lp2.setMargins(0, 20, 0, 0);
			rlEmpty.addView(btnEmpty, lp2);
			LayoutParams lp3 = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		    mViewFlipper.addView(rlEmpty, lp3);
		    mViewFlipper.setDisplayedChild(mCurrentViewId);
			GCGlobalInfo.mIsSubscribe = false;
			mIsFirstShow = false;
		} else {
			// The class is compared exactly, so any child other than a GCListView counts as an
			// empty view and is replaced.
			if (mViewFlipper.getChildAt(mCurrentViewId).getClass() != GCListView.class) {
				mViewFlipper.removeViewAt(mCurrentViewId);
				mViewFlipper.addView(mListViewMap.get(mCurrentViewId), mCurrentViewId);
				mViewFlipper.setDisplayedChild(mCurrentViewId);
			}
			if (ret == 0) {
				clearResources();
				// A successful but empty reply gets its own message and no subscribe button.
				if (getActBatRes.astInfo.length == 0) {
			    	mViewFlipper.removeViewAt(mCurrentViewId);
					RelativeLayout rlEmpty = new RelativeLayout(GCHomeActivity.this);
					ImageView ivEmpty = new ImageView(GCHomeActivity.this);
					ivEmpty.setBackgroundResource(R.drawable.gc_home_activity_subscribe);
					ivEmpty.setId(R.id.gc_activitydetail_activityNaviBar_layout);
					LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					rlEmpty.addView(ivEmpty, lp);
					TextView tvEmpty = new TextView(GCHomeActivity.this);
					tvEmpty.setText("您订阅的游戏暂时没有活动");
					tvEmpty.setTextColor(-10590330);
					tvEmpty.setTextSize(18);
					LayoutParams lp1 = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp1.addRule(RelativeLayout.ABOVE, ivEmpty.getId());
					lp1.setMargins(0, 0, 0, 10);
					rlEmpty.addView(tvEmpty, lp1);
					LayoutParams lp2 = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				    mViewFlipper.addView(rlEmpty, lp2);
				    mViewFlipper.setDisplayedChild(mCurrentViewId);
			    } else if (mViewFlipper.getChildAt(mCurrentViewId).getClass() != GCListView.class) {
					mViewFlipper.removeViewAt(mCurrentViewId);
					mViewFlipper.addView(mListViewMap.get(mCurrentViewId), mCurrentViewId);
					mViewFlipper.setDisplayedChild(mCurrentViewId);
				}
			    for (int i = 0; i < getActBatRes.astInfo.length; i++) {
					TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
					GCActivityListResource res = new GCActivityListResource();
					res.mResourceId = info.dwId;
					if (mAlarmInfoMap.containsKey(res.mResourceId)) {
						res.mIsAlarm = true;
					} else {
						res.mIsAlarm = false;
					}
					res.mImageURL = info.szIcon;
					res.mTitle = info.szName;
					res.mStartTime = info.dwStartTime;
					res.mEndTime = info.dwEndTime;
					res.mDigest = info.szDigest;
					res.mGameId = info.dwGameId;
					res.mActType = info.dwType;
					addResource(res);
			    }
			    // Both flags are cleared only after the rows are built, so a failed load leaves
			    // the page to be fetched again on the next switch or resume.
			    reload();
				GCGlobalInfo.mIsSubscribe = false;
				mIsFirstShow = false;
			} else {
				RequestFailed(ret);
			}
		}
	}
	
	/**
	 * Appends the next subscription rows; failures only count the reply, as in
	 * handleGetAllInfoDown.
	 */
	private void handleGetSubscribeInfoDown(HashMap<String, Object> retMap) {
		TIgamePlusGetActBatRes getActBatRes = new TIgamePlusGetActBatRes();
		Integer ret = GCNetworkUtils.ProccessRetMap(retMap, getActBatRes);
		ResponseArrived();
		if (ret == 0) {
			for (int i = 0; i < getActBatRes.astInfo.length; i++) {
				TIgamePlusActSimepleInfoStruct info = getActBatRes.astInfo[i];
				GCActivityListResource res = new GCActivityListResource();
				res.mResourceId = info.dwId;
				if (mAlarmInfoMap.containsKey(res.mResourceId)) {
					res.mIsAlarm = true;
				} else {
					res.mIsAlarm = false;
				}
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
		}
	}
	
	/**
	 * On failure the reply is dropped and hasGetAllGameSuc stays false, so the next page-0 load
	 * asks again. On success it walks dwNum entries, raising mTempMaxVersion and recording each
	 * game id.
	 */
	private void handleBatInfo(HashMap<String, Object> retMap) {
		mTIgamePlusGetGameBatRes = new TIgamePlusGetGameBatRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, mTIgamePlusGetGameBatRes);
		ResponseArrived();
		if (ret != 0) {
			mTIgamePlusGetGameBatRes = null;
			return;
		} else {
			mNeedUpdateGameId.clear();
			for (int i = 0 ; i< mTIgamePlusGetGameBatRes.dwNum; i++) {
				setGameVersion(mTIgamePlusGetGameBatRes.astInfo[i].dwVersion);
				mNeedUpdateGameId.add(mTIgamePlusGetGameBatRes.astInfo[i].dwGameId);
			}
			hasGetAllGameSuc = true;
			// With local version 5 and entry versions 3, 8 and 6, mTempMaxVersion becomes 8, so
			// the table is updated, 8 is saved, and templates and types are requested.
			if (mTempMaxVersion != GCGlobalInfo.mLocalVersion) {
				GCGlobalInfo.mVersionChanged = true;
				// updateGameInfoDB must run before requestTemplate because it fills
				// mUpDateGameList.
				updateGameInfoDB(mTIgamePlusGetGameBatRes);
				GCDataBase.getInstance(this).saveSharedPreferencesDB("GCGAMEVERSION", mTempMaxVersion);
				requestTemplate();
				requestGameType();
			} else {
				// With no newer version, game types are fetched only when the table has no stored
				// "GAMESTRINGTYPE" value for key 1.
				if (mCGameInfoBaseManager == null || mCGameInfoBaseManager.getStringValue(1, "GAMESTRINGTYPE") != null) {
					return;
				} else {
					GCActivityRequest.requestGameType(0, new IRequestCallBack() {
						@Override
						public void requestFinished(HashMap<String, Object> retMap) {
							handleGameType(retMap);
						}
					});
				}
			}
		}
		
	}
	
	
	/**
	 * A failed reply leaves hasAppVersionSuc false so it is asked again. On success only string
	 * inequality is tested, so any different non-empty version string is taken as newer and stored
	 * with its download URL.
	 */
	private void handleAppVersionInfo(HashMap<String, Object> retMap) {
		TIgamePlusGetNewestVersionRes newestVersionRes = new TIgamePlusGetNewestVersionRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, newestVersionRes);
		ResponseArrived();
		if (ret != 0) {         //获取版本号失败
			return;
		} else {
			hasAppVersionSuc = true;
			if (newestVersionRes.stInfo.szVersion == null || newestVersionRes.stInfo.szVersion.equals("")
					|| GCGlobalInfo.mAppVersion.equals(newestVersionRes.stInfo.szVersion)) { //如果获得的APP版本号为null   或   版本号相同   则不处理
				return;
			} else { // 有新版本
				GCGlobalInfo.mAppVersion = newestVersionRes.stInfo.szVersion;
				GCGlobalInfo.mNewAppUrl = newestVersionRes.stInfo.szAppUrl;
			}
		}
		
	}


	/**
	 * Template replies that fail are ignored apart from being counted.
	 */
	private void handleTemplate(HashMap<String, Object> retMap) {
		TIgamePlusGetTemplateRes getTemplateRes = new TIgamePlusGetTemplateRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, getTemplateRes);
		ResponseArrived();
		if (ret == 0) {
			updateTemplateDB(getTemplateRes);
		}
	}
	
	private void addHotAct() {
		addResource(new GCHotActListResource());
	}
	
	/**
	 * Keeps the larger of the running maximum and the given version.
	 */
	private void setGameVersion(long version) {
		mTempMaxVersion = mTempMaxVersion > version ? mTempMaxVersion : version;
	}
	
	/**
	 * Inserts or writes each game's name, nick, logo and type, with null and -1 for the other
	 * columns, and records its id in the same order.
	 */
	private void updateGameInfoDB(TIgamePlusGetGameBatRes gameBatRes) {
		if (gameBatRes != null) {
			mUpDateGameList = new long[gameBatRes.astInfo.length];
			for (int i = 0; i < gameBatRes.astInfo.length; i++) {
				mCGameInfoBaseManager.insertData(gameBatRes.astInfo[i].dwGameId, gameBatRes.astInfo[i].szName,
						gameBatRes.astInfo[i].szNick, gameBatRes.astInfo[i].szLogo,
						gameBatRes.astInfo[i].dwGameType, null, null, null, null, -1);
				mUpDateGameList[i] = gameBatRes.astInfo[i].dwGameId;
			}
		}
	}
	
	/**
	 * Writes the three templates of each game in the reply into the game table.
	 */
	private void updateTemplateDB(TIgamePlusGetTemplateRes tIgamePlusGetTemplateRes) {
		if (tIgamePlusGetTemplateRes != null) {
			for (int i = 0; i < tIgamePlusGetTemplateRes.astInfo.length; i++) {
				mCGameInfoBaseManager.updateTemplate(tIgamePlusGetTemplateRes.astInfo[i].dwGameId, 
						tIgamePlusGetTemplateRes.astInfo[i].szMsgTemplate,
						tIgamePlusGetTemplateRes.astInfo[i].szTwitTemplate,
						tIgamePlusGetTemplateRes.astInfo[i].szNewsTemplate);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on this screen exits the app through GCTools.exitApp and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GCTools.exitApp(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * One for the activity list plus one per one-time request still pending. On a first launch all
	 * three flags are false, so the count is 4; once all have succeeded it is 1.
	 */
	private void getRequestCount() {
		mRequestCount = 1;
		if (!hasAppVersionSuc) {
			mRequestCount++;
		}
		if (!hasGetAllGameSuc) {
			mRequestCount++;
		}
		if (!hasScribeGameSuc) {
			mRequestCount++;
		}
	}
}
