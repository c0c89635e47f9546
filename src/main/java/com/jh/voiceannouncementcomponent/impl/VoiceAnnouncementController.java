/*
 * Speaks text through the iFlytek SpeechSynthesizer. The business-type constructor registers on
 * the event bus, creates the synthesizer and sets its parameters, then either speaks the DTO
 * content for type 1 or stops. The getInstance path keeps one shared controller bound to a
 * play-completion interface, and its onStart(content) speaks on demand. When speech ends without
 * error, completion goes to that interface if present, otherwise to a Cordova refresh event or a
 * JavaScript callback. unRegister stops playback, drops the shared instance and destroys the
 * synthesizer.
 */
package com.jh.voiceannouncementcomponent.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.voiceannouncementcomponent.reflect.JHWebReflection;
import com.jh.voiceannouncementinterface.IVoicePlayInterface;
import com.jh.voiceannouncementinterface.VoiceController;
import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;
import com.jh.voiceannouncementinterface.event.ClickCloseBtnEvent;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;
import com.pelmedor.cordovaInterface.event.CordovaRefreshEvent;

@SuppressLint("ShowToast")
public class VoiceAnnouncementController extends VoiceController {
	// 语音合成对象
	private SpeechSynthesizer mTts;
	/**
	 * Default context taken from AppSystem; the context constructor replaces it.
	 */
	private Context mContext = AppSystem.getInstance().getContext();
	private Toast mToast;
	private BusinessContentDTO mDto;
	// 要订阅接口类型
	private int mBusinessType;
	/**
	 * Shared instance kept by getInstance and cleared in unRegister.
	 */
	private static VoiceAnnouncementController voiceController;
	private String voicer = "xiaoyan";
	private String mEngineType = "cloud";
	private IVoicePlayInterface plarInterface;

	public VoiceAnnouncementController() {

	}

	public VoiceAnnouncementController(int businessType, BusinessContentDTO Dto) {
		mBusinessType = businessType;
		mDto = Dto;
		onStart();
	}

	public VoiceAnnouncementController(Context mContext,
			IVoicePlayInterface plarInterface) {
		this.mContext = mContext;
		this.plarInterface = plarInterface;
		registerTts();
	}

	public static VoiceAnnouncementController getInstance(Context context,
			IVoicePlayInterface playInterface) {
		// Only the first call's context and interface are used. Later arguments are ignored until
		// unRegister clears the instance.
		if (voiceController == null) {
			voiceController = new VoiceAnnouncementController(context,
					playInterface);
		}
		return voiceController;
	}

	private void registerTts() {
		mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
		if (mTts != null) {
			setParam();
		}
	}

	// 实例化语音对象
	private void onStart() {
		// Registers for ClickCloseBtnEvent so onEventMainThread can stop this instance's playback;
		// that handler also unregisters it.
		EventControler.getDefault().register(this);
		mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
		if (mTts != null) {
			mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
			// 设置参数
			setParam();
			// Only business type 1 speaks. Type 2 and every other value stop any current speech.
			switch (mBusinessType) {
			case 1:
				startPlay();
				break;
			case 2:
				mTts.stopSpeaking();
				break;
			default:
				mTts.stopSpeaking();
				break;
			}
		}

	}

	private void startPlay() {
		FlowerCollector.onEvent(mContext, "tts_play");
		// The DTO content is read as a string; an empty string makes nothing play.
		String mContent = mDto.getContentData().toString();
		if (TextUtils.isEmpty(mContent)) {
		} else {
			// 开始播报内容
			int code = mTts.startSpeaking(mContent, mTtsListener);
			// A non-zero return means speaking did not start, and the code is shown to the user in
			// a toast.
			if (code != 0) {
				if (code == 21001) {
					// 没有安装语音+
					showTip("语音合成失败,错误码: " + code);
				} else {
					showTip("语音合成失败,错误码: " + code);
				}
			}
		}
	}

	private void showTip(final String str) {
		// 通过 getInstance 创建时没有初始化 Toast
		if (mToast == null) {
			mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		}
		mToast.setText(str);
		mToast.show();
	}

	private void setParam() {
		if (mTts != null) {
			// Setting "params" to null first resets earlier settings before the new ones are
			// applied.
			mTts.setParameter("params", null);
			// The branch follows mEngineType, which is initialised to cloud. Cloud uses the voicer
			// name with speed, pitch and volume at 50.
			if (mEngineType.equals("cloud")) {
				mTts.setParameter("engine_type",
						"cloud");
				mTts.setParameter("voice_name", voicer);
				mTts.setParameter("speed", "50");
				mTts.setParameter("pitch", "50");
				mTts.setParameter("volume", "50");
			} else {
				mTts.setParameter("engine_type",
						"local");
				mTts.setParameter("voice_name", "");

			}

			mTts.setParameter("stream_type", "3");
			mTts.setParameter("request_audio_focus", "true");

			// The synthesised audio is also saved as WAV to msc/tts.wav under external storage.
			mTts.setParameter("audio_format", "wav");
			mTts.setParameter("tts_audio_path",
					Environment.getExternalStorageDirectory() + "/msc/tts.wav");
		}
	}

	public void onEventMainThread(ClickCloseBtnEvent envnt) {
		if (mTts != null) {
			mTts.stopSpeaking();
		}
		EventControler.getDefault().unregister(this);
	}

	// 播放
	@Override
	public void onStart(String content) {
		// Empty content shows a toast. If the synthesizer was not created, non-empty content is
		// ignored without a message.
		if (TextUtils.isEmpty(content)) {
			showTip("暂无需要播放的内容");
		} else {
			if (mTts != null) {
				int code = mTts.startSpeaking(content, mTtsListener);
				if (code != 0) {
					if (code == 21001) {
						// 没有安装语音+
						showTip("语音合成失败,错误码: " + code);
					} else {
						showTip("语音合成失败,错误码: " + code);
					}
				}
			}
		}
	}

	// 暂停
	@Override
	public void onSpeakPaused() {
		super.onSpeakPaused();
		if (mTts != null) {
			mTts.pauseSpeaking();
		}
	}

	// 继续
	@Override
	public void onSpeakBegin() {
		// This override resumes paused speech, while onSpeakPaused pauses it.
		super.onSpeakBegin();
		if (mTts != null) {
			mTts.resumeSpeaking();
		}
	}

	// 停止
	@Override
	public void onStopSpeak() {
		super.onStopSpeak();
		if (mTts != null && mTts.isSpeaking()) {
			mTts.stopSpeaking();
		}
	}

	// 注销
	@Override
	public void unRegister() {
		super.unRegister();
		if (mTts != null) {
			// Stops any speech and clears the shared instance so the next getInstance builds a new
			// controller. The synthesizer is then destroyed.
			if (mTts.isSpeaking()) {
				mTts.stopSpeaking();
			}
			if (voiceController != null) {
				voiceController = null;
			}
			mTts.destroy();

		}
	}

	/**
	 * 初始化语音
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("eeeeee", "InitListener init() code = " + code);
			// A non-zero init code is shown in a toast; every code is also logged.
			if (code != 0) {
				showTip("初始化失败,错误码：" + code);
			}
		}
	};
	
	
	/**
	 * Latest buffering and playing percentages reported by the synthesis listener.
	 */
	private int mPercentForBuffering = 0;
	
	private int mPercentForPlaying = 0;
	
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			mPercentForBuffering = percent;

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;

		}

		@Override
		public void onCompleted(SpeechError error) {
			// A successful finish goes to one target only, checked in order: the interface, then
			// the Cordova component, then the JavaScript callback via JHWebReflection. Errors show
			// the SDK's plain description instead.
			if (error == null) {
				if (plarInterface != null) {
					plarInterface.playCompleted();
				}else if(cordovaExist()){
					CordovaRefreshEvent cordovaRefreshEvent = new CordovaRefreshEvent();
					cordovaRefreshEvent.setClosed(true);
					EventControler.getDefault().post(cordovaRefreshEvent);
				} else {
					JHWebReflection.reFresh("javascript:finishReadCallback()");
				}
			} else if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

	};
	
	
	private boolean cordovaExist(){
        
        // Looks up the Cordova component's IStartCordovaActivity implementation; any non-null
        // result counts as present.
        IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IStartCordovaActivity", null);
        if(startCordovaActivity!=null)
            return true;
        else 
            return false;
    }
}
