/*
 * Probes whether permissions are really usable by trying the guarded operation itself: opening the
 * camera, starting an audio recording, listing location providers, querying the calendar provider
 * and creating a storage folder. Each probe reports false when its operation fails, and
 * isSpecialDevice flags vivo builds up to API 25 and oppo builds up to API 23.
 */
package com.jh.permission;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;

public class PermissionDevice {

	/**
	 * 检测相机权限
	 * @return 有权限返回true
	 */
	public static boolean checkCameraPermission(Context context) {
		boolean isCanUse = true;
		Camera mCamera = null;
		// Opens and reconfigures the camera, then reads its private mHasPermission field by
		// reflection; a missing field counts as allowed, and any other exception counts as denied.
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters;
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
			Field mHasPermission;
			mHasPermission = mCamera.getClass().getDeclaredField("mHasPermission");
			mHasPermission.setAccessible(true);
			isCanUse = (Boolean) mHasPermission.get(mCamera);
			
		} catch (NoSuchFieldException e) {
			isCanUse = true;
        } catch (IllegalAccessException e) {
			isCanUse = false;
        }catch (Exception e) {
			isCanUse = false;
		}catch (Throwable e) {
		}finally{
			
			// Once a camera was opened, the return inside this finally overrides every earlier
			// outcome; if open failed, mCamera is null and the method falls through to return
			// false.
			if (mCamera != null) {
				try {
					// release Camera
					mCamera.release();
					
				} catch (Exception e1) {
					e1.printStackTrace();
					isCanUse = false;
				}finally{
					return isCanUse;
				}
			}
		}
		return false;
	}

	public static boolean checkAudioPermission(Context context) {
		try {
			int audioSource = MediaRecorder.AudioSource.MIC;
			// 设置音频的采样频率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
			int sampleRateInHz = 44100;
			// 立体声输入
			int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
			// 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
			int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
			// 缓冲区字节大小
			int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
			AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
					bufferSizeInBytes);
			// An IllegalStateException from startRecording is swallowed; the state check below
			// then sees a non-recording state and reports false.
			try {
				audioRecord.startRecording();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				boolean isGranted;

				if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
					isGranted = false;
				} else {
					isGranted = true;
				}
				// The recorder is stopped and released before returning, so the probe does not
				// keep holding the microphone.
				audioRecord.stop();
				audioRecord.release();
				return isGranted;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 检测位置权限
	 * @return 有权限返回true
	 */
	public static boolean checkLocationPermission(Context context) {
		// 定位
		boolean isCanUse = false;
		try {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Only providers the caller is permitted to access are listed, so an empty list or a
			// thrown exception counts as denied.
			isCanUse = !lm.getProviders(false).isEmpty();
		} catch (Exception e) {
			isCanUse = false;
		}
		return isCanUse;
	}

	/**
	 * 检测日历权限
	 * @return 有权限返回true
	 */
	public static boolean checkCalanderPermission(Context context) {
		final String CALANDER_EVENT_URL = "content://com.android.calendar/events";
		// Counts as granted whenever the query does not throw, even if it returns a null cursor.
		boolean isCanUse = true;
		Cursor cursor = null;
		try {
			Uri url = Uri.parse(CALANDER_EVENT_URL);
			cursor = context.getContentResolver().query(url, null, null, null, null);
		} catch (Exception e) {
			isCanUse = false;
		} finally {
			if (cursor!=null)
				cursor.close();
		}
		return isCanUse;
	}

    /**
     * 检测读写SD卡权限
     */
    public static boolean checkStoragePermission(Context context) {
        // 存储权限
        boolean isCanUse = false;
        try {
            // Tries to create a temp folder under external storage; the result is true only if the
            // folder exists afterwards, whether it was already there or was just made.
            String absolute_dir = android.os.Environment.getExternalStorageDirectory().toString()
                    + "/temp/";
            File f = new File(absolute_dir);
            // 判断是否存在
            if (!f.exists()) {
                f.mkdirs();
            }
            if (f.exists()) {
                isCanUse = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanUse;
    }

	/**
	 * 特殊机型判断：vivo（SDK<=25）、oppo（SDK<=23）
	 */
	public static boolean isSpecialDevice(){
		// && binds tighter than ||, so this reads (vivo and SDK <= 25) or (oppo and SDK <= 23);
		// for example, an oppo on SDK 24 gives false and a vivo on SDK 25 gives true.
		if (Build.BRAND.toLowerCase().equals("vivo")&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1||
			Build.BRAND.toLowerCase().equals("oppo")&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.M)
			return true;

		return false;
	}
}
