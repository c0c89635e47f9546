package com.jh.ccp.selectpeopleforh5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在界面之间传递人员列表（太大不便放进 Intent）：以 JSON 存在 SharedPreferences 中
 */
public class ContactsInfoUtils {
	private final SharedPreferences sp;

	public ContactsInfoUtils(Context context, String prefsName) {
		sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public void setDataList(String key, List<UserInfoDTO> list) {
		// commit writes synchronously, so a screen started right after can already read the list.
		sp.edit().putString(key, GsonUtil.toJson(list)).commit();
	}

	/**
	 * @return 保存的人员列表，没有时为空列表
	 */
	public List<UserInfoDTO> getDataList(String key) {
		String json = sp.getString(key, null);
		// A missing key, or stored JSON that parses to null, yields an empty list.
		List<UserInfoDTO> list = json == null ? null
				: new com.google.gson.Gson().<List<UserInfoDTO>>fromJson(json, new TypeToken<List<UserInfoDTO>>() {
				}.getType());
		return list == null ? new ArrayList<UserInfoDTO>() : list;
	}
}
