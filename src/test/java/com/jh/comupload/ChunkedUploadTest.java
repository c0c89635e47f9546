package com.jh.comupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.upload.UploadAndroidService;
import com.jh.common.upload.UploadDBCache;
import com.jh.common.upload.UploadListener;
import com.jh.common.upload.UploadMultipartService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.comuploadinterface.constants.UploadConstants;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.interfaces.IUpLoadDialogManager;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The chunked upload (OkHttpStream) through the upload dialog the registry hands out, and its
 * resume from what the upload cache and the file server hold.
 */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploadTest {

	private static final String UPLOAD = "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private static File file(String name, int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Files.write(file.toPath(), data);
		return file;
	}

	/** Does what the system does with the upload service start the app asked for. */
	private static void runUploadService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (!UploadAndroidService.class.getName().equals(intent.getComponent().getClassName()));
		Robolectric.buildService(UploadAndroidService.class, intent).create().startCommand(0, 1);
	}

	private static byte[] get(String url) throws Exception {
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			assertEquals(200, response.code());
			return response.body().bytes();
		}
	}

	@Test
	public void uploadDialogSendsTheFileAndItsAddressGivesTheSameBytes() throws Exception {
		File file = file("report.bin", 300 * 1024);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		IUpLoadDialogManager manager = (IUpLoadDialogManager) ImplerControl.getInstance().getImpl("upload",
				"IUpLoadDialogManager", null);
		manager.initUploadDialog(host);
		manager.setUploadType(UploadConstants.UploadType.OkHttpStream);
		final List<UploadFileInfo>[] done = new List[1];
		manager.setUploadResultListener(new IUploadResultListener() {
			public void onSuccess(List<UploadFileInfo> fileInfos) {
				done[0] = fileInfos;
			}

			public void onFail(String msg) {
			}

			public void onCancle() {
			}
		});
		UploadFileInfo info = new UploadFileInfo();
		info.setFileLocalPath(file.getPath());
		info.setFileName("报告.bin");
		info.setUploadStatus(-1);
		manager.addUploadFiles(Collections.singletonList(info));
		manager.showUploadDialog();
		runUploadService();
		AppProcess.waitFor(() -> done[0] != null);

		assertEquals(1, info.getUploadStatus());
		assertEquals(file.length(), (long) info.getFileUploadSize());
		assertEquals(file.length(), (long) info.getFileSize());
		String url = info.getFileNetUrl();
		assertTrue(url, url.startsWith(AddressConfig.getInstance().getFileServerAddress()
				+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL="));
		assertTrue(url, url.endsWith(URLEncoder.encode("报告.bin", "UTF-8")));
		assertArrayEquals(Files.readAllBytes(file.toPath()), get(url));
	}

	@Test
	public void interruptedUploadResumesAtTheStoredOffset() throws Exception {
		File file = file("video.bin", 200 * 1024);
		byte[] data = Files.readAllBytes(file.toPath());
		int sent = 64 * 1024;
		// The first run got one chunk to the server before it was cut off.
		String service = AddressConfig.getInstance().getFileServerAddress() + UPLOAD;
		Request first = new Request.Builder().url(service)
				.post(RequestBody.create(MediaType.parse("application/json"), java.util.Arrays.copyOf(data, sent)))
				.header("StartPosition", "0").header("FileSize", String.valueOf(data.length))
				.header("UploadFileName", "video.bin").build();
		String key;
		try (Response response = new OkHttpClient().newCall(first).execute()) {
			key = response.body().string().replace("\"", "");
		}
		UploadDBCache cache = UploadDBCache.getInstance(RuntimeEnvironment.getApplication());
		cache.updateUploadProcess(null, file.getPath(), service + "?fileUrl=" + URLEncoder.encode(key, "UTF-8"), sent);
		cache.setFailedByPath(file.getPath());

		final String[] result = new String[1];
		final float[] progress = new float[1];
		UploadMultipartService.getInstance().executeUploadTask("", "", file.getPath(), "video.bin", new UploadListener() {
			public void success(String filePath, String uploadSrc) {
				result[0] = uploadSrc;
			}

			public void failed(String filePath, Exception e) {
				result[0] = "failed " + e;
			}

			public void setUploadedSize(float uploadedSize) {
				progress[0] = uploadedSize;
			}

			public void setUpAllSize(float allSize) {
			}
		});
		runUploadService();
		AppProcess.waitFor(() -> result[0] != null);

		assertEquals(data.length, (long) progress[0]);
		assertTrue(result[0], result[0].endsWith(URLEncoder.encode(key, "UTF-8")));
		assertArrayEquals(data, get(result[0]));
		// A finished upload is not resumed again: the next run starts from the beginning.
		assertEquals(null, cache.startUpload(file.getPath(), null));
	}

	@Test
	public void fileServerRefusesAChunkThatWouldLeaveAGap() throws Exception {
		String service = AddressConfig.getInstance().getFileServerAddress() + UPLOAD;
		Request gap = new Request.Builder().url(service)
				.post(RequestBody.create(MediaType.parse("application/json"), new byte[10]))
				.header("StartPosition", "100").header("FileSize", "200").build();
		try (Response response = new OkHttpClient().newCall(gap).execute()) {
			assertEquals(409, response.code());
		}
		assertNotNull(service);
	}
}
