package com.pelmedor.fileeditorcomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.fileeditorcomponent.impl.FileDownloadImpl;
import com.pelmedor.fileeditorcomponent.officecontroller.FileOpenController;
import com.pelmedor.fileeditorcomponentinterface.FileDownloadInterface;
import com.pelmedor.wpsoffice.impl.WpsOfficeController;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;
import standin.NewsEndpoints;
import standin.StandInServer;

/**
 * Office files: the file editor component downloads a file from the server, hands it to WPS, and
 * posts it back when WPS reports a save; the type check and the fallbacks when WPS is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeFileTest {

	private static final String FILES = "http://127.0.0.1:18080/OfficeFile/";
	private static StandInServer server;
	private Application app;
	private FragmentActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// A FragmentActivity is needed because the download adds a fragment to its manager.
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/**
	 * Only the package name is set; that is what the open intent is checked against.
	 */
	private void installOffice(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void downloadOpensInWpsAndSavePostsTheFileBack() throws Exception {
		installOffice("com.kingsoft.moffice_pro");
		FileDownloadInterface editor = (FileDownloadInterface) ImplerControl.getInstance()
				.getImpl("fileEditorComponent", "FileDownloadInterface", null);
		editor.FileDownload(activity, FILES + "Download?fileId=f1&fileName=report.docx", 0, 0, "f1",
				FILES + "Save", "1", null, false);
		// Runs the fragment add now, so the tag lookup below can find it.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentByTag(FileDownloadImpl.WPSFILEDOWNLOADIMPL_TAG) != null);

		// The download lands in the user's office folder and is handed to WPS.
		Intent[] open = new Intent[1];
		// The array carries the intent out of the lambda, which can only capture effectively final
		// locals.
		AppProcess.waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("com.kingsoft.moffice_pro", open[0].getPackage());
		assertEquals("Normal", open[0].getStringExtra("OpenMode"));
		assertTrue(open[0].getBooleanExtra("SendSaveBroad", false));
		String path = open[0].getData().getPath();
		assertTrue(path, path.contains("/pelmedor_temp/com.obmefen.APP123/") && path.contains("/oafiles/")
				&& path.endsWith(".docx"));
		// The file is looked up by name anywhere under pelmedor_temp; if none is found, get()
		// throws.
		File downloaded = findDownloaded(path.substring(path.lastIndexOf('/') + 1));
		assertEquals("Quarterly report\nDraft 1\n", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

		// WPS saves the edit and says so: the file goes back to the server.
		Files.write(downloaded.toPath(), "Quarterly report\nDraft 2\n".getBytes(StandardCharsets.UTF_8));
		app.sendBroadcast(new Intent(WpsOfficeController.ACTION_SAVE));
		AppProcess.waitFor(() -> "修改文件已上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals("Quarterly report\nDraft 2\n".getBytes(StandardCharsets.UTF_8), NewsEndpoints.SAVED.get("f1"));
		assertTrue(server.requests().contains("/OfficeFile/Save"));
	}

	private File findDownloaded(String name) throws Exception {
		File root = new File(android.os.Environment.getExternalStorageDirectory(), "pelmedor_temp");
		return Files.walk(root.toPath()).filter(p -> p.getFileName().toString().equals(name)).findFirst().get().toFile();
	}

	private FileOpenDto dto(String fileName, boolean eng) {
		FileOpenDto dto = new FileOpenDto();
		// A null name leaves the URL with no fileName query, which is the empty-name case.
		dto.setFileUrl(FILES + "Download" + (fileName == null ? "" : "?fileName=" + fileName));
		dto.setFilePath(new File(app.getFilesDir(), "a.doc").getPath());
		dto.setWpsEng(eng);
		return dto;
	}

	@Test
	public void onlyOfficeAndPictureTypesWithANameAreOpened() {
		FileOpenController controller = new FileOpenController();
		controller.FileOpen(activity, dto("setup.exe", false), null);
		assertEquals("不支持此格式！", ShadowToast.getTextOfLatestToast());
		controller.FileOpen(activity, dto(null, false), null);
		assertEquals("文件名不能为空！", ShadowToast.getTextOfLatestToast());
		// Neither rejected file starts a screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutWpsTheEnglishEditionOpensLocallyAsWord() {
		// The request count is taken before the open, so the check below sees that no request was
		// added.
		int asked = server.requests().size();
		new FileOpenController().FileOpen(activity, dto("a.DOC", true), null);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/msword", view.getType());
		// The English edition fetches no installer.
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void withoutWpsTheInstallerIsFetchedDownloadedAndOffered() throws Exception {
		new FileOpenController().FileOpen(activity, dto("sheet.xlsx", false), null);
		Intent[] install = new Intent[1];
		AppProcess.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// Without WPS, the downloaded installer is offered to the system package installer.
		assertEquals("android.intent.action.INSTALL_PACKAGE", install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("PK-standin-office-installer",
				new String(Files.readAllBytes(new File(activity.getFilesDir(), "office.apk").toPath()), StandardCharsets.UTF_8));
	}
}
