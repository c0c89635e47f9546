package com.jh.utils.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 水印相机（进程内一个）：调用方 register 后用 photograph 系列打开拍照页（BasePhotographActivity）。
 * 拍照页的 CameraTask 在后台线程调用 initCamera 系列：打开相机，在预览控件（getMyMainView）上预览，
 * 等用户按下拍照（CameraTask.class.notify）后拍照，在照片左下角画上水印文字（strs 每项一行，空项跳过），
 * 保存为 JPEG；CameraTask 成功后 setPhotograph 把照片交给调用方。离开拍照页（cancel）时不拍照。
 * 相机没有给出照片数据时，以最后一帧预览画面作为照片。
 */
public class CameraImpl {

	/** 拍照方式：新接口（后置相机，不识别人脸） */
	private static final int TYPE_NEW_INTERFACE = 7;
	/** 拍照方式：人脸识别（前置相机） */
	private static final int TYPE_FACE_RECOGNITION = 3;
	/** 加速度变化超过此值时重新对焦 */
	private static final float REFOCUS_MOTION = 1.5f;

	private static CameraImpl instance;

	/** 拍照页离开时置 true，唤醒的拍照线程不再拍照 */
	public boolean cancel = false;

	private Activity callerActivity;
	private ICameraService service;
	private Activity cameraActivity;
	/** 1 标清，2 高清 */
	private int definition = 1;
	private int photographType;
	private Object tag;

	private SurfaceView mySurfaceView;
	private Camera camera;
	private volatile byte[] lastFrame;
	private int frameWidth;
	private int frameHeight;
	private Bitmap photo;
	private String photoPath;

	private boolean supportFaceRecognition;
	private boolean faceRecognitionOvertime;
	private volatile boolean faceFound;
	private SensorManager sensorManager;
	private SensorEventListener sensorListener;

	private CameraImpl() {
	}

	/**
	 * Despite the name, this always returns the one shared instance.
	 */
	public static synchronized CameraImpl newInstance() {
		if (instance == null) {
			instance = new CameraImpl();
		}
		return instance;
	}

	public CameraImpl register(Activity activity, ICameraService service) {
		this.callerActivity = activity;
		this.service = service;
		return this;
	}

	public void unregister() {
		callerActivity = null;
		service = null;
		tag = null;
	}

	public void setCameraDefinition(int definition) {
		this.definition = definition;
	}

	public void setCameraActivity(Activity activity) {
		this.cameraActivity = activity;
	}

	/**
	 * 原有拍照方式：后置相机
	 */
	public void photograph(int photograph_type, String[] strs, Object tag) {
		// In the original mode, the caller's type also selects the page mode.
		open(photograph_type, photograph_type, strs, tag);
	}

	public void photographByNewInterface(int photograph_type, String[] strs, Object tag) {
		// The page mode is fixed here, while the caller's own type is kept for setPhotograph.
		open(photograph_type, TYPE_NEW_INTERFACE, strs, tag);
	}

	public void photographByNewInterfaceFaceRecognition(int photograph_type, String[] strs, Object tag) {
		open(photograph_type, TYPE_FACE_RECOGNITION, strs, tag);
	}

	private void open(int photographType, int pageType, String[] strs, Object tag) {
		this.photographType = photographType;
		this.tag = tag;
		// register must come first, because the page is started from callerActivity.
		BasePhotographActivity.start(callerActivity, pageType, strs);
	}

	Object getTag() {
		return tag;
	}

	public void initCamera(int photograph_type, String[] strs) throws JHException {
		capture(Camera.CameraInfo.CAMERA_FACING_BACK, false, strs);
	}

	public void initCameraFaceRecognition(int photograph_type, String[] strs) throws JHException {
		capture(Camera.CameraInfo.CAMERA_FACING_FRONT, true, strs);
	}

	public void initCameraWithoutFace(int photograph_type, String[] strs) throws JHException {
		capture(Camera.CameraInfo.CAMERA_FACING_FRONT, false, strs);
	}

	public void initCameraWithoutFaceBack(int photograph_type, String[] strs) throws JHException {
		capture(Camera.CameraInfo.CAMERA_FACING_BACK, false, strs);
	}

	/**
	 * 是否在按下拍照前没有识别到人脸
	 */
	public boolean getFaceRecognitionOvertime() {
		return faceRecognitionOvertime;
	}

	/**
	 * 相机是否支持人脸识别
	 */
	public boolean getSupportFaceRecognition() {
		return supportFaceRecognition;
	}

	/**
	 * 相机预览控件，拍照页在第一次取时创建
	 */
	public View getMyMainView() {
		if (mySurfaceView == null && cameraActivity != null) {
			// The result is null until the photograph page has called setCameraActivity.
			mySurfaceView = new SurfaceView(cameraActivity);
		}
		return mySurfaceView;
	}

	public void removeSurfaceView() {
		mySurfaceView = null;
	}

	/**
	 * 拍照页关闭后复位，下次拍照重新创建预览控件
	 */
	public void initSurface() {
		mySurfaceView = null;
		// This also clears cancel, so the next capture is not aborted by the previous page's exit.
		cancel = false;
	}

	/**
	 * 停止晃动后自动对焦
	 */
	public void stopSensorFocus() {
		if (sensorManager != null && sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// Nulling the listener makes a second call do nothing.
		sensorListener = null;
	}

	/**
	 * 拍照页完成后把照片交给调用方（主线程）
	 */
	public void setPhotograph(Object tag) {
		if (service != null) {
			service.setPhotograph(photo, photoPath, tag, photographType);
		}
	}

	/**
	 * 在持有 CameraTask.class 锁的后台线程执行：预览，等待拍照键，拍照并加水印保存
	 */
	private void capture(int facing, boolean detectFace, String[] strs) throws JHException {
		// Reset first, so a failed or cancelled shot never reports the previous photo or face
		// result.
		photo = null;
		photoPath = null;
		lastFrame = null;
		faceFound = false;
		faceRecognitionOvertime = false;
		supportFaceRecognition = false;
		try {
			camera = Camera.open(cameraId(facing));
		} catch (RuntimeException e) {
			throw new JHException("camera unavailable", e);
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			// If no size fits, the camera keeps its default picture size.
			Camera.Size size = pictureSize(parameters.getSupportedPictureSizes());
			if (size != null) {
				parameters.setPictureSize(size.width, size.height);
				camera.setParameters(parameters);
			}
			// The preview size is needed to convert the fallback preview frame.
			frameWidth = parameters.getPreviewSize().width;
			frameHeight = parameters.getPreviewSize().height;
			if (mySurfaceView != null) {
				camera.setPreviewDisplay(mySurfaceView.getHolder());
			}
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					// Only the newest frame is kept, as the fallback for when takePicture gives no
					// data.
					lastFrame = data;
				}
			});
			camera.startPreview();
			// Detection starts only after startPreview, and only when the hardware reports it can
			// find at least one face.
			if (detectFace && parameters.getMaxNumDetectedFaces() > 0) {
				supportFaceRecognition = true;
				camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
					@Override
					public void onFaceDetection(Camera.Face[] faces, Camera c) {
						if (faces != null && faces.length > 0) {
							faceFound = true;
						}
					}
				});
				camera.startFaceDetection();
			}
			startSensorFocus();
			// The caller must hold the CameraTask.class lock, otherwise
			// IllegalMonitorStateException is thrown. wait releases the lock until the shutter
			// notify.
			CameraTask.class.wait();
			// Refocusing stops before the shot, so autoFocus does not run during capture.
			stopSensorFocus();
			if (cancel) {
				throw new JHException("photograph cancelled");
			}
			// This is true when detection was requested and no face was seen before the shutter.
			// That includes hardware that cannot detect faces.
			faceRecognitionOvertime = detectFace && !faceFound;
			// A one-element array lets the callback hand its data back to this thread.
			final byte[][] jpeg = new byte[1][];
			final CountDownLatch taken = new CountDownLatch(1);
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera c) {
					jpeg[0] = data;
					taken.countDown();
				}
			});
			// Gives up if the callback has not arrived within 10 seconds.
			if (!taken.await(10, TimeUnit.SECONDS)) {
				throw new JHException("no picture");
			}
			Bitmap picture = jpeg[0] == null || jpeg[0].length == 0 ? null
					: BitmapFactory.decodeByteArray(jpeg[0], 0, jpeg[0].length);
			if (picture == null) {
				// If the JPEG data is missing or undecodable, the last preview frame is used
				// instead.
				picture = previewFrame();
			}
			if (picture == null) {
				throw new JHException("no picture");
			}
			photo = watermark(picture, strs);
			photoPath = save(photo);
		} catch (IOException e) {
			throw new JHException(e);
		} catch (InterruptedException e) {
			throw new JHException(e);
		} finally {
			stopSensorFocus();
			// This runs on every path, including cancel. The callback is removed before stopping,
			// so no frame arrives after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Locals hold the result so that a later capture clearing the fields cannot change what is
		// delivered. Any exception above skips delivery.
		final ICameraService target = service;
		final Bitmap bitmap = photo;
		final String path = photoPath;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.setWatermark(bitmap, path);
				}
			});
		}
	}

	private static int cameraId(int facing) throws JHException {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		// If no camera has the wanted facing, camera 0 is used; for example, a phone with only a
		// back camera uses it in face mode.
		if (Camera.getNumberOfCameras() > 0) {
			return 0;
		}
		throw new JHException("no camera");
	}

	/**
	 * 标清取不超过 1280 宽的最大尺寸，高清取最大尺寸
	 */
	private Camera.Size pictureSize(List<Camera.Size> sizes) {
		Camera.Size best = null;
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				// For example, widths 1920, 1280 and 640 give 1280 in standard definition and 1920
				// in high definition.
				if ((definition == 2 || size.width <= 1280) && (best == null || size.width > best.width)) {
					best = size;
				}
			}
		}
		return best;
	}

	/**
	 * 最后一帧预览画面（NV21）转成照片
	 */
	private Bitmap previewFrame() {
		byte[] frame = lastFrame;
		int w = frameWidth;
		int h = frameHeight;
		// NV21 needs w*h luma bytes plus w*h/2 chroma bytes, so 640x480 needs 460800 bytes.
		if (frame == null || w <= 0 || h <= 0 || frame.length < w * h * 3 / 2) {
			return null;
		}
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int luma = Math.max(0, (frame[y * w + x] & 0xff) - 16);
				// The chroma plane starts after luma. Each row of interleaved V,U pairs serves two
				// luma rows, and x & ~1 picks the pair shared by columns x and x+1.
				int uv = w * h + (y / 2) * w + (x & ~1);
				int v = (frame[uv] & 0xff) - 128;
				int u = (frame[uv + 1] & 0xff) - 128;
				// This is the BT.601 limited-range YUV to RGB conversion: luma is offset by 16 and
				// chroma by 128.
				int r = clamp((int) (1.164f * luma + 1.596f * v));
				int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
				int b = clamp((int) (1.164f * luma + 2.018f * u));
				argb[y * w + x] = Color.rgb(r, g, b);
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}

	/**
	 * 在照片左下角逐行画水印文字（白字黑影）
	 */
	private static Bitmap watermark(Bitmap picture, String[] strs) {
		// Canvas needs a mutable bitmap, so an immutable one is copied first.
		Bitmap out = picture.isMutable() ? picture : picture.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// For example, width 1280 gives text size 53.3 and line height 69.3, and the lowest
		// baseline sits 34.7 px above the bottom edge.
		paint.setTextSize(Math.max(12, out.getWidth() / 24f));
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		float lineHeight = paint.getTextSize() * 1.3f;
		float y = out.getHeight() - lineHeight / 2;
		if (strs != null) {
			// Lines are drawn from the last string upwards, so strs[0] ends up on top. Empty
			// entries take no line.
			for (int i = strs.length - 1; i >= 0; i--) {
				if (!TextUtils.isEmpty(strs[i])) {
					canvas.drawText(strs[i], lineHeight / 2, y, paint);
					y -= lineHeight;
				}
			}
		}
		return out;
	}

	private static String save(Bitmap bitmap) throws IOException {
		File dir = new File(AppSystem.getInstance().getAppDirPath(), "watermark");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// The file is named by millisecond timestamp and written as JPEG at quality 90.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			// The stream is closed even if compress throws.
			out.close();
		}
		return file.getPath();
	}

	/**
	 * 拍照时监听晃动：停止晃动后重新对焦
	 */
	private void startSensorFocus() {
		if (cameraActivity == null) {
			return;
		}
		sensorManager = (SensorManager) cameraActivity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return;
		}
		sensorListener = new SensorEventListener() {
			private float lastX;
			private float lastY;
			private float lastZ;

			@Override
			public void onSensorChanged(SensorEvent event) {
				// The first event compares against zero, so gravity (about 9.8) exceeds 1.5 and
				// triggers one focus at once.
				float dx = event.values[0] - lastX;
				float dy = event.values[1] - lastY;
				float dz = event.values[2] - lastZ;
				lastX = event.values[0];
				lastY = event.values[1];
				lastZ = event.values[2];
				// A local copy is taken because capture sets camera to null on release. autoFocus
				// on a stopped camera throws, and that is ignored below.
				Camera c = camera;
				if (c != null && Math.sqrt(dx * dx + dy * dy + dz * dz) > REFOCUS_MOTION) {
					try {
						c.autoFocus(null);
					} catch (RuntimeException e) {
						// 预览已停止
					}
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
}
