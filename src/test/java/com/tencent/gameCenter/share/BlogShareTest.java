/*
 * Runs a full microblog share with external storage reported as mounted. It logs in as 100001,
 * lists the subscriptions, opens game 1001's activity detail and waits for its title banner
 * bitmap, then chooses the microblog row. The preview must show the filled template, and 发送 must
 * close it with a success toast. On the server, the user's single picture must match the banner
 * file's bytes. Its first post must be the preview text followed by a marker naming that picture's
 * key, which ties the post to the finished upload.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import apphost.AppHost;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.share.GCBlogPreview;
import com.tencent.gameCenter.tools.GCImageTools;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.GameServer;
import stubserver.StubServers;

/** The microblog preview fills the game's template; 发送 uploads the banner in 1606 chunks, then posts (1602). */
@RunWith(RobolectricTestRunner.class)
public class BlogShareTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void postsThePreviewTextWithTheBannerUploaded() throws Exception {
		// Storage is reported as mounted so the banner file under GCImageTools.BLOGIMAGEPATH,
		// which is read back at the end, can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
		Screens.logInToHome("100001", "test123"); // microblog opened
		// Opens the subscription list and waits for one of its entries before opening a detail
		// from it.
		AppHost.click(Screens.findText("我的订阅"));
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("星际战场春节活动"), 5000));
		GCDetailBottomBar bar = Screens.openDetail("仙侠奇缘中秋活动"); // game 1001: "#游戏名#新活动，御剑同行！#活动地址#"
		// Sharing waits until the title image holds a bitmap, so there is a banner to send.
		assertTrue(AppHost.runUntil(() -> GCActivityDetail.mTitleImage.mSrcBitmap != null, 5000));
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("分享到腾讯微博");
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCBlogPreview && AppHost.dialog() == null, 5000));
		assertTrue(AppHost.screen().contains("仙侠奇缘新活动，御剑同行！http://game.example/act/5010"));
		// The button's label includes its surrounding spaces and is matched with them.
		AppHost.click(Screens.findText(" 发送 "));
		assertTrue(AppHost.runUntil(() -> !(AppHost.top() instanceof GCBlogPreview), 5000));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		GameServer.User user = servers.game.user(100001);
		// The banner file on disk is the reference the uploaded bytes must equal.
		byte[] banner = Files.readAllBytes(Paths.get(GCImageTools.BLOGIMAGEPATH, "blog.jpeg"));
		// The picture key is assigned on upload and not known beforehand, so it is taken from the
		// server's map, whose only entry should be this banner.
		String uuid = user.pictures.keySet().iterator().next();
		assertArrayEquals(banner, user.pictures.get(uuid));
		assertEquals("仙侠奇缘新活动，御剑同行！http://game.example/act/5010 [picture " + uuid + "]", user.posts.get(0));
	}
}
