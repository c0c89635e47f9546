/*
 * Decides whether the self-note screen should be shown and reports the answer once through
 * OnCheckNoteWork. A logged-out user, or a user whose stored flag is 1, gets false at once with no
 * request. Otherwise the app's note setting is fetched, and only a config value of 1 yields true.
 * The flag is kept in a private SharedPreferences file, keyed by user id and written through
 * saveSp.
 */
package com.jh.framework.selfnote.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.noteself.OnCheckNoteWork;
import com.jh.framework.selfnote.model.GetNoteSettingReq;
import com.jh.framework.selfnote.model.GetNoteSettingRes;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;

public class SelfNoteUtils {

    /**
     * A null callback is allowed; the check then has no visible result.
     */
    public static void checkSelfNoteWork(final Context context, final OnCheckNoteWork onCheckNoteWork) {
        boolean userLogin = ILoginService.getIntance().isUserLogin();
        if (!userLogin) {
            if (onCheckNoteWork != null) {
                onCheckNoteWork.onState(false);
            }
        } else {
            ILoginService iLoginService = ILoginService.getIntance();
            String usrid = iLoginService.getLastUserId();
            // Keyed by the last user id, so the stored flag is per user.
            if (getSp(context, usrid)) {
                if (onCheckNoteWork != null) {
                    onCheckNoteWork.onState(false);
                }
            } else {
                GetNoteSettingReq req = new GetNoteSettingReq();
                AppSystem appSystem = AppSystem.getInstance();
                String appId = appSystem.getAppId();
                req.setAppId(appId);
                req.setConfigType(1);
                HttpRequestUtils.postHttpData(req, JhFrameHttpUrls.getNoteSetting(),
                        new ICallBack<GetNoteSettingRes>() {
                            @Override
                            public void success(GetNoteSettingRes obj) {
                                if (onCheckNoteWork != null) {
                                    // True only when the response, its content and a config value
                                    // of exactly 1 are all present; any other value gives false.
                                    boolean flag = obj != null && obj.getContent() != null && obj.getContent().getConfigValue() == 1;
                                    onCheckNoteWork.onState(flag);
                                }
                            }

                            @Override
                            public void fail(String errMsg, boolean isNoNetWork) {
                                // Any failure, including having no network, reports false.
                                if (onCheckNoteWork != null) {
                                    onCheckNoteWork.onState(false);
                                }
                            }
                        }, GetNoteSettingRes.class);
            }
        }
    }

    private static final String SELF_NOTE_SP = "SelfNoteUtils";

    /**
     * Stores a per-user flag; a value of 1 makes checkSelfNoteWork report false without asking the server.
     */
    public static void saveSp(Context context, String key, int state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SELF_NOTE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, state);
        // commit writes synchronously and blocks until the value is saved.
        editor.commit();
    }

    private static boolean getSp(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SELF_NOTE_SP, Context.MODE_PRIVATE);
        // A user with no stored value reads as 0, so only an explicit 1 counts.
        int flag = sharedPreferences.getInt(key, 0);
        return flag == 1;
    }

}
