/*
 * Shows a banner carousel of hot activities fetched for the current account. The constructor
 * inflates the layout, shows the refresh image and fires the request. handleHotAct then either
 * keeps the refresh image as a retry button, or hides it and has getImage fill the flipper with
 * one image and one dot per activity, both keyed by the activity id. A Timer advances the flipper
 * on the UI thread and flings step it either way; both paths refresh the dots through showIndex
 * and wait while isFliping is set. The timer exists only while the view is attached, and a tap
 * sends the shown activity's id and type to the detail screen.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.login.GCAccountInfo;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusActSimepleInfoStruct;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetHotActRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Banner widget. It shows a refresh image until the hot-activity list arrives, then one image per
 * activity in a ViewFlipper with a row of dots below. It advances every FLIP_INTERVAL ms, can be swiped,
 * and opens the activity detail on tap.
 */
public class GCAdvertising extends RelativeLayout implements GestureDetector.OnGestureListener
{
    private Context mContext;
    private ViewFlipper mFlipper;
    private ImageView mLoadingImage;
    private LinearLayout mIndexLayout;

    /**
     * Drawable each banner image is built with in getImage, passed to GCImageView beside the
     * activity's szIcon value.
     */
    private int mDefaultIcon = R.drawable.gc_banner_image_bg;
    /**
     * Dot views in the order of the activity list, each tagged with the same id as its banner;
     * showIndex matches them to the shown banner by that tag.
     */
    private ArrayList<ImageView> mIndexList;

    private Animation mLeftInAnim;

    private Animation mLeftOutAnim;

    private Animation mRightInAnim;

    private Animation mRightOutAnim;

    /**
     * Period, in ms, of the auto-advance timer: one step each 5000 ms.
     */
    private final int FLIP_INTERVAL = 5000;

    private GestureDetector mGestureDetector = null;

    /**
     * True from the start to the end of any of the four flip animations, set by animationListener;
     * the timer and flings skip a step while it is true, so flips do not stack.
     */
    private boolean isFliping;

    /**
     * True between requestAdvertising and handleHotAct; a lift on the refresh image starts no new
     * request while it is set.
     */
    private boolean isRequesting;

    /**
     * Maps each activity id to its type; filled in getImage and read by clickAction.
     */
    private HashMap<Long, Long> mTagMap = new HashMap<Long, Long>();

    private GCAccountInfo mAccountInfo;
    
    private TIgamePlusActSimepleInfoStruct[] mAstInfo;
    
    /**
     * Set when the last reply failed, so resumeRequestAdvertising retries; cleared on success.
     */
    private boolean mNeedRequest;

    /**
     * Runs the auto-advance while the banner is attached to a window; null while detached.
     */
    private Timer mTimer;

    public GCAdvertising(Context context)
    {
        super(context);

        mContext = context;

        // The layout is inflated without a parent and added as this view's child only at the end,
        // after the request is already under way.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View advertisingView = inflater.inflate(R.layout.gc_advertising, null);
        mLoadingImage = (ImageView)advertisingView.findViewById(R.id.gc_banner_loadImage);
        mFlipper = (ViewFlipper)advertisingView.findViewById(R.id.gc_banner_fliper);
        mIndexLayout = (LinearLayout)advertisingView.findViewById(R.id.gc_banner_index);

        mIndexList = new ArrayList<ImageView>();
        // This view is its own gesture listener; onTouchEvent feeds the detector every touch.
        mGestureDetector = new GestureDetector(this);
        mAccountInfo = new GCAccountInfo();

        // The four animations are loaded once and reused for every flip; all share
        // animationListener, so isFliping follows whichever flip is running.
        mLeftInAnim = AnimationUtils.loadAnimation(mContext, R.anim.gc_push_right_in);
        mLeftOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.gc_push_right_out);
        mRightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.gc_push_left_in);
        mRightOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.gc_push_left_out);

        mLeftInAnim.setAnimationListener(animationListener);
        mLeftOutAnim.setAnimationListener(animationListener);
        mRightInAnim.setAnimationListener(animationListener);
        mRightOutAnim.setAnimationListener(animationListener);

        // setLoading hides the flipper and dots first, so until the reply only the refresh image
        // area is shown.
        setLoading();
        setListener();

        requestAdvertising();

        addView(advertisingView);
    }

    private void setListener()
    {
        mLoadingImage.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        mLoadingImage.setBackgroundResource(R.drawable.gc_refresh_unpressed);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        mLoadingImage.setBackgroundResource(R.drawable.gc_refresh_unpressed);

                        // A lift retries the fetch unless a request is already in flight;
                        // returning false leaves the event unconsumed.
                        if (!isRequesting)
                        {
                            requestAdvertising();
                        }
                    }

                    return false;
                }
            });
    }

    /**
     * 设置初始加载广告页面
     * 
     */
    private void setLoading()
    {
        mLoadingImage.setVisibility(View.VISIBLE);
        mFlipper.setVisibility(View.GONE);
        mIndexLayout.setVisibility(View.GONE);
    }

    /**
     * 加载完成后 设置页面Flipper
     * 
     */
    private void closeLoading()
    {
        mLoadingImage.setVisibility(View.GONE);
        mFlipper.setVisibility(View.VISIBLE);
        mIndexLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求Banner获取文档数据
     * 
     */
    private void requestAdvertising()
    {
        // The refresh image is made INVISIBLE rather than GONE, so it keeps its space while the
        // request runs and handleHotAct can show it again on failure.
        isRequesting = true;
        mLoadingImage.setVisibility(View.INVISIBLE);
        // The callback hands the raw result map to handleHotAct.
        GCActivityRequest.requestHotAct(mAccountInfo.getUin(), new IRequestCallBack()
            {

                @Override
                public void requestFinished(HashMap<String, Object> retMap)
                {
                    handleHotAct(retMap);
                }
            });
    }

    /**
     * 请求网络返回后，处理返回数据
     * 
     */
    private void handleHotAct(HashMap<String, Object> retMap)
    {
        // Cleared first, so after a failed reply the next lift on the refresh image can retry.
        isRequesting = false;

        TIgamePlusGetHotActRes tIgamePlusGetHotActRes = new TIgamePlusGetHotActRes();

        // ProccessRetMap fills the response struct from the map; any return other than 0 is taken
        // as failure.
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tIgamePlusGetHotActRes);

        if (ret != 0)
        {
            // On failure the refresh image comes back as the retry button, and mNeedRequest lets
            // resumeRequestAdvertising try again.
            mLoadingImage.setVisibility(View.VISIBLE);
            mNeedRequest = true;
        }
        else
        {
            closeLoading();
            mNeedRequest = false;
            mAstInfo = tIgamePlusGetHotActRes.astInfo;
            getImage(mAstInfo);
        }
    }

    /**
     * For the owner to call when its screen returns; it requests again only after a failed reply,
     * so a loaded banner is not fetched twice.
     */
    public void resumeRequestAdvertising()
    {
        if(mNeedRequest)
        {
            requestAdvertising();
        }
    }
    /**
     * 启动一个每隔5S切换一次广告的任务
     * 
     */
    private void startTimer()
    {
        // The task runs on the Timer's own thread, so the flip itself is posted to the UI thread
        // of GCGlobalInfo.currentActivity.
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                GCGlobalInfo.currentActivity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // A step needs at least two banners and no flip in progress; with one
                            // banner each tick does nothing.
                            if (!mFlipper.isFlipping() && !isFliping && mFlipper.getChildCount() > 1)
                            {
                                startRightInAnimation();
                                mFlipper.showNext();
                                showIndex(mFlipper.getCurrentView().getTag().toString());
                            }
                        }
                    });
            }
        };

        mTimer = new Timer();
        // A delay of 0 runs the first tick at once, so with two or more banners the first flip
        // follows the load right away, then one every 5000 ms.
        mTimer.schedule(timerTask, 0, FLIP_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A banner shown again after a detach advances again.
        if (mTimer == null && mFlipper.getChildCount() > 0)
        {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The timer thread would otherwise run on after its screen is gone.
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 显示下方的白点
     * 
     * @param indexTag
     *            当前显示的图片的Tag值（广告的ID 为了区分是哪一个）
     */
    private void showIndex(String indexTag)
    {
        // The whole dot row is rebuilt from mIndexList on each call; dots enter the layout only
        // here, so the row stays empty until the first flip or fling.
        mIndexLayout.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(5, 0, 5, 0);

        for (int i = 0; i < mIndexList.size(); i++)
        {
            // Tags are compared as strings, the same form the callers take from the current
            // banner's tag; for example, with ids 11, 12 and 13 and tag "12", only the middle dot
            // is drawn selected.
            if (mIndexList.get(i).getTag().toString().equals(indexTag))
            {
                mIndexList.get(i).setBackgroundResource(R.drawable.gc_point_selected);
            }
            else
            {
                mIndexList.get(i).setBackgroundResource(R.drawable.gc_point_unselected);
            }

            mIndexLayout.addView(mIndexList.get(i), lp);
        }
    }

    /**
     * 设置从左到右动画
     * 
     */
    private void startLeftInAnimation()
    {
        // This pair goes with showPrevious on a rightward fling.
        mFlipper.setInAnimation(mLeftInAnim);
        mFlipper.setOutAnimation(mLeftOutAnim);
    }

    /**
     * 设置从右到左移动画
     * 
     */
    private void startRightInAnimation()
    {
        // This pair goes with showNext, for the timer and a leftward fling.
        mFlipper.setInAnimation(mRightInAnim);
        mFlipper.setOutAnimation(mRightOutAnim);
    }

    /**
     * 获取游戏中图片,并根据游戏中所提供的数据进行相应的设置
     * 
     * @param astInfo
     *            获取到的活动信息
     */
    private void getImage(TIgamePlusActSimepleInfoStruct[] astInfo)
    {
        // A null or empty list leaves the flipper empty: closeLoading has already shown it, no
        // timer starts here, and onAttachedToWindow starts none either, since it needs a child.
        if (astInfo == null || astInfo.length == 0)
        {
            return;
        }

        for (int j = 0; j < astInfo.length; j++)
        {
            GCImageView image = new GCImageView(mContext, mDefaultIcon, astInfo[j].szIcon, true, false);

            // The id tag links the banner to its dot in showIndex and to its type in clickAction.
            image.setTag(astInfo[j].dwId);

            // Each banner fills the width at the height held in GCGlobalInfo.mAdverHeight.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            		GCGlobalInfo.mAdverHeight);

            mFlipper.addView(image, lp);

            ImageView index = new ImageView(mContext);
            index.setBackgroundResource(R.drawable.gc_point_unselected);
            index.setTag(astInfo[j].dwId);

            mIndexList.add(index);

            // For a duplicate id, the later entry's type replaces the earlier one.
            mTagMap.put(astInfo[j].dwId, astInfo[j].dwType);
        }

        // A banner not in a window (its screen closed before the reply) starts the timer only
        // once it is attached.
        if (getWindowToken() != null)
        {
            startTimer();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch on the banner area goes to the gesture detector, which calls back onFling
        // and onSingleTapUp.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true on down keeps the rest of the gesture coming to this view; without it no
        // fling or tap would be detected.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean handled = false;

        // Only downward drift is checked: start y 100 and end y 125 differ by 25 > 20, so the
        // fling is ignored. Upward drift gives a negative value and passes.
        // With no banner loaded yet there is nothing to flip.
        if (e2.getY() - e1.getY() > 20 || mFlipper.getCurrentView() == null)
        {
            return handled;
        }

        // A rightward move of over 100 px steps back and a leftward one of over 100 px steps
        // forward; for example, x from 300 to 150 gives e1 − e2 = 150, so the second branch calls
        // showNext.
        if ((e2.getX() - e1.getX() > 100) && !isFliping)
        {
            startLeftInAnimation();
            mFlipper.showPrevious();
            showIndex(mFlipper.getCurrentView().getTag().toString());
            handled = true;
        }
        else if ((e1.getX() - e2.getX() > 100) && !isFliping)
        {
            startRightInAnimation();
            mFlipper.showNext();
            showIndex(mFlipper.getCurrentView().getTag().toString());
            handled = true;
        }

        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // The tap is left unconsumed, but the detail screen has already been started.
        clickAction();
        return false;
    }

    /**
     * 广告点击事件处理
     * 
     */
    private void clickAction()
    {
        // actId is the current banner's Long tag. actType comes from mTagMap and is null if the id
        // is absent. While loading, after a failure or with an empty list no banner is shown, and
        // a tap opens nothing.
        if (mFlipper.getCurrentView() == null)
        {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("actId", (Long)mFlipper.getCurrentView().getTag());
        intent.putExtra("actType", mTagMap.get((Long)mFlipper.getCurrentView().getTag()));
        // mForm is always 0 and showDeatailBar always true for a banner tap.
        intent.putExtra("mForm", 0L);
        intent.putExtra("showDeatailBar", true);
        intent.setClass(mContext, GCActivityDetail.class);
        mContext.startActivity(intent);
    }

    /**
     * Shared by all four flip animations; it keeps isFliping in step with the animation that is
     * running.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener()
    {
        public void onAnimationEnd(Animation animation)
        {
            isFliping = false;
        }

        public void onAnimationRepeat(Animation animation)
        {

        }

        public void onAnimationStart(Animation animation)
        {
            isFliping = true;
        }
    };
}
