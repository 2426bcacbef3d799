/*
 * Checks Home's first list against the server's activities. It covers the two pages of ids, the
 * clock on a row that has a stored reminder, loading more and reloading by finger drags, and where
 * a row and its game image lead. A reminder for 5020 is written to the local alarm table before
 * login, so the first load already shows the clock.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.alarm.GCAlarmDBManager;
import com.tencent.gameCenter.module.alarm.GCAlarmInfo;
import com.tencent.gameCenter.module.game.GCGameActActivity;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.list.GCListView;

import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity list "游戏要闻" on Home, against the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {
	/** Activities and news (types 1 and 2) of every game, newest id first, ten to a page. */
	private static final List<Long> PAGE_1 = Arrays.asList(5020L, 5019L, 5018L, 5016L, 5014L, 5012L, 5011L, 5010L, 5008L, 5006L);
	/**
	 * Loaded after PAGE_1 by scrolling to the end, for 14 rows in all.
	 */
	private static final List<Long> PAGE_2 = Arrays.asList(5005L, 5004L, 5003L, 5001L);

	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void rowsReloadPageOnAndOpenTheDetailOrTheGame() throws Exception {
		// The user set a reminder on 5020 (星际战场春节活动) earlier.
		GCAlarmInfo alarm = new GCAlarmInfo();
		alarm.setAccount("100001");
		alarm.setActId(5020);
		alarm.setGameId(1004);
		// Stored before Home opens, so no reminder tap is needed to make the clock show.
		new GCAlarmDBManager(RuntimeEnvironment.getApplication()).insertAlarm(alarm);
		GCHomeActivity home = Home.open("100001", "test123");
		GCListView list = Home.page(home, 0);
		assertEquals(PAGE_1, Home.rows(list));
		// Position 0 is the pull header, 1 the banner, 2 the first row.
		assertTrue(AppHost.screen().contains("星际战场 【活动】星际战场春节活动 时间： " + GCTools.getCurrentTime("2114380800", false)
				+ " - " + GCTools.getCurrentTime("2145916800", false) + " 春节活动预告"));
		assertEquals(View.VISIBLE, Home.cell(list, 2).findViewById(R.id.gc_list_item_activity_iv_clock).getVisibility());
		// Position 3 is 5019, which has no reminder.
		assertEquals(View.INVISIBLE, Home.cell(list, 3).findViewById(R.id.gc_list_item_activity_iv_clock).getVisibility());

		// Scrolling to the end loads the rows after the last one; pulling down at the top reloads the first page.
		assertTrue(Home.dragUntil(list, -300, () -> Home.rows(list).size() > 10));
		assertEquals(PAGE_2, Home.rows(list).subList(10, Home.rows(list).size()));
		// Dragging down at the top reloads. The check waits for exactly ten rows, so the rows from
		// the second page must be gone.
		assertTrue(Home.dragUntil(list, 300, () -> Home.rows(list).size() == 10));
		assertEquals(PAGE_1, Home.rows(list));

		View row = Home.cell(list, 2);
		// Clicks through the list's own item click, with the adapter's id for position 2.
		list.performItemClick(row, 2, list.getItemIdAtPosition(2));
		AppHost.step();
		assertTrue(AppHost.top() instanceof GCActivityDetail);
		assertEquals(5020, AppHost.top().getIntent().getLongExtra("actId", 0));
		// mForm is 1 when the detail is opened from this list.
		assertEquals(1, AppHost.top().getIntent().getLongExtra("mForm", 0));
		AppHost.top().finish();
		AppHost.step();

		// The row's image opens the game screen, not the detail.
		AppHost.click(Home.cell(list, 2).findViewById(R.id.gc_list_item_activity_iv_image));
		assertTrue(AppHost.top() instanceof GCGameActActivity);
		assertEquals(1004, AppHost.top().getIntent().getLongExtra("gameId", 0));
		assertEquals("星际战场", AppHost.top().getIntent().getStringExtra("gameName"));
	}
}
