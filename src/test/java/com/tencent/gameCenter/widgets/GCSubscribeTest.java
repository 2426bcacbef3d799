/*
 * Checks the add and delete lists a subscription section reports after setDataChanged. The games
 * given to setAdapterList form the starting set, acepteView takes one more game in, and each list
 * is compared as an array of game ids.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subscription section that shows one row of its games; what it reports to save. */
@RunWith(RobolectricTestRunner.class)
public class GCSubscribeTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void gamesBeyondTheShownRowAreNotReportedDeleted() {
		GCSubscribe section = new GCSubscribe(screen, true, false);
		// Six games, more than the one row shows, and still none of them may be reported as
		// deleted.
		section.setAdapterList(icons(1001, 1002, 1003, 1004, 1005, 1006));
		section.setDataChanged();
		assertArrayEquals(new long[0], section.getDeleteList());
	}

	@Test
	public void aGameNotThereAtFirstIsTakenAndReportedAdded() {
		GCSubscribe section = new GCSubscribe(screen, true, true);
		section.setAdapterList(icons(1001, 1002));
		section.acepteView(icons(1003).get(0));
		section.setDataChanged();
		assertArrayEquals(new long[] { 1003 }, section.getAddList());
	}

	/**
	 * Builds one icon per id, with the URL and title derived from the id alone.
	 */
	private LinkedList<GCGameIcon> icons(long... ids) {
		LinkedList<GCGameIcon> icons = new LinkedList<>();
		for (long id : ids) {
			icons.add(new GCGameIcon(screen, id, "http://127.0.0.1:18002/icon/" + id + ".png", "game " + id, 1));
		}
		return icons;
	}
}
