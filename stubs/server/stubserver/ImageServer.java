package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stands in for the image hosts behind the data file's URLs (icons, pictures, logos, head images):
 * an HTTP server that answers GET of every path the data file names under http://127.0.0.1:18002/
 * with a 96x96 placeholder PNG coloured after the path, and 404 for anything else.
 */
public class ImageServer {
	private final HttpServer mServer;

	public ImageServer(int port, String dataXml) throws IOException {
		Set<String> paths = new HashSet<>();
		Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:18002(/[^\"'\\s<>]+)").matcher(dataXml);
		while (m.find()) paths.add(m.group(1));
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] png = paths.contains(path) ? placeholder(path) : null;
			if (png != null) ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
			if (png != null) ex.getResponseBody().write(png);
			ex.close();
		});
		mServer.start();
	}

	private static byte[] placeholder(String path) throws IOException {
		BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.fillOval(24, 24, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	public void stop() {
		mServer.stop(0);
	}
}
