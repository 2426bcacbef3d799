/*
 * Feeds a two-game XML list to the InitLocalData method of two readers by reflection; the second
 * game has no nick, logo or message template. GCGameInfoConfigTools writes the list into the game
 * info table, where the second game's missing fields must be null rather than values left over
 * from the first game. GCLocalGameInfoTools keeps the list for lookup, and it must give null for a
 * tag the game lacks. The first test sets GCGlobalInfo.currentActivity, and the @After method
 * clears it so no activity outlives a test.
 */
package com.tencent.gameCenter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bundled game list: the seed import and the lookup read it; here the second game has no nick. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoListTest {
	/**
	 * Game 2001 has every tag; game 2002 lacks nick, logo and message template, which is what the
	 * tests check for.
	 */
	private static final String LIST = "<gameInfoList>"
			+ "<gameInfo><id>2001</id><name>一</name><nick>yi</nick><logo>http://127.0.0.1:18002/logo/2001.png</logo>"
			+ "<type>1</type><msgtemplate>m</msgtemplate><editver>1</editver></gameInfo>"
			+ "<gameInfo><id>2002</id><name>二</name><type>2</type><editver>1</editver></gameInfo>"
			+ "</gameInfoList>";

	@After
	public void forget() {
		// Runs after every test, so the activity set by the first test does not stay in the global
		// for later ones.
		GCGlobalInfo.currentActivity = null;
	}

	private static void read(Object tools) throws Exception {
		// getDeclaredMethod only finds methods declared on the object's own class, and
		// setAccessible lets it be called whatever its access.
		Method method = tools.getClass().getDeclaredMethod("InitLocalData", InputStream.class);
		method.setAccessible(true);
		// The list is passed as UTF-8 bytes, so the Chinese names arrive intact only if the parser
		// reads UTF-8.
		method.invoke(tools, new ByteArrayInputStream(LIST.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void aGameWithoutNickLogoOrTemplateGetsNoneOfThePreviousGames() throws Exception {
		GCGlobalInfo.currentActivity = Robolectric.setupActivity(Activity.class);
		GCGameInfoBaseManager games = new GCGameInfoBaseManager(GCGlobalInfo.currentActivity);
		games.openGameInfoTable();
		read(new GCGameInfoConfigTools(games));
		assertEquals("yi", games.getStringValue(2001, GCGameInfoBaseManager.GAMENICK));
		assertEquals("二", games.getStringValue(2002, GCGameInfoBaseManager.GAMENAME));
		assertNull(games.getStringValue(2002, GCGameInfoBaseManager.GAMENICK));
		assertNull(games.getStringValue(2002, GCGameInfoBaseManager.GAMELOGO));
		assertNull(games.getStringValue(2002, GCGameInfoBaseManager.MSGTEMPLATE));
		// Closes the table's database once the checks are done.
		games.closeGameInfoDB();
	}

	@Test
	public void lookingUpATagTheGameLacksGivesNull() throws Exception {
		GCLocalGameInfoTools tools = new GCLocalGameInfoTools();
		read(tools);
		assertEquals("yi", tools.getLocalGameInfo(2001, GCLocalGameInfoTools.GAMENICKKEY));
		assertNull(tools.getLocalGameInfo(2002, GCLocalGameInfoTools.GAMENICKKEY));
	}
}
