package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the main window's back-end services: the layout and menu versions and their
 * files, the carousel pictures and store logos, and each user's groups and roles for the menu
 * authority. Answers from stubs/server/data/placer; null means the path is not one of these.
 */
public final class PlacerEndpoints {

	private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/placer/files/";
	private static final Path FILES = Paths.get("stubs/server/data/placer/files");

	/** app id -> its newest layout version; the files of version v are menu_v.xml, layout_v.xml, Layout_two_stage_v.xml */
	private static final JsonObject LAYOUTS = Endpoints.read("placer/layoutmenu.json");
	/** app id -> its carousel pictures */
	private static final JsonObject CAROUSELS = Endpoints.read("placer/carousel.json");
	/** store id -> the store's logo */
	private static final JsonObject STORES = Endpoints.read("placer/stores.json");
	/** user id -> the user's groups and roles */
	private static final JsonObject USERS = Endpoints.read("placer/users.json");

	private PlacerEndpoints() {
	}

	/**
	 * Raises the app's layout version, as the back office does once that version's files are in
	 * placer/files; the message centre pushes the app's users the layout message (appType 9).
	 */
	public static void raiseLayoutVersion(String appId, String version) {
		synchronized (LAYOUTS) {
			LAYOUTS.getAsJsonObject(appId).addProperty("layoutVersion", version);
		}
		JsonObject message = new JsonObject();
		message.addProperty("appType", 9);
		message.addProperty("bizId", appId);
		ChatRelay.pushPacket(appId, null, null, null, message);
	}

	static Exchange.Reply answer(Exchange exchange) throws IOException {
		String path = exchange.path;
		if (path.endsWith("/Pelmedor.AMP.BAC.BP.CreateTemplateAPKBP.svc/GetAppLayoutMenuInfo")) {
			return Exchange.Reply.json(layoutMenuInfo(exchange.json()));
		}
		if (path.endsWith("/Pelmedor.AMP.LBP.SV.QuerySV.svc/GetLBList")) {
			return Exchange.Reply.json(carousel(exchange.json().getAsJsonObject("arg")));
		}
		if (path.endsWith("/Pelmedor.AMP.Store.SV.StoreDetailSV.svc/GetStoreLogoById")) {
			return Exchange.Reply.json(storeLogo(string(exchange.json(), "storeId")));
		}
		if (path.endsWith("/Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetUserGroups")) {
			return Exchange.Reply.json(ofUser(exchange.json(), "groups"));
		}
		if (path.endsWith("/Pelmedor.AMP.EBC.BP.RoleUserBP.svc/GetEmployeeRoles")) {
			return Exchange.Reply.json(ofUser(exchange.json(), "roles"));
		}
		if (path.startsWith("/placer/files/")) {
			Path file = FILES.resolve(path.substring("/placer/files/".length())).normalize();
			if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
				return Exchange.Reply.status(404, "no such file");
			}
			String type = file.toString().endsWith(".png") ? "image/png" : "text/xml; charset=utf-8";
			return new Exchange.Reply(200, type, Files.readAllBytes(file));
		}
		return null;
	}

	/**
	 * The app's newest layout version; when the app holds an older one, the addresses of that
	 * version's menu, layout and two-stage layout files come with it.
	 */
	private static String layoutMenuInfo(JsonObject req) {
		JsonObject answer = new JsonObject();
		JsonObject app = LAYOUTS.getAsJsonObject(string(req, "appId"));
		if (app == null) {
			return answer.toString();
		}
		String version;
		synchronized (LAYOUTS) {
			version = app.get("layoutVersion").getAsString();
		}
		answer.addProperty("layoutVersion", version);
		if (!version.equals(string(req, "layoutVersion"))) {
			answer.addProperty("androidMenuUrl", BASE + "menu_" + version + ".xml");
			answer.addProperty("layoutUrl", BASE + "layout_" + version + ".xml");
			answer.addProperty("columnLayoutUrl", BASE + "Layout_two_stage_" + version + ".xml");
		}
		return answer.toString();
	}

	/**
	 * The app's carousel pictures with full picture addresses: those of the store asked for, or
	 * without a store the app's own.
	 */
	private static String carousel(JsonObject arg) {
		JsonArray list = new JsonArray();
		JsonArray pictures = arg == null ? null : CAROUSELS.getAsJsonArray(string(arg, "appId"));
		if (pictures != null) {
			for (JsonElement element : pictures) {
				JsonObject picture = element.getAsJsonObject().deepCopy();
				if (!string(picture, "storeId").equals(string(arg, "storeId"))) {
					continue;
				}
				picture.addProperty("imageUrl", BASE + picture.get("imageUrl").getAsString());
				list.add(picture);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("newsDTOs", list);
		return answer.toString();
	}

	/** The store's logo address; nothing for an unknown store. */
	private static String storeLogo(String storeId) {
		JsonObject answer = new JsonObject();
		JsonObject store = STORES.getAsJsonObject(storeId);
		if (store != null) {
			answer.addProperty("content", BASE + store.get("logo").getAsString());
		}
		return answer.toString();
	}

	/** The user's groups or roles; an unknown user has none. */
	private static String ofUser(JsonObject req, String what) {
		JsonObject user = USERS.getAsJsonObject(string(req, "userId"));
		return user == null ? "[]" : user.getAsJsonArray(what).toString();
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
