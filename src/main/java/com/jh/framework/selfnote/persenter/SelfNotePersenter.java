/*
 * Fetches the label tree for the current app and user and passes it to the view. It then turns the
 * selections made in that tree into a save request. Both calls are asynchronous posts through
 * HttpRequestUtils, using the app id as the store id and the last logged-in user id.
 */
package com.jh.framework.selfnote.persenter;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.selfnote.ISelfNote;
import com.jh.framework.selfnote.model.SaveNoteReq;
import com.jh.framework.selfnote.model.SaveNoteRes;
import com.jh.framework.selfnote.model.SelectNoteReq;
import com.jh.framework.selfnote.model.SelectNoteRes;
import com.jh.framework.selfnote.utils.JhFrameHttpUrls;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;

import java.util.ArrayList;
import java.util.List;

public class SelfNotePersenter {
    private ISelfNote.ISelfNoteView iSelfNoteView;
    private Context context;

    public SelfNotePersenter(
            Context context,
            ISelfNote.ISelfNoteView iSelfNoteView) {
        this.context = context;
        this.iSelfNoteView = iSelfNoteView;
    }

    /**
     * 获取所有标签
     */
    public void getHttpNote() {
        SelectNoteReq selectNoteReq = new SelectNoteReq();
        selectNoteReq.setStoreId(AppSystem.getInstance().getAppId());
        ILoginService iLoginService = ILoginService.getIntance();
        selectNoteReq.setUserId(iLoginService.getLastUserId());
        HttpRequestUtils.postHttpData(selectNoteReq,
                JhFrameHttpUrls.getNoteAllData(),
                new ICallBack<SelectNoteRes>() {
                    @Override
                    public void success(SelectNoteRes obj) {
                        iSelfNoteView.setData(obj);
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {

                    }
                }, SelectNoteRes.class);
    }

    /**
     * Sends the selected child labels; an empty label id is sent when none is selected.
     */
    public void saveHttpNote(SelectNoteRes res) {
        // Does nothing unless the response was successful and has data, so a failed or empty load
        // never triggers a save.
        if (res != null && res.isIsSuccess() && res.getData() != null) {
            SaveNoteReq selectNoteReq = new SaveNoteReq();
            List<SaveNoteReq.PersonalLabelsBean> reqs = new ArrayList<>();
            String usrid = ILoginService.getIntance().getLastUserId();
            String appid = AppSystem.getInstance().getAppId();
            boolean isContaint = false;
            // Only second-level children are checked; a selected flag on a top-level group is
            // ignored. For example, children A (selected), B, and C (selected) yield two entries,
            // with the ids of A and C.
            for (SelectNoteRes.DataBean data0 : res.getData()) {
                if (data0 != null && data0.getChildLebels() != null) {
                    for (SelectNoteRes.DataBean data1 : data0.getChildLebels()) {
                        if (data1.isSelected()) {
                            if (!isContaint) {
                                isContaint = true;
                            }
                            SaveNoteReq.PersonalLabelsBean flag = new SaveNoteReq.PersonalLabelsBean();
                            flag.setLabelId(data1.getId());
                            flag.setStoreId(appid);
                            flag.setUserId(usrid);
                            reqs.add(flag);
                        }
                    }
                }
            }
            // Without this fallback entry the list would be empty when nothing is selected; here
            // it always holds one entry.
            if (!isContaint) {
                SaveNoteReq.PersonalLabelsBean flag = new SaveNoteReq.PersonalLabelsBean();
                flag.setLabelId("00000000-0000-0000-0000-000000000000");
                flag.setStoreId(appid);
                flag.setUserId(usrid);
                reqs.add(flag);
            }
            selectNoteReq.setPersonalLabels(reqs);
            HttpRequestUtils.postHttpData(selectNoteReq,
                    JhFrameHttpUrls.saveNoteAllData(), new ICallBack<SaveNoteRes>() {
                @Override
                public void success(SaveNoteRes obj) {
                    if (obj != null && obj.isSuccess()) {
                    }
                }

                @Override
                public void fail(String errMsg, boolean isNoNetWork) {
                }
            }, SaveNoteRes.class);
        }
    }
}
