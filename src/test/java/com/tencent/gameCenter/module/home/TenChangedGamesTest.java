/*
 * Makes the game server report ten games that are newer than the local game table, then logs in.
 * It checks that every one of ids 1001 to 1010 gets a message template stored locally. It edits
 * the stub's data.xml in memory, raising game 1003's version and adding 1007 to 1010 as copies of
 * it. Then it swaps in a game server built from that data before the login. The assertion polls
 * the app's game table through a manager of its own.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import javax.xml.parsers.DocumentBuilderFactory;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import stubserver.GameServer;
import stubserver.StubServers;

/** When exactly ten games changed, the one full batch of 1914 brings every game its templates. */
@RunWith(RobolectricTestRunner.class)
public class TenChangedGamesTest {
	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void tenChangedGamesAllGetTheirTemplates() throws Exception {
		Home.start();
		// The server's games, all ten newer than the local table's version 1: 1003 raised, 1007–1010 added.
		Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(StubServers.class.getResourceAsStream("data.xml"));
		// Takes the third game element, which the test treats as game 1003.
		Element game1003 = (Element) data.getElementsByTagName("game").item(2);
		game1003.setAttribute("ver", "2");
		for (int id = 1007; id <= 1010; id++) {
			// The clone is shallow, so each copy keeps 1003's attributes, including ver 2, but
			// none of its child nodes. Only the id is changed.
			Element game = (Element) game1003.cloneNode(false);
			game.setAttribute("id", String.valueOf(id));
			data.getDocumentElement().appendChild(game);
		}
		// The old server is stopped first so the new one can bind the same port: the
		// stubserver.gamePort property, or 18000 when that property is unset.
		Home.servers.game.stop();
		Home.servers.game = new GameServer(Integer.getInteger("stubserver.gamePort", 18000), data);
		Home.logIn("100001", "test123");

		GCGameInfoBaseManager games = new GCGameInfoBaseManager(RuntimeEnvironment.getApplication());
		games.openGameInfoTable();
		// Polls for up to 10 seconds. Each poll returns false at the first game whose template is
		// still null.
		assertTrue(AppHost.runUntil(() -> {
			for (long id = 1001; id <= 1010; id++) {
				if (games.getStringValue(id, GCGameInfoBaseManager.MSGTEMPLATE) == null) return false;
			}
			return true;
		}, 10000));
		games.closeGameInfoDB();
	}
}
