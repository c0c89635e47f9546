package com.jh.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.permission.activity.PermissionSettingActivity;
import com.jh.permission.event.PermissionChangedEvent;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.permissioninterface.interfaces.IPermissionSetCallBack;
import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.Part9Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;

/**
 * Permission settings reached through the registry's IPermissionControl: the rows, the
 * allow/refuse dialog kept in prefs with its change event, and the check and request calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingTest {

	private final List<String> changed = new ArrayList<>();

	public void onEvent(PermissionChangedEvent event) {
		changed.add(event.getPermissionName());
	}

	@After
	public void tearDown() throws Exception {
		EventControler.getDefault().unregister(this);
		AppProcess.end();
	}

	@Test
	public void rowsFollowTheChoiceMadeInTheDialog() throws Exception {
		Application app = Part9Session.start();
		EventControler.getDefault().register(this);
		IPermissionControl control = (IPermissionControl) ImplerControl.getInstance()
				.getImpl("permissionmanager", "IPermissionControl", null);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		control.gotoPermissionSettingActivity(from);
		Intent intent = shadowOf(app).getNextStartedActivity();
		PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup().get();
		TextView camera = screen.findViewById(R.id.permisson_take_camera);
		assertEquals("未设置", camera.getText().toString());

		screen.findViewById(R.id.setting_take_camera).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("调用拍照或录像功能", ((TextView) dialog.findViewById(R.id.permission_select_title_tv)).getText().toString());
		dialog.findViewById(R.id.permission_allow_ll).performClick();
		AppProcess.waitFor(() -> "允许".equals(camera.getText().toString()));
		assertFalse(dialog.isShowing());
		assertEquals(1, app.getSharedPreferences("premissionstate", 0).getInt(Manifest.permission.CAMERA, -1));

		screen.findViewById(R.id.setting_take_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.permission_refuse_ll).performClick();
		AppProcess.waitFor(() -> "禁止".equals(camera.getText().toString()));
		assertEquals(app.getResources().getColor(R.color.permission_gray), camera.getCurrentTextColor());

		// Cancel keeps the choice and posts nothing.
		screen.findViewById(R.id.setting_read_location).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.permission_cancel_tv).performClick();
		assertEquals("未设置", ((TextView) screen.findViewById(R.id.permisson_read_location)).getText().toString());
		assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.CAMERA), changed);
	}

	@Test
	public void checkAndRequestGoThroughTheSystemPermission() throws Exception {
		Application app = Part9Session.start();
		IPermissionControl control = (IPermissionControl) ImplerControl.getInstance()
				.getImpl("permissionmanager", "IPermissionControl", null);
		assertFalse(control.checkSelfPermission(Manifest.permission.CAMERA));
		List<String> results = new ArrayList<>();
		IPermissionSetCallBack callBack = new IPermissionSetCallBack() {
			@Override
			public void allowPermission() {
				results.add("allow");
			}

			@Override
			public void refusePermission(String message) {
				results.add(message);
			}
		};
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Not granted: the system request screen opens.
		control.requestPermission(from, Manifest.permission.CAMERA, callBack);
		assertEquals(JHPermissionActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(control.checkSelfPermission(Manifest.permission.CAMERA));
		control.requestPermission(from, Manifest.permission.CAMERA, callBack);
		assertEquals(List.of("allow"), results);
	}
}
