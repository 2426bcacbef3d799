package stubserver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the stand-ins for the app's servers on 127.0.0.1: the game-center server (GameServer,
 * port 18000), the usage-log server (LogServer, 18001) and the image server (ImageServer, 18002),
 * all from stubserver/data.xml. The system properties stubserver.gamePort, stubserver.logPort and
 * stubserver.imagePort override the ports. Tests call start() and stop(); main starts them and
 * waits.
 */
public class StubServers {
	public GameServer game;
	public LogServer log;
	public ImageServer images;

	public StubServers start() throws Exception {
		String xml;
		try (InputStream in = StubServers.class.getResourceAsStream("data.xml")) {
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		game = new GameServer(Integer.getInteger("stubserver.gamePort", 18000), DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		log = new LogServer(Integer.getInteger("stubserver.logPort", 18001));
		images = new ImageServer(Integer.getInteger("stubserver.imagePort", 18002), xml);
		return this;
	}

	public void stop() {
		if (game != null) game.stop();
		if (log != null) log.stop();
		if (images != null) images.stop();
	}

	public static void main(String[] args) throws Exception {
		new StubServers().start();
		System.out.println("stub servers: game 18000, log 18001, images 18002 (or as the stubserver.* properties say)");
		Thread.currentThread().join();
	}
}
