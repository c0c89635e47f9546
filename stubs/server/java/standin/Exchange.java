package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One request to the stand-in server as its endpoints see it, and the answer they give.
 */
public final class Exchange {

	public final String method;
	public final String path;
	/** The raw query string, or null. */
	public final String query;
	public final byte[] body;
	private final HttpExchange http;

	Exchange(HttpExchange http, byte[] body) {
		this.http = http;
		this.method = http.getRequestMethod();
		this.path = http.getRequestURI().getPath();
		this.query = http.getRequestURI().getRawQuery();
		this.body = body;
	}

	public String text() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** The body as a JSON object (an empty object when the body is empty). */
	public JsonObject json() {
		String text = text().trim();
		return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}

	/** A request header, or null. */
	public String header(String name) {
		return http.getRequestHeaders().getFirst(name);
	}

	/** Sets a header of the answer. */
	public void answerHeader(String name, String value) {
		http.getResponseHeaders().set(name, value);
	}

	void send(int status, String type, byte[] out) throws IOException {
		http.getResponseHeaders().set("Content-Type", type);
		http.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = http.getResponseBody()) {
			os.write(out);
		}
	}

	/** What an endpoint answers: a status, a content type and the bytes. */
	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] bytes;

		public Reply(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}

		public static Reply json(String text) {
			return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply status(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A group of endpoints; null means the path is not one of theirs. */
	public interface Part {
		Reply answer(Exchange exchange) throws IOException;
	}
}
