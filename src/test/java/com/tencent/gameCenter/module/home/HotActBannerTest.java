/*
 * Drives the hot-activity banner on Home's first page from a logged-in launch. It waits until the
 * server's hot activities fill the banner, then checks three things against the flipper's current
 * image: the order of image and dot tags, the single selected dot, and each move. The banner must
 * advance on its own, follow left and right strokes sent through the list, and open the activity
 * detail screen on a tap. The fields hold the flipper and dot row so that selectedDot can compare
 * them with the shown image.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.widgets.list.GCListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot-activity banner at the top of Home's list. */
@RunWith(RobolectricTestRunner.class)
public class HotActBannerTest {
	private GCHomeActivity home;
	private ViewFlipper images;
	private ViewGroup dots;

	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void oneImageAndDotPerHotActivityAdvancingByItselfAndByFlingTapOpensIt() throws Exception {
		home = Home.open("100001", "test123");
		GCListView list = Home.page(home, 0);
		View banner = Home.cell(list, 1);
		images = banner.findViewById(R.id.gc_banner_fliper);
		dots = banner.findViewById(R.id.gc_banner_index);
		// The server's hot list, in its order.
		assertTrue(AppHost.runUntil(() -> dots.getChildCount() == 3, 5000));
		assertEquals(Arrays.asList(5019L, 5014L, 5006L), tags(images));
		// Images and dots are built from the same list, so each dot's tag must equal the tag of
		// the image at the same position.
		assertEquals(tags(images), tags(dots));
		assertEquals(images.getCurrentView().getTag(), selectedDot());

		int shown = images.getDisplayedChild();
		// The modulo wraps the index: if child 2 is shown, the next is child 0. The 7-second
		// budget means the automatic advance must come sooner than that.
		assertTrue(AppHost.runUntil(() -> images.getDisplayedChild() == (shown + 1) % 3, 7000));
		assertEquals(images.getCurrentView().getTag(), selectedDot());
		// The condition is never true, so this only runs the looper for 400 ms. That lets the
		// slide animation end before the next gesture starts.
		AppHost.runUntil(() -> false, 400); // the slide ends

		// A leftward stroke of 200 px moves one further forward from the image the timer already
		// advanced to. That gives shown + 2; for example, from 1 it reaches 0.
		fling(list, banner, -200);
		assertEquals((shown + 2) % 3, images.getDisplayedChild());
		assertEquals(images.getCurrentView().getTag(), selectedDot());
		AppHost.runUntil(() -> false, 400);
		// A rightward stroke steps back one, returning to shown + 1.
		fling(list, banner, 200);
		assertEquals((shown + 1) % 3, images.getDisplayedChild());
		assertEquals(images.getCurrentView().getTag(), selectedDot());

		// The tag is read before the tap, because the tap puts another activity on top.
		Object tapped = images.getCurrentView().getTag();
		// A dx of 0 sends only down and up at the same point, which the banner takes as a tap.
		fling(list, banner, 0);
		assertTrue(AppHost.top() instanceof GCActivityDetail);
		assertEquals(tapped, AppHost.top().getIntent().getLongExtra("actId", 0));
		// The default of -1 tells an absent extra apart from the 0 the banner must send.
		assertEquals(0, AppHost.top().getIntent().getLongExtra("mForm", -1));
	}

	/** A horizontal finger stroke across the banner, through the list; a tap for dx 0. */
	private static void fling(GCListView list, View banner, float dx) {
		// All three events share the down time t and are 10 ms apart. This keeps the stroke short
		// and fast, so it reads as a fling.
		long t = SystemClock.uptimeMillis();
		// A leftward stroke starts at x 280 and a rightward one at x 40, so both end inside the
		// banner: 280 - 200 = 80 and 40 + 200 = 240. The y value is the banner's middle in the
		// list's own coordinates, because the events go to the list.
		float x = dx < 0 ? 280 : 40, y = banner.getTop() + banner.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0) {
			// A single move halfway along gives the list and banner a horizontal motion to claim
			// before the up event.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Runs the work the gesture posted, so callers can assert on the new child straight away.
		AppHost.step();
	}

	/**
	 * Collects child tags in child order. An empty group gives an empty list.
	 */
	private static List<Object> tags(ViewGroup group) {
		List<Object> tags = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			tags.add(group.getChildAt(i).getTag());
		}
		return tags;
	}

	/**
	 * Dots are matched by the constant state of their background, which drawables from the same
	 * resource share. The code asserts that at most one dot is selected and returns null if none
	 * is.
	 */
	private Object selectedDot() {
		Object selected = null;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).getBackground().getConstantState()
					== home.getDrawable(R.drawable.gc_point_selected).getConstantState()) {
				assertEquals(null, selected);
				selected = dots.getChildAt(i).getTag();
			}
		}
		return selected;
	}
}
