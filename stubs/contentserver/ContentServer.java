package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the content server of the app (not part of the app): a small HTTP server on
 * localhost that answers GET requests with the files of a content folder, the path of the URL
 * naming the file and the query (the placeholders of the navigation and sponsor URLs) ignored.
 * The feed URLs in res/values/strings.xml point at it. The folder holds the XML feeds (categories,
 * exhibitors, persons, person functions, events, special fair items, navigation, sponsors), the RSS
 * and YouTube feeds, the hall-plan data, the banner JSON and the files these name; stubs/content is
 * a sample. A missing file answers 404.
 *
 * Start: java -cp target/classes contentserver.ContentServer [folder] [port]
 */
public class ContentServer implements HttpHandler {

	/** The port of the URLs in strings.xml. */
	public static final int PORT = 18765;

	private final File root;
	private final HttpServer server;

	public ContentServer(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	/**
	 * The port is fixed by strings.xml, so while another run on this machine holds it, start waits
	 * for it (up to five minutes).
	 */
	public static ContentServer start(File root, int port) throws IOException {
		ContentServer contentServer = null;
		for (int i = 0; contentServer == null; i++) {
			try {
				contentServer = new ContentServer(root, port);
			} catch (BindException e) {
				if (i == 300) {
					throw e;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		contentServer.server.start();
		return contentServer;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
			File file = new File(root, path).getCanonicalFile();
			boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
			if (!"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
			} else if (!inside || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		} finally {
			exchange.close();
		}
	}

	private static String contentType(String name) {
		if (name.endsWith(".xml")) {
			return "text/xml; charset=UTF-8";
		} else if (name.endsWith(".json")) {
			return "application/json; charset=UTF-8";
		} else if (name.endsWith(".js")) {
			return "application/javascript; charset=UTF-8";
		} else if (name.endsWith(".html")) {
			return "text/html; charset=UTF-8";
		} else if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".pdf")) {
			return "application/pdf";
		}
		return "application/octet-stream";
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/content");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(folder, port);
		System.out.println("content stand-in serving " + folder + " on http://localhost:" + port + "/");
	}
}
