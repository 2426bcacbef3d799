/*
 * The share dialog's SMS row must send an ACTION_SENDTO intent to the bare smsto: address, leaving
 * the recipient empty. The intent carries game 1004's template, filled with the game name and the
 * activity's address, as its sms_body extra. The intent is read from AppHost.external, the record
 * of intents that leave the app.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** The share dialog's SMS row hands the SMS app the game's message template, filled in. */
@RunWith(RobolectricTestRunner.class)
public class SmsShareTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void smsCarriesTheGamesTemplateFilledIn() {
		Screens.logInToHome("100001", "test123");
		GCDetailBottomBar bar = Screens.openDetail("星际战场春节活动"); // game 1004: "#游戏名#邀你参战：#活动地址#"
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("短信分享");
		// The last recorded outgoing intent is the one the SMS row fired.
		Intent sms = AppHost.external.get(AppHost.external.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// Traced: the template's name tag becomes 星际战场 and its address tag the activity's address,
		// with the rest of the template kept as is.
		assertEquals("星际战场邀你参战：http://game.example/act/5020", sms.getStringExtra("sms_body"));
	}
}
