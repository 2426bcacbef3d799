/*
 * Tests GCTconnd, the game-server connection behind the login, against a hand-written TCP server
 * whose answer is set by mAnswer before each login. The server answers with a stop for failed
 * authentication, a closed connection, a refused login area (iRet 101) or a lone SYN frame. Each
 * of the first three must end the login screen's wait with the state reset. Two refusals in a row
 * must leave one open connection. A logout while the SYN frame is still queued on the main thread
 * must close the connection. A separate test feeds a closed GCTconnd a complete frame and expects
 * no packet from it. read splits frames the same way the server expects the app to send them.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.protocol.TCrsSvcResLoginArea;
import com.tencent.gameCenter.network.protocol.TCrsSvcResponseHead;
import com.tencent.gameCenter.tools.GCBuffStream;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import applejuice.AppleJuice;
import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TcpServer;

/**
 * Logging in against a game server that refuses or drops the login, and logging out: packets of a
 * connection that logout closes are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GCTconndTest {
	/**
	 * The four answers the server can give. answer reads mAnswer on the server's thread, which is
	 * why the field is volatile.
	 */
	private static final int STOP_AUTH_FAIL = 0, CLOSE = 1, LOGIN_AREA_101 = 2, SYN_ONLY = 3;
	/** How the server below answers the next login. */
	private volatile int mAnswer;

	@Test
	public void aPacketSplitOffAfterCloseIsDropped() {
		GCBuffStream received = new GCBuffStream();
		// Builds 16 bytes: four zero bytes, the ints 12 and 4, then four zero bytes. That is a
		// 12-byte header plus 4 more bytes, the same total read computes from such a header.
		received.WriteBytes(new byte[4], 0);
		received.WriteBytes(GCBuffStream.int2Byte(12), 0);
		received.WriteBytes(GCBuffStream.int2Byte(4), 0);
		received.WriteBytes(new byte[4], 0);
		received.SetPosition(0);
		GCTconnd closed = new GCTconnd();
		// Closing before any data arrives is what the test checks: the buffered frame must not be
		// handed on.
		closed.close();
		// 16 is the buffer's full length. A result of 0 means nothing was split off.
		assertEquals(0, closed.packRecvData(16, received));
	}

	@Test
	public void aRefusedLoginIsReportedOnceAndARetryLeavesOneConnection() throws Exception {
		TcpServer server = startServer();
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		// Sends the app's login to this local server instead of the configured game server.
		GCGlobalInfo.mLoginHost = "127.0.0.1";
		GCGlobalInfo.mLoginPort = String.valueOf(server.port());

		// A stop for failed authentication ends the login screen's wait.
		mAnswer = STOP_AUTH_FAIL;
		assertTrue(logInFails());
		// So does a server that closes the connection.
		mAnswer = CLOSE;
		assertTrue(logInFails());
		// Login area refused twice: each failure is reported, and the retry's connection replaces
		// the one the first left open.
		mAnswer = LOGIN_AREA_101;
		assertTrue(logInFails());
		assertTrue(logInFails());
		// Two accepted connections would remain if the first refusal's connection were kept. One
		// means the retry replaced it.
		assertTrue(AppHost.runUntil(() -> server.connections() == 1, 2000));

		// Logout while the server's first handshake packet still waits on the main thread.
		mAnswer = SYN_ONLY;
		// The login is started without waiting, so the logout can land in the middle of the
		// handshake.
		logIn();
		long end = System.currentTimeMillis() + 5000;
		// Polls in real time until the main looper has queued work, meaning the SYN frame has been
		// posted to the main thread. The poll gives up after 5 seconds.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		// The logout runs while that packet is still queued and unhandled.
		GCTconnd.getInstance().logout();
		// The server's drain loop ends and the connection count drops to 0 only if the logout
		// closed the socket.
		assertTrue(AppHost.runUntil(() -> server.connections() == 0, 2000));
	}

	private static void logIn() {
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_account)).setText("100001");
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_password)).setText("test123");
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_login));
	}

	/** Logs in and waits until the login screen's progress dialog closes with the login state reset. */
	private static boolean logInFails() {
		logIn();
		// Both conditions must hold: the latest dialog, the progress dialog, is closed, and the
		// global state is back to None.
		return AppHost.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
				&& GCGlobalInfo.mLoginState == GCGlobalInfo.GCLoginState.None, 5000);
	}

	/** A game server on a free port that answers each login as mAnswer says, then waits for the app to close. */
	private TcpServer startServer() throws IOException {
		// Port 0 binds a free port. Each accepted socket is handled by serve.
		return new TcpServer(0) {
			@Override
			protected void serve(Socket s) throws Exception {
				if (answer(new DataInputStream(s.getInputStream()), s.getOutputStream())) {
					// Keeps the connection open until the app closes it, so connections() shows
					// whether the app let it go.
					while (s.getInputStream().read() >= 0) {
					}
				}
			}
		};
	}

	/** Answers the login; false when the connection is to be closed. */
	private boolean answer(DataInputStream in, OutputStream out) throws IOException {
		// The first frame from the app is always read before any answer, including for CLOSE.
		read(in);
		if (mAnswer == CLOSE) {
			return false;
		}
		if (mAnswer == STOP_AUTH_FAIL) {
			// Sends a STOP frame built with the value 8, then keeps the connection open.
			out.write(AppleJuice.frame(AppleJuice.STOP, 8));
			return true;
		}
		out.write(AppleJuice.frame(AppleJuice.SYN, 1));
		if (mAnswer == SYN_ONLY) {
			return true;
		}
		// After the SYN, the app's next frame is read and not examined. The server answers it with
		// a CHGSKEY frame carrying 16 zero bytes.
		read(in);
		out.write(AppleJuice.frame(AppleJuice.CHGSKEY, new byte[16]));
		// The third frame is the login-area request, parsed into three ints and a byte array.
		Object[] area = AppleJuice.parse(read(in), AppleJuice.NONE, int.class, int.class, int.class, byte[].class);
		TCrsSvcResLoginArea res = new TCrsSvcResLoginArea();
		res.stResult = new TCrsSvcResponseHead();
		res.stResult.iRet = 101;
		// The reply copies the request's first and third fields and uses the login-area response
		// command. Its body is a response whose head has iRet 101.
		out.write(AppleJuice.frame(AppleJuice.NONE, area[0], GCCmdId.CROSS_SERVICE_RES_LOGINEREA, area[2], AppleJuice.pack(res)));
		return true;
	}

	private static byte[] read(DataInputStream in) throws IOException {
		// Every frame starts with a 12-byte header. The frame's total length is the int at offset
		// 4 plus the int at offset 8, so 12 and 4 give 16 bytes.
		byte[] h = new byte[12];
		in.readFully(h);
		// The copy keeps the header at the front, and the rest is read after it. The returned
		// array is the whole frame, header included.
		byte[] p = Arrays.copyOf(h, ByteBuffer.wrap(h).getInt(4) + ByteBuffer.wrap(h).getInt(8));
		in.readFully(p, 12, p.length - 12);
		return p;
	}
}
