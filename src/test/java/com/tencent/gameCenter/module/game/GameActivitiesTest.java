/*
 * Opens 仙侠奇缘's activity screen through the Games search. It then switches between the screen's
 * three pages by fling and by tab label, checking each page's activity ids through Games.rows.
 * Last, it taps a row and checks that the detail screen receives the tapped id and that
 * GCActivityDetail.mActIdArrayList holds the page's ids in order.
 */
package com.tencent.gameCenter.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.EditText;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;

import java.util.Arrays;

import android.widget.ViewFlipper;

import apphost.AppHost;
import com.tencent.gameCenter.activitydetail.Screens;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game's news, activities and guides, each tab its own 1904 page. */
@RunWith(RobolectricTestRunner.class)
public class GameActivitiesTest {
	@After
	public void stop() {
		Games.close();
	}

	@Test
	public void tabsAndFlingsLoadTheirPagesAndARowOpensTheDetail() throws Exception {
		Games.start();
		assertTrue(AppHost.logIn("100001", "test123"));
		GCGameNavigationActivity games = Games.openTab();
		((EditText) games.findViewById(R.id.gc_gamenavigation_searchedit)).setText("仙侠");
		AppHost.step();
		Games.tap(Games.content(games), 0);
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameActActivity, 5000));
		GCGameActActivity act = (GCGameActActivity) AppHost.top();
		// 仙侠奇缘: news 5016 and 5001, activity 5010, guide 5002.
		assertTrue(AppHost.runUntil(() -> Games.rows(act).equals(Arrays.asList(5016L, 5001L)), 5000));
		assertTrue(AppHost.screen().startsWith("[GCGameActActivity] 仙侠奇缘 角色扮演"));

		// A rightward fling from the first tab goes round to the guides.
		AppHost.fling(act, 300);
		assertTrue(AppHost.runUntil(() -> Games.rows(act).equals(Arrays.asList(5002L)), 5000));
		AppHost.click(act.findViewById(R.id.gc_game_act_tv_two));
		assertTrue(AppHost.runUntil(() -> Games.rows(act).equals(Arrays.asList(5010L)), 5000));
		AppHost.click(act.findViewById(R.id.gc_game_act_tv_one));
		// Checked at once, with no wait, after returning to the first tab.
		assertEquals(Arrays.asList(5016L, 5001L), Games.rows(act));

		// A row opens the detail, which steps through the page's rows.
		Games.tap((AdapterView<?>) Screens.find(act.getWindow().getDecorView(), ViewFlipper.class).getCurrentView(), 1);
		assertTrue(AppHost.top() instanceof GCActivityDetail);
		assertEquals(5016, AppHost.top().getIntent().getLongExtra("actId", 0));
		assertEquals(Arrays.asList(5016L, 5001L), GCActivityDetail.mActIdArrayList);
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("仙侠奇缘新版...> 仙侠奇缘停服维护公告"), 5000));
	}
}
