package com.jh.startpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseActivity;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.startpage.utils.PrivacyHintDialog;
import com.jh.startpage.utils.PrivacyPermissionDialogUtils;

import java.io.IOException;

/**
 * 启动页：首次运行先征得隐私政策同意，同意后进入引导页 GuideActivity$（num 为 assets/guide 下的图片张数）。
 * 不同意时提示查看隐私政策；在对话框上按返回键发出 MultiDexEvent(2)，启动页随之退出。
 */
public class StartActivity extends JHBaseActivity {

	private PrivacyPermissionDialogUtils permissionDialog;
	private PrivacyHintDialog hintDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Consent was given earlier, so the dialogs are skipped and the flow goes straight to the
		// guide. No event registration happens on this path.
		if (SharedPreferencesUtil.getInstance().getPrivacyPermissionStatus()) {
			startGuide();
			return;
		}
		// Registered only on the dialog path, to receive the back-key MultiDexEvent.
		EventControler.getDefault().register(this);
		showPermissionDialog();
	}

	private void showPermissionDialog() {
		// Built once and reused each time the hint dialog sends the user back.
		if (permissionDialog == null) {
			permissionDialog = new PrivacyPermissionDialogUtils(this);
			permissionDialog.setIsKnow(new PrivacyPermissionDialogUtils.isKnow() {
				@Override
				public void isKnowZ() {
					startGuide();
				}

				@Override
				public void toNonSure() {
					// Declining swaps to the hint dialog, and its privacy button swaps back, so
					// the loop goes on until consent or exit.
					permissionDialog.dismiss();
					showHintDialog();
				}
			});
		}
		permissionDialog.show();
	}

	private void showHintDialog() {
		if (hintDialog == null) {
			hintDialog = new PrivacyHintDialog(this);
			hintDialog.setOnExaminePrivacyListener(new PrivacyHintDialog.OnExaminePrivacyListener() {
				@Override
				public void onClickPrivacy() {
					hintDialog.dismiss();
					showPermissionDialog();
				}
			});
		}
		hintDialog.show();
	}

	/**
	 * 对话框上按返回键：退出
	 */
	public void onEventMainThread(MultiDexEvent event) {
		// Other codes are ignored.
		if (event.getCode() == 2) {
			finish();
		}
	}

	private void startGuide() {
		String[] images = null;
		try {
			images = getAssets().list("guide");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, GuideActivity$.class);
		// Number of entries under assets/guide, or 0 if listing fails.
		intent.putExtra("num", images == null ? 0 : images.length);
		startActivity(intent);
		// Finished so that Back from the guide does not return to this page.
		finish();
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
}
