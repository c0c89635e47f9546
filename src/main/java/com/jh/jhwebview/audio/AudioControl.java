package com.jh.jhwebview.audio;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.NotSupportControl;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;

/**
 * 录音（audioFunction）：由录音组件（MVPAudioRecord）打开本地录音列表，选中的录音回传
 * audioFunctionCallback('本地路径',回调标识)，没选回传 cancle；没有录音组件时回传 functionNotSupport
 */
public class AudioControl extends NotSupportControl {

    /**
     * This request code is handed to the recording component and comes back in
     * AudioResult.onActivityResult.
     */
    private static final int REQUEST_AUDIO = 0x3a;

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Null when the recording component is absent. The fallback then toasts and posts
        // functionNotSupport.
        IStartAudioRecordActivity audio = (IStartAudioRecordActivity) ImplerControl.getInstance()
                .getImpl("MVPAudioRecord", "IStartAudioRecordActivity", null);
        if (audio == null) {
            super.onStart(context, strJson, urlTag);
            return;
        }
        // context must be a FragmentActivity or the cast throws. commitNow attaches the fragment
        // before the list opens, so it is in place to receive the result.
        AudioResult result = new AudioResult();
        result.tag = urlTag;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(result, null).commitNow();
        audio.startLocalAudiosActivityForResult(result, context, REQUEST_AUDIO);
    }

    /** 不显示的对话框，只用来收录音列表的结果 */
    public static class AudioResult extends DialogFragment {
        String tag;

        public AudioResult() {
            // With showsDialog false no window is shown. The fragment only receives the activity
            // result.
            setShowsDialog(false);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The path goes between single quotes as is and the tag unquoted, for example
                // audioFunctionCallback('/x/a.amr',3).
                WebEvent.post("javascript:audioFunctionCallback('" + data.getStringExtra("audioLocalUrl") + "'," + tag + ")");
            } else {
                WebEvent.postError(ResultTypeEnum.cancle, tag);
            }
            // Removes itself after any result, so each request leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
