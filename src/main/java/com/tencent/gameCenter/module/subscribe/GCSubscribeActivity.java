/*
 * Fetches three server results (batch game info, recommended game ids and subscribed game ids),
 * then sorts the batch's games into icon lists for three subscribe widgets: recommended,
 * subscribed and all other games. Each response handler stores its result or nulls it. The lists
 * are built only once all three results are held and the batch has games. An edit button toggles
 * an edit state on all three widgets together, and leaving that state sends the subscribed
 * widget's add and delete id lists to the server. The static fields hasSaveData and
 * mHasSubscribeGameIdList are shared beyond this instance.
 */
package com.tencent.gameCenter.module.subscribe;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameBatRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetRecommendGameRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetSubscribeRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusUpdateSubscribeRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCGameIcon;
import com.tencent.gameCenter.widgets.GCSubscribe;
import com.tencent.gameCenter.widgets.GCSubscribeAllGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 订阅界面
 */
public class GCSubscribeActivity extends GCActivity {

    
    @Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, and mRootLayout must be found before
		// initAndAddView adds the widgets to it.
		setContentView(R.layout.gc_subscribe);
		mRootLayout = (LinearLayout)findViewById(R.id.gc_subscible_root_layout);
		mRecommendList = new LinkedList<GCGameIcon>();
		mySubScribleList = new LinkedList<GCGameIcon>();
		mAllOtherGameList = new LinkedList<GCGameIcon>();
		mEditImage = new ImageView(this);
        mEditImage.setBackgroundResource(R.drawable.gc_edit_unselected);
        // The tag holds an Integer read back through toString and parseInt, so only 0 and 1 may be
        // stored here.
        mEditImage.setTag(0); //0: 未处于编辑界面,1:处于编辑界面
        setRightView(mEditImage);
		setTitle("订阅设置");
		initAndAddView(); //初始化子控件并添加界面
		setListener();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void doRequest() {
        // The count passed here equals the three requests issued below, and each handler reports
        // back with either ResponseArrived or RequestFailed.
        BeginRequest(3);
        
        // 获取游戏批量信息
        GCActivityRequest.requestGameBatInfo(0L, new IRequestCallBack() {
            
            @Override
            public void requestFinished(HashMap<String, Object> retMap) {
                handleBatInfo(retMap);
            }
        });
        
        //获取热门推荐的游戏
        GCActivityRequest.requestRecommendGame(GCGlobalInfo.mAccountInfo.getUin(), new IRequestCallBack() {
            
            @Override
            public void requestFinished(HashMap<String, Object> retMap) {
                handleRecommendGame(retMap);
            }
        });
        
        //获取订阅数据
        GCActivityRequest.requestSubscribe(GCGlobalInfo.mAccountInfo.getUin(), new IRequestCallBack() {
            
            @Override
            public void requestFinished(HashMap<String, Object> retMap) {
                handleSubscribe(retMap);
            }
        });
	}
	
	/**
	 * 处理游戏批量信息
	 * @param retMap
	 */
	private void handleBatInfo(HashMap<String, Object> retMap) {
	    // A fresh response object is made on each call. On failure the field is nulled, so
	    // detailResult stays a no-op until this result is fetched successfully again.
	    mTIgamePlusGetGameBatRes = new TIgamePlusGetGameBatRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, mTIgamePlusGetGameBatRes);
        if (ret != 0) {
            mTIgamePlusGetGameBatRes = null;
            RequestFailed(ret);
        } else {
            ResponseArrived();
            detailResult();
        }
	}
	
	
	/**
	 * 处理推荐游戏
	 * @param retMap
	 */
	private void handleRecommendGame(HashMap<String, Object> retMap) {
	    mTIgamePlusGetRecommendGameRes = new TIgamePlusGetRecommendGameRes();
	    int ret = GCNetworkUtils.ProccessRetMap(retMap, mTIgamePlusGetRecommendGameRes);
	    if (ret != 0) {
	        mTIgamePlusGetRecommendGameRes = null;
	        RequestFailed(ret);
	    } else {
	        ResponseArrived();
	        detailResult();
	    }
	    
	}
	
	/**
	 * 处理订阅数据
	 * @param retMap
	 */
	private void handleSubscribe(HashMap<String, Object> retMap) {
	    mTIgamePlusGetSubscribeRes = new TIgamePlusGetSubscribeRes();
	    int ret = GCNetworkUtils.ProccessRetMap(retMap, mTIgamePlusGetSubscribeRes);
	    // A result code of 101 in stResult is treated as an arrived response whatever ret says, so
	    // the subscribe result is kept and the lists can still be built. This check runs before
	    // ret is looked at. A failed request (no connection, time-out) has no stResult.
	    if (mTIgamePlusGetSubscribeRes.stResult != null && mTIgamePlusGetSubscribeRes.stResult.iRet == 101) {
	        ResponseArrived();
            detailResult();
	    }
	    else if (ret != 0) {
            mTIgamePlusGetSubscribeRes = null;
            RequestFailed(ret);
        }else {
            ResponseArrived();
            detailResult();
        }
        
	}
	
	
	/**
	 * 网络请求返回, 进行处理
	 */
	private void detailResult() {
	    if (IsResponseArrived()) {
	        // If any result is missing, or the batch holds zero games, nothing is rebuilt and the
	        // widgets keep their previous lists.
	        if (mTIgamePlusGetSubscribeRes == null || mTIgamePlusGetRecommendGameRes == null || mTIgamePlusGetGameBatRes == null || mTIgamePlusGetGameBatRes.dwNum == 0 ) {
                return;
	        } else {
                // Every list is cleared first so that a rebuild after a later response does not
                // append duplicates; the id list is static and also cleared.
                mHasSubscribeGameIdList.clear(); //清空订阅游戏id列表
                mRecommendList.clear(); //清空推荐游戏
                mySubScribleList.clear(); //清空订阅游戏
                mAllOtherGameList.clear(); //清空其他全部游戏
                //从后向前遍历
                for (int i = (int)mTIgamePlusGetGameBatRes.dwNum-1; i >= 0; i--) {
                    //设置推荐数据
                    for (int j = 0; j < mTIgamePlusGetRecommendGameRes.dwNum; j++) {
                        // The recommendation check has no break and is independent of the
                        // subscribe check, so a recommended game also lands in the subscribed or
                        // other list. An id repeated in the recommendation result gives one icon
                        // per repeat.
                        if (mTIgamePlusGetRecommendGameRes.Info[j] == mTIgamePlusGetGameBatRes.astInfo[i].dwGameId) {
                            GCGameIcon gCGameIcon = new GCGameIcon
                                (GCSubscribeActivity.this, mTIgamePlusGetGameBatRes.astInfo[i].dwGameId, 
                                            mTIgamePlusGetGameBatRes.astInfo[i].szLogo, 
                                            mTIgamePlusGetGameBatRes.astInfo[i].szName, 1);
                            mRecommendList.add(gCGameIcon);
                        }
                    }
                    
                    
                    // Because iteration runs from the last batch entry down, every list ends up in
                    // reverse batch order: for batch [A, B, C] with only B subscribed, the other
                    // list becomes [C, A] and the subscribed list [B].
                    boolean isBreak = false;
                    // This runs for every batch game, so mVersion ends up as the largest dwVersion
                    // seen across all of them.
                    setGameVersion(mTIgamePlusGetGameBatRes.astInfo[i].dwVersion);
                    //设置订阅数据
                    for (int k = 0; k < mTIgamePlusGetSubscribeRes.dwNum; k++) {
                        if (mTIgamePlusGetSubscribeRes.Info[k] == mTIgamePlusGetGameBatRes.astInfo[i].dwGameId) {
                            GCGameIcon gCGameIcon = new GCGameIcon
                                (GCSubscribeActivity.this, mTIgamePlusGetGameBatRes.astInfo[i].dwGameId, 
                                            mTIgamePlusGetGameBatRes.astInfo[i].szLogo, 
                                            mTIgamePlusGetGameBatRes.astInfo[i].szName, 2);
                            mHasSubscribeGameIdList.add(mTIgamePlusGetGameBatRes.astInfo[i].dwGameId);
                            mySubScribleList.add(gCGameIcon);
                            isBreak = true;
                            // Stopping at the first match gives at most one subscribed icon per
                            // batch game, even if its id repeats in the subscribe result.
                            break;
                        }
                    }
                    
                    // Each batch game goes into exactly one of the subscribed or other lists.
                    if (!isBreak) { //设置全部数据
                        GCGameIcon gCGameIcon = new GCGameIcon
                        (GCSubscribeActivity.this, mTIgamePlusGetGameBatRes.astInfo[i].dwGameId, 
                                    mTIgamePlusGetGameBatRes.astInfo[i].szLogo, 
                                    mTIgamePlusGetGameBatRes.astInfo[i].szName, 1);
                        mAllOtherGameList.add(gCGameIcon);
                    }
                }
                
                // This static flag is set only after a complete build and is never reset in this
                // code.
                hasSaveData = true;
                notifyDataSetChanged();
	        }
	    }
	}
	
	/**
	 * 通知数据成功, 刷新界面
	 */
	private void notifyDataSetChanged() {
	    // Every widget is given its new list before any of them is refreshed.
	    recommendSubscribe.setAdapterList(mRecommendList);
	    mySubScrible.setAdapterList(mySubScribleList);
	    allOtherGameSubscribe.setAdapterList(mAllOtherGameList);
	    recommendSubscribe.notifyDataSetChanged();
	    mySubScrible.notifyDataSetChanged();
	    allOtherGameSubscribe.notifyDataSetChanged();
	}
	
	
	/**
	 * 设置游戏中心游戏最大版本
	 * @param version 新版本号
	 */
	private void setGameVersion(long version) {
	    // Keeps the maximum. For example, with mVersion 3 a version of 5 gives 5, and a later 4
	    // leaves it at 5. The field starts at 0.
	    mVersion = mVersion > version ? mVersion : version;
	}
	
    /**
     * 初始化子控件并添加到该界面中
     * 
     */
	private void initAndAddView() {
	    recommendSubscribe = new GCSubscribe(this, true, false);
	    recommendSubscribe.mTitle = "热门推荐游戏";
	    recommendSubscribe.mDefaultNoDataTitle = "目前没有热门推荐的游戏";
	    recommendSubscribe.setTite(recommendSubscribe.mTitle);
	    recommendSubscribe.setBackGround(R.drawable.gc_recommend_bg, R.drawable.gc_recommend_second_bg);
	    
	    mySubScrible = new GCSubscribe(this, false, true);
	    mySubScrible.mTitle = "我订阅的游戏";
	    mySubScrible.mDefaultNoDataTitle = "您暂时没有订阅游戏";
        mySubScrible.setTite(mySubScrible.mTitle);
        mySubScrible.showItemCount(0xff328ce8);
        mySubScrible.setBackGround(R.drawable.gc_mysubscible_bg, R.drawable.gc_mysubscible_second_bg);
        
        allOtherGameSubscribe = new GCSubscribeAllGame(this);
        allOtherGameSubscribe.setTite("其他全部游戏");
        allOtherGameSubscribe.showItemCount(0xff858585);
        allOtherGameSubscribe.setBackGround(R.drawable.gc_allsubscribe_bg, R.drawable.gc_allsubscribe_second_bg);
        // Recommended and other-game icons can be accepted by the subscribed widget. The
        // subscribed widget gets the recommended widget as its accept listener and the other-game
        // widget as its second one.
        recommendSubscribe.setAceptListener(mySubScrible);
        allOtherGameSubscribe.setAceptListener(mySubScrible);
        mySubScrible.setAceptListener(recommendSubscribe);
        mySubScrible.setSecondAceptListener(allOtherGameSubscribe);
        
        // Delete listeners cross between the recommended and other-game widgets only; the
        // subscribed widget gets none.
        recommendSubscribe.setDeleteListener(allOtherGameSubscribe);
        allOtherGameSubscribe.setDeleteListener(recommendSubscribe);
        // One params object with 10-pixel margins is shared by all three addView calls.
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rp.setMargins(10, 10, 10, 10);
        mRootLayout.addView(recommendSubscribe, rp);
        mRootLayout.addView(mySubScrible, rp);
        mRootLayout.addView(allOtherGameSubscribe, rp);
	}
	
	/**
	 * 为界面绑定点击事件等
	 */
	private void setListener() {
        // Toggles the edit state on finger up and switches the button image through pressed and
        // released drawables. The tag tracks whether the screen is in edit mode.
        mEditImage.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当三个列表数据都为空时, 不能再编辑界面上单击编辑菜单
                if (mRecommendList.size() == 0 && mySubScribleList.size() == 0 && mAllOtherGameList.size() == 0) {
                    
                } else { //列表数据存在
                    if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下按钮
                        if (Integer.parseInt(mEditImage.getTag().toString()) == 0) { //不在编辑界面
                            mEditImage.setBackgroundResource(R.drawable.gc_edit_selected);
                        }else { //在编辑界面
                            mEditImage.setBackgroundResource(R.drawable.gc_edit_save_selected);
                        }
                     } else if (event.getAction() == MotionEvent.ACTION_UP) { //手指抬起
                         if (Integer.parseInt(mEditImage.getTag().toString()) == 0) { //不在编辑界面
                             mEditImage.setBackgroundResource(R.drawable.gc_edit_save_unselected);
                             mEditImage.setTag(1);
                         }else { //在编辑界面
                             mEditImage.setBackgroundResource(R.drawable.gc_edit_unselected);
                             mEditImage.setTag(0);
                             
                         }
                         editAction(); //编辑界面进行处理
                     }
                }
                // Returning false leaves the view's own touch handling active. The click listener
                // set below makes the view clickable, and so it keeps receiving ACTION_UP after
                // ACTION_DOWN returns false here.
                return false;
            }
        });
        
        mEditImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
	}
	
	/**
	 * 编辑按钮点击, 设置编辑界面状态
	 */
	private void editAction() {
	    // The edit state is read only from recommendSubscribe. This relies on the three widgets
	    // always being switched together, as both branches do.
	    if (recommendSubscribe.getEditState()) { //编辑状态
	        //关闭编辑界面
	        recommendSubscribe.closeEditState();
            mySubScrible.closeEditState();
            allOtherGameSubscribe.closeEditState();
            // Leaving edit mode is the only point where changes are sent to the server.
            submitAction();
        }else { //非编辑状态
            //设置编辑界面参数
            recommendSubscribe.setEditState();
            mySubScrible.setEditState();
            allOtherGameSubscribe.setEditState();
        }
	}
	
	/**
	 * 当用户编辑结束后, 提交所有修改
	 */
	private void submitAction() {
	    submit();
	}
	
	/**
	 * 提交修改数据到服务器
	 */
	private void submit() {
	    // This is called before the add and delete lists are read.
	    mySubScrible.setDataChanged(); //设置数据发生变化
	    
	    // Only the subscribed widget's changes are sent, as arrays of game ids.
	    long[] addList = mySubScrible.getAddList();
	    long[] delList = mySubScrible.getDeleteList();
	    
	    GCActivityRequest.requestUpdateSubscribe(addList, delList, new IRequestCallBack() {
            
            @Override
            public void requestFinished(HashMap<String, Object> retMap) {
                handleUpdateSubscribe(retMap);
            }
        });
	}
    
	/**
	 * 处理更新请求
	 * @param retMap
	 */
	private void handleUpdateSubscribe(HashMap<String, Object> retMap) {
	    TIgamePlusUpdateSubscribeRes updateSubscribeRes = new TIgamePlusUpdateSubscribeRes();
	    int ret = GCNetworkUtils.ProccessRetMap(retMap, updateSubscribeRes);
	    // On failure only a toast is shown; the widgets stay as edited and no list is restored.
	    if (ret != 0) {
	        RequestFailed(ret);
	        GCTools.makeText(this, "更新失败，请稍候再试", Toast.LENGTH_SHORT).show();
	    }else {
	        GCTools.makeText(this, "更新成功！", Toast.LENGTH_SHORT).show();
	        // What was saved is the baseline of the next save.
	        mySubScrible.setAdapterList(mySubScribleList);
	        // This shared flag is set only after a successful update.
	        GCGlobalInfo.mIsSubscribe = true;
	    }
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the widgets are in edit state. Menu is consumed while the button
        // tag is 1. Any other key, or these keys outside edit mode, goes to the superclass.
        boolean isProcess = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recommendSubscribe.getEditState() == false) {
                isProcess = false;
            } else {
                isProcess = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) { //如果是菜单键
            if (Integer.parseInt(mEditImage.getTag().toString()) == 1) {
                isProcess = true;
            }
        }
        
        if (isProcess) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    } 
    
	
	private LinkedList<GCGameIcon> mRecommendList; //推荐游戏链表
	private LinkedList<GCGameIcon> mySubScribleList; //订阅游戏链表
	private LinkedList<GCGameIcon> mAllOtherGameList; //其他全部游戏
	
    private GCSubscribe recommendSubscribe; //子控件之推荐游戏
    private GCSubscribe mySubScrible; //子控件之我订阅的游戏
    private GCSubscribeAllGame allOtherGameSubscribe; //子控件之所有游戏
    
    /**
     * Static, so the value outlives this activity and is seen by every instance.
     */
    public static boolean hasSaveData; //订阅数据已加载
	private LinearLayout mRootLayout; //子控件的入口
	private ImageView mEditImage; //编辑按钮
	
	private TIgamePlusGetGameBatRes mTIgamePlusGetGameBatRes;
	private TIgamePlusGetRecommendGameRes mTIgamePlusGetRecommendGameRes;
	private TIgamePlusGetSubscribeRes mTIgamePlusGetSubscribeRes;
	/**
	 * Static and rebuilt in detailResult. It holds the ids of subscribed batch games in reverse
	 * batch order and matches the icons in mySubScribleList.
	 */
	public static ArrayList<Long> mHasSubscribeGameIdList = new ArrayList<Long>(); //订阅游戏id列表
	
	/**
	 * Raised only through setGameVersion while lists are built.
	 */
	private long mVersion; //游戏的最大版本号
	private final String DBVERSIONKEY = "GCGAMEVERSION";
}
