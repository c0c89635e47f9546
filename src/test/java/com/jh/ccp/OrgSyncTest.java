package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.intefaces.IGetDataCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.ChatRelay;
import standin.ContactEndpoints;
import standin.StandInServer;

/**
 * Org directory sync: a formal login starts the chat channel and the user checks; a sync fills the
 * local departments and users (code 1) and the org tree cache; later syncs bring changed users
 * (code 2) and changed departments (code 3).
 */
@RunWith(RobolectricTestRunner.class)
public class OrgSyncTest {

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
		AppProcess.waitFor(() -> done[0] > 0);
	}

	@Test
	public void loginSyncsTheDirectoryAndLaterSyncsApplyChanges() throws Exception {
		Application app = CcpTestSupport.startApp();
		assertTrue(CCPAppinit.mDeptRootList.isEmpty());
		CcpTestSupport.signIn(app, "u1", "zhangsan", "e1");
		// The login starts the chat channel and checks the user (customer or not, the employee profile).
		AppProcess.waitFor(() -> ChatRelay.start().users().contains("u1"));
		AppProcess.waitFor(() -> server.requests().contains("/Pelmedor.CCP.SV.ContactSV.svc/GetEmployeeInfo"));

		// The org tree's refresh (DeptListActivity.manuUpdate) syncs; code 1 brings every department
		// and user, with pinyin for search, and fills the tree cache.
		resync(app);
		AppProcess.waitFor(() -> !CCPAppinit.mDeptRootList.isEmpty());
		UserInfoDao users = UserInfoDao.getInstance(app);
		assertEquals(3, DeptInfoDao.getInstance(app).getDeptInfo().size());
		assertEquals(4, users.getUserInfo().size());
		UserInfoDTO lisi = users.getUserInfo("u2");
		assertEquals("李四", lisi.getName());
		assertEquals("lisi", lisi.getPinYin());
		assertEquals("L", lisi.getSortLetters());

		// The tree: head office, its departments in order, then its own staff.
		DeptListElement root = CCPAppinit.mDeptRootList.get(0);
		assertEquals("总部", root.getTitle());
		List<String> children = new ArrayList<>();
		for (DeptListElement e : root.getChildList()) {
			children.add(e.getTitle());
		}
		assertEquals("[研发部, 市场部, 赵六]", children.toString());
		assertEquals("[张三, 李四]", names(users.getUserInfoByDeptID("d2")).toString());

		// Code 2: a renamed and a disabled user (the directory is put back afterwards for the
		// other tests on this server).
		String lisiJson = "{\"UserId\":\"u2\",\"EmployeeId\":\"e2\",\"Name\":\"%s\",\"LoginAccount\":\"lisi\",\"DeptId\":\"d2\","
				+ "\"DeptName\":\"研发部\",\"PositionId\":\"p1\",\"TelPhone\":\"%s\",\"Sort\":2,\"IsEnable\":true}";
		String wangwu = "{\"UserId\":\"u3\",\"EmployeeId\":\"e3\",\"Name\":\"王五\",\"DeptId\":\"d3\",\"DeptName\":\"市场部\","
				+ "\"PositionId\":\"p2\",\"TelPhone\":\"13900000003\",\"Sort\":1,\"IsEnable\":%s}";
		String market = "{\"DeptId\":\"d3\",\"DeptName\":\"%s\",\"ParentId\":\"d1\",\"Sort\":2}";
		try {
			ContactEndpoints.putUser(json(String.format(lisiJson, "李思", "13800000022")));
			ContactEndpoints.putUser(json(String.format(wangwu, "false")));
			resync(app);
			AppProcess.waitFor(() -> "李思".equals(users.getUserInfo("u2").getName()));
			assertEquals("13800000022", users.getUserInfo("u2").getTelPhone());
			assertEquals("lisi", users.getUserInfo("u2").getPinYin());
			assertFalse(names(users.getUserInfo()).contains("王五"));
			assertEquals(3, users.getUserInfo().size());

			// Code 3: a renamed department replaces the department table.
			ContactEndpoints.putDept(json(String.format(market, "市场营销部")));
			resync(app);
			AppProcess.waitFor(() -> "市场营销部".equals(DeptInfoDao.getInstance(app).getDeptInfo("d1").get(1).getDeptName()));
			assertEquals(3, DeptInfoDao.getInstance(app).getDeptInfo().size());
		} finally {
			ContactEndpoints.putUser(json(String.format(lisiJson, "李四", "13800000002")));
			ContactEndpoints.putUser(json(String.format(wangwu, "true")));
			ContactEndpoints.putDept(json(String.format(market, "市场部")));
		}
		assertNull(users.getUserInfo("u9"));
	}
}
