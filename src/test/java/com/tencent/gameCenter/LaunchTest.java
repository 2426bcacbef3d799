package com.tencent.gameCenter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity named in the manifest starts and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashShowsItsLayout() {
        Activity splash = Robolectric.buildActivity(GCSplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.gc_splash_iv_main));
    }
}
