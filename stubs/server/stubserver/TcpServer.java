package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Accepts connections on 127.0.0.1:port (0: a free one) and serves each on its own daemon thread. */
public abstract class TcpServer {
	private final ServerSocket mServer;
	private final Set<Socket> mOpen = ConcurrentHashMap.newKeySet();
	private final Thread mAccept;

	protected TcpServer(int port) throws IOException {
		mServer = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		mAccept = daemon(() -> {
			try {
				while (true) {
					Socket s = mServer.accept();
					mOpen.add(s);
					daemon(() -> {
						try (s) {
							serve(s);
						} catch (Exception e) {
							// the client closed the connection or sent garbage: drop it
						} finally {
							mOpen.remove(s);
						}
					});
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
	}

	protected abstract void serve(Socket s) throws Exception;

	/** The port it listens on. */
	public int port() {
		return mServer.getLocalPort();
	}

	/** How many client connections are open now. */
	public int connections() {
		return mOpen.size();
	}

	/** Closes the server and returns once its accept thread has let go of the port. */
	public void stop() {
		try {
			mServer.close();
			for (Socket s : mOpen) s.close();
			mAccept.join();
		} catch (IOException | InterruptedException e) {
			// already closed, or the caller was interrupted while it waited
		}
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}
}
