/*
 * Runs a three-page swipe tutorial with a row of dots that marks the current page. The constructor
 * fills parallel arrays of page images and highlighted dot images, and addView builds one page
 * view and one dot view for each entry, both tagged with the entry's index. Touches go through a
 * GestureDetector to onFling, which selects the slide animations and moves the ViewFlipper. When
 * an animation ends, the shared listener redraws the dots from the current page's tag. Swiping
 * left on the last page opens the home screen.
 */
package com.tencent.gameCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.util.ArrayList;

public class GCTutorialActivity extends Activity implements GestureDetector.OnGestureListener
{
	/**
	 * Page drawables in display order; mIndex must be at least as long, since showIndex reads
	 * mIndex by dot position.
	 */
	private int[] mTutoRes;
	private int[] mIndex;
	private LinearLayout mIndexLayout;
	/**
	 * One dot per page, built in addView and re-added to mIndexLayout by every showIndex call.
	 */
	private ArrayList<ImageView> mindexArraylist;
	private int mDefautIndex;
	private GestureDetector mGestureDetector = null;
	private ViewFlipper mFlipper;
	/**
	 * The "left" pair is used when going back a page and the "right" pair when going forward; both
	 * are loaded in onCreate.
	 */
	private Animation mLeftInAnim;
	private Animation mLeftOutAnim;
	
	private Animation mRightInAnim;
	private Animation mRightOutAnim;
	
	public GCTutorialActivity() 
	{
		mTutoRes = new int[] {R.drawable.gc_tutorial_teach_one,
				R.drawable.gc_tutorial_teach_two,
				R.drawable.gc_tutorial_teach_three
		};
		mIndex = new int[] {
				R.drawable.gc_tutorial_index_one,
				R.drawable.gc_tutorial_index_two,
				R.drawable.gc_tutorial_index_three
		};
		mindexArraylist = new ArrayList<ImageView>();
		mDefautIndex = R.drawable.gc_tutorial_index_default_index;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GCGlobalInfo.currentActivity = this;
		setContentView(R.layout.gc_tutorial);
		
		mLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_in);
		mLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_right_out);
		
		mRightInAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_in);
		mRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.gc_push_left_out);
		
		// All four animations share one listener, so the dots update whichever way the user
		// swipes; showIndex runs for each animation that ends and draws the same dots each time.
		mLeftInAnim.setAnimationListener(animationListener);
		mLeftOutAnim.setAnimationListener(animationListener);
		
		mRightInAnim.setAnimationListener(animationListener);
		mRightOutAnim.setAnimationListener(animationListener);
		
		mGestureDetector = new GestureDetector(this);
		findViewById();
		addView();
		// The first page shown has tag 0, so its dot starts highlighted. Tags are compared as
		// strings, hence "0".
		showIndex("0");
	}
	private void findViewById() 
	{
		mFlipper = (ViewFlipper) findViewById(R.id.gc_tutorial_fliper);
		mIndexLayout = (LinearLayout) findViewById(R.id.gc_tutorial_index_layout);
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		mFlipper.removeAllViews();
	}
	private void addView() 
	{
		for (int i = 0; i < mTutoRes.length; i++) 
		{
			ImageView image = new ImageView(this);
			// The int autoboxes to an Integer; canShowNext and canShowPrew parse its toString()
			// back to an int.
			image.setTag(i);
			image.setBackgroundResource(mTutoRes[i]);
			mFlipper.addView(image);
			
			ImageView index = new ImageView(this);
			index.setTag(i);
			index.setBackgroundResource(R.drawable.gc_tutorial_index_default_index);
			mindexArraylist.add(index);
		}
	}
	private boolean canShowNext(String tag) 
	{
		// With three pages, tags 0 and 1 return true and tag 2 returns false.
		if (Integer.parseInt(tag) < mTutoRes.length - 1) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	private boolean canShowPrew(String tag) 
	{
		if (Integer.parseInt(tag) > 0) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	private void homePageAction() 
	{
		Intent intent = new Intent();
		intent.setClass(this, GCHomeActivity.class);
		startActivity(intent);
		// Finishing means back on the home screen won't return to the tutorial.
		finish();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) 
	{
		// Returning true here lets the detector keep tracking the gesture, so it can report a
		// fling later.
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		// Only the horizontal distance in pixels counts. For example, a touch from x=50 to x=200
		// gives 150, which is over 100, so the previous page opens unless this is page 0; a move
		// of exactly 100 does nothing.
		if (e2.getX() - e1.getX() > 100) 
		{
			if (canShowPrew(mFlipper.getCurrentView().getTag().toString())) 
			{
				startLeftInAnimation();
				mFlipper.showPrevious();
				return true;
			} 
		} 
		else if (e1.getX() - e2.getX() > 100) 
		{
			// A left swipe on the last page (tag 2) opens the home screen, and control then falls
			// through to return false.
			if (!canShowNext(mFlipper.getCurrentView().getTag().toString())) 
			{
				homePageAction();
			} 
			else 
			{
				// The in and out animations are set before showNext so the flipper uses them for
				// this switch.
				startRightInAnimation();
				mFlipper.showNext();
				return true;
			}
		}
		return false;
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
		return false;
	}
	private void showIndex(String tag) 
	{
		// The same dot views are added again on each call, so they must first be removed, because
		// a view that already has a parent can't be added again.
		mIndexLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.setMargins(5, 0, 5, 0);
		for (int i = 0; i < mindexArraylist.size(); i++) 
		{
			// The matching dot gets its own highlight image mIndex[i], and every other dot gets
			// the plain image.
			if (mindexArraylist.get(i).getTag().toString().equals(tag)) 
			{
				mindexArraylist.get(i).setBackgroundResource(mIndex[i]);
			} 
			else 
			{
				mindexArraylist.get(i).setBackgroundResource(mDefautIndex);
			}
			mIndexLayout.addView(mindexArraylist.get(i), lp);
		}
	}
	
	private void startLeftInAnimation() 
	{
		
		mFlipper.setInAnimation(mLeftInAnim);
		mFlipper.setOutAnimation(mLeftOutAnim);
		
	}
	
	private void startRightInAnimation() 
	{
		mFlipper.setInAnimation(mRightInAnim);
		mFlipper.setOutAnimation(mRightOutAnim);
		
	}
	
	private Animation.AnimationListener animationListener = new Animation.AnimationListener()
	{
		@Override
		public void onAnimationEnd(Animation arg0) 
		{
			// Runs after the flip, so the tag read is that of the newly shown page.
			showIndex(mFlipper.getCurrentView().getTag().toString());
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) 
		{
		}
		
		@Override
		public void onAnimationStart(Animation arg0) 
		{
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed, so the only way out is to swipe past the last page.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			return true;
		} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
