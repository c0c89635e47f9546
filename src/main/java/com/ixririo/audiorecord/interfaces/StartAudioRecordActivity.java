/*
 * Implements IStartAudioRecordActivity to open the local audio list and the recording screen. Each
 * entry point writes to RecordCache before it launches anything. The fromMVP flag is set to true
 * only by the single-argument startLocalAudiosActivity and startAudioRecordActivity; every other
 * method sets it to false. The recording entry points first request RECORD_AUDIO. After permission
 * is granted they open the recorder only when external storage has at least 100 MiB free.
 */
package com.ixririo.audiorecord.interfaces;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.ixririo.audiorecord.activity.LocalAudiosActivity;
import com.ixririo.audiorecord.activity.RecordAudioActivity;
import com.ixririo.publiccomponent.cache.RecordCache;
import com.ixririo.publiccomponent.util.Helpers;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.List;

public class StartAudioRecordActivity implements IStartAudioRecordActivity {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of free space needed before recording starts.
     */
    private long RECORD_AVALIABLE_BYTES = 100 * 1024 * 1024; // 100M可用空间
    private static StartAudioRecordActivity inst;
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static StartAudioRecordActivity getInstance(){
        if(inst==null){
            inst = new StartAudioRecordActivity();
        }return inst;
    }

    @Override
    public void startLocalAudiosActivity(Activity context) {
        // The arguments 0, 98, null and true are passed to LocalAudiosActivity unchanged.
        RecordCache.getInstance().saveFromMVP(true);
        LocalAudiosActivity.startLocalAudiosActivity(context,0,98,null,true);
    }

    @Override
    public void startLocalAudiosActivityForResult(Activity context, int requestcode) {
        RecordCache.getInstance().saveFromMVP(false);
        LocalAudiosActivity.startActivityForResult(context,0,null,false,requestcode);
    }

    @Override
    public void startLocalAudiosActivityForResult(DialogFragment dialog, Activity context, int requestcode) {
        RecordCache.getInstance().saveFromMVP(false);
        // The intent is built here rather than through LocalAudiosActivity's helpers, so that the
        // DialogFragment, not the activity, starts it.
        Intent intent = new Intent();
        intent.setClass(context, LocalAudiosActivity.class);
        intent.putExtra("uploadType", 0);
        intent.putExtra("audioLocalUrl", "");
        intent.putExtra("isFromMVP", false);
        // Started from the fragment, so the result is delivered to the dialog's onActivityResult
        // with the given request code.
        dialog.startActivityForResult(intent, requestcode);
    }

    @Override
    public void startAudioRecordActivity(final Context context) {
        // Nothing below runs until permission is granted; a denial falls into the empty onDenied.
        JHPermission.getInstance(context)
                .request(new PermissionOptions.Builder()
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .build(), new PermissionListener() {
                    @Override
                    public void onGranted() {
                        RecordCache.getInstance().saveFromMVP(true);
                        File dir = Environment.getExternalStorageDirectory();
                        long len = Helpers.getAvailableBytes(dir);
                        // For example, 50 MiB free gives 52,428,800 bytes, which is below
                        // 104,857,600, so a toast is shown and the recorder does not open.
                        if (len < RECORD_AVALIABLE_BYTES) {
                            Toast.makeText(context, R.string.record_check, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        RecordAudioActivity.startRecordActivityByNew(context, true);
                    }

                    // A denial is ignored, with no message and no retry.
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    @Override
    public void startLocalAudiosActivity(Activity context, String firstPartId, String partId, String name, int orderstatus,
                                                int identity, String paramUrl) {
        // The caller's context values are cached before the list opens, and fromMVP is reset to
        // false inside saveRecordCache.
        saveRecordCache(firstPartId, partId, name, orderstatus,
                identity, paramUrl);
        LocalAudiosActivity.startLocalAudiosActivity(context,
                0, 98, null, false);
    }

    @Override
    public void startAudioRecordActivity(final Context context,final String firstPartId, final String partId, final String name,
                                                final int orderstatus,final int identity, final String paramUrl){
        JHPermission.getInstance(context)
                .request(new PermissionOptions.Builder()
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .build(), new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // The cache is written before the space check, so it is updated even when
                        // low storage stops the recorder from opening.
                        saveRecordCache(firstPartId, partId, name, orderstatus,
                                identity, paramUrl);
                        File dir = Environment.getExternalStorageDirectory();
                        long len = Helpers.getAvailableBytes(dir);
                        if (len < RECORD_AVALIABLE_BYTES) {
                            Toast.makeText(context, R.string.record_check, Toast.LENGTH_SHORT).show();
                        } else {
                            RecordAudioActivity.startRecordActivityByNew(context, false);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    /**
     * Writes all six values, then sets fromMVP to false, so every caller of this helper takes the
     * non-MVP path.
     */
    private void saveRecordCache(String firstPartId, String partId, String name, int orderstatus,
                                 int identity, String paramUrl) {
        RecordCache.getInstance().saveFirstPartId(firstPartId);
        RecordCache.getInstance().saveIdentity(identity);
        RecordCache.getInstance().saveOrderstatus(orderstatus);
        RecordCache.getInstance().saveParamUrl(paramUrl);
        RecordCache.getInstance().savePartId(partId);
        RecordCache.getInstance().savePartName(name);
        RecordCache.getInstance().saveFromMVP(false);
    }

}
