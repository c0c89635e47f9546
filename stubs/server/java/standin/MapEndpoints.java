package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The map's endpoints: map categories and their maps, filter columns, the stores inside
 * the map's visible box narrowed by search text and filters, store details, recommended stores,
 * marker icons and the map's ads, all from stubs/server/data/map/map.json.
 */
final class MapEndpoints {

	private static final String MAP = "/Pelmedor.AMP.Map.SV.MapSV.svc/";
	private static final String STORE_DETAIL = "/Pelmedor.AMP.Store.SV.StoreDetailSV.svc/";
	private static final String ADS = "/Pelmedor.BTP.Advertisement.SV.AdvertisementSV.svc/";
	private static final JsonObject DATA = Endpoints.read("map/map.json");
	/** Ad visits counted per ad id. */
	static final Map<String, Integer> AD_VISITS = new ConcurrentHashMap<>();

	private MapEndpoints() {
	}

	static Exchange.Reply answer(Exchange e) {
		String p = e.path;
		if (p.startsWith("/MapIcon/")) {
			return icon(p.substring("/MapIcon/".length()));
		}
		if (p.startsWith("/MapQr/")) {
			return qrcode(e, p.substring("/MapQr/".length()));
		}
		if (p.startsWith("/MapStore/") && p.endsWith(".html")) {
			return storePage(p.substring("/MapStore/".length(), p.length() - ".html".length()));
		}
		if (p.equals(STORE_DETAIL + "GetEncryPlayUrl")) {
			return playUrl(e);
		}
		if (p.startsWith(ADS)) {
			return ads(e, p.substring(ADS.length()));
		}
		if (!p.startsWith(MAP)) {
			return null;
		}
		JsonObject req = e.json();
		switch (p.substring(MAP.length())) {
			case "GetIsNeedLogin":
				return isNeedLogin(req);
			case "GetMapList":
				return mapList(req);
			case "GetMapFilter":
				return mapFilter(req);
			case "GetMapData":
				return mapData(e, req);
			case "GetMapAreadrawStore":
			case "GetMapAreadrawGroup":
				return areaDraw(e, req);
			case "GetStoreInfo":
				return storeInfo(req);
			case "GetStoreInfoForAuthority":
				return storeAuthority(req);
			case "GetRecommendStoreList":
				return recommend(e, req);
			default:
				return null;
		}
	}

	/** The category's login need; an unknown category needs none. */
	private static Exchange.Reply isNeedLogin(JsonObject req) {
		JsonObject category = category(req);
		JsonObject answer = success();
		answer.addProperty("Content", category != null && category.get("NeedLogin").getAsBoolean());
		return Exchange.Reply.json(answer.toString());
	}

	/** The maps and event layers of a category. */
	private static Exchange.Reply mapList(JsonObject req) {
		JsonObject category = category(req);
		if (category == null) {
			return Exchange.Reply.status(404, "unknown map category " + string(req, "MapCategoryId"));
		}
		JsonObject content = new JsonObject();
		content.add("MapInfoList", category.get("MapInfoList").deepCopy());
		content.add("EventInfoList", category.get("EventInfoList").deepCopy());
		content.add("ElevatorCompanyList", new JsonArray());
		JsonObject answer = success();
		answer.add("Content", content);
		return Exchange.Reply.json(answer.toString());
	}

	/** The filter columns of each asked template that has any. */
	private static Exchange.Reply mapFilter(JsonObject req) {
		JsonArray columns = new JsonArray();
		JsonObject filters = DATA.getAsJsonObject("filters");
		for (JsonElement asked : array(req, "MapTemplateColumnList")) {
			String tempId = string(asked.getAsJsonObject(), "TempId");
			if (filters.has(tempId)) {
				JsonObject template = new JsonObject();
				template.addProperty("TempId", tempId);
				template.add("ColumnItems", filters.get(tempId).deepCopy());
				columns.add(template);
			}
		}
		JsonObject content = new JsonObject();
		content.add("ColumnItems", columns);
		JsonObject answer = success();
		answer.add("Content", content);
		return Exchange.Reply.json(answer.toString());
	}

	/**
	 * The stores of the asked data types inside the box from south-west to north-east, whose name
	 * holds the search text and whose filter fields are among the chosen keys; one group per type,
	 * with the map's bottom-sheet conditions (StoreFilter).
	 */
	private static Exchange.Reply mapData(Exchange e, JsonObject req) {
		double swLat = number(req, "SouthwestLat"), swLng = number(req, "SouthwestLon");
		double neLat = number(req, "NortheastLat"), neLng = number(req, "NortheastLon");
		String search = string(req, "SearchText");
		JsonArray groups = new JsonArray();
		for (int type : dataTypes(req)) {
			JsonArray list = new JsonArray();
			for (JsonElement s : DATA.getAsJsonArray("stores")) {
				JsonObject store = s.getAsJsonObject();
				double lat = store.get("Latitude").getAsDouble(), lng = store.get("Longitude").getAsDouble();
				if (store.get("MapDataType").getAsInt() == type && lat >= swLat && lat <= neLat && lng >= swLng && lng <= neLng
						&& (search.isEmpty() || store.get("EmName").getAsString().contains(search)) && matches(store, req)
						&& nearMatches(store, req)) {
					list.add(annotation(e, store, req));
				}
			}
			JsonObject group = new JsonObject();
			group.addProperty("MapDataType", type);
			group.addProperty("Count", list.size());
			group.add("MapAnnotationList", list);
			groups.add(group);
		}
		JsonObject content = new JsonObject();
		content.addProperty("MapId", string(req, "MapId"));
		content.add("MapAnnotationInfoList", groups);
		content.add("StoreFilter", storeFilter(req));
		JsonObject answer = success();
		answer.add("Content", content);
		return Exchange.Reply.json(answer.toString());
	}

	/** Each filter column with chosen keys keeps only the stores whose field is one of them. */
	private static boolean matches(JsonObject store, JsonObject req) {
		for (JsonElement f : array(req, "FiltrateList")) {
			JsonObject column = f.getAsJsonObject();
			Set<String> keys = new HashSet<>();
			for (JsonElement item : array(column, "Filtrate_ItemList")) {
				keys.add(string(item.getAsJsonObject(), "Data_FieldData"));
			}
			String field = string(column, "Data_FieldName");
			if (!keys.isEmpty() && !keys.contains(store.has(field) ? store.get(field).getAsString() : "")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The bottom sheet's chosen conditions (StoreFilter): a distance "D<metres>" from the own
	 * location, store types, and the spend range (FILTER_RJXF_MIN/MAX) when chosen.
	 */
	private static boolean nearMatches(JsonObject store, JsonObject req) {
		Set<String> chosen = new HashSet<>();
		Map<String, Integer> range = new java.util.HashMap<>();
		chosen(req.has("StoreFilter") && req.get("StoreFilter").isJsonObject() ? req.getAsJsonObject("StoreFilter") : null, chosen, range);
		Set<String> types = new HashSet<>();
		for (String c : chosen) {
			if (c.matches("D\\d+")) {
				double metres = distance(number(req, "LocationLat"), number(req, "LocationLon"),
						store.get("Latitude").getAsDouble(), store.get("Longitude").getAsDouble());
				if (metres > Integer.parseInt(c.substring(1))) {
					return false;
				}
			} else {
				types.add(c);
			}
		}
		if (!types.isEmpty() && !types.contains(store.get("Category").getAsString())) {
			return false;
		}
		int price = store.get("Price").getAsInt();
		return price >= range.getOrDefault("FILTER_RJXF_MIN", 0) && price <= range.getOrDefault("FILTER_RJXF_MAX", Integer.MAX_VALUE);
	}

	/**
	 * The bottom sheet's conditions of the asked map (its layout's Bottom FilterList), marked as
	 * the request's StoreFilter chose them, with the chosen values.
	 */
	private static JsonObject storeFilter(JsonObject req) {
		JsonObject map = mapInfo(string(req, "MapId"));
		JsonArray bottom = array(map == null ? null : map.getAsJsonObject("LayoutConfig"), "Bottom");
		JsonArray list = bottom.size() == 0 ? new JsonArray() : array(bottom.get(0).getAsJsonObject(), "FilterList").deepCopy();
		Map<String, JsonObject> asked = new java.util.HashMap<>();
		index(req.has("StoreFilter") && req.get("StoreFilter").isJsonObject() ? req.getAsJsonObject("StoreFilter") : null, asked);
		JsonObject filter = new JsonObject();
		filter.addProperty("IsHasSelect", mark(list, asked));
		filter.add("FilterList", list);
		return filter;
	}

	private static void index(JsonObject item, Map<String, JsonObject> items) {
		for (JsonElement child : array(item, "FilterList")) {
			items.put(string(child.getAsJsonObject(), "Identify"), child.getAsJsonObject());
			index(child.getAsJsonObject(), items);
		}
	}

	/** Marks the conditions chosen in the request; true when any is. */
	private static boolean mark(JsonArray list, Map<String, JsonObject> asked) {
		boolean any = false;
		for (JsonElement e : list) {
			JsonObject item = e.getAsJsonObject();
			JsonObject chosen = asked.get(string(item, "Identify"));
			if (chosen != null && chosen.has("IsSelect") && chosen.get("IsSelect").getAsBoolean()) {
				item.addProperty("IsSelect", true);
				if (chosen.has("SubjoinValue")) {
					item.add("SubjoinValue", chosen.get("SubjoinValue"));
				}
				any = true;
			}
			any |= mark(array(item, "FilterList"), asked);
		}
		return any;
	}

	private static void chosen(JsonObject item, Set<String> chosen, Map<String, Integer> range) {
		for (JsonElement child : array(item, "FilterList")) {
			JsonObject c = child.getAsJsonObject();
			String id = string(c, "Identify");
			if (c.has("IsSelect") && c.get("IsSelect").getAsBoolean()) {
				if (id.startsWith("FILTER_RJXF_")) {
					range.put(id, c.get("SubjoinValue").getAsInt());
				} else if (!c.has("FilterList")) {
					chosen.add(id);
				}
			}
			chosen(c, chosen, range);
		}
	}

	/** The stores in the same district as the asked annotation, with that district as the demo area (its point "lng,lat"). */
	private static Exchange.Reply areaDraw(Exchange e, JsonObject req) {
		JsonObject center = store(string(req, "AnnotationId"));
		JsonObject answer = success();
		if (center == null) {
			return Exchange.Reply.json(answer.toString());
		}
		JsonArray list = new JsonArray();
		for (JsonElement s : DATA.getAsJsonArray("stores")) {
			if (s.getAsJsonObject().get("District").equals(center.get("District"))) {
				list.add(annotation(e, s.getAsJsonObject(), req));
			}
		}
		JsonObject group = new JsonObject();
		group.addProperty("MapDataType", center.get("MapDataType").getAsInt());
		group.addProperty("Count", list.size());
		group.add("MapAnnotationList", list);
		JsonArray groups = new JsonArray();
		groups.add(group);
		JsonObject demo = new JsonObject();
		demo.addProperty("Id", center.get("AnnotationId").getAsString());
		demo.addProperty("AreaCode", center.get("District").getAsString());
		demo.addProperty("DemoName", center.get("EmName").getAsString());
		demo.addProperty("Address", center.get("Address").getAsString());
		demo.addProperty("DrawPoints", center.get("Longitude").getAsString() + "," + center.get("Latitude").getAsString());
		demo.add("Distance", annotation(e, center, req).get("Distance"));
		JsonObject content = new JsonObject();
		content.add("DemoAreaInfo", demo);
		content.add("MapAnnotationInfoList", groups);
		answer.add("Content", content);
		return Exchange.Reply.json(answer.toString());
	}

	private static Exchange.Reply storeInfo(JsonObject req) {
		JsonObject store = store(string(req, "StoreId"));
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", store != null);
		if (store != null) {
			JsonObject content = new JsonObject();
			content.addProperty("StoreId", store.get("AnnotationId").getAsString());
			content.addProperty("Name", store.get("EmName").getAsString());
			content.addProperty("StoreName", store.get("EmName").getAsString());
			content.addProperty("Address", store.get("Address").getAsString());
			answer.add("Content", content);
		} else {
			answer.addProperty("Message", "no store " + string(req, "StoreId"));
		}
		return Exchange.Reply.json(answer.toString());
	}

	/** The user's role on the store; a store with none is not successful. */
	private static Exchange.Reply storeAuthority(JsonObject req) {
		JsonObject authority = DATA.getAsJsonObject("authority");
		String storeId = string(req, "StoreId");
		JsonObject answer = authority.has(storeId) ? authority.getAsJsonObject(storeId).deepCopy() : new JsonObject();
		answer.addProperty("IsSuccess", authority.has(storeId));
		return Exchange.Reply.json(answer.toString());
	}

	/** The recommended stores of the map's data types inside the asked area code. */
	private static Exchange.Reply recommend(Exchange e, JsonObject req) {
		Set<Integer> types = new HashSet<>();
		for (JsonElement t : array(mapInfo(string(req, "MapId")), "MapDataTypeInfoList")) {
			types.add(t.getAsJsonObject().get("MapDataType").getAsInt());
		}
		String prefix = string(req, "Code").replaceAll("0+$", "");
		JsonArray list = new JsonArray();
		for (JsonElement s : DATA.getAsJsonArray("stores")) {
			JsonObject store = s.getAsJsonObject();
			if (types.contains(store.get("MapDataType").getAsInt()) && store.get("IsRecommend").getAsInt() == 1
					&& store.get("District").getAsString().startsWith(prefix)) {
				list.add(annotation(e, store, req));
			}
		}
		JsonObject answer = success();
		answer.add("Content", list);
		return Exchange.Reply.json(answer.toString());
	}

	/**
	 * A camera's play address for a signed request (MD5 of "sn=..&ts=.."), sent encrypted (3DES,
	 * ECB, Base64) with the live key both sides hold.
	 */
	private static Exchange.Reply playUrl(Exchange e) {
		JsonObject req = e.json();
		String sn = string(req, "Sn");
		JsonObject answer = new JsonObject();
		boolean signed = !sn.isEmpty() && md5("sn=" + sn + "&ts=" + string(req, "Ts")).equalsIgnoreCase(string(req, "Sign"));
		answer.addProperty("IsSuccess", signed);
		if (!signed) {
			answer.addProperty("Message", "sign error");
			return Exchange.Reply.json(answer.toString());
		}
		try {
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
			byte[] key = java.util.Arrays.copyOf(DATA.get("liveKey").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8), 24);
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"));
			String url = "rtmp://" + e.header("Host") + "/live/" + sn;
			JsonObject item = new JsonObject();
			item.addProperty("KeyName", "playRtmpUrl");
			item.addProperty("KeyValue", java.util.Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
			JsonArray data = new JsonArray();
			data.add(item);
			answer.add("Data", data);
			return Exchange.Reply.json(answer.toString());
		} catch (java.security.GeneralSecurityException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** A store's printed code: a short address that sends to the store's page, which names the store id. */
	private static Exchange.Reply qrcode(Exchange e, String code) {
		JsonObject codes = DATA.getAsJsonObject("qrcodes");
		if (!codes.has(code)) {
			return Exchange.Reply.status(404, "no code " + code);
		}
		String storeId = codes.get(code).getAsString();
		e.answerHeader("Location", base(e) + "MapStore/" + storeId + ".html?storeid=" + storeId);
		return Exchange.Reply.status(302, "");
	}

	/** A store's page: its name and address. */
	private static Exchange.Reply storePage(String id) {
		JsonObject store = store(id);
		if (store == null) {
			return Exchange.Reply.status(404, "no store " + id);
		}
		String html = "<html><head><title>" + store.get("EmName").getAsString() + "</title></head><body><h1>"
				+ store.get("EmName").getAsString() + "</h1><p>" + store.get("Address").getAsString() + "</p></body></html>";
		return new Exchange.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static Exchange.Reply icon(String name) {
		Path file = Paths.get("stubs/server/data/map/icons", name);
		if (name.contains("/") || !Files.isRegularFile(file)) {
			return Exchange.Reply.status(404, "no icon " + name);
		}
		try {
			return new Exchange.Reply(200, "image/png", Files.readAllBytes(file));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	/** The map's ads of the asked product, and the visits to them. */
	private static Exchange.Reply ads(Exchange e, String method) {
		JsonObject dto = e.json().getAsJsonObject("dto");
		JsonObject answer = new JsonObject();
		answer.addProperty("Ret", true);
		if ("UserVisitAD".equals(method)) {
			AD_VISITS.merge(string(dto, "ADId"), 1, Integer::sum);
			return Exchange.Reply.json(answer.toString());
		}
		if (!"GetPelmedorAds".equals(method)) {
			return null;
		}
		JsonArray list = new JsonArray();
		for (JsonElement a : DATA.getAsJsonArray("ads")) {
			JsonObject ad = a.getAsJsonObject();
			if (ad.get("ProductType").getAsInt() == dto.get("ProductType").getAsInt() && string(ad, "MapId").equals(string(dto, "MapId"))) {
				JsonObject out = ad.deepCopy();
				out.addProperty("URL", base(e) + string(ad, "URL"));
				out.addProperty("ImageUrl", base(e) + string(ad, "ImageUrl"));
				list.add(out);
			}
		}
		answer.add("Data", list);
		return Exchange.Reply.json(answer.toString());
	}

	/** A store as a map annotation: icons and page addresses on this server. */
	private static JsonObject annotation(Exchange e, JsonObject store, JsonObject req) {
		JsonObject a = new JsonObject();
		for (String key : new String[] {"AnnotationId", "EmName", "Latitude", "Longitude", "IsRecommend", "OperateType", "JumpPageType", "PopType"}) {
			if (store.has(key)) {
				a.add(key, store.get(key));
			}
		}
		JsonObject clientInfo = req.getAsJsonObject("clientInfo");
		a.addProperty("AppId", clientInfo == null ? "" : string(clientInfo, "appid"));
		a.addProperty("Status", 1);
		a.addProperty("Remark", store.get("Address").getAsString());
		a.addProperty("EmArea", store.get("Address").getAsString());
		a.addProperty("Distance", String.valueOf(Math.round(distance(number(req, "LocationLat"), number(req, "LocationLon"),
				store.get("Latitude").getAsDouble(), store.get("Longitude").getAsDouble()))));
		a.addProperty("EmImage", base(e) + "MapIcon/store_big.png");
		if (store.has("OpenUrl")) {
			a.addProperty("OpenUrl", base(e) + store.get("OpenUrl").getAsString());
		}
		JsonObject icons = DATA.getAsJsonObject("icons").getAsJsonObject(store.get("MapDataType").getAsString());
		for (Map.Entry<String, JsonElement> icon : icons.entrySet()) {
			a.addProperty(icon.getKey(), base(e) + "MapIcon/" + icon.getValue().getAsString());
		}
		return a;
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static String base(Exchange e) {
		return "http://" + e.header("Host") + "/";
	}

	private static Set<Integer> dataTypes(JsonObject req) {
		Set<Integer> types = new java.util.LinkedHashSet<>();
		for (JsonElement t : array(req, "MapDataTypeInfoList")) {
			types.add(t.getAsJsonObject().get("MapDataType").getAsInt());
		}
		return types;
	}

	private static JsonObject category(JsonObject req) {
		JsonObject categories = DATA.getAsJsonObject("categories");
		String id = string(req, "MapCategoryId");
		return categories.has(id) ? categories.getAsJsonObject(id) : null;
	}

	/** The map of that id, in whichever category. */
	private static JsonObject mapInfo(String id) {
		for (Map.Entry<String, JsonElement> c : DATA.getAsJsonObject("categories").entrySet()) {
			for (JsonElement m : c.getValue().getAsJsonObject().getAsJsonArray("MapInfoList")) {
				if (string(m.getAsJsonObject(), "Id").equals(id)) {
					return m.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject store(String id) {
		for (JsonElement s : DATA.getAsJsonArray("stores")) {
			if (s.getAsJsonObject().get("AnnotationId").getAsString().equals(id)) {
				return s.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject success() {
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", true);
		return answer;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static String string(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static double number(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsDouble() : 0;
	}
}
