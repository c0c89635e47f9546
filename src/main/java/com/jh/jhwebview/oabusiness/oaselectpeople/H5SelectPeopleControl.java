/*
 * Lets a page in a WebView open a native people picker and receive the choice back as JavaScript.
 * onStart registers for events, parses js into a WVBusinessDTO and its business JSON into
 * comma-separated user ids, names and a single-choice flag, builds a selectedPeopleDto, and asks
 * ISelectPeople to open the picker tagged with the WebView's hash code. Without the C-plus
 * component or an ISelectPeople implementation, it instead loads a script telling the page the
 * picker is unavailable. The result arrives as a SelectPeopleForH5Event; its script is loaded only
 * when the tag matches, after which the handler unregisters and clears its state.
 */
package com.jh.jhwebview.oabusiness.oaselectpeople;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.dto.selectedPeopleDto;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.event.SelectPeopleForH5Event;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

import java.util.ArrayList;

/**
 * web 调取选择人物
 */
public class H5SelectPeopleControl implements IBusinessDeal {

    private WebView mView;

    /**
     * Replaced on each onStart and used by startActivity to open the picker.
     */
    private Activity context;


    private ArrayList<String> selectUserIdList;
    private ArrayList<String> selectUserNameList;
    /**
     * Built only when the business JSON is non-empty, and set back to null after a result event.
     */
    private selectedPeopleDto selectedPeopleDto;

    public H5SelectPeopleControl(WebView view) {
        mView = view;
    }

    @Override
    public void onStart(Activity context, String js, String urlTag) {
        // Drops any earlier registration before registering again for this start.
        onDestory();
        this.context = context;
        EventControler.getDefault().register(this);
        // With empty js the handler stays registered but opens nothing.
        if (!TextUtils.isEmpty(js)) {
            if (!Components.hasCPlus()) {
                // Reports canuseCCPSelectpeople "0" with empty lists; the handler stays
                // registered.
                String jsToWeb = "javascript:setSelectCCPFunction({\"canuseCCPSelectpeople\":\"0\",\"selectUserIdList\":[],\"selectUserNameList\":[]});";
                loadUrl(jsToWeb);
                return;
            }
            WVBusinessDTO dto = GsonUtil.parseMessage(js, WVBusinessDTO.class);
            // If js cannot be parsed, the picker still opens with whatever selectedPeopleDto
            // currently holds.
            if (dto == null) {
                startActivity();
                return;
            }

            String businessJson = dto.getBusinessJson();
            if (TextUtils.isEmpty(businessJson)) {
                startActivity();
                return;
            }
            selectedPeopleDto = new selectedPeopleDto();
            selectUserIdList = new ArrayList<String>();
            selectUserNameList = new ArrayList<String>();
            // Business JSON that parses to null is treated as an empty selection.
            SelectUserDto users = GsonUtil.parseMessage(businessJson, SelectUserDto.class);
            if (users == null) {
                users = new SelectUserDto();
            }
            // Java split drops trailing empty parts: "u1,u2," gives ["u1","u2"], while "u1,,u2"
            // keeps an empty middle entry.
            if (!TextUtils.isEmpty(users.getSelectUserIdList())) {
                String[] split = users.getSelectUserIdList().split(",");
                for (String userid : split) {
                    selectUserIdList.add(userid);
                }
            }
            if (!TextUtils.isEmpty(users.getSelectUserNameList())) {
                String[] split = users.getSelectUserNameList().split(",");
                for (String userid : split) {
                    selectUserNameList.add(userid);
                }
            }

            // A missing or empty flag defaults to "0".
            if (!TextUtils.isEmpty(users.getIsSingleChange())) {
                selectedPeopleDto.setIsSingleChange(users.getIsSingleChange());
            } else {
                selectedPeopleDto.setIsSingleChange("0");
            }
            selectedPeopleDto.setSelectUserIdList(selectUserIdList);
            selectedPeopleDto.setSelectUserNameList(selectUserNameList);
            startActivity();

        }

    }

    /**
     * 打开选择列表的页面
     */
    private void startActivity() {
        // The picker gets viewTag() so its result event can be matched back to this WebView.
        ISelectPeople ischpa = (ISelectPeople) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "ISelectPeople", null);
        if (ischpa != null) {
            ischpa.selectDeptPeople(context, viewTag(), selectedPeopleDto);
        } else {
            // Same unavailable message as when C-plus is absent.
            String jsToWeb = "javascript:setSelectCCPFunction({\"canuseCCPSelectpeople\":\"0\",\"selectUserIdList\":[],\"selectUserNameList\":[]});";
            loadUrl(jsToWeb);
        }
    }

    /**
     * 回传网页的脚本交给网页
     */
    protected void loadUrl(String url) {
        mView.loadUrl(url);
    }

    /**
     * 标记这次选人的网页
     */
    protected int viewTag() {
        // The WebView's hash code pairs a picker result with the page that asked for it.
        return mView.hashCode();
    }

    @Override
    public void onBack() {

    }



    public void onEventMainThread(final SelectPeopleForH5Event event) {
        // When an IStartCordovaActivity implementation exists, the method returns here, so no
        // script is loaded and the handler stays registered.
        IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IStartCordovaActivity", null);
        if (startCordovaActivity != null) {
            return;
        }
        if (event != null) {
            String url = event.getUrl();
            // Results tagged for another WebView, or with an empty URL, are not loaded, but the
            // handler still unregisters below.
            if (!TextUtils.isEmpty(url) && viewTag() == event.getTag()) {
                loadUrl(url);
            }
        }
        // One result ends this selection: events are no longer received until the next onStart.
        onDestory();
        if (selectUserIdList != null) {
            selectUserIdList = null;
        }
        if (selectUserNameList != null) {
            selectUserNameList = null;
        }
        if (selectedPeopleDto != null) {
            selectedPeopleDto = null;
        }

    }

    @Override
    public void onDestory() {
        // Also called at the start of onStart, so calling it twice in a row must be harmless.
        EventControler.getDefault().unregister(this);
    }


    /**
     * Gson target for the business JSON; ids and names arrive as single comma-separated strings,
     * and isSingleChange as a string flag.
     */
    public class SelectUserDto {
        private String selectUserIdList;
        private String isSingleChange;
        private String selectUserNameList;

        public String getIsSingleChange() {
            return isSingleChange;
        }

        public void setIsSingleChange(String isSingleChange) {
            this.isSingleChange = isSingleChange;
        }

        public String getSelectUserIdList() {
            return selectUserIdList;
        }

        public void setSelectUserIdList(String selectUserIdList) {
            this.selectUserIdList = selectUserIdList;
        }

        public String getSelectUserNameList() {
            return selectUserNameList;
        }

        public void setSelectUserNameList(String selectUserNameList) {
            this.selectUserNameList = selectUserNameList;
        }
    }
}
