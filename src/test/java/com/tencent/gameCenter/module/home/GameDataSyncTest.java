/*
 * Removes game 1006 from the seeded local game table, logs in, and waits until the first Home load
 * has put the game back and brought the message templates. It then checks the stored game version,
 * the 1006 row, the templates, the category names and colours, and the subscribed-game list. The
 * wait tests two fields because the types and the templates arrive in separate steps.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.sqlite.GCDataBase;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import java.util.Arrays;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first Home load brings the server's game data into the local game table. */
@RunWith(RobolectricTestRunner.class)
public class GameDataSyncTest {
	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void newGamesTemplatesTypesAndSubscribedGamesArriveOnTheFirstLoad() throws Exception {
		Home.start();
		// The local table is the seed (every game at version 1), less 1006, which stands for a game
		// the server added since.
		GCGameInfoBaseManager games = new GCGameInfoBaseManager(RuntimeEnvironment.getApplication());
		games.openGameInfoTable();
		// Deleted straight through the table's database, leaving every other row as seeded.
		games.gcAppleJuiceDatabase.delete("GCGAMEINFOTABLE", "GAMEID = 1006", null);
		// Confirms the row is gone before login.
		assertNull(games.getStringValue(1006, GCGameInfoBaseManager.GAMENAME));
		Home.logIn("100001", "test123");

		// 1906: the games newer than version 1 (all but 1003), then 1914 templates and 1916 types.
		assertTrue(AppHost.runUntil(() -> "休闲益智".equals(games.getStringValue(1006, GCGameInfoBaseManager.GAMESTRINGTYPE))
				&& games.getStringValue(1002, GCGameInfoBaseManager.MSGTEMPLATE) != null, 10000));
		// 5 is the game version kept in shared preferences after the sync.
		assertEquals(5, GCDataBase.getInstance(RuntimeEnvironment.getApplication()).getSharedPreferencesLongDB("GCGAMEVERSION"));
		assertEquals("欢乐消消乐", games.getStringValue(1006, GCGameInfoBaseManager.GAMENAME));
		assertEquals("http://127.0.0.1:18002/logo/1006.png", games.getStringValue(1006, GCGameInfoBaseManager.GAMELOGO));
		assertEquals("#游戏名#新活动，御剑同行！#活动地址#", games.getStringValue(1001, GCGameInfoBaseManager.TWITTEMPLATE));
		assertEquals("我正在玩#游戏名#，快来参加活动：#活动地址#", games.getStringValue(1001, GCGameInfoBaseManager.MSGTEMPLATE));
		assertEquals("我正在关注#游戏名#的活动，一起来参加吧！#活动地址#", games.getStringValue(1003, GCGameInfoBaseManager.TWITTEMPLATE));
		assertEquals("角色扮演", games.getStringValue(1001, GCGameInfoBaseManager.GAMESTRINGTYPE));
		assertEquals(0xFFE8603C, games.getIntegerValue(1001, GCGameInfoBaseManager.GAMETYPEBG));
		assertEquals("休闲益智", games.getStringValue(1003, GCGameInfoBaseManager.GAMESTRINGTYPE));
		// 1908: the subscribed games.
		assertEquals(Arrays.asList(1001L, 1004L), GCSubscribeActivity.mHasSubscribeGameIdList);
		// Closes the database that openGameInfoTable opened for this test.
		games.closeGameInfoDB();
	}
}
