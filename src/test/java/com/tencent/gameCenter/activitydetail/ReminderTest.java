/*
 * Drives the reminder button on an activity's detail bar from start to finish. It logs in and sets
 * a reminder on activity 5020. It then reads the two alarms back from Robolectric's alarm manager
 * shadow by trigger time, fires them by hand and checks the toasts they raise. Next it switches
 * start reminders off in Settings and checks that a fired start alarm shows nothing, and last it
 * taps the button again to cancel. The bar, the alarms and the shadow carry over from step to
 * step, so the steps must run in this order.
 */
package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import apphost.AppHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.setting.GCSetting;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/**
 * 提醒 stores the reminder and sets alarms an hour before start and end for GCAlarmReceiver, whose
 * messages follow the Settings switches; Home's row shows the clock; tapping again cancels both.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * These are seconds, not milliseconds. The alarm keys below take off 3600 s and then multiply
	 * by 1000.
	 */
	private static final long START = 2114380800L, END = 2145916800L; // activity 5020 in data.xml
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		// Started by the first test only; later tests in the class reuse the same servers.
		if (servers == null) servers = new StubServers().start();
	}

	/**
	 * Visibility of the clock icon on the Home row that shows the name. It is VISIBLE while a
	 * reminder is stored and INVISIBLE, not GONE, after cancelling.
	 */
	private static int clock(String name) {
		return Screens.row(name).findViewById(R.id.gc_list_item_activity_iv_clock).getVisibility();
	}

	@Test
	public void reminderSetsTwoAlarmsWhoseMessagesFollowTheSwitchesAndTappingAgainCancels() throws Exception {
		Screens.logInToHome("100001", "test123");
		GCDetailBottomBar bar = Screens.openDetail("星际战场春节活动");
		AppHost.click(bar.mRemindImage);
		assertEquals("提醒设置成功", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) AppHost.top().getSystemService(Context.ALARM_SERVICE));
		Map<Long, ScheduledAlarm> alarms = new HashMap<>();
		// Keyed by trigger time, so each alarm can be picked by when it fires rather than by its
		// place in the list.
		for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) alarms.put(alarm.getTriggerAtMs(), alarm);
		assertEquals(2, alarmManager.getScheduledAlarms().size());
		// For START the key is (2114380800 - 3600) * 1000 = 2114377200000 ms. Any other trigger
		// time leaves null here, and the send below then fails.
		ScheduledAlarm before = alarms.get((START - 3600) * 1000), after = alarms.get((END - 3600) * 1000);
		// Sends the alarm's PendingIntent at once instead of waiting for its time; step() lets the
		// receiver run and post its toast.
		before.operation.send();
		AppHost.step();
		assertEquals("《星际战场》的一个活动快要开始了，别忘记参加哦！", ShadowToast.getTextOfLatestToast());
		after.operation.send();
		AppHost.step();
		assertEquals("《星际战场》的一个活动快要结束了，抓紧最后的时间吧！", ShadowToast.getTextOfLatestToast());

		AppHost.click(bar.mBackImage);
		assertTrue(AppHost.runUntil(() -> clock("星际战场春节活动") == View.VISIBLE, 3000));
		// Settings' first switch turns the start reminders off.
		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_setting));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCSetting, 3000));
		AppHost.click(AppHost.top().findViewById(R.id.gc_setting_before_layout));
		// Counts toasts instead of reading the latest one, because the latest would still be the
		// end-reminder text from before.
		int shown = ShadowToast.shownToastCount();
		before.operation.send();
		AppHost.step();
		assertEquals(shown, ShadowToast.shownToastCount());

		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_activity));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCHomeActivity && AppHost.screen().contains("星际战场春节活动"), 5000));
		bar = Screens.openDetail("星际战场春节活动");
		AppHost.click(bar.mRemindImage);
		assertEquals("取消提醒", ShadowToast.getTextOfLatestToast());
		// Both alarms are gone from the same shadow that was read at the start.
		assertEquals(0, alarmManager.getScheduledAlarms().size());
		AppHost.click(bar.mBackImage);
		assertTrue(AppHost.runUntil(() -> clock("星际战场春节活动") == View.INVISIBLE, 3000));
	}
}
