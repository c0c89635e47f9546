package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The office's endpoints: the office tiles (modules, badge counts and user info per C+ token), the
 * tasks a badge counts and the footmark setting for the office pages, the user's QR address, the self-note label setting, labels and saved choices, and the footmark
 * setting and points. Data in stubs/server/data/office/office.json; saved labels and points are
 * kept here.
 */
public final class OfficeEndpoints {

	private static final JsonObject DATA = Endpoints.read("office/office.json");

	/** app id + "/" + user id -> the label ids the user chose */
	private static final Map<String, Set<String>> LABELS = new HashMap<>();

	/** user id -> the footmark points received */
	private static final Map<String, List<JsonObject>> POINTS = new HashMap<>();

	private static final String NO_LABEL = "00000000-0000-0000-0000-000000000000";

	private OfficeEndpoints() {
	}

	static Exchange.Reply answer(Exchange e) {
		String path = e.path;
		if (path.endsWith("/api/login/getModules")) {
			JsonObject user = tokenUser(e);
			if (user == null) {
				return Exchange.Reply.status(401, "unknown token");
			}
			if (!user.has("modules")) {
				return Exchange.Reply.status(404, "no modules");
			}
			JsonObject answer = new JsonObject();
			answer.add("moduleInfo", user.get("modules"));
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/api/Login/GetTurnsFigureAndPgCtIcnLnk")) {
			JsonObject user = tokenUser(e);
			if (user == null) {
				return Exchange.Reply.status(401, "unknown token");
			}
			JsonObject counts = new JsonObject();
			for (JsonElement task : user.getAsJsonArray("tasks")) {
				String name = str(task.getAsJsonObject(), "kind");
				counts.addProperty(name, counts.has(name) ? counts.get(name).getAsInt() + 1 : 1);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("headPhoto", user.getAsJsonObject("userInfo").get("userImg").getAsString());
			answer.add("pageCount", counts);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/api/Task/GetMyTasks")) {
			// The office pages are local files: their requests come from another origin.
			e.answerHeader("Access-Control-Allow-Origin", "*");
			JsonObject req = e.json();
			JsonObject user = DATA.getAsJsonObject("users").getAsJsonObject(str(req, "userId"));
			JsonArray tasks = new JsonArray();
			for (JsonElement task : user == null ? new JsonArray() : user.getAsJsonArray("tasks")) {
				if (str(task.getAsJsonObject(), "kind").equals(str(req, "kind"))) {
					tasks.add(task);
				}
			}
			JsonObject answer = success(user != null, user == null ? "unknown user" : null);
			answer.add("Content", tasks);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/api/login/saasUserInfo")) {
			JsonObject user = tokenUser(e);
			if (user == null) {
				return Exchange.Reply.status(401, "unknown token");
			}
			JsonObject answer = new JsonObject();
			answer.add("userInfo", user.get("userInfo"));
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith(".UserSV.svc/GetUserQRUrl")) {
			JsonObject req = e.json();
			String userId = str(req, "userId");
			if (!DATA.getAsJsonObject("users").has(userId) && !LoginEndpoints.knows(userId)) {
				return Exchange.Reply.status(400, "unknown user " + userId);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("url", "http://127.0.0.1:" + StandInServer.PORT + "/qr/user?appId=" + str(req, "appId")
					+ "&userId=" + userId);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith(".AppConfigSV.svc/GetAppConfig")) {
			JsonObject req = e.json();
			JsonObject app = DATA.getAsJsonObject("appConfig").getAsJsonObject(str(req, "AppId"));
			String type = str(req, "ConfigType");
			JsonObject content = new JsonObject();
			content.addProperty("ConfigValue", app != null && app.has(type) ? app.get(type).getAsInt() : 0);
			JsonObject answer = new JsonObject();
			answer.addProperty("IsSuccess", true);
			answer.add("Content", content);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith(".PersonalLabelSV.svc/GetAllLabels")) {
			JsonObject req = e.json();
			JsonArray groups = DATA.getAsJsonObject("labels").getAsJsonArray(str(req, "StoreId"));
			Set<String> chosen = chosen(str(req, "StoreId"), str(req, "UserId"));
			JsonArray data = groups == null ? new JsonArray() : groups.deepCopy();
			for (JsonElement group : data) {
				for (JsonElement label : group.getAsJsonObject().getAsJsonArray("ChildLebels")) {
					JsonObject l = label.getAsJsonObject();
					l.addProperty("Selected", chosen.contains(l.get("Id").getAsString()));
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("IsSuccess", groups != null);
			answer.add("Data", data);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith(".PersonalLabelSV.svc/SavePersonalLabels")) {
			Map<String, Set<String>> saved = new HashMap<>();
			for (JsonElement item : e.json().getAsJsonArray("PersonalLabels")) {
				JsonObject label = item.getAsJsonObject();
				String key = str(label, "StoreId") + "/" + str(label, "UserId");
				Set<String> ids = saved.computeIfAbsent(key, k -> new HashSet<>());
				if (!NO_LABEL.equals(str(label, "LabelId"))) {
					ids.add(str(label, "LabelId"));
				}
			}
			synchronized (LABELS) {
				LABELS.putAll(saved);
			}
			return Exchange.Reply.json(success(true, null).toString());
		}
		if (path.endsWith("/out-attendance!loadFootMarkSet.action") || path.endsWith("/api/Attendance/loadFootMarkSet")) {
			e.answerHeader("Access-Control-Allow-Origin", "*");
			JsonObject setting = DATA.getAsJsonObject("footMarkSettings").getAsJsonObject(str(e.json(), "userId"));
			JsonObject answer = success(setting != null, setting == null ? "no setting" : null);
			answer.add("Content", setting);
			return Exchange.Reply.json(answer.toString());
		}
		if (path.endsWith("/out-attendance!saveFootMark.action") || path.endsWith("/api/Attendance/saveFootMark")) {
			JsonObject point = e.json();
			String userId = str(point, "userId");
			if (!DATA.getAsJsonObject("users").has(userId)) {
				return Exchange.Reply.json(success(false, "unknown user").toString());
			}
			try {
				double lng = Double.parseDouble(str(point, "lng"));
				double lat = Double.parseDouble(str(point, "lat"));
				if (Math.abs(lng) > 180 || Math.abs(lat) > 90) {
					return Exchange.Reply.json(success(false, "bad coordinates").toString());
				}
			} catch (NumberFormatException ex) {
				return Exchange.Reply.json(success(false, "bad coordinates").toString());
			}
			synchronized (POINTS) {
				POINTS.computeIfAbsent(userId, k -> new ArrayList<>()).add(point);
			}
			return Exchange.Reply.json(success(true, null).toString());
		}
		return null;
	}

	/** The label ids a user has saved for an app. */
	public static Set<String> chosen(String appId, String userId) {
		synchronized (LABELS) {
			Set<String> ids = LABELS.get(appId + "/" + userId);
			return ids == null ? new HashSet<String>() : new HashSet<>(ids);
		}
	}

	/** The footmark points a user has sent. */
	public static List<JsonObject> points(String userId) {
		synchronized (POINTS) {
			List<JsonObject> list = POINTS.get(userId);
			return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
		}
	}

	/** The user of the "Authorization: <type> <token>" header (a token of the data or one GetToken issued), or null. */
	private static JsonObject tokenUser(Exchange e) {
		String auth = e.header("Authorization");
		if (auth == null) {
			return null;
		}
		String token = auth.substring(auth.lastIndexOf(' ') + 1);
		JsonElement userId = DATA.getAsJsonObject("tokens").get(token);
		String id = userId != null ? userId.getAsString() : LoginEndpoints.tokenUser(token);
		return id == null ? null : DATA.getAsJsonObject("users").getAsJsonObject(id);
	}

	private static JsonObject success(boolean ok, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", ok);
		if (message != null) {
			answer.addProperty("Message", message);
		}
		return answer;
	}

	private static String str(JsonObject o, String key) {
		JsonElement v = o.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}
}
