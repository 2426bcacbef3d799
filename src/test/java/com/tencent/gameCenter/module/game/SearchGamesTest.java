/*
 * Types queries into the Games search box and reads the result grid after each one. The queries
 * cover a name, initials, initials mixed with a full syllable, and full pinyin in mixed case. The
 * test then opens the single result, comes back to the still-filtered grid, and presses Back to
 * clear the search and return to the category list.
 */
package com.tencent.gameCenter.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.gameCenter.R;

import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the games by name, nick or pinyin. */
@RunWith(RobolectricTestRunner.class)
public class SearchGamesTest {
	@After
	public void stop() {
		Games.close();
	}

	@Test
	public void findsByNameNickOrPinyinOpensAResultAndBackClearsTheSearch() throws Exception {
		Games.start();
		assertTrue(AppHost.logIn("100001", "test123"));
		GCGameNavigationActivity games = Games.openTab();
		EditText box = games.findViewById(R.id.gc_gamenavigation_searchedit);
		assertEquals(Arrays.asList("三国风云"), search(games, box, "三国"));
		assertEquals(Arrays.asList("仙侠奇缘"), search(games, box, "xxqy"));
		// Initials, then the rest of a syllable: 水(s) 果(g) 连(lian).
		assertEquals(Arrays.asList("水果连连看"), search(games, box, "sglian"));
		// The whole pinyin, in either case.
		assertEquals(Arrays.asList("星际战场"), search(games, box, "XingJi"));

		Games.tap(Games.content(games), 0);
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameActActivity, 5000));
		assertEquals(1004, AppHost.top().getIntent().getLongExtra("gameId", 0));
		AppHost.top().onBackPressed();
		AppHost.step();
		// Coming back from the game keeps the search and its grid.
		assertTrue(Games.content(games) instanceof GridView);
		// Back on the Games screen clears the box instead of closing the screen.
		games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.step();
		assertEquals("", box.getText().toString());
		assertTrue(Games.content(games) instanceof ListView);
		// Six games, since this test adds no rows of its own.
		assertTrue(AppHost.screen().contains("全部游戏 (6)"));
	}

	private static List<String> search(GCGameNavigationActivity games, EditText box, String text) {
		// step lets the text change filter the grid before it is read.
		box.setText(text);
		AppHost.step();
		return Games.names(Games.content(games));
	}
}
