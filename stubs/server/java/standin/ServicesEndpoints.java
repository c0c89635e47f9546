package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app services' servers: the chunked file server (FileManage/UploadFile,
 * FileManage/GetFile), the share service (share records and short links) and the feedback service
 * (users' feedback and the replies given in the back office). All state is kept here while the server
 * runs.
 */
final class ServicesEndpoints {

	/** Stored files: key -> bytes received so far. */
	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
	/** Short links: code -> long URL. */
	private static final Map<String, String> LINKS = new ConcurrentHashMap<>();
	private static final AtomicInteger NEXT = new AtomicInteger(1);
	/** Feedback and replies, in the order given; replies carry ParentId. */
	private static final JsonArray FEEDBACK = new JsonArray();

	private ServicesEndpoints() {
	}

	static Exchange.Reply answer(Exchange e) {
		if (e.path.endsWith("/FileManage/UploadFile")) {
			return uploadChunk(e);
		}
		if (e.path.endsWith("/FileManage/GetFile")) {
			byte[] data = FILES.get(param(e.query, "fileURL"));
			return data == null ? Exchange.Reply.status(404, "no such file")
					: new Exchange.Reply(200, "application/octet-stream", data);
		}
		if (e.path.endsWith(".ShareInfoSV.svc/SaveShareInfo")) {
			JsonObject share = e.json().getAsJsonObject("param");
			JsonObject answer = new JsonObject();
			// Share records are kept for web links only; anything else is refused.
			if (share == null || !share.has("url") || !share.get("url").getAsString().matches("https?://.+")) {
				answer.addProperty("Code", "1");
				answer.addProperty("Content", "");
			} else {
				answer.addProperty("Code", "0");
				answer.addProperty("Content", shortLink(e, share.get("url").getAsString()));
			}
			return Exchange.Reply.json(answer.toString());
		}
		if (e.path.endsWith(".FeedbackSV.svc/SubmitFeedback")) {
			return feedback(e.json().getAsJsonObject("feedback"), null);
		}
		if (e.path.endsWith(".FeedbackSV.svc/ReplyFeedback")) {
			return feedback(e.json(), e.json().get("ParentId").getAsString());
		}
		if (e.path.endsWith(".FeedbackSV.svc/GetFeedbacks")) {
			return Exchange.Reply.json(conversation(e.json()).toString());
		}
		if (e.path.equals("/S") && param(e.query, "link") != null) {
			String longUrl = new String(Base64.getDecoder().decode(rawParam(e.query, "link")), StandardCharsets.UTF_8);
			return Exchange.Reply.status(200, shortLink(e, longUrl));
		}
		if (e.path.startsWith("/S/") && LINKS.containsKey(e.path.substring(3))) {
			e.answerHeader("Location", LINKS.get(e.path.substring(3)));
			return new Exchange.Reply(302, "text/plain", new byte[0]);
		}
		return null;
	}

	/**
	 * One chunk: written at StartPosition into the file named by the FilePath header (or the fileUrl
	 * query); the first chunk of a new file gets a new key. The answer is the key as a JSON string. A
	 * chunk that would leave a gap (StartPosition past the stored size) is refused with the stored size.
	 */
	private static Exchange.Reply uploadChunk(Exchange e) {
		// A resumed upload sends the key as it stands in its stored address, URL-encoded.
		String key = e.header("FilePath") != null ? decode(e.header("FilePath")) : param(e.query, "fileUrl");
		long start = Long.parseLong(headerOr(e, "StartPosition", "0"));
		byte[] stored;
		if (key == null || key.isEmpty()) {
			if (start != 0) {
				return Exchange.Reply.status(409, "0");
			}
			String name = decode(headerOr(e, "UploadFileName", ""));
			key = "upload/" + NEXT.getAndIncrement() + "/" + (name.isEmpty() ? "file" : name);
			stored = new byte[0];
		} else {
			stored = FILES.get(key);
			if (stored == null) {
				return Exchange.Reply.status(404, "no such file");
			}
		}
		if (start > stored.length) {
			return Exchange.Reply.status(409, String.valueOf(stored.length));
		}
		byte[] data = Arrays.copyOf(stored, (int) start + e.body.length);
		System.arraycopy(e.body, 0, data, (int) start, e.body.length);
		FILES.put(key, data);
		return Exchange.Reply.json("\"" + key + "\"");
	}

	/**
	 * Stores a user's feedback (AppId, UserId, Content, ImageUrl) or, with a parent, the back office's
	 * reply to it, which belongs to the same app and user and is sent to them as a FEEDBACK frame (the
	 * feedback's id and time). Each is stored with its time. Empty content or an unknown parent is refused.
	 */
	private static Exchange.Reply feedback(JsonObject item, String parentId) {
		String content = item == null || !item.has("Content") ? "" : item.get("Content").getAsString().trim();
		if (content.isEmpty()) {
			return Exchange.Reply.status(400, "no content");
		}
		JsonObject row = new JsonObject();
		JsonObject parent = null;
		synchronized (FEEDBACK) {
			if (parentId != null) {
				for (int i = 0; i < FEEDBACK.size(); i++) {
					if (FEEDBACK.get(i).getAsJsonObject().get("Id").getAsString().equals(parentId)) {
						parent = FEEDBACK.get(i).getAsJsonObject();
					}
				}
				if (parent == null) {
					return Exchange.Reply.status(404, "no such feedback");
				}
				row.add("AppId", parent.get("AppId"));
				row.add("UserId", parent.get("UserId"));
				row.addProperty("ParentId", parentId);
			} else {
				row.addProperty("AppId", item.has("AppId") ? item.get("AppId").getAsString() : "");
				row.addProperty("UserId", item.has("UserId") ? item.get("UserId").getAsString() : "");
				if (item.has("ImageUrl") && !item.get("ImageUrl").isJsonNull()) {
					row.add("ImageUrl", item.get("ImageUrl"));
				}
			}
			row.addProperty("Id", String.valueOf(NEXT.getAndIncrement()));
			row.addProperty("Content", content);
			row.addProperty("Time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			FEEDBACK.add(row);
			if (parentId != null) {
				JsonObject h = new JsonObject();
				h.addProperty("cmd", "FEEDBACK");
				h.addProperty("questionid", parentId);
				h.add("questiontime", parent.get("Time"));
				ChatRelay.push(parent.get("AppId").getAsString(), parent.get("UserId").getAsString(), h, null);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", true);
		answer.add("Id", row.get("Id"));
		return Exchange.Reply.json(answer.toString());
	}

	/** One user's feedback and the replies to it in one app, oldest first. */
	private static JsonArray conversation(JsonObject query) {
		JsonArray rows = new JsonArray();
		synchronized (FEEDBACK) {
			for (int i = 0; i < FEEDBACK.size(); i++) {
				JsonObject row = FEEDBACK.get(i).getAsJsonObject();
				if (row.get("AppId").equals(query.get("AppId")) && row.get("UserId").equals(query.get("UserId"))) {
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private static String shortLink(Exchange e, String longUrl) {
		String code = Integer.toString(NEXT.getAndIncrement(), 36);
		LINKS.put(code, longUrl);
		return "http://" + e.header("Host") + "/S/" + code;
	}

	private static String headerOr(Exchange e, String name, String fallback) {
		String value = e.header(name);
		return value == null ? fallback : value;
	}

	/** A query parameter as sent (not URL-decoded), or null. */
	private static String rawParam(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	private static String param(String query, String name) {
		String raw = rawParam(query, name);
		return raw == null ? null : decode(raw);
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
