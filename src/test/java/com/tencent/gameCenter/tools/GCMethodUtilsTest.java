/*
 * Checks that after a delayed call made by GCMethodUtils.sPerformSelector has run, the target is
 * no longer held. Once the test drops its own reference, a WeakReference to the first target must
 * clear.
 */
package com.tencent.gameCenter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMethodUtilsTest {
	static class Target {
		int calls;

		void ping() {
			calls++;
		}
	}

	@Test
	public void aTargetIsNoLongerHeldOnceItsDelayedCallHasRun() throws Exception {
		Target[] targets = { new Target(), new Target() };
		WeakReference<Target> first = new WeakReference<Target>(targets[0]);
		// The second call only moves the timer thread past the first task.
		for (Target target : targets) {
			GCMethodUtils.sPerformSelector(target, "ping", 0.01F);
			// Polls up to 100 times at 20 ms, idling the main looper each time so a call posted to
			// it gets to run.
			for (int i = 0; i < 100 && target.calls == 0; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, target.calls);
		}
		targets[0] = null;
		// System.gc is only a request, so collection is asked for up to 20 times before the
		// reference must be clear.
		for (int i = 0; i < 20 && first.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(first.get());
	}
}
