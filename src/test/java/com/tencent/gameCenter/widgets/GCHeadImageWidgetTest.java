/*
 * Builds the head-image widget with its one-argument constructor and passes a 4×4 bitmap to
 * ShowBitmap. It then checks that the very same bitmap object is held by the drawable of the
 * ImageView that is the widget's first child.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A head image made in code, not from a layout with style 4. */
@RunWith(RobolectricTestRunner.class)
public class GCHeadImageWidgetTest {

	@Test
	public void aBitmapShownInAWidgetMadeInCodeIsInTheWidget() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GCHeadImageWidget head = new GCHeadImageWidget(screen);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		head.ShowBitmap(bitmap);
		assertSame(bitmap, ((BitmapDrawable) ((ImageView) head.getChildAt(0)).getDrawable()).getBitmap());
	}
}
