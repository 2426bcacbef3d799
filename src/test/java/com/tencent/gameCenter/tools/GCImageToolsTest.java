/*
 * With external storage reported as mounted, saves an 8×8 bitmap for game 1001 through
 * GCImageTools, then checks that loadDataInSDCard, asked for game 1001 with a logo URL and the
 * same 1, finds it and returns something other than null.
 */
package com.tencent.gameCenter.tools;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCImageToolsTest {
	@Test
	public void aSavedGameIconIsFoundAgainByTheLoaderWithoutCacheFlag() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
		GCImageTools tools = GCImageTools.getInstance();
		tools.saveBitmapInSDCard(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1001, 1, 100);
		assertNotNull(tools.loadDataInSDCard(1001, "http://127.0.0.1:18002/logo/1001.png", 1));
	}
}
