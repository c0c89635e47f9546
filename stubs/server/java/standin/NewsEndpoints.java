package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The news side's endpoints: office files (download, save, the office app's installer address), story
 * reports and recommended news (list, content, read limits). Files come from
 * stubs/server/data/news/files, news from news.json; saved files, reports and view counts are
 * kept here.
 */
public final class NewsEndpoints {

	private static final Path FILES = Paths.get("stubs/server/data/news/files");
	private static final JsonObject APPS = Endpoints.read("news/office_apps.json");
	private static final JsonObject STORIES = Endpoints.read("news/stories.json");
	private static final JsonObject NEWS = Endpoints.read("news/news.json");

	/** Saved files: file id -> content. */
	public static final Map<String, byte[]> SAVED = new ConcurrentHashMap<>();
	/** Views counted per news id. */
	private static final Map<String, Integer> VIEWS = new ConcurrentHashMap<>();
	/** Reports as "kind id type", in order. */
	public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

	private NewsEndpoints() {
	}

	static Exchange.Reply answer(Exchange e) {
		switch (e.path) {
			case "/OfficeFile/Download":
				return download(query(e.query));
			case "/OfficeFile/Save":
				return save(e);
			case "/App/GetAppDownloadUrl":
				return appUrl(e.json());
			case "/Story/ReportStory":
				return report("stories", e.json(), e.json().get("StoryId"));
			case "/News/ReportNews":
				JsonObject news = e.json().getAsJsonObject("News");
				return report("news", e.json(), news == null ? null : news.get("Id"));
			case "/Story/GetPayState":
				return payState(e.json());
			case "/News/GetRecommendNews":
				return recommend(e.json());
			case "/News/GetNewsContent":
				return content(e.json().get("NewsId").getAsString());
			case "/News/CheckReadLimit":
				return readLimit(e.json());
			default:
				return null;
		}
	}

	/** A saved version first, else the data file of that name. */
	private static Exchange.Reply download(Map<String, String> q) {
		byte[] saved = q.containsKey("fileId") ? SAVED.get(q.get("fileId")) : null;
		if (saved != null) {
			return new Exchange.Reply(200, "application/octet-stream", saved);
		}
		String name = q.getOrDefault("fileName", "");
		Path file = FILES.resolve(name).normalize();
		if (name.isEmpty() || !file.startsWith(FILES) || !Files.isRegularFile(file)) {
			return Exchange.Reply.status(404, "no file " + name);
		}
		try {
			return new Exchange.Reply(200, "application/octet-stream", Files.readAllBytes(file));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	/** Multipart form with fileId, fileName and file: keeps the file under its id. */
	private static Exchange.Reply save(Exchange e) {
		Map<String, byte[]> parts = multipart(e.header("Content-Type"), e.body);
		byte[] file = parts.get("file");
		JsonObject answer = new JsonObject();
		if (file == null || !parts.containsKey("fileId")) {
			answer.addProperty("status", "400");
			answer.addProperty("message", "fileId and file are required");
			return Exchange.Reply.json(answer.toString());
		}
		String fileId = new String(parts.get("fileId"), StandardCharsets.UTF_8);
		SAVED.put(fileId, file);
		answer.addProperty("status", "200");
		answer.addProperty("fileId", fileId);
		answer.addProperty("size", file.length);
		return Exchange.Reply.json(answer.toString());
	}

	private static Exchange.Reply appUrl(JsonObject req) {
		JsonObject answer = new JsonObject();
		JsonElement url = APPS.get(req.has("appId") ? req.get("appId").getAsString() : "");
		answer.addProperty("IsSuccess", url != null);
		if (url != null) {
			answer.add("DownloadUrl", url);
		} else {
			answer.addProperty("Message", "unknown app");
		}
		return Exchange.Reply.json(answer.toString());
	}

	/** Reports of a known item with a reason 0..3 are kept; others are refused. */
	private static Exchange.Reply report(String kind, JsonObject req, JsonElement id) {
		JsonObject answer = new JsonObject();
		int type = req.has("ReportType") ? req.get("ReportType").getAsInt() : -1;
		boolean known = id != null && ("news".equals(kind) ? news(id.getAsString()) != null
				: STORIES.getAsJsonArray(kind).contains(id));
		boolean ok = known && type >= 0 && type <= 3;
		if (ok) {
			REPORTS.add(kind + " " + id.getAsString() + " " + type);
		}
		answer.addProperty("IsSuccess", ok);
		answer.addProperty("Message", ok ? "" : known ? "bad report type" : "unknown item");
		return Exchange.Reply.json(answer.toString());
	}

	/** A story listed under "paid" must be bought; its buyers are listed with it. */
	private static Exchange.Reply payState(JsonObject req) {
		JsonElement buyers = STORIES.getAsJsonObject("paid").get(req.get("StoryId").getAsString());
		JsonObject answer = new JsonObject();
		answer.addProperty("NeedPay", buyers != null);
		answer.addProperty("HasPaid", buyers != null && req.has("UserId")
				&& buyers.getAsJsonArray().contains(req.get("UserId")));
		return Exchange.Reply.json(answer.toString());
	}

	private static JsonObject news(String id) {
		for (JsonElement item : NEWS.getAsJsonArray("news")) {
			if (item.getAsJsonObject().get("NewsId").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * OnlyRecommend: the app's own news; FollowRecommend: also the news of the apps it follows.
	 * Top news first, then newest first; without the article text.
	 */
	private static Exchange.Reply recommend(JsonObject req) {
		String appId = req.get("AppId").getAsString();
		List<String> apps = new ArrayList<>(Collections.singletonList(appId));
		if ("FollowRecommend".equals(req.has("Business") ? req.get("Business").getAsString() : "")
				&& NEWS.getAsJsonObject("follows").has(appId)) {
			NEWS.getAsJsonObject("follows").getAsJsonArray(appId).forEach(a -> apps.add(a.getAsString()));
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement item : NEWS.getAsJsonArray("news")) {
			if (apps.contains(item.getAsJsonObject().get("AppId").getAsString())) {
				JsonObject copy = item.getAsJsonObject().deepCopy();
				copy.remove("Content");
				copy.addProperty("ViewCount", copy.get("ViewCount").getAsInt() + VIEWS.getOrDefault(copy.get("NewsId").getAsString(), 0));
				list.add(copy);
			}
		}
		list.sort((a, b) -> a.get("OnTop").getAsInt() != b.get("OnTop").getAsInt()
				? b.get("OnTop").getAsInt() - a.get("OnTop").getAsInt()
				: b.get("CreateDateStr").getAsString().compareTo(a.get("CreateDateStr").getAsString()));
		com.google.gson.JsonArray data = new com.google.gson.JsonArray();
		list.forEach(data::add);
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", true);
		answer.add("Data", data);
		return Exchange.Reply.json(answer.toString());
	}

	/** The article text; each read counts a view. */
	private static Exchange.Reply content(String id) {
		JsonObject item = news(id);
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", item != null);
		if (item == null) {
			answer.addProperty("Message", "unknown news");
		} else {
			VIEWS.merge(id, 1, Integer::sum);
			answer.add("Content", item.get("Content"));
		}
		return Exchange.Reply.json(answer.toString());
	}

	/** A limited article is readable by a user in one of its authority (and gold) groups. */
	private static Exchange.Reply readLimit(JsonObject req) {
		JsonObject item = news(req.get("NewsId").getAsString());
		JsonElement groups = NEWS.getAsJsonObject("users").get(req.get("UserId").getAsString());
		boolean canRead = item != null && allowed(item, "AuthorityGroup", groups) && allowed(item, "GoldGroup", groups);
		JsonObject answer = new JsonObject();
		answer.addProperty("CanRead", canRead);
		answer.addProperty("Message", canRead ? "" : "没有阅读权限");
		return Exchange.Reply.json(answer.toString());
	}

	private static boolean allowed(JsonObject item, String limit, JsonElement userGroups) {
		if (!item.has(limit) || item.getAsJsonArray(limit).size() == 0) {
			return true;
		}
		if (userGroups == null) {
			return false;
		}
		for (JsonElement g : userGroups.getAsJsonArray()) {
			if (item.getAsJsonArray(limit).contains(g)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> query(String query) {
		Map<String, String> map = new HashMap<>();
		if (query != null) {
			for (String item : query.split("&")) {
				int eq = item.indexOf('=');
				if (eq > 0) {
					try {
						map.put(item.substring(0, eq), URLDecoder.decode(item.substring(eq + 1), "UTF-8"));
					} catch (IOException ex) {
						throw new UncheckedIOException(ex);
					}
				}
			}
		}
		return map;
	}

	/** The parts of a multipart/form-data body by field name. */
	static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		byte[] delimiter = ("\r\n--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		int start = indexOf(data, delimiter, 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length + 2;
			int next = indexOf(data, delimiter, headerStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			String headers = new String(data, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			int n = headers.indexOf("name=\"");
			if (n >= 0) {
				String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
				parts.put(name, Arrays.copyOfRange(data, headerEnd + 4, next));
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
