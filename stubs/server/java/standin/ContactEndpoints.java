package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the contacts service and the file service the chat uses. The org directory
 * (stubs/server/data/contacts/directory.json) is kept in memory with the time each department and
 * user last changed; a sync with an empty StrDateTime gets everything (Code 1), a later one gets
 * the users changed since (Code 2) or, when a department changed, all departments and the changed
 * users (Code 3). Files are uploaded in parts and kept in memory.
 */
public final class ContactEndpoints {

	private static final String SV = "/Pelmedor.CCP.SV.ContactSV.svc/";
	private static final String FILES = "/Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/";

	private static final Map<String, JsonObject> depts = new LinkedHashMap<>();
	private static final Map<String, JsonObject> users = new LinkedHashMap<>();
	private static final Map<String, Long> changed = new HashMap<>();
	private static final JsonArray customers;
	private static final JsonArray vips;
	private static long clock;

	static {
		JsonObject data = Endpoints.read("contacts/directory.json");
		for (JsonElement d : data.getAsJsonArray("depts")) {
			depts.put(d.getAsJsonObject().get("DeptId").getAsString(), d.getAsJsonObject());
		}
		for (JsonElement u : data.getAsJsonArray("users")) {
			users.put(u.getAsJsonObject().get("UserId").getAsString(), u.getAsJsonObject());
		}
		customers = data.getAsJsonArray("customers");
		vips = data.getAsJsonArray("vip");
		clock = System.currentTimeMillis();
	}

	private ContactEndpoints() {
	}

	static Exchange.Reply answer(Exchange e) throws IOException {
		if (e.path.endsWith(SV + "GetDeptAndUserInfo")) {
			return Exchange.Reply.json(sync(e.json()).toString());
		}
		if (e.path.endsWith(SV + "GetEmployeeInfo")) {
			return Exchange.Reply.json(String.valueOf(employee(e.json())));
		}
		if (e.path.endsWith(SV + "IsCustomerNPC")) {
			JsonObject res = new JsonObject();
			res.addProperty("Content", customers.contains(e.json().get("UserId")));
			return Exchange.Reply.json(res.toString());
		}
		if (e.path.endsWith(SV + "QueryContactUserInfo")) {
			return Exchange.Reply.json(userInfo(e.json().get("visitorId").getAsString()).toString());
		}
		if (e.path.endsWith(SV + "SearchContact")) {
			return Exchange.Reply.json(search(e.json()).toString());
		}
		if (e.path.endsWith(SV + "GetVipFlag")) {
			JsonObject vip = new JsonObject();
			if (vips.contains(e.json().get("userId"))) {
				vip.addProperty("imgUrl", "http://127.0.0.1:18080" + FILES + "GetFile?fileURL=vip.png");
			}
			return Exchange.Reply.json(vip.size() == 0 ? "null" : vip.toString());
		}
		return null;
	}

	/** Adds or changes a department (by DeptId), as the org admin would. */
	public static synchronized void putDept(JsonObject dept) {
		String id = dept.get("DeptId").getAsString();
		depts.put(id, dept);
		changed.put("d:" + id, tick());
	}

	/** Adds or changes a user (by UserId), as the org admin would; IsEnable false removes them. */
	public static synchronized void putUser(JsonObject user) {
		String id = user.get("UserId").getAsString();
		users.put(id, user);
		changed.put("u:" + id, tick());
	}

	private static long tick() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	private static synchronized JsonObject sync(JsonObject req) {
		long since = -1;
		JsonElement time = req.get("StrDateTime");
		if (time != null && !time.isJsonNull() && !time.getAsString().isEmpty()) {
			since = Long.parseLong(time.getAsString());
		}
		JsonObject res = new JsonObject();
		JsonArray changedUsers = new JsonArray();
		boolean deptChanged = false;
		for (Map.Entry<String, Long> c : changed.entrySet()) {
			if (c.getValue() > since && c.getKey().startsWith("d:")) {
				deptChanged = true;
			}
		}
		for (JsonObject u : users.values()) {
			Long at = changed.get("u:" + u.get("UserId").getAsString());
			if (at != null && at > since) {
				changedUsers.add(u);
			}
		}
		if (since < 0) {
			res.addProperty("Code", 1);
			res.add("DeptListInfo", deptsWithUsers());
		} else if (deptChanged) {
			res.addProperty("Code", 3);
			res.add("DeptListInfo", deptsWithUsers());
			res.add("UserListInfo", changedUsers);
		} else if (changedUsers.size() > 0) {
			res.addProperty("Code", 2);
			res.add("UserListInfo", changedUsers);
		} else {
			res.addProperty("Code", 0);
		}
		res.addProperty("CurServerDate", String.valueOf(clock = Math.max(clock, System.currentTimeMillis())));
		return res;
	}

	private static JsonArray deptsWithUsers() {
		JsonArray list = new JsonArray();
		for (JsonObject d : depts.values()) {
			JsonObject dept = d.deepCopy();
			JsonArray members = new JsonArray();
			for (JsonObject u : users.values()) {
				if (u.get("DeptId").getAsString().equals(d.get("DeptId").getAsString())) {
					members.add(u);
				}
			}
			dept.add("UserInfoList", members);
			list.add(dept);
		}
		return list;
	}

	private static synchronized JsonObject employee(JsonObject req) {
		JsonElement id = req.get("EmployeeId");
		for (JsonObject u : users.values()) {
			if (id != null && u.get("EmployeeId").getAsString().equals(id.getAsString())) {
				return u;
			}
		}
		return null;
	}

	/**
	 * Contact search (searchTag 1): the org members whose name, account or phone contains the key,
	 * as one group; messages (searchTag 2) are not kept here, so that search finds none.
	 */
	private static synchronized JsonArray search(JsonObject req) {
		String key = req.get("key").getAsString();
		JsonArray groups = new JsonArray();
		if (req.get("searchTag").getAsInt() != 1) {
			return groups;
		}
		JsonArray items = new JsonArray();
		for (JsonObject u : users.values()) {
			boolean enabled = !u.has("IsEnable") || u.get("IsEnable").getAsBoolean();
			String text = u.get("Name").getAsString() + " " + (u.has("LoginAccount") ? u.get("LoginAccount").getAsString() : "")
					+ " " + (u.has("TelPhone") ? u.get("TelPhone").getAsString() : "");
			if (enabled && text.contains(key)) {
				JsonObject item = new JsonObject();
				item.addProperty("title", u.get("Name").getAsString());
				item.add("userId", u.get("UserId"));
				items.add(item);
			}
		}
		if (items.size() > 0) {
			JsonObject group = new JsonObject();
			group.addProperty("group", "组织成员");
			group.add("items", items);
			groups.add(group);
		}
		return groups;
	}

	/** A user's profile as the contacts screens show it; IsSuccess false for an unknown user. */
	private static synchronized JsonObject userInfo(String userId) {
		JsonObject res = new JsonObject();
		JsonObject u = users.get(userId);
		res.addProperty("IsSuccess", u != null);
		if (u != null) {
			JsonObject c = new JsonObject();
			c.addProperty("userId", userId);
			c.addProperty("userName", u.get("Name").getAsString());
			c.add("userEmail", u.get("Email"));
			c.add("userPhone", u.get("TelPhone"));
			JsonArray ex = new JsonArray();
			for (String[] f : new String[][] { { "部门", "DeptName" }, { "职位", "PositionName" } }) {
				if (u.has(f[1])) {
					JsonObject item = new JsonObject();
					item.addProperty("name", f[0]);
					item.add("exValue", u.get(f[1]));
					ex.add(item);
				}
			}
			c.add("userExInfo", ex);
			res.add("Content", c);
		}
		return res;
	}
}
