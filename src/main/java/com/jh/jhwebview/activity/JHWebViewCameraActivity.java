package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jh.utils.TextUtil;

import java.io.File;

/**
 * 用前置摄像头拍一张照片存到给定路径；结果（请求码 2015）交回打开它的界面
 */
public class JHWebViewCameraActivity extends Activity {

    /**
     * This is the request code the calling screen sees in its onActivityResult.
     */
    public static final int REQUEST_CODE = 2015;
    private static final String EXTRA_PATH = "path";
    private static final int TAKE = 1;

    public static void startActivity(Activity activity, String path) {
        activity.startActivityForResult(new Intent(activity, JHWebViewCameraActivity.class).putExtra(EXTRA_PATH, path), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch only on first creation. After recreation the camera request is already running
        // and its result still arrives.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // An unofficial extra asking for the front camera. Camera apps may ignore it.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            // The path extra must be present, since new File(null) throws NullPointerException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, TextUtil.getUriForFile(this, new File(getIntent().getStringExtra(EXTRA_PATH))));
            // With no camera app installed, the caller gets RESULT_CANCELED at once.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, TAKE);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs both RESULT_OK and a file at the path. The request code is not checked, as
        // only one request is ever started.
        boolean taken = resultCode == RESULT_OK && new File(getIntent().getStringExtra(EXTRA_PATH)).exists();
        setResult(taken ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
