/*
 * Prepares two saved accounts: 100001, which has logged in but has auto-auth turned off, and
 * 100002, which has only its account name. The test then relaunches to the login screen and uses
 * the account dialog. Picking 100002 fills in the account and leaves the password empty. Deleting
 * 100002 with confirmation removes it from both the list and the database. Picking 100001 then
 * logs in without typing a password. The row helper lays the dialog's list out so that its rows
 * exist before they are searched.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gameCenter.R;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServers;

/** Pick a saved account without a ticket, then one with a ticket and log in with it; delete another. */
@RunWith(RobolectricTestRunner.class)
public class GCLoginDialogTest {

	@Test
	public void picksASavedAccountAndDeletesAnother() throws Exception {
		new StubServers().start();
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		GCLoginDBManager db = new GCLoginDBManager(RuntimeEnvironment.getApplication());
		GCAccountInfo saved = db.getAccounts().get(0);
		// With auto-auth off, the relaunch below waits on the login screen.
		saved.setAutoAuth(false);
		db.saveAccount(saved);
		// This account has only its account name, so it has no stored ticket.
		GCAccountInfo other = new GCAccountInfo();
		other.setAccount("100002");
		db.saveAccount(other);

		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		// The account without a ticket fills in the account only; its password is to be typed.
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_ib_account));
		AppHost.click(row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gc_login_dialog_lv_accounts),
				"100002").findViewById(R.id.gc_login_dialog_tv_account));
		assertEquals("100002", ((TextView) AppHost.top().findViewById(R.id.gc_login_et_account)).getText().toString());
		assertEquals("", ((TextView) AppHost.top().findViewById(R.id.gc_login_et_password)).getText().toString());

		AppHost.click(AppHost.top().findViewById(R.id.gc_login_ib_account));
		// The dialog and its list are kept here. The confirm dialog becomes the latest dialog, but
		// this list is checked after the delete.
		Dialog accounts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) accounts.findViewById(R.id.gc_login_dialog_lv_accounts);
		AppHost.click(row(list, "100002").findViewById(R.id.gc_login_dialog_ib_delete));
		AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.gc_login_dialog_confirm_btn_ok));
		// Footer views are left out of the count, so 1 means only 100001 remains.
		assertEquals(1, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, db.getAccounts().size());

		// Picking 100001, whose ticket was saved by the first login, is enough for the login
		// button to reach Home.
		AppHost.click(row(list, "100001").findViewById(R.id.gc_login_dialog_tv_account));
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_login));
		assertTrue(AppHost.followToHome());
	}

	private static View row(ListView list, String account) {
		// The dialog's list has no laid-out rows until it is measured and laid out. This fixes it
		// at 480 by 800 px. Only rows that fit in that height are created, so an account further
		// down would not be found.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.gc_login_dialog_tv_account);
			if (text != null && account.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// A missing account fails the test here instead of causing a null pointer at the caller.
		throw new AssertionError(account + " not listed");
	}
}
