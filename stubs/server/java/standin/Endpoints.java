package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The stand-in server's start endpoints: each answers from the data files in stubs/server/data or
 * the state kept here. null means the path is not one of these.
 */
public final class Endpoints {

	/** The published apps: app id -> its newest package. */
	private static final JsonObject APPS = read("apps.json");

	private Endpoints() {
	}

	/**
	 * Publishes a new package of the app (VersionCode, NewVersion, Description, DownLoadUrl, PackageSize,
	 * UpdateType, Force), as the back office does; the message centre pushes the app's users the
	 * update message (versionCode, versionName, description).
	 */
	public static void publish(String appId, JsonObject pack) {
		synchronized (Endpoints.class) {
			APPS.getAsJsonObject(appId).getAsJsonArray("Packages").add(pack);
		}
		JsonObject message = new JsonObject();
		message.addProperty("versionCode", pack.get("VersionCode").getAsString());
		message.add("versionName", pack.get("NewVersion"));
		message.add("description", pack.get("Description"));
		ChatRelay.pushPacket(appId, null, null, null, message);
	}

	/** Withdraws the app's package of that version code, as the back office does. */
	public static synchronized void withdraw(String appId, int versionCode) {
		APPS.getAsJsonObject(appId).getAsJsonArray("Packages").asList()
				.removeIf(p -> p.getAsJsonObject().get("VersionCode").getAsInt() == versionCode);
	}

	static Exchange.Reply answer(Exchange exchange) {
		if (exchange.path.endsWith("/Pelmedor.AMP.App.SV.UpdateSV.svc/GetVersion")) {
			return Exchange.Reply.json(getVersion(exchange.json().getAsJsonObject("updateReq")));
		}
		return null;
	}

	/** The back office stops an app (false; its answer then carries its description) or restarts it. */
	public static synchronized void setValid(String appId, boolean valid) {
		APPS.getAsJsonObject(appId).addProperty("IsValid", valid);
	}

	/**
	 * Update check: an app id that is not published is not a valid app (IsValidApp 0), nor is a
	 * stopped one, whose answer carries its description. A published one gets its newest package
	 * when that is newer than the version code the app runs; the update is forced (IsValidApp 2)
	 * when any package newer than the running one is marked Force, else normal (IsValidApp 1).
	 */
	private static synchronized String getVersion(JsonObject req) {
		JsonObject answer = new JsonObject();
		String appId = req.has("AppId") ? req.get("AppId").getAsString() : "";
		JsonObject app = APPS.getAsJsonObject(appId);
		answer.addProperty("IsSuccess", true);
		if (app == null) {
			answer.addProperty("IsValidApp", 0);
			answer.addProperty("Message", "unknown app " + appId);
			return answer.toString();
		}
		if (!app.get("IsValid").getAsBoolean()) {
			answer.addProperty("IsValidApp", 0);
			answer.add("Description", app.get("InvalidDescription"));
			return answer.toString();
		}
		answer.addProperty("IsPublish", app.get("IsPublish").getAsInt());
		int current = Integer.parseInt(req.get("CurrentVersion").getAsString());
		JsonObject newest = null;
		boolean force = false;
		for (JsonElement item : app.getAsJsonArray("Packages")) {
			JsonObject pack = item.getAsJsonObject();
			if (pack.get("VersionCode").getAsInt() > current) {
				force |= pack.get("Force").getAsBoolean();
				if (newest == null || pack.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) {
					newest = pack;
				}
			}
		}
		answer.addProperty("IsValidApp", force ? 2 : 1);
		if (newest != null) {
			answer.addProperty("AppPackageId", app.get("AppPackageId").getAsString());
			for (String key : new String[] {"NewVersion", "Description", "DownLoadUrl", "PackageSize", "UpdateType"}) {
				answer.add(key, newest.get(key));
			}
		}
		return answer.toString();
	}

	static JsonObject read(String name) {
		try {
			byte[] data = Files.readAllBytes(Paths.get("stubs/server/data", name));
			return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
