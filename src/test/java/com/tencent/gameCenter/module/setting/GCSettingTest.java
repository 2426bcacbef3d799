/*
 * Logs in, waits for Home's version check, and opens Settings from the bottom bar. It checks the
 * version, name and icon, and that there is no refresh menu item. It turns both reminder switches
 * off. It follows feedback, the statement with its link, the introduction and the update download.
 * Then Back leaves the app, and on the next launch, which logs in by itself, both switches must
 * still be off. The helpers read text, the resource behind a checkbox background, and the URL the
 * web screen loaded.
 */
package com.tencent.gameCenter.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.web.GCWebActivity;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServers;

/** What Settings shows and opens; its reminder switches outlast the app. */
@RunWith(RobolectricTestRunner.class)
public class GCSettingTest {
	/**
	 * Static, so the stub servers start once for this class and are shared by its tests.
	 */
	private static StubServers servers;

	@Before
	public void start() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void settingsShowsOpensAndKeepsTheSwitches() throws Exception {
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		// Home has learnt of the server's newer version (1.2.0)
		assertTrue(AppHost.runUntil(() -> GCHomeActivity.hasAppVersionSuc, 10000));
		GCSetting settings = openSettings();
		assertEquals("版本号：v1.0", text(settings, R.id.gc_setting_version_text));
		assertEquals("玩家一", text(settings, R.id.gc_setting_userName_text));
		assertNotNull(((ImageView) settings.findViewById(R.id.gc_setting_icon)).getDrawable());
		// false means Settings offers no menu item with the refresh text.
		assertFalse(AppHost.menu("刷新"));

		AppHost.click(settings.findViewById(R.id.gc_setting_before_layout));
		AppHost.click(settings.findViewById(R.id.gc_setting_after_layout));
		// After one click each, both checkbox backgrounds must come from the unselected drawable.
		assertEquals(R.drawable.gc_checkbox_unselected, checkbox(settings, R.id.gc_setting_remind_before));
		assertEquals(R.drawable.gc_checkbox_unselected, checkbox(settings, R.id.gc_setting_remind_after));

		AppHost.click(settings.findViewById(R.id.gc_setting_feedback_layout));
		// Feedback opens the web screen. Its loaded URL is a jump page that carries the user's
		// uin, a non-empty key and the forum's new-thread address in u1.
		Uri jump = Uri.parse(loadedUrl());
		assertEquals("/jump", jump.getPath());
		assertEquals("100001", jump.getQueryParameter("clientuin"));
		assertFalse(jump.getQueryParameter("clientkey").isEmpty());
		assertTrue(jump.getQueryParameter("u1").startsWith("http://forum.example/forum.php?mod=post&action=newthread"));
		AppHost.press(KeyEvent.KEYCODE_BACK);

		AppHost.click(settings.findViewById(R.id.gc_setting_Statement_layout));
		assertTrue(AppHost.top() instanceof GCSettingStateMent);
		TextView statement = AppHost.top().findViewById(R.id.gc_setting_statement_content);
		((Spanned) statement.getText()).getSpans(0, statement.length(), ClickableSpan.class)[0].onClick(statement);
		// Runs the start of the web activity that the span posted.
		AppHost.step();
		assertEquals("file:///android_asset/gc_statement.htm", loadedUrl());
		// Opening and closing the asset fails the test if the page the web view loaded is missing.
		AppHost.top().getAssets().open("gc_statement.htm").close();
		AppHost.press(KeyEvent.KEYCODE_BACK);
		// The first Back closes the web screen, and the second closes the statement screen,
		// returning to Settings.
		AppHost.press(KeyEvent.KEYCODE_BACK);

		AppHost.click(settings.findViewById(R.id.gc_setting_icon));
		assertTrue(AppHost.top() instanceof GCSettingIntroduction);
		AppHost.press(KeyEvent.KEYCODE_BACK);

		AppHost.tap(settings.findViewById(R.id.gc_setting_updateLayout));
		// The update row starts a VIEW intent outside the app. It must carry the download address
		// from the version check.
		Intent download = AppHost.external.get(AppHost.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://game.example/download/gamecenter-1.2.0.apk", download.getDataString());

		// Back leaves the app; the next launch logs in by itself and shows the switches still off
		AppHost.press(KeyEvent.KEYCODE_BACK);
		assertNull(AppHost.top());
		// After Back closed the app, a new launch must reach Home by itself within 10 seconds.
		AppHost.startApp();
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCHomeActivity, 10000));
		settings = openSettings();
		// The switches are still off after the relaunch, so their state was stored and not just
		// held in the activity.
		assertEquals(R.drawable.gc_checkbox_unselected, checkbox(settings, R.id.gc_setting_remind_before));
		assertEquals(R.drawable.gc_checkbox_unselected, checkbox(settings, R.id.gc_setting_remind_after));
	}

	/** Settings, reached through Home's bottom bar. */
	static GCSetting openSettings() {
		// Expects Home, or another screen with the bottom bar, on top.
		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_setting));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCSetting, 5000));
		return (GCSetting) AppHost.top();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int checkbox(Activity activity, int id) {
		// Returns the resource id the background drawable was created from. Callers compare it
		// with the selected and unselected checkbox drawables.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String loadedUrl() {
		// Fails unless the web activity is on top, then returns the URL its web view loaded most
		// recently.
		assertTrue(AppHost.top() instanceof GCWebActivity);
		return shadowOf((WebView) AppHost.top().findViewById(R.id.gc_web_activity_main)).getLastLoadedUrl();
	}
}
