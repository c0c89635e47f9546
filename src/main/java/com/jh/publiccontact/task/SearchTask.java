package com.jh.publiccontact.task;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.callback.ContactSearchCallbak;
import com.jh.publiccontact.domain.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在服务器上搜索联系人（searchTag 1）或沟通消息（2）：结果按分组返回，每组显示前几项，其余以“更多”行代替
 */
public class SearchTask extends BaseTask {
	private static final String URL = AddressConfig.getInstance().getCBCAddress()
			+ "Pelmedor.CCP.SV.ContactSV.svc/SearchContact";
	private final String query;
	private final int searchTag;
	private final ContactSearchCallbak callback;
	/**
	 * Filled in doTask and handed over in success. The lists are never cleared, so running doTask
	 * again appends to them.
	 */
	private final List<SearchItem> items = new ArrayList<SearchItem>();
	private final List<Object> groups = new ArrayList<Object>();

	public SearchTask(String query, int searchTag, ContactSearchCallbak callback) {
		this.query = query;
		this.searchTag = searchTag;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		JsonObject req = new JsonObject();
		req.addProperty("key", query);
		req.addProperty("searchTag", searchTag);
		String result;
		try {
			result = ContextDTO.getWebClient().request(URL, req.toString());
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e);
		}
		// A null reply becomes a failure before any parsing.
		if (result == null) {
			throw new JHException("no search result");
		}
		// FRIENDTOTAL rows per group for tag 1, MESSAGETOTAL for any other tag.
		int shown = searchTag == 1 ? ContactSearchActivity.FRIENDTOTAL : ContactSearchActivity.MESSAGETOTAL;
		// The reply must be a JSON array of objects with a group string and an items array, and
		// every item needs a string title.
		for (JsonElement g : JsonParser.parseString(result).getAsJsonArray()) {
			JsonObject group = g.getAsJsonObject();
			String name = group.get("group").getAsString();
			JsonArray found = group.getAsJsonArray("items");
			List<SearchItem> all = new ArrayList<SearchItem>();
			for (JsonElement f : found) {
				SearchItem item = new SearchItem();
				item.setBelongGroup(name);
				item.setTitle(f.getAsJsonObject().get("title").getAsString());
				item.setJson(f.toString());
				all.add(item);
			}
			HashMap<String, List<SearchItem>> map = new HashMap<String, List<SearchItem>>();
			map.put(name, all);
			// groups keeps each group's full list, including the rows cut from items.
			groups.add(map);
			// With shown 3, a group of 5 gives 3 item rows and then one "more" row. A group of 3
			// gives 3 rows and no "more" row.
			items.addAll(all.subList(0, Math.min(shown, all.size())));
			if (all.size() > shown) {
				SearchItem more = new SearchItem();
				more.setBelongGroup(name);
				more.setIsMore(true);
				items.add(more);
			}
		}
	}

	@Override
	public void success() {
		callback.success(items, groups);
	}

	@Override
	public void fail(String message) {
		callback.fail();
	}
}
