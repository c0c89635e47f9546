package com.jh.footmark;

import com.jh.footmark.callback.IGetFootMarkSettingCallback;
import com.jh.footmark.location.FootMarkLocationHelper;
import com.jh.footmarkinterface.dto.FootMarkSettingDTO;
import com.jh.footmarkinterface.interfaces.IFootMark;

/**
 * 足迹组件：登录后取当前用户的足迹设置（保存在本地），设置为上传时重传本地保存的足迹点
 */
public class FootMarkImpl implements IFootMark {

	@Override
	public void startService() {
		FootMarkLocationHelper.getInstance().loadFootMarkSetting(new IGetFootMarkSettingCallback<FootMarkSettingDTO>() {
			@Override
			public void success(FootMarkSettingDTO setting) {
				// Only the exact string "1" starts the resend. Any other value, including null,
				// leaves the stored points waiting.
				if ("1".equals(setting.getIsUpload())) {
					FootMarkLocationHelper.getInstance().uploadFailedData();
				}
			}

			@Override
			public void fail(String message) {
			}
		});
	}
}
