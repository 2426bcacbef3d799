/*
 * Builds GCHtmlTextView from body text and inspects the view group that is its first child, which
 * holds one child per paragraph. Plain text gives a single TextView. An image paragraph gives a
 * GCImageView, and clicking it starts an activity whose "url" extra is the image source.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An activity's body as the detail screen shows it, a view per paragraph. */
@RunWith(RobolectricTestRunner.class)
public class GCHtmlTextViewTest {

	@Test
	public void aBodyWithoutParagraphsIsShown() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup body = (ViewGroup) new GCHtmlTextView(screen, "周年庆期间登录即送体力。").getChildAt(0);
		assertEquals(1, body.getChildCount());
		assertEquals("周年庆期间登录即送体力。", ((TextView) body.getChildAt(0)).getText().toString());
	}

	@Test
	public void anImageWhoseSourceIsInSingleQuotesIsShownAndOpensItsPreview() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		String url = "http://127.0.0.1:18002/pic/5019.png";
		// Two paragraphs: the text becomes child 0 and the image child 1, so the count is 2 and
		// the image is looked for at index 1.
		ViewGroup body = (ViewGroup) new GCHtmlTextView(screen, "<p>周年庆</p><p><img src='" + url + "'/></p>").getChildAt(0);
		assertEquals(2, body.getChildCount());
		assertTrue(body.getChildAt(1) instanceof GCImageView);
		body.getChildAt(1).performClick();
		assertEquals(url, shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
	}
}
