/*
 * Bottom tab bar with three tabs that switch between the activity, game and setting screens. The
 * static mSelector holds the chosen tab across screens, and each new bar reads it in initView to
 * draw that tab's pressed icon and indicator. A press on another tab sets mSelector, shows its
 * pressing icon and slides the old indicator toward it through animAction. When that slide ends,
 * upDateAction starts the matching screen and finishes the current one, and upDateCurrentItem
 * moves the indicator. The context must be an Activity, since the switch casts it in order to
 * finish it.
 */
package com.tencent.gameCenter.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.game.GCGameNavigationActivity;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.setting.GCSetting;

public class GCCommonlyBottomBar extends RelativeLayout
{
    /**
     * The inflated layout holding the three tabs and their indicators.
     */
    private View view;

    private Context mContext;

    /**
     * Tab icons: index 0 activity, 1 game, 2 setting; mIndex and mSelector use the same indices.
     */
    private ImageView[] mBottomBar;

    /**
     * One indicator under each tab; only the one at mPrevId is visible while no slide runs.
     */
    private ImageView[] mIndex;

    /**
     * Sizes both arrays and bounds the loop in animAction; initView fills exactly three slots.
     */
    private int mTotalBarCount = 3;

    /**
     * mCurId is the tab being moved to. mPrevId is the tab whose indicator is shown.
     */
    private int mCurId;

    private int mPrevId;

    /**
     * Static, so every bar shares it and it outlives the screen that set it; a new bar starts on
     * the tab chosen before. A value other than 0, 1 or 2 leaves the layout's own drawables and
     * both ids at 0.
     */
    public static int mSelector;

    public GCCommonlyBottomBar(Context context)
    {
        super(context);

        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.gc_commonly_bottombar, null);
        mBottomBar = new ImageView[mTotalBarCount];
        mIndex = new ImageView[mTotalBarCount];
        initView();
        setListener();

        LayoutParams rp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        addView(view, rp);
    }

    /**
     * 初始化控件
     * 
     */
    private void initView()
    {
        mBottomBar[0] = (ImageView)view.findViewById(R.id.gc_bottombar_activity);
        mBottomBar[1] = (ImageView)view.findViewById(R.id.gc_bottombar_game);
        mBottomBar[2] = (ImageView)view.findViewById(R.id.gc_bottombar_setting);

        mIndex[0] = (ImageView)view.findViewById(R.id.gc_bottombar_activity_index);
        mIndex[1] = (ImageView)view.findViewById(R.id.gc_bottombar_game_index);
        mIndex[2] = (ImageView)view.findViewById(R.id.gc_bottombar_setting_index);

        // The selected tab gets its pressed icon and visible indicator, the others unpressed and
        // hidden; both ids start at that tab, so the first slide is measured from it.
        if (mSelector == 0)
        {
            mBottomBar[0].setBackgroundResource(R.drawable.gc_bottombar_activity_pressed);
            mBottomBar[1].setBackgroundResource(R.drawable.gc_bottombar_game_unpressed);
            mBottomBar[2].setBackgroundResource(R.drawable.gc_bottombar_setting_unpressed);

            mIndex[0].setVisibility(View.VISIBLE);
            mIndex[1].setVisibility(View.INVISIBLE);
            mIndex[2].setVisibility(View.INVISIBLE);

            mPrevId = 0;
            mCurId = 0;
        }
        else if (mSelector == 1)
        {
            mBottomBar[0].setBackgroundResource(R.drawable.gc_bottombar_activity_unpressed);
            mBottomBar[1].setBackgroundResource(R.drawable.gc_bottombar_game_pressed);
            mBottomBar[2].setBackgroundResource(R.drawable.gc_bottombar_setting_unpressed);

            mIndex[1].setVisibility(View.VISIBLE);
            mIndex[0].setVisibility(View.INVISIBLE);
            mIndex[2].setVisibility(View.INVISIBLE);

            mPrevId = 1;
            mCurId = 1;
        }
        else if (mSelector == 2)
        {
            mBottomBar[0].setBackgroundResource(R.drawable.gc_bottombar_activity_unpressed);
            mBottomBar[1].setBackgroundResource(R.drawable.gc_bottombar_game_unpressed);
            mBottomBar[2].setBackgroundResource(R.drawable.gc_bottombar_setting_pressed);

            mIndex[2].setVisibility(View.VISIBLE);
            mIndex[0].setVisibility(View.INVISIBLE);
            mIndex[1].setVisibility(View.INVISIBLE);

            mPrevId = 2;
            mCurId = 2;
        }
    }

    /**
     * 设置监听
     * 
     */
    private void setListener()
    {
        mBottomBar[0].setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    boolean consume = true;

                    // On the already-selected tab a press is consumed with no effect, so
                    // re-tapping it starts no navigation. The lift of the press that selected it
                    // goes on below.
                    if (mSelector == 0 && event.getAction() == MotionEvent.ACTION_DOWN)
                    {

                    }
                    else
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // mSelector is set on the press, before the slide, so setDefaultBg and
                            // upDateAction read the new tab.
                            mSelector = 0;
                            mBottomBar[0]
                                    .setBackgroundResource(R.drawable.gc_bottombar_activity_pressing);

                            // animAction starts the slide; navigation waits for its end.
                            animAction(v);
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            mBottomBar[0]
                                    .setBackgroundResource(R.drawable.gc_bottombar_activity_pressed);
                        }

                        // Returning false lets the view's own handling take the press; the click
                        // listener below makes the view clickable, so the view consumes the press
                        // and the lift then reaches this listener to restore the pressed icon.
                        consume = false;
                    }

                    return consume;
                }
            });

        // Empty on purpose: setting a click listener makes the tab clickable, which keeps the
        // later events of a press coming to the touch listener.
        mBottomBar[0].setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });

        // Same flow as tab 0, for the game tab.
        mBottomBar[1].setOnTouchListener(new OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    boolean consume = true;

                    if (mSelector == 1 && event.getAction() == MotionEvent.ACTION_DOWN)
                    {

                    }
                    else
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            mSelector = 1;
                            mBottomBar[1]
                                    .setBackgroundResource(R.drawable.gc_bottombar_game_pressing);

                            animAction(v);
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            mBottomBar[1]
                                    .setBackgroundResource(R.drawable.gc_bottombar_game_pressed);
                        }

                        consume = false;
                    }

                    return consume;
                }
            });

        mBottomBar[1].setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });

        // Same flow as tab 0, for the setting tab.
        mBottomBar[2].setOnTouchListener(new OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    boolean consume = true;

                    if (mSelector == 2 && event.getAction() == MotionEvent.ACTION_DOWN)
                    {

                    }
                    else
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            mSelector = 2;
                            mBottomBar[2]
                                    .setBackgroundResource(R.drawable.gc_bottombar_setting_pressing);

                            animAction(v);

                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            mBottomBar[2]
                                    .setBackgroundResource(R.drawable.gc_bottombar_setting_pressed);
                        }

                        consume = false;
                    }

                    return consume;
                }
            });

        mBottomBar[2].setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
    }

    /**
     * 移动动画
     * 
     */
    private void animAction(View view)
    {
        // Slides the shown indicator by the gap between the pressed tab's left edge and the left
        // edge of the indicator's own tab; for example, with tabs at 0, 160 and 320 px, pressing
        // the setting tab from the activity tab moves it 320 px right over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, view.getLeft() - mBottomBar[mPrevId].getLeft(), 0, 0);

        anim.setDuration(200);

        // The loop finds the pressed tab's index for mCurId; only then is the old indicator
        // animated.
        for (int i = 0; i < mTotalBarCount; i++)
        {
            if (mBottomBar[i] == view)
            {
                mCurId = i;

                mIndex[mPrevId].startAnimation(anim);

                break;
            }
        }

        // Runs before the slide ends, so the other two icons turn unpressed at once.
        setDefaultBg();

        anim.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // upDateAction runs first and starts the next screen; upDateCurrentItem then
                    // moves this bar's indicator.
                    upDateAction();
                    upDateCurrentItem();
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationStart(Animation animation)
                {

                }
            });
    }

    /**
     * 更新设置当前状态
     * 
     */
    private void upDateCurrentItem()
    {
        // Guards the array index; an out-of-range id leaves the indicator as it is.
        if (mCurId < 0 || mTotalBarCount <= mCurId)
        {
            return;
        }

        mIndex[mPrevId].setVisibility(View.INVISIBLE);
        mIndex[mCurId].setVisibility(View.VISIBLE);

        // mPrevId now marks the shown indicator, where the next slide starts.
        mPrevId = mCurId;
    }

    /**
     * 底部bar点击事件处理
     * 
     */
    private void upDateAction()
    {
        // Picks the screen from mSelector, which was set on the press that started the slide.
        if (mSelector == 0)
        {
            activityAction();
        }
        else if (mSelector == 1)
        {
            gameAction();
        }
        else if (mSelector == 2)
        {
            settingAction();
        }
    }

    /**
     * 还原未被选中的label背景
     * 
     */
    private void setDefaultBg()
    {
        // Only the two tabs other than mSelector are reset; the selected one keeps its pressing or
        // pressed drawable.
        if (mSelector == 0)
        {
            mBottomBar[1]
                    .setBackgroundResource(R.drawable.gc_bottombar_game_unpressed);
            mBottomBar[2]
                    .setBackgroundResource(R.drawable.gc_bottombar_setting_unpressed);
        }
        else if (mSelector == 1)
        {
            mBottomBar[0]
                    .setBackgroundResource(R.drawable.gc_bottombar_activity_unpressed);
            mBottomBar[2]
                    .setBackgroundResource(R.drawable.gc_bottombar_setting_unpressed);
        }
        else if (mSelector == 2)
        {
            mBottomBar[1]
                    .setBackgroundResource(R.drawable.gc_bottombar_game_unpressed);
            mBottomBar[0]
                    .setBackgroundResource(R.drawable.gc_bottombar_activity_unpressed);
        }
    }

    /**
     * 跳转到活动页面
     * 
     */
    private void activityAction()
    {
        Intent intent = new Intent();
        intent.setClass(mContext, GCHomeActivity.class);
        // The new screen is started before the current one finishes; overridePendingTransition(0,
        // 0) turns off the switch animation, so the bar seems to stay in place.
        mContext.startActivity(intent);

        ((Activity)mContext).overridePendingTransition(0, 0);

        ((Activity)mContext).finish();
    }

    /**
     * 跳转到游戏页面
     * 
     */
    private void gameAction()
    {
        Intent intent = new Intent();
        intent.setClass(mContext, GCGameNavigationActivity.class);
        // Same sequence as activityAction, for the game screen.
        mContext.startActivity(intent);

        ((Activity)mContext).overridePendingTransition(0, 0);

        ((Activity)mContext).finish();
    }

    /**
     * 跳转到设置页面
     * 
     */
    private void settingAction()
    {
        Intent intent = new Intent();
        intent.setClass(mContext, GCSetting.class);
        // Same sequence as activityAction, for the setting screen.
        mContext.startActivity(intent);

        ((Activity)mContext).overridePendingTransition(0, 0);

        ((Activity)mContext).finish();
    }
}
