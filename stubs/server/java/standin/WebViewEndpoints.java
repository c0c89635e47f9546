package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web component's endpoints: the pages and files the in-app browser opens (stubs/server/data/
 * webview; the privacy dialog's agreement pages under BusinessEnterHtml/; the pages the menus name
 * under /placer/files/), the cookie page the app loads on login and logout, and the store look-ups of the
 * pages' store detail and store choice (webview/stores.json). null means the path is not one of
 * these.
 */
public final class WebViewEndpoints {

	private static final Path FILES = Paths.get("stubs/server/data/webview");
	private static final JsonObject STORES = Endpoints.read("webview/stores.json");

	/** The web session cookie (jhsession) each user id has now; login sets it, logout clears it. */
	static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();

	private WebViewEndpoints() {
	}

	/**
	 * Sends a web notice to the user of the app, as the back office does: the message centre pushes a
	 * packet of the notice's type (112 fast pass, 113 form; second type 1) with the notice (title,
	 * content, url, dateTime, ...) as its message.
	 */
	public static void postNotice(String appId, String userId, String type, JsonObject notice) {
		ChatRelay.pushPacket(appId, userId, type, "1", notice);
	}

	static Exchange.Reply answer(Exchange exchange) {
		String path = exchange.path;
		if (path.endsWith("/mypager/pages/setCookie.html")) {
			return setCookie(exchange, query(exchange.query));
		}
		if (path.startsWith("/webview/")) {
			return file(path.substring("/webview/".length()));
		}
		if (path.startsWith("/BusinessEnterHtml/")) {
			return file(path.substring(1));
		}
		if (path.startsWith("/placer/files/") && path.endsWith(".html")) {
			return file(path.substring("/placer/files/".length()));
		}
		if (path.endsWith("/Pelmedor.AMP.Store.SV.SynPatrolSV.svc/GetStoreAppByIdInfo")) {
			JsonObject store = STORES.getAsJsonObject("stores").getAsJsonObject(string(exchange.json(), "storeId"));
			JsonObject answer = new JsonObject();
			answer.addProperty("IsSuccess", store != null);
			if (store != null) {
				answer.add("AppId", store.get("appId"));
			}
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/gm.api/api/GroupQuery/GetAppJoinedPavilion")) {
			String appId = string(exchange.json(), "appId");
			JsonArray data = new JsonArray();
			for (Map.Entry<String, JsonElement> e : STORES.getAsJsonObject("stores").entrySet()) {
				JsonObject store = e.getValue().getAsJsonObject();
				if (store.get("appId").getAsString().equals(appId)) {
					JsonObject item = new JsonObject();
					item.add("Id", store.get("shopAppId"));
					data.add(item);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("IsSuccess", data.size() > 0);
			answer.add("Data", data);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/Pelmedor.AMP.Store.SV.SynPatrolSV.svc/GetUserStoreList")) {
			JsonArray data = new JsonArray();
			JsonArray ids = STORES.getAsJsonObject("users").getAsJsonArray(string(exchange.json(), "userId"));
			if (ids != null) {
				for (JsonElement id : ids) {
					JsonObject store = STORES.getAsJsonObject("stores").getAsJsonObject(id.getAsString());
					JsonObject item = new JsonObject();
					item.addProperty("storeId", id.getAsString());
					item.add("storeAppId", store.get("shopAppId"));
					item.add("storeName", store.get("name"));
					item.add("orgId", store.get("orgId"));
					item.addProperty("status", 1);
					item.add("latitude", store.get("latitude"));
					item.add("longitude", store.get("longitude"));
					item.add("isFormal", store.get("isFormal"));
					data.add(item);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("data", data);
			return Exchange.Reply.json(answer.toString());
		}
		return null;
	}

	/**
	 * type 1 with a user and session: the session cookie is set (and kept here); otherwise (logout,
	 * visitor) the user's cookie is cleared.
	 */
	private static Exchange.Reply setCookie(Exchange exchange, Map<String, String> q) {
		String userId = q.getOrDefault("userId", "");
		String sessionId = q.getOrDefault("sessionId", "");
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>setCookie</title></head><body></body></html>";
		if ("1".equals(q.get("type")) && !userId.isEmpty() && !sessionId.isEmpty()) {
			String value = userId + ":" + sessionId;
			SESSIONS.put(userId, value);
			exchange.answerHeader("Set-Cookie", "jhsession=" + value + "; Path=/");
		} else {
			if (!userId.isEmpty()) {
				SESSIONS.remove(userId);
			}
			exchange.answerHeader("Set-Cookie", "jhsession=; Path=/; Max-Age=0");
		}
		return new Exchange.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static Exchange.Reply file(String name) {
		Path file = FILES.resolve(name).normalize();
		if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
			return Exchange.Reply.status(404, "no " + name);
		}
		try {
			String type = name.endsWith(".html") ? "text/html; charset=utf-8"
					: name.endsWith(".json") ? "application/json" : "application/octet-stream";
			return new Exchange.Reply(200, type, Files.readAllBytes(file));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			try {
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return map;
	}
}
