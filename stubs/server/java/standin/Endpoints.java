package standin;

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
final class Endpoints {

	/** The published apps: app id -> its newest package. */
	private static final JsonObject APPS = read("apps.json");

	private Endpoints() {
	}

	static Exchange.Reply answer(Exchange exchange) {
		if (exchange.path.endsWith("/Pelmedor.AMP.App.SV.UpdateSV.svc/GetVersion")) {
			return Exchange.Reply.json(getVersion(exchange.json().getAsJsonObject("updateReq")));
		}
		return null;
	}

	/**
	 * Update check: an app id that is not published is not a valid app; a published one gets its
	 * newest package when that is newer than the version code the app runs.
	 */
	private static String getVersion(JsonObject req) {
		JsonObject answer = new JsonObject();
		String appId = req.has("AppId") ? req.get("AppId").getAsString() : "";
		JsonObject app = APPS.getAsJsonObject(appId);
		answer.addProperty("IsSuccess", true);
		if (app == null) {
			answer.addProperty("IsValidApp", 0);
			answer.addProperty("Message", "unknown app " + appId);
			return answer.toString();
		}
		answer.addProperty("IsValidApp", 1);
		answer.addProperty("IsPublish", app.get("IsPublish").getAsInt());
		int current = Integer.parseInt(req.get("CurrentVersion").getAsString());
		if (app.get("VersionCode").getAsInt() > current) {
			for (String key : new String[] {"AppPackageId", "NewVersion", "Description", "DownLoadUrl", "PackageSize",
					"UpdateType"}) {
				answer.add(key, app.get(key));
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
