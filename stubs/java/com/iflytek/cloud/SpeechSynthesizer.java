package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC's SpeechSynthesizer (the speech SDK and its cloud are not served).
 * As in the SDK there is one synthesizer per process. startSpeaking "reads" the text at a fixed
 * pace of {@link #MS_PER_CHAR} per character: it writes the audio as a 16 kHz mono 16-bit wav
 * file to the "tts_audio_path" parameter (a tone for each character), then calls back on the main
 * thread in order: onSpeakBegin, onBufferProgress/onSpeakProgress up to 100, onCompleted(null).
 * pauseSpeaking holds the progress (onSpeakPaused), resumeSpeaking goes on (onSpeakResumed),
 * stopSpeaking ends it without onCompleted.
 */
public class SpeechSynthesizer {

    public static final int MS_PER_CHAR = 100;
    private static final int STEP_MS = 50;
    private static final int RATE = 16000;
    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private int total;
    private int played;
    private boolean speaking;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!speaking || paused) {
                return;
            }
            played = Math.min(total, played + STEP_MS);
            int percent = played * 100 / total;
            // Buffering is reported as complete from the first tick, unlike MSC, where it rises as
            // the synthesized audio arrives.
            listener.onBufferProgress(100, 0, 0, null);
            listener.onSpeakProgress(percent, 0, 0);
            if (played >= total) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            return 20012;
        }
        stopSpeaking();
        this.listener = listener;
        total = text.length() * MS_PER_CHAR;
        played = 0;
        paused = false;
        // Only this file is written and nothing is played, unlike MSC, which speaks the text aloud
        // and saves the synthesized voice to this path.
        String path = params.get("tts_audio_path");
        if (!TextUtils.isEmpty(path)) {
            try {
                writeWav(new File(path), text.length());
            } catch (IOException e) {
                return 10102;
            }
        }
        speaking = true;
        listener.onSpeakBegin();
        handler.postDelayed(tick, STEP_MS);
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(tick, STEP_MS);
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            instance = null;
        }
        return true;
    }

    /** 每个字一段 440 Hz 的音（前 80%），其后静音 */
    private static void writeWav(File file, int chars) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        int perChar = RATE * MS_PER_CHAR / 1000;
        int samples = perChar * chars;
        byte[] data = new byte[44 + samples * 2];
        header(data, samples * 2);
        for (int i = 0; i < samples; i++) {
            short v = (i % perChar) < perChar * 4 / 5 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)) : 0;
            data[44 + 2 * i] = (byte) v;
            data[45 + 2 * i] = (byte) (v >> 8);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static void header(byte[] b, int dataLen) {
        put(b, 0, "RIFF");
        int32(b, 4, 36 + dataLen);
        put(b, 8, "WAVEfmt ");
        int32(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        int32(b, 24, RATE);
        int32(b, 28, RATE * 2);
        b[32] = 2;
        b[34] = 16;
        put(b, 36, "data");
        int32(b, 40, dataLen);
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void int32(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
