/*
 * Checks that the banner widget, filling the width and 100 px of height, starts no activity when
 * it is tapped and then swiped while it has no image yet. The touches are dispatched straight to
 * the widget, and the main looper is drained afterwards, so a start posted through a handler would
 * still be caught.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner before any banner image is there (its request still out). */
@RunWith(RobolectricTestRunner.class)
public class GCAdvertisingTest {

	@Test
	public void aTapOrASwipeBeforeAnyBannerOpensNothing() {
		System.loadLibrary("AppleJuice");
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GCAdvertising banner = new GCAdvertising(screen);
		screen.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		// Runs the work queued on the main looper so the widget is attached before the first touch
		// arrives.
		shadowOf(Looper.getMainLooper()).idle();

		long t = SystemClock.uptimeMillis();
		// A tap at the middle of the 100 px height: down and up at the same point, 50 ms apart.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 50, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 50, 0));
		// A leftward swipe: down at x 280, through 180, up at 80, which is 200 px in 20 ms.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 280, 50, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_MOVE, 180, 50, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 80, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity gives the intent of any activity the gestures started; null means
		// none was started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
