/*
 * Waits until the sync has labelled game 1001, then copies its category colour onto a new game
 * 1098 in a fourth category, 射击飞行, with type number 4. It then checks that the Games tab lists
 * 射击飞行 as a row of its own, with its own count and a grid holding only that game, even though its
 * colour matches 角色扮演.
 */
package com.tencent.gameCenter.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import java.util.Arrays;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category whose colour another category also has still gets its own row and games. */
@RunWith(RobolectricTestRunner.class)
public class SharedColourTest {
	@After
	public void stop() {
		Games.close();
	}

	@Test
	public void aCategoryInAnothersColourListsItsOwnGames() throws Exception {
		Games.start();
		assertTrue(AppHost.logIn("100001", "test123"));
		GCGameInfoBaseManager table = new GCGameInfoBaseManager(RuntimeEnvironment.getApplication());
		table.openGameInfoTable();
		// Waits for the sync so that the colour read below has been labelled by it.
		assertTrue(AppHost.runUntil(() -> "角色扮演".equals(table.getStringValue(1001, GCGameInfoBaseManager.GAMESTRINGTYPE)), 10000));
		// A fourth category in the colour of 角色扮演.
		int colour = (int) table.getLongValue(1001, GCGameInfoBaseManager.GAMETYPEBG);
		table.insertData(1098, "银河突击", "yhtj", "http://127.0.0.1:18002/logo/1098.png", 4, null, null, null, "射击飞行", colour);
		GCGameNavigationActivity games = Games.openTab();
		// 休闲益智 (2): unlike BrowseGamesTest, this test adds no game of that type.
		assertTrue(AppHost.screen(), AppHost.screen().contains("全部游戏 (7) 角色扮演 (2) 策略竞技 (2) 休闲益智 (2) 射击飞行 (1)"));
		// Position 4 comes after 全部游戏 and the three earlier categories.
		Games.tap(Games.content(games), 4);
		assertEquals(Arrays.asList("银河突击"), Games.names(AppHost.top().findViewById(R.id.gc_game_detail_grid)));
	}
}
