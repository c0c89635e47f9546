package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.intefaces.IGetDataCallBack;
import com.jh.common.login.AccountFlowTest;
import com.jh.common.login.LoginFlowTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.ContactEndpoints;
import standin.StandInServer;

/**
 * Org directory sync after a sign-in through the enterprise login: the user's employee profile is
 * checked with the session's employee id; later syncs (the org tree's refresh) bring changed users
 * (code 2) and changed departments (code 3). The sign-in's own sync (code 1): ContactsTabTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgSyncTest {

	/**
	 * Kept so the test can read which requests reached the server.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CcpTestSupport.end();
	}

	private static List<String> names(List<UserInfoDTO> users) {
		List<String> names = new ArrayList<>();
		for (UserInfoDTO u : users) {
			names.add(u.getName());
		}
		return names;
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	private static void resync(Application app) throws Exception {
		// An array, so the callback can count; only a success is counted.
		final int[] done = { 0 };
		CCPAppinit.getInstance(app).getWXDepartAndUserDatas(new IGetDataCallBack() {
			@Override
			public void getDataSuccess(Object results) {
				done[0]++;
			}

			@Override
			public void getDataFailed(String errmsg) {
			}
		});
		// A failure adds nothing, so the wait runs until it times out.
		AppProcess.waitFor(() -> done[0] > 0);
	}

	@Test
	public void signInChecksTheEmployeeAndLaterSyncsApplyChanges() throws Exception {
		Application app = AccountFlowTest.startApp();
		LoginFlowTest.signIn(app, "13800000001", "pass1234");
		// The sign-in's session carries the employee id: the profile is asked for and kept.
		AppProcess.waitFor(() -> server.requests().contains("/Pelmedor.CCP.SV.ContactSV.svc/GetEmployeeInfo"));
		// String.valueOf turns a missing value into "null", so contains can be called before the
		// profile is stored.
		AppProcess.waitFor(() -> String.valueOf(app.getSharedPreferences("ccp_userinfodto", 0)
				.getString("orgUserInfo", null)).contains("e-1001"));
		CcpTestSupport.syncDirectory(app);
		UserInfoDao users = UserInfoDao.getInstance(app);
		assertEquals(3, DeptInfoDao.getInstance(app).getDeptInfo().size());
		assertEquals("[张三, 李四]", names(users.getUserInfoByDeptID("d2")).toString());

		// Code 2: a renamed and a disabled user (the directory is put back afterwards for the
		// other tests on this server); the org tree's refresh syncs.
		String lisiJson = "{\"UserId\":\"u-1002\",\"EmployeeId\":\"e-1002\",\"Name\":\"%s\",\"LoginAccount\":\"13800000002\",\"DeptId\":\"d2\","
				+ "\"DeptName\":\"研发部\",\"PositionId\":\"p1\",\"TelPhone\":\"%s\",\"Sort\":2,\"IsEnable\":true}";
		String wangwu = "{\"UserId\":\"u-1003\",\"EmployeeId\":\"e-1003\",\"Name\":\"王五\",\"DeptId\":\"d3\",\"DeptName\":\"市场部\","
				+ "\"PositionId\":\"p2\",\"TelPhone\":\"13800000003\",\"Sort\":1,\"IsEnable\":%s}";
		String market = "{\"DeptId\":\"d3\",\"DeptName\":\"%s\",\"ParentId\":\"d1\",\"Sort\":2}";
		// The finally block puts the directory back, because later tests on the same server expect
		// the original data.
		try {
			ContactEndpoints.putUser(json(String.format(lisiJson, "李思", "13800000022")));
			ContactEndpoints.putUser(json(String.format(wangwu, "false")));
			resync(app);
			AppProcess.waitFor(() -> "李思".equals(users.getUserInfo("u-1002").getName()));
			assertEquals("13800000022", users.getUserInfo("u-1002").getTelPhone());
			// Pinyin is worked out again from the new name: 李思 gives "lisi".
			assertEquals("lisi", users.getUserInfo("u-1002").getPinYin());
			assertFalse(names(users.getUserInfo()).contains("王五"));
			// The disabled 王五 is removed, leaving 4 users.
			assertEquals(4, users.getUserInfo().size());

			// Code 3: a renamed department replaces the department table.
			ContactEndpoints.putDept(json(String.format(market, "市场营销部")));
			resync(app);
			// The renamed department is the second child of d1 (Sort 2).
			AppProcess.waitFor(() -> "市场营销部".equals(DeptInfoDao.getInstance(app).getDeptInfo("d1").get(1).getDeptName()));
			// Replacing the table keeps the count at 3 departments.
			assertEquals(3, DeptInfoDao.getInstance(app).getDeptInfo().size());
		} finally {
			ContactEndpoints.putUser(json(String.format(lisiJson, "李四", "13800000002")));
			ContactEndpoints.putUser(json(String.format(wangwu, "true")));
			ContactEndpoints.putDept(json(String.format(market, "市场部")));
		}
	}
}
