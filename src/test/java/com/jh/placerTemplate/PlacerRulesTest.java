package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.authoritycomponentinterface.dto.StoreInfoForAuthority;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.MenuGrid;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.StandInServer;

/** Menu authority (1 may, 0 may not, 2 loading) and the menu and layout files. */
@RunWith(RobolectricTestRunner.class)
public class PlacerRulesTest {

	private Application app;
	private IGetAuthority authority;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlacerProcess.started(app);
		// Looked up after the start, so the init hooks have run. A result of the wrong type fails
		// on this cast.
		authority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
	}

	@After
	public void tearDown() throws Exception {
		PlacerProcess.end();
	}

	/**
	 * A null store asks with no store info. The last check in storeFilters shows that such a
	 * request skips the store filters.
	 */
	private int ask(String rule, String store) {
		MenuDto dto = new MenuDto();
		dto.setStoreInfo(GsonUtil.parseMessage(store, StoreInfoForAuthority.class));
		return authority.getAuthority(rule, "PlacerAuthority", dto, null);
	}

	@Test
	public void authorityFetchesTheUsersOrganizationGroupsThenAnswers() throws Exception {
		String groupG1 = "[{\"GroupId\":\"G1\"}]";
		// An empty rule answers 1 even when signed out.
		assertEquals(1, ask("", null));
		assertEquals("signed out", 0, ask(groupG1, null));
		PlacerProcess.signIn();
		// Once signed in, the same rule answers 2 until the organization groups have been fetched
		// and the prefs flag is set.
		assertEquals("loading", 2, ask(groupG1, null));
		// showToast returns false for 0 and 2 and true only for 1.
		assertFalse(authority.showToast(app, "PlacerAuthority", 2, ""));
		assertEquals("正在获取权限，请稍后再试", ShadowToast.getTextOfLatestToast());
		OrgAuthPreferencesManger prefs = OrgAuthPreferencesManger.getInstances();
		AppProcess.waitFor(() -> prefs.isOrgAuthObtain(app));
		// Rules apply in an organization's app: the server's app 123 is one (owner type 2).
		assertEquals(2, LoginAPPTypeManager.getInstance().getUserIdentitySync());
		// After the fetch, G1 is one of the user's groups and G9 is not.
		assertEquals(1, ask(groupG1, null));
		assertEquals(0, ask("[{\"GroupId\":\"G9\"}]", null));
		// A non-empty message is shown as the toast instead of the loading text.
		assertFalse(authority.showToast(app, "PlacerAuthority", 0, "没有审批权限"));
		assertEquals("没有审批权限", ShadowToast.getTextOfLatestToast());
		assertTrue(authority.showToast(app, "PlacerAuthority", 1, ""));
		// An enterprise app (C+ login) fetches no user types and roles: their rules keep loading.
		assertEquals(2, ask("{\"TypeList\":[{\"Id\":\"T1\"}],\"RoleList\":[{\"Id\":\"R1\"}]}", null));
	}

	@Test
	public void storeFiltersDecideWhenNoUserRuleIsSet() throws Exception {
		PlacerProcess.signIn();
		String shop = "{\"role\":\"manager|cashier\",\"operoneid\":\"F1\",\"procode\":\"11\",\"citycode\":\"1101\"}";
		// For roles "manager|cashier": code 3 with cashier passes, code 1 with boss fails and code
		// 2 with boss passes.
		assertEquals(1, ask("{\"RoleFilter\":{\"CompareChar\":\"3\",\"RoleValue\":\"cashier\"}}", shop));
		assertEquals(0, ask("{\"RoleFilter\":{\"CompareChar\":\"1\",\"RoleValue\":\"boss\"}}", shop));
		assertEquals(1, ask("{\"RoleFilter\":{\"CompareChar\":\"2\",\"RoleValue\":\"boss\"}}", shop));
		// Format F2 alone fails for a store of format F1. Listing F1 as well passes, together with
		// area 110105, for province 11 and city 1101. Area 12 fails.
		assertEquals(0, ask("{\"FormatList\":[{\"Id\":\"F2\"}]}", shop));
		assertEquals(1, ask("{\"FormatList\":[{\"Id\":\"F2\"},{\"Id\":\"F1\"}],\"AreaList\":[{\"Id\":\"110105\"}]}", shop));
		assertEquals(0, ask("{\"AreaList\":[{\"Id\":\"12\"}]}", shop));
		assertEquals("no store, no filter", 1, ask("{\"FormatList\":[{\"Id\":\"F2\"}]}", null));
	}

	@Test
	public void menuIsSortedByOrderAndTwoStageLayoutsChosenById() throws Exception {
		File file = new File(app.getFilesDir(), "menu.xml");
		// Written out of order: c (3), a (5), b (1), with b and c under a.
		Files.write(file.toPath(), ("<menu><mainmenu>" + item("c", 3, "a") + item("a", 5, "") + item("b", 1, "a")
				+ "</mainmenu></menu>").getBytes("UTF-8"));
		assertTrue(MenuConfigLoader.newInstance().pase(file));
		String children = "";
		for (JHMenuItem child : MenuControllerImpl.getInstance().getChildMenu("a")) {
			children += child.getId();
		}
		// Children come sorted by order, b (1) before c (3), not in file order.
		assertEquals("bc", children);
		byte[] layouts = ("<layouts><layout id=\"x\"><container position=\"center\"><menugrid colums=\"2\">"
				+ "<widget id=\"1\"/></menugrid></container></layout><layout id=\"y\"/></layouts>").getBytes();
		// Layout x has one container, and its first element is the menugrid. Its colums value is
		// read from the attribute of that name.
		assertEquals(2, ((MenuGrid) LayoutControllerImpl.parse(new ByteArrayInputStream(layouts), "x")
				.get(0).elements.get(0)).colums);
		// A layout with no containers gives an empty list, and an id that is absent gives null.
		assertTrue(LayoutControllerImpl.parse(new ByteArrayInputStream(layouts), "y").isEmpty());
		// Each parse gets a new stream, since one stream can be read only once.
		assertNull(LayoutControllerImpl.parse(new ByteArrayInputStream(layouts), "z"));
	}

	private static String item(String id, int order, String parent) {
		return "<item><id>" + id + "</id><iconUrl/><order>" + order + "</order><parentid>" + parent + "</parentid></item>";
	}
}
