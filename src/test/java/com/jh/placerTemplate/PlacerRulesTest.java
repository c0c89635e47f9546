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
import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.MenuGrid;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The rules the main window rests on: menu authority answers (1 may, 0 may not, 2 loading) from the
 * user's groups and roles the server gives, and from store filters; menu and layout file parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacerRulesTest {

	private static StandInServer server;
	private Application app;
	private IGetAuthority authority;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlacerProcess.started(app);
		authority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
	}

	@After
	public void tearDown() throws Exception {
		PlacerProcess.end();
	}

	private int ask(String rule, MenuDto menuDto) {
		return authority.getAuthority(rule, "PlacerAuthority", menuDto, null);
	}

	private static MenuDto store(String json) {
		MenuDto dto = new MenuDto();
		dto.setStoreInfo(GsonUtil.parseMessage(json, StoreInfoForAuthority.class));
		return dto;
	}

	@Test
	public void authorityFetchesTheUsersGroupsAndRolesThenAnswers() throws Exception {
		String typeT1 = "{\"typeList\":[{\"id\":\"T1\"}]}";
		assertEquals(1, ask("", null));
		assertEquals("signed out", 0, ask(typeT1, null));
		PlacerProcess.signIn("u1");
		assertEquals("loading", 2, ask(typeT1, null));
		assertFalse(authority.showToast(app, "PlacerAuthority", 2, ""));
		assertEquals("正在获取权限，请稍后再试", ShadowToast.getTextOfLatestToast());
		AppProcess.waitFor(() -> OrgAuthPreferencesManger.getInstances().isUserAuthority(app)
				&& !OrgAuthPreferencesManger.getInstances().getUserType(app).isEmpty());
		assertTrue(server.requests().contains("/ugm.api/Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetUserGroups"));
		assertEquals(1, ask(typeT1, null));
		assertEquals(0, ask("{\"typeList\":[{\"id\":\"T2\"}]}", null));
		assertEquals(1, ask("{\"roleList\":[{\"id\":\"R1\"}]}", null));
		assertEquals(0, ask("{\"typeList\":[{\"id\":\"T2\"}],\"roleList\":[{\"id\":\"R9\"}]}", null));
		// An organization group counts only for a user of an organization app.
		assertEquals(0, ask("{\"typeList\":[{\"id\":\"G1\"}]}", null));
		assertFalse(authority.showToast(app, "PlacerAuthority", 0, "没有审批权限"));
		assertEquals("没有审批权限", ShadowToast.getTextOfLatestToast());
		assertTrue(authority.showToast(app, "PlacerAuthority", 1, ""));
	}

	@Test
	public void storeFiltersDecideWhenNoUserRuleIsSet() throws Exception {
		PlacerProcess.signIn("u1");
		MenuDto shop = store("{\"role\":\"manager|cashier\",\"operoneid\":\"F1\",\"procode\":\"11\",\"citycode\":\"1101\"}");
		assertEquals(1, ask("{\"roleFilter\":{\"compareChar\":\"3\",\"roleValue\":\"cashier\"}}", shop));
		assertEquals(0, ask("{\"roleFilter\":{\"compareChar\":\"1\",\"roleValue\":\"boss\"}}", shop));
		assertEquals(1, ask("{\"roleFilter\":{\"compareChar\":\"2\",\"roleValue\":\"boss\"}}", shop));
		assertEquals(1, ask("{\"formatList\":[{\"id\":\"F2\"},{\"id\":\"F1\"}]}", shop));
		assertEquals(0, ask("{\"formatList\":[{\"id\":\"F2\"}]}", shop));
		assertEquals("area code within the store's", 1, ask("{\"areaList\":[{\"id\":\"110105\"}]}", shop));
		assertEquals(0, ask("{\"areaList\":[{\"id\":\"12\"}]}", shop));
		assertEquals("filters need a store", 1, ask("{\"formatList\":[{\"id\":\"F2\"}]}", null));
	}

	@Test
	public void menuIsSortedByOrderAndLayoutsChosenById() throws Exception {
		File file = new File(app.getFilesDir(), "menu.xml");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(("<menu><mainmenu>" + item("c", 3, "a") + item("a", 5, "") + item("b", 1, "a")
					+ "</mainmenu></menu>").getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(MenuConfigLoader.newInstance().pase(file));
		MenuControllerImpl menu = MenuControllerImpl.getInstance();
		assertEquals(3, menu.getMainMenu().size());
		List<String> children = new ArrayList<String>();
		for (JHMenuItem child : menu.getChildMenu("a")) {
			children.add(child.getName());
		}
		assertEquals("[name b, name c]", children.toString());
		assertEquals("name b", menu.getMainMenu().get("b").getName());

		String twoStage = "<layouts><layout id=\"x\"><container position=\"center\"><menugrid colums=\"2\">"
				+ "<widget id=\"1\"/></menugrid></container></layout><layout id=\"y\"><container position=\"top\"/>"
				+ "</layout></layouts>";
		List<Container> x = LayoutControllerImpl.parse(new ByteArrayInputStream(twoStage.getBytes()), "x");
		assertEquals(1, x.size());
		assertEquals(2, ((MenuGrid) x.get(0).elements.get(0)).colums);
		assertEquals("top", LayoutControllerImpl.parse(new ByteArrayInputStream(twoStage.getBytes()), "y").get(0).position);
		assertNull(LayoutControllerImpl.parse(new ByteArrayInputStream(twoStage.getBytes()), "z"));
	}

	private static String item(String id, int order, String parent) {
		return "<item><id>" + id + "</id><name>name " + id + "</name><iconUrl/><order>" + order
				+ "</order><parentid>" + parent + "</parentid></item>";
	}
}
