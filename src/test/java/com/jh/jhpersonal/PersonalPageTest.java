package com.jh.jhpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permission.activity.PermissionSettingActivity;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.Part9Session;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The personal tab as the main window asks for it (component "jhpersonal"): title bar, user info
 * and QR address refreshed on login and logout, the extend row to the permission settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	@Test
	public void personalTabFollowsLoginAndLogout() throws Exception {
		Application app = Part9Session.start();
		// A formal login: context and basic info as the login leaves them.
		Part9Session.login(app, "u1001", "13812345678", "tok-zhang");
		BasicUserInfo info = new BasicUserInfo();
		info.setUserId("u1001");
		info.setName("张明明明明");
		UserInfoController.getDefault().setBasicUserInfo(info);

		IShowFragment impl = (IShowFragment) ImplerControl.getInstance().getImpl("jhpersonal", "IShowFragment", null);
		Fragment tab = impl.getFragment("jhpersonal");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		TextView name = host.findViewById(R.id.personal_name);
		TextView qr = host.findViewById(R.id.personal_qr);
		assertEquals("我的", ((TextView) host.findViewById(R.id.jhstyle_tv_title)).getText().toString());
		assertEquals("张明明明...", name.getText().toString());
		assertEquals("13812345678", ((TextView) host.findViewById(R.id.personal_account)).getText().toString());
		// The QR address comes from the server; the page shows it when it comes back.
		AppProcess.waitFor(() -> {
			tab.getChildFragmentManager().getFragments().get(0).onResume();
			return qr.getText().toString().endsWith("appId=123&userId=u1001");
		});

		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		ILoginService.getIntance().sendLogout(app);
		AppProcess.waitFor(() -> "点击登录".equals(name.getText().toString()));
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		ILoginService.getIntance().sendFormalLogin(app);
		AppProcess.waitFor(() -> "张明明明...".equals(name.getText().toString()));

		// No setting or share component in this app: both title buttons say so.
		host.findViewById(R.id.iv_return).performClick();
		assertEquals("暂不支持此功能", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		host.findViewById(R.id.img_right).performClick();
		assertEquals("暂不支持此功能", ShadowToast.getTextOfLatestToast());

		host.findViewById(R.id.personal_permission_setting).performClick();
		assertEquals(PermissionSettingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
