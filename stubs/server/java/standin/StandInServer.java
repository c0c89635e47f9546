package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end servers (every address in assets/ipfile.xml points here).
 * It answers only the endpoints the compiled code calls, from the data files in stubs/server/data
 * and the state it keeps; an unknown path answers 404.
 */
public class StandInServer {

	/** The port that assets/ipfile.xml names. */
	public static final int PORT = 18080;

	/** The groups of endpoints, asked in order. */
	private static final Exchange.Part[] PARTS = {
			Endpoints::answer,
			NewsEndpoints::answer,
			WebViewEndpoints::answer,
			PlacerEndpoints::answer,
			ServicesEndpoints::answer,
			OfficeEndpoints::answer,
			LoginEndpoints::answer,
			ContactEndpoints::answer,
			MapEndpoints::answer,
	};

	private static StandInServer running;

	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the server once for this JVM and hands it back. */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			running = new StandInServer();
		}
		ChatRelay.start();
		return running;
	}

	/** The paths asked so far, in order. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	private void handle(HttpExchange http) throws IOException {
		Exchange exchange = new Exchange(http, read(http.getRequestBody()));
		requests.add(exchange.path);
		try {
			for (Exchange.Part part : PARTS) {
				Exchange.Reply reply = part.answer(exchange);
				if (reply != null) {
					exchange.send(reply.status, reply.type, reply.bytes);
					return;
				}
			}
			exchange.send(404, "text/plain", new byte[0]);
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
