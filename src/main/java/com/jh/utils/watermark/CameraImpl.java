package com.jh.utils.watermark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jh.utils.TextUtil;

import java.io.File;

/**
 * 拍照：用系统相机拍一张照片存到应用的 photo 目录，再交给注册的 ICameraService。
 * 结果经一个不显示的 Fragment 收回，所以注册的界面须是 FragmentActivity。
 */
public class CameraImpl {

    private static final String TAG = "jh_camera_impl";
    private static final int REQUEST = 0x4A1;

    private Activity activity;
    private ICameraService service;
    private int definition = 1;

    public static CameraImpl newInstance() {
        return new CameraImpl();
    }

    public CameraImpl register(Activity activity, ICameraService service) {
        this.activity = activity;
        this.service = service;
        return this;
    }

    public void unregister() {
        activity = null;
        service = null;
    }

    /** 1 高清晰度，其余低清晰度（照片缩小一半） */
    public void setCameraDefinition(int definition) {
        this.definition = definition;
    }

    public void photograph(int photographType, String[] strs, Object tag) {
        take(photographType, tag);
    }

    public void photographByNewInterface(int photographType, String[] strs, Object tag) {
        take(photographType, tag);
    }

    public void photographByNewInterfaceFaceRecognition(int photographType, String[] strs, Object tag) {
        take(photographType, tag);
    }

    /** 系统相机不做人脸识别，识别不会超时 */
    public boolean getFaceRecognitionOvertime() {
        return false;
    }

    /** 系统相机不支持人脸识别 */
    public boolean getSupportFaceRecognition() {
        return false;
    }

    private void take(int type, Object tag) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        File dir = new File(activity.getExternalFilesDir(null), "photo");
        dir.mkdirs();
        ResultFragment fragment = new ResultFragment();
        fragment.camera = this;
        fragment.type = type;
        fragment.tag = tag;
        fragment.path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    void deliver(String path, Object tag, int type) {
        if (service == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = definition == 1 ? 1 : 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            service.setPhotograph(bitmap, path, tag, type);
        }
    }

    /** 收回系统相机的结果 */
    public static class ResultFragment extends Fragment {
        CameraImpl camera;
        int type;
        Object tag;
        String path;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (camera == null) {
                // 界面重建后没有拍照任务
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, TextUtil.getUriForFile(getActivity(), new File(path)));
            startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST && resultCode == Activity.RESULT_OK && new File(path).exists()) {
                camera.deliver(path, tag, type);
            }
        }
    }
}
