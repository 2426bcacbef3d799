/*
 * Shows one activity, news or guide entry, as a banner, title, time range and HTML body, loaded
 * over the network and enriched with game data from a local table. With the showAll extra it
 * enters a browse mode over the static parallel id, type and name lists, where a horizontal
 * gesture slides to the neighbouring entry. In browse mode `mActContentList` caches responses by
 * list index and each move prefetches nearby entries. A screenshot of the outgoing screen slides
 * out over the incoming content, and touches are blocked while it does.
 */
package com.tencent.gameCenter.module.activitydetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.share.GCBlogPreview;
import com.tencent.gameCenter.module.share.GCSmsShare;
import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusActInfoStruct;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCHtmlTextView;
import com.tencent.gameCenter.widgets.GCImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class GCActivityDetail extends GCActivity {
    public static String mGameName;
    /**
     * `mActIdArrayList`, `mActTypeArrayList` and `mActNameList` are read as parallel lists, so one
     * index gives an entry's id, type and name; `requestBatData(int)` slices the first two with
     * the same bounds.
     */
    public static ArrayList<Long> mActIdArrayList;
    public static ArrayList<Long> mActTypeArrayList;
    public static ArrayList<String> mActNameList;
    /**
     * Static, so other classes can reach these values without this instance; each `init()` and
     * `setView()` call overwrites them.
     */
    public static GCImageView mTitleImage;
    public static String mLinkStr;
    public static long mGameId;
    /**
     * In browse mode it has one slot per id in `mActIdArrayList`, at the same index; a slot whose
     * `dwId` is -1 has not been loaded yet.
     */
    public ArrayList<TIgamePlusGetActRes> mActContentList;
    private GCActivityDetailGuest mGCActivityDetailGuest;
    private TextView mNextActName;
    private TextView mPreActName;
    private RelativeLayout mActNavbarLayout;
    private LinearLayout mTitleLayout;
    private LinearLayout mContentLayout;
    private LinearLayout mBottomLayout;
    private LinearLayout mRootLayout;
    private ImageView mGap;
    private TextView mTitle;
    private TextView mTitleTime;
    private ScrollView mScrollView;
    private ImageView mBaseImage;
    private GCHtmlTextView mContextText;
    private Animation mLeftInAnim;
    private Animation mRightInAnim;
    private Animation mRightOutAnim;
    private Animation mLeftOutAnim;
    private GCGameInfoBaseManager mCGameInfoBaseManager;
    private long mGameBgColor;
    private String mGameType;
    private GestureDetector gestureDetector;

    private boolean mShowAllDetail;
    /**
     * Index into the parallel lists of the entry now shown; meaningful only in browse mode.
     */
    private int mCurrentPos;
    /**
     * True while a slide-in animation runs; `dispatchTouchEvent` swallows all touches until it is
     * false again.
     */
    private boolean isFliping;
    private TIgamePlusGetActRes tIgamePlusGetActRes;
    // 当前活动实例id
    private long mActId = -1;
    // 活动实例类型
    private long actType = -1;
    // 渠道号
    private long mForm = -1;

    // 每次查询节点个数
    private int PREFETCH_RANGE = 3;

    /**
     * Attached only to the two in-animations; the screenshot image is shown for the length of the
     * slide and hidden once it ends.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation arg0) {
            isFliping = true;
            mBaseImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            isFliping = false;
            mBaseImage.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout containers must be found before `init()`, because `addView()` adds the
        // banner, title, time and body views into them.
        setContentView(R.layout.gc_activity_detail);
        mTitleLayout = (LinearLayout) findViewById(R.id.gc_activitydetail_titlelayout);
        mContentLayout = (LinearLayout) findViewById(R.id.gc_activitydetail_contentlayout);
        mBottomLayout = (LinearLayout) findViewById(R.id.gc_activitydetail_bottomlayout);
        mRootLayout = (LinearLayout) findViewById(R.id.gc_activitydetail_rootlayout);
        mScrollView = (ScrollView) findViewById(R.id.gc_activitydetail_scroll);
        mNaviBar.setNaviBarBg(R.drawable.gc_activitydetail_navibar_bg);
        mCGameInfoBaseManager = new GCGameInfoBaseManager(this);
        mCGameInfoBaseManager.openGameInfoTable();
        init();
        // Runs after `init()` and before `initBatView()`, because `mShowAllDetail` and `actType`
        // come from the intent extras.
        getIntentParam();
        if (mShowAllDetail) {
            initBatView();
        }
        initNewsShow();
    }

    /**
     * Browse-mode setup: it creates the gesture detector that `dispatchTouchEvent` feeds and shows
     * the neighbour-name bar and the screenshot image. It needs `mActIdArrayList` to be non-null.
     */
    private void initBatView() {
        mGCActivityDetailGuest = new GCActivityDetailGuest(this);
        gestureDetector = new GestureDetector(mGCActivityDetailGuest);
        mActNavbarLayout = (RelativeLayout) findViewById(R.id.gc_activitydetail_activityNaviBar_layout);
        mBaseImage = (ImageView) findViewById(R.id.gc_activitydetail_baseImage);
        mActNavbarLayout.setVisibility(View.VISIBLE);
        mBaseImage.setVisibility(View.VISIBLE);
        mPreActName = (TextView) findViewById(R.id.gc_activitydetail_previewActName);
        mNextActName = (TextView) findViewById(R.id.gc_activitydetail_nextActName);
        mActContentList = new ArrayList<TIgamePlusGetActRes>();
        // Placeholders with `dwId` -1 make `setView()` request an entry on first display and keep
        // list indexes aligned with `mActIdArrayList`.
        for (int i = 0; i < mActIdArrayList.size(); i++) {
            TIgamePlusGetActRes tIgamePlusGetActRes = new TIgamePlusGetActRes();
            tIgamePlusGetActRes.stInfo = new TIgamePlusActInfoStruct();
            tIgamePlusGetActRes.stInfo.dwId = -1;
            mActContentList.add(tIgamePlusGetActRes);
        }
    }

    private void initNewsShow() {
        // News (2) and guide (3) entries hide bottom-bar item 1; activities (1) keep it.
        if (actType == 2 || actType == 3) {
            mDetailBottomBar.hideItem(new int[] { 1 });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // `gestureDetector` exists only when `initBatView()` ran, so touches reach it only in
        // browse mode.
        if (mShowAllDetail) {
            if (isFliping) {// 在动画执行过程中直接拦截事件
                return true;
            }
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with `openGameInfoTable()` in `onCreate()`.
        mCGameInfoBaseManager.closeGameInfoDB();
    }

    private void init() {
        mTitleImage = new GCImageView(this, R.drawable.gc_banner_image_bg, true);
        mGap = new ImageView(this);
        // A small bitmap, tiled in both directions, fills the divider placed under the title and
        // time.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gc_px_gap);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bd.setDither(true);
        mGap.setBackgroundDrawable(bd);
        mTitle = new TextView(this);
        mTitleTime = new TextView(this);
        mContextText = new GCHtmlTextView(this);
        mLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_in);
        mRightInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_in);
        mRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_out);
        mLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_out);
        // Only the in-animations carry the listener; the out-animations run over the same span, so
        // they need no separate tracking.
        mLeftInAnim.setAnimationListener(animationListener);
        mRightInAnim.setAnimationListener(animationListener);
        addView();
    }

    private void addView() {
        // The banner is full width with the height held in `GCGlobalInfo.mAdverHeight`.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, GCGlobalInfo.mAdverHeight);
        mTitleLayout.addView(mTitleImage, lp);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        mTitleLayout.addView(mTitle, lp);
        mTitleLayout.addView(mTitleTime, lp);
        mTitleLayout.addView(mGap);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 10, 5, 5);
        mContentLayout.addView(mContextText, lp);
    }

    private void addViewWithAnm(int Direction) {
        // Direction 1 (next entry) and 0 (previous entry) play opposite animation pairs: the
        // screenshot in `mBaseImage` leaves while the root layout with the new content enters.
        // Other values do nothing.
        if (Direction == 1) {
            mBaseImage.startAnimation(mRightOutAnim);
            mRootLayout.startAnimation(mRightInAnim);

        } else if (Direction == 0) {
            mBaseImage.startAnimation(mLeftOutAnim);
            mRootLayout.startAnimation(mLeftInAnim);
        }

    }

    /**
     * 获取参数
     */
    private void getIntentParam() {
        // With no extras, `mActId` stays -1 and the request path shows the no-activity screen. If
        // the extras exist but lack `"actId"`, `Bundle.getLong` returns 0 instead.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mActId = b.getLong("actId");
            actType = b.getLong("actType");
            mShowAllDetail = b.getBoolean("showAll");
            mGameName = b.getString("mGameName");
            mForm = b.getLong("mForm");
            // Sets the share type label and whether the bottom bar uses its custom dialog. Only
            // types 1, 2 and 3 are handled; other types leave both untouched.
            if (actType == 1) {
                GCBlogPreview.mType = "活动";
                mDetailBottomBar.setShowCustomDialog(true);
            } else if (actType == 2) {
                GCBlogPreview.mType = "新闻";
                mDetailBottomBar.setShowCustomDialog(false);
            } else if (actType == 3) {
                GCBlogPreview.mType = "攻略";
                mDetailBottomBar.setShowCustomDialog(false);
            }
            mDetailBottomBar.setActId(mActId);
        }
    }

    private void removeCurrnetView() {
        // Needs browse mode, because `takeScreenShot()` reads `mActNavbarLayout`. The capture must
        // happen before `setView()` changes the content, so that the old page is what slides out.
        mBaseImage.setImageBitmap(takeScreenShot(this));
        mScrollView.scrollTo(0, 0);
        mTitleImage.mImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gc_banner_image_bg));
        mContextText.removeAllView();
    }

    /**
     * 显示前一个活动
     */
    public void showPreView() {
        // Steps are ordered: snapshot, start the animation, move the index, draw the cached slot
        // or request it, then prefetch around the new index.
        if (mCurrentPos >= 1) {
            removeCurrnetView();
            addViewWithAnm(0);
            mCurrentPos--;
            setView(mActContentList.get(mCurrentPos));
            // No `BeginRequest()` here, unlike the first batch load; it only queues fetches for
            // unloaded neighbours.
            requestBatData(mCurrentPos);
        }
    }

    /**
     * 显示下一个活动
     */
    public void showNextView() {
        // Stops at the last index; the lists have `size()` entries, so the highest valid index is
        // `size() - 1`.
        if (mCurrentPos < mActIdArrayList.size() - 1) {
            removeCurrnetView();
            addViewWithAnm(1);
            mCurrentPos++;
            setView(mActContentList.get(mCurrentPos));
            requestBatData(mCurrentPos);
        }
    }

    @Override
    public void doRequest() {
        // Browse mode loads a window of entries; otherwise only the entry from the intent is
        // fetched.
        if (mShowAllDetail) {
            requestBatData();
        } else {
            requestSingAct();
        }
    }

    /**
     * 请求单个活动信息
     */
    private void requestSingAct() {
        // -1 means no id arrived in the extras.
        if (mActId == -1) {
            showNoActivityUI();
        } else {
            BeginRequest(1);
            AddRequest(GCActivityRequest.requestActInfo(mActId, mForm, actType, new IRequestCallBack() {
                @Override
                public void requestFinished(HashMap<String, Object> retMap) {
                    handleAct(retMap);
                }
            }));
        }
    }

    /**
     * 请求单个活动信息
     */
    private void requestSingAct(long actId) {
        if (actId == -1) {
            showNoActivityUI();
        } else {
            BeginRequest(1);
            // The type is looked up at the id's index in the parallel type list, so the id must be
            // present in `mActIdArrayList`.
            AddRequest(GCActivityRequest.requestActInfo(actId, mForm, mActTypeArrayList.get(mActIdArrayList.indexOf(actId)), new IRequestCallBack() {
                @Override
                public void requestFinished(HashMap<String, Object> retMap) {
                    handleAct(retMap);
                }
            }));
        }
    }

    /**
     * 批量请求活动界面数据
     */
    private void requestBatData() {
        // An empty list falls back to a single fetch of `mActId`.
        if (mActIdArrayList.size() == 0) {
            requestSingAct();
        } else {
            // If the opened id is absent from the list, nothing can be browsed, and the
            // no-activity screen is shown instead.
            mCurrentPos = mActIdArrayList.indexOf(mActId);
            if (mCurrentPos == -1) {
                showNoActivityUI();
            } else {
                BeginRequest(1);
                requestBatData(mCurrentPos);
            }
        }
    }

    /**
     * 批量请求活动界面数据
     */
    private void requestBatData(int pos) {
        // Fetches a window of up to PREFETCH_RANGE ids on each side of pos, clamped to the list. subList
        // excludes its end, so the item at pos + rightCount is added separately. Example with 10
        // ids: pos 1 gives left 1 and right 3, so ids 0..4. Pos 8 gives left 3 and right 1, so ids
        // 5..9.
        int leftCount = pos > PREFETCH_RANGE ? PREFETCH_RANGE : pos;
        // Clamped so the index `pos + rightCount` is at most `size() - 1`. With 10 ids and pos 7,
        // `7 + 3 <= 9` is false, so `rightCount` is `10 - 7 - 1 = 2`.
        int rightCount = PREFETCH_RANGE + pos <= mActIdArrayList.size() - 1 ? PREFETCH_RANGE : mActIdArrayList.size() - pos - 1;
        ArrayList<Long> tempIdList = new ArrayList<Long>(mActIdArrayList.subList(pos - leftCount, pos + rightCount));
        ArrayList<Long> tempTypeList = new ArrayList<Long>(mActTypeArrayList.subList(pos - leftCount, pos + rightCount));
        // The `subList` end index is exclusive; this adds the entry at that end index, so the
        // window includes both ends.
        tempIdList.add(mActIdArrayList.get(pos + rightCount));
        tempTypeList.add(mActTypeArrayList.get(pos + rightCount));
        // Compares every cached slot against every window id, so that ids already loaded are not
        // fetched again.
        for (int i = 0; i < mActContentList.size(); i++) {
            for (int j = 0; j < tempIdList.size(); j++) {
                if (mActContentList.get(i).stInfo.dwId == tempIdList.get(j)) {
                    // 已加载的活动不再请求，类型列表保持与id列表对应
                    tempIdList.remove(j);
                    tempTypeList.remove(j);
                }
            }
        }

        // If every id in the window is already cached, there is nothing to wait for.
        if (tempIdList.size() == 0) {
            HideLoadingScreen();
        } else {
            for (int i = 0; i < tempIdList.size(); i++) {
                AddRequest(GCActivityRequest.requestActInfo(tempIdList.get(i), mForm, tempTypeList.get(i), new IRequestCallBack() {
                    @Override
                    public void requestFinished(HashMap<String, Object> retMap) {
                        handleBatAct(retMap);
                    }
                }));
            }
        }
    }

    /**
     * 获取游戏信息
     * 
     * @param tIgamePlusGetActRes
     *            返回包
     */
    private void getGameInfo(TIgamePlusGetActRes tIgamePlusGetActRes) {
        if (tIgamePlusGetActRes != null) {
            // Game type label, colour and share templates come from the local game table by the
            // entry's game id. They are stored in statics that the share classes read.
            mGameType = mCGameInfoBaseManager.getStringValue(tIgamePlusGetActRes.stInfo.dwGameId, "GAMESTRINGTYPE");
            mGameBgColor = mCGameInfoBaseManager.getLongValue(tIgamePlusGetActRes.stInfo.dwGameId, "GAMETYPEBG");
            mGameId = tIgamePlusGetActRes.stInfo.dwGameId;
            // Uses the `actType` from the intent, not the type of each browsed entry.
            if (actType == 1) {
                GCBlogPreview.mMsgTemp = mCGameInfoBaseManager.getStringValue(tIgamePlusGetActRes.stInfo.dwGameId, "TWITTEMPLATE");
            } else {
                GCBlogPreview.mMsgTemp = mCGameInfoBaseManager.getStringValue(tIgamePlusGetActRes.stInfo.dwGameId, "NEWSTEMPLATE");
            }
            GCSmsShare.mSmsTemp = mCGameInfoBaseManager.getStringValue(tIgamePlusGetActRes.stInfo.dwGameId, "MSGTEMPLATE");
        }
    }

    /**
     * Each batch response is stored at the index of its own id in mActIdArrayList, so responses
     * may arrive in any order. Only the response for the activity that was first opened (mActId)
     * is drawn from here, and only while its slot is still the one shown.
     */
    private void handleBatAct(HashMap<String, Object> retMap) {

        tIgamePlusGetActRes = new TIgamePlusGetActRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tIgamePlusGetActRes);
        if (ret != 0) {
            showErrorInfo();
            RequestFailed(ret);
        } else {
            // The response's own id gives its slot, so the order of arrival does not matter.
            mActContentList.set(mActIdArrayList.indexOf(tIgamePlusGetActRes.stInfo.dwId), tIgamePlusGetActRes);
            HideLoadingScreen();
            // Only the opened entry is drawn here; other slots wait until the user moves to them,
            // where `setView()` reads the cache.
            if (tIgamePlusGetActRes.stInfo.dwId == mActId && mActId == mActIdArrayList.get(mCurrentPos)) {
                setView(tIgamePlusGetActRes);
            }
        }
    }

    /**
     * Handles single fetches, including ones started by setView() for a placeholder slot. In the
     * batch mode a response is drawn only while its slot is still the one shown.
     */
    private void handleAct(HashMap<String, Object> retMap) {
        tIgamePlusGetActRes = new TIgamePlusGetActRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tIgamePlusGetActRes);
        if (ret != 0) {
            showErrorInfo();
            RequestFailed(ret);
        } else {
            ResponseArrived();
            // Outside browse mode any successful response is drawn; in browse mode only one whose
            // id matches the index now shown, so a late reply for a page already left is not
            // drawn.
            if (IsResponseArrived() && (!mShowAllDetail || tIgamePlusGetActRes.stInfo.dwId == mActIdArrayList.get(mCurrentPos))) {
                setView(tIgamePlusGetActRes);
            }
        }
    }

    private void setView(TIgamePlusGetActRes tIgamePlusGetActRes) {
        if (tIgamePlusGetActRes != null) {

            // A placeholder slot triggers a single fetch whose reply goes through `handleAct()`.
            // That reply is drawn there but is not stored in `mActContentList`.
            if (tIgamePlusGetActRes.stInfo.dwId == -1) {
                requestSingAct(mActIdArrayList.get(mCurrentPos));
            } else {
                getGameInfo(tIgamePlusGetActRes);
                mGameName = mCGameInfoBaseManager.getStringValue(tIgamePlusGetActRes.stInfo.dwGameId, "GAMENAME");
                if (mGameName != null) {
                    // Names longer than 9 characters keep 8 and get "..": a 12-character name
                    // becomes 8 characters plus "..", and a 9-character name stays whole.
                    if (mGameName.length() > 9) {
                        setTitle(mGameName.substring(0, 8) + "..");
                    } else {
                        setTitle(mGameName);
                    }
                } else {
                    setTitle("详细");
                }

                // Only selects the subscribe state; nothing here clears it when the game is not
                // subscribed.
                if (GCSubscribeActivity.mHasSubscribeGameIdList.contains(Long.valueOf(tIgamePlusGetActRes.stInfo.dwGameId))) {
                    mDetailBottomBar.setSubscribeSelected();
                }
                // At the first index the previous-name label is hidden, and at the last index the
                // next-name label is hidden; otherwise each shows the clipped neighbour name with
                // an arrow.
                if (mShowAllDetail) {
                    if (mCurrentPos == 0) {
                        mPreActName.setVisibility(View.INVISIBLE);
                    }

                    if (mCurrentPos > 0) {
                        mPreActName.setVisibility(View.VISIBLE);
                        mPreActName.setText("<" + getClipActivityName(mActNameList.get(mCurrentPos - 1)));
                    }

                    if (mCurrentPos == mActIdArrayList.size() - 1) {
                        mNextActName.setVisibility(View.INVISIBLE);
                    }

                    if (mCurrentPos < mActIdArrayList.size() - 1) {
                        mNextActName.setVisibility(View.VISIBLE);
                        mNextActName.setText(getClipActivityName(mActNameList.get(mCurrentPos + 1)) + ">");
                    }
                }
                if (mGameType != null) {
                    TextView tv = new TextView(this);
                    tv.setText(mGameType + "");
                    // The stored long is cast to an int colour for `setTextColor`.
                    tv.setTextColor((int) mGameBgColor);
                    tv.setTextSize(16);
                    setRightView(tv);
                }
                mTitleImage.loadImage(tIgamePlusGetActRes.stInfo.szPicture);
                mTitle.setText(tIgamePlusGetActRes.stInfo.szName);
                GCBlogPreview.mActTitle = tIgamePlusGetActRes.stInfo.szName;
                mTitle.setTextColor(0xffb63d3b);
                // Guides (type 3) show only a start time; the other types show start and end.
                if (actType == 3) {
                    mTitleTime.setText("时间:  " + GCTools.getCurrentTime(tIgamePlusGetActRes.stInfo.dwStartTime + "", true));
                } else {// 活动或新闻
                    mTitleTime.setText("时间:  " + GCTools.getCurrentTime(tIgamePlusGetActRes.stInfo.dwStartTime + "", true) + "-" + GCTools.getCurrentTime(tIgamePlusGetActRes.stInfo.dwEndTime + "", true));
                }
                mTitleTime.setTextColor(0xffb63d3b);
                mContextText.removeAllView();
                mContextText.setview(tIgamePlusGetActRes.stInfo.szContent);
                mLinkStr = tIgamePlusGetActRes.stInfo.szSource;
                if (mDetailBottomBar != null) {
                    mDetailBottomBar.setAlarmInfo(tIgamePlusGetActRes.stInfo.dwId, tIgamePlusGetActRes.stInfo.dwGameId, tIgamePlusGetActRes.stInfo.dwStartTime, tIgamePlusGetActRes.stInfo.dwEndTime);
                    mDetailBottomBar.setScribeGameId(tIgamePlusGetActRes.stInfo.dwGameId);
                    mDetailBottomBar.setActUrl(tIgamePlusGetActRes.stInfo.szSource);
                }
            }
        }
    }

    private String getClipActivityName(String name) {
        // Names of 7 or more characters are cut to 6 plus "...": "ABCDEFGH" becomes "ABCDEF...",
        // and a 6-character name stays as is.
        if (name.length() >= 7) {
            return name.substring(0, 6) + "...";
        }
        return name;
    }

    /**
     * Hides the title block, adds a centred message and disables the bottom bar. It adds a new
     * label on each call.
     */
    private void showNoActivityUI() {
        setTitle("活动");
        mTitleLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        TextView text = new TextView(this);
        text.setTextColor(Color.BLACK);
        text.setText("该游戏暂时没有活动");
        mContentLayout.addView(text, lp);
        mDetailBottomBar.setCanClick(false);
    }

    /**
     * 处理有内容显示时，打开网络失败
     */
    private void showErrorInfo() {
        setTitle("活动");
        mTitleLayout.setVisibility(View.GONE);
        mDetailBottomBar.setCanClick(false);
    }

    /**
     * Returns only the content area: it removes the status bar, the top nav bar and the browse bar
     * above, and the bottom bar below.
     */
    private Bitmap takeScreenShot(Activity activity) {
        // 截取整个窗口的视图
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉标题栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight + mNaviBar.getHeight() + mActNavbarLayout.getHeight(), width - 10, height - mActNavbarLayout.getHeight() - statusBarHeight - mNaviBar.getHeight() - mDetailBottomBar.getHeight());
        view.destroyDrawingCache();
        // The full-window cache is released once the crop is made; only the cropped bitmap is
        // returned.
        if (!b1.isRecycled()) {
            b1.recycle();
        }
        return b;
    }

}
