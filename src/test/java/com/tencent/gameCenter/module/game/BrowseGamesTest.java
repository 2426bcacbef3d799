/*
 * Adds game 1099 to the local game table with only its type number, logs in and waits until the
 * sync labels it. It then browses the Games tab: the category list with its counts, one category's
 * grid, and the all-games screen split into five grids by initial letter. Tapping 1099 shows the
 * no-activities toast and records the game in GCGameActActivity.noActList. Tapping 星际战场 opens its
 * activity screen. Games.start and Games.close bracket the servers.
 */
package com.tencent.gameCenter.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import java.util.Arrays;
import java.util.Collections;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The categories of the local game table, their grids, the A–Z grids, and a game's 1904 check. */
@RunWith(RobolectricTestRunner.class)
public class BrowseGamesTest {
	@After
	public void stop() {
		Games.close();
	}

	@Test
	public void categoriesOpenTheirGridsAndAGameItsActivitiesOrNone() throws Exception {
		Games.start();
		// A game the server has no activities for, stored like the seed's games.
		GCGameInfoBaseManager table = new GCGameInfoBaseManager(RuntimeEnvironment.getApplication());
		table.openGameInfoTable();
		// Type 2, no type string and colour -1. The label 休闲益智 can only come from the sync, which
		// the wait below checks.
		table.insertData(1099, "暗黑传说", "ahcs", "http://127.0.0.1:18002/logo/1099.png", 2, null, null, null, null, -1);
		assertTrue(AppHost.logIn("100001", "test123"));
		assertTrue(AppHost.runUntil(() -> "休闲益智".equals(table.getStringValue(1099, GCGameInfoBaseManager.GAMESTRINGTYPE)), 10000));
		GCGameNavigationActivity games = Games.openTab();
		// The 7 and the 3 include 1099; SearchGamesTest sees 6 games without it.
		assertTrue(AppHost.screen(), AppHost.screen().contains("全部游戏 (7) 角色扮演 (2) 策略竞技 (2) 休闲益智 (3)"));

		// Position 0 is 全部游戏, so position 2 is the second category, 策略竞技.
		Games.tap(Games.content(games), 2);
		assertTrue(AppHost.top() instanceof GCGameDetailActivity);
		assertTrue(AppHost.screen().contains("策略竞技 (2)"));
		assertEquals(Arrays.asList("三国风云", "星际战场"), Games.names(AppHost.top().findViewById(R.id.gc_game_detail_grid)));
		AppHost.top().onBackPressed();
		AppHost.step();

		// 全部游戏: five grids by the first letter of the name's pinyin.
		Games.tap(Games.content(games), 0);
		GCGameAllGameDetailActivity all = (GCGameAllGameDetailActivity) AppHost.top();
		assertTrue(AppHost.screen().contains("全部游戏 (7)"));
		// 1099, with pinyin ahcs, lands in the ae grid; the ko grid holds none of these games.
		AdapterView<?> ae = all.findViewById(R.id.gc_allgame_grid_ae), uz = all.findViewById(R.id.gc_allgame_grid_uz);
		assertEquals(Arrays.asList("暗黑传说"), Games.names(ae));
		assertEquals(Arrays.asList("江湖梦", "欢乐消消乐"), Games.names(all.findViewById(R.id.gc_allgame_grid_fj)));
		assertEquals(Collections.emptyList(), Games.names(all.findViewById(R.id.gc_allgame_grid_ko)));
		assertEquals(Arrays.asList("三国风云", "水果连连看"), Games.names(all.findViewById(R.id.gc_allgame_grid_pt)));
		assertEquals(Arrays.asList("仙侠奇缘", "星际战场"), Games.names(uz));

		Games.tap(ae, 0);
		assertTrue(AppHost.runUntil(() -> "暂无活动".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// noActList is static, so it still holds 1099 after this screen is gone.
		assertTrue(GCGameActActivity.noActList.contains(1099L));
		// Position 1 of the uz grid is 星际战场, second after 仙侠奇缘.
		Games.tap(uz, 1);
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameActActivity, 5000));
		assertEquals(1004, AppHost.top().getIntent().getLongExtra("gameId", 0));
		assertTrue(AppHost.screen().startsWith("[GCGameActActivity] 星际战场"));
	}
}
