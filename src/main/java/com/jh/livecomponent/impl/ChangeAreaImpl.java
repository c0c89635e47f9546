package com.jh.livecomponent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jh.livecomponent.activity.ChangeAreaActivity;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.AreaSelectDto;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.dto.LocationDto;
import com.jh.liveinterface.interfaces.ISettledPlatformInterface;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.util.GsonUtil;
import com.jh.utils.LocalDataCacheUtil;

import java.util.List;

/**
 * 直播组件（LiveContants.LIVECOMCONTANTS）的区域切换（IStartChangeAreaInterface）和入驻平台的切换区域
 * （ISettledPlatformInterface）：区域是应用自带的 assets/areas.json（全国和有门店的城市），
 * ChangeAreaActivity 选中的区域回到调用方 fragment 的 onActivityResult。地址选择、区域缓存、上级区域
 * 本应用不用，那些成员提示“不支持此功能”或返回空。
 */
public class ChangeAreaImpl implements IStartChangeAreaInterface, ISettledPlatformInterface {

	/** assets/areas.json 里的区域 */
	public static List<AreaDto> areas() {
		// Read and parsed again on every call; nothing is cached between calls.
		return GsonUtil.parseList(LocalDataCacheUtil.getLocalInfo("areas.json"), AreaDto.class);
	}

	private static void startChangeArea(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ChangeAreaActivity.class), requestCode);
	}

	@Override
	public void toChangeAreaAcitivty(Fragment fragment, int requestCode, String areaCode, boolean isShowNationwide) {
		startChangeArea(fragment, requestCode);
	}

	@Override
	public void startChangeAreaActivity(Fragment fragment, int requestCode, String AreaCode, boolean isSearchEnable) {
		startChangeArea(fragment, requestCode);
	}

	/**
	 * Only the Fragment variants open the picker, because the result goes back to the fragment's
	 * onActivityResult.
	 */
	@Override
	public void startChangeAreaActivity(Activity activity, int requestCode, String AreaCode, boolean isSearchEnable) {
		StartLiveInterfaceImpl.unsupported();
	}

	@Override
	public void startSelectAddressActivity(Context context, AreaSelectDto selectDto, String areaCode, boolean isSearchEnable) {
		// Address selection is not offered, so this only shows the toast.
		StartLiveInterfaceImpl.unsupported();
	}

	/** 该编码的区域，文件里没有时为 null */
	@Override
	public AreaDto getAreaByCode(String areaCode) {
		// A linear scan in which the first match wins for duplicate codes. A null areaCode matches
		// nothing, but an entry without a code makes getCode().equals throw.
		for (AreaDto area : areas()) {
			if (area.getCode().equals(areaCode)) {
				return area;
			}
		}
		return null;
	}

	@Override
	public CacheAreaLocation getCacheAreaLocation() {
		return null;
	}

	/**
	 * Nothing is cached, so getCacheAreaLocation always returns null.
	 */
	@Override
	public void updateCacheArea(AreaDto areaDto) {
	}

	@Override
	public void updateCacheLocation(LocationDto locationDto) {
	}

	@Override
	public AreaDto getParentArea(String areaCode) {
		return null;
	}

	@Override
	public AreaDto getParentAreaContaintOneLevel(String areaCode) {
		return null;
	}
}
