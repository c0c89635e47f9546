/*
 * Drives the reporting entry on the map: it fills a DialTimeView with today's report times and
 * handles the report and "my contribution" buttons. Each method looks up the IReprotProblem
 * implementation through ImplerControl rather than holding it. getReportConfig asks for the config
 * asynchronously, and its callback calls setTodayByPersonageData. That method checks
 * isShowDialTimeView against the cached config, then plots the returned hour:minute entries as
 * points on the dial. Both buttons send logged-out users to the login screen first.
 */
package com.jh.amapcomponent.supermap.ui.layout.bottomdialtime;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jh.app.util.BaseToast;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhcommonbaseui.views.DialTimeView;
import com.jh.reprotinterface.constants.ReportConstants;
import com.jh.reprotinterface.data.GetConfigData;
import com.jh.reprotinterface.data.GetTodayByPersonageData;
import com.jh.reprotinterface.interfaces.IReprotProblem;
import com.jh.reprotinterface.interfaces.OnReportConfigCallBack;
import com.jh.reprotinterface.interfaces.OnReportTodayByPersonageCallBack;

/**
 * 上报入口逻辑处理类
 */
public class ReportDialTime {

    private Context mContext;
    /**
     * isShowDialTimeView sets this to true once a loaded config enables reporting, and nothing
     * resets it to false, so within one instance a later config that disables reporting still
     * reads as enabled.
     */
    boolean tagShowDialTimeView = false;
    boolean mIsCreated = true;

    public ReportDialTime(Context context) {
        mContext = context;
    }

    /**
     * Nothing happens if no IReprotProblem implementation is registered; otherwise the config
     * callback chains into setTodayByPersonageData whatever config object it receives.
     */
    public void getReportConfig(final DialTimeView mDialTimeView) {
        IReprotProblem problem = (IReprotProblem) ImplerControl.getInstance().getImpl(ReportConstants.COMPONENTNAME, "IReprotProblem", null);
        if (problem != null) {
            problem.getConfigData(new OnReportConfigCallBack() {
                @Override
                public void onReportConfig(GetConfigData getConfigData) {
                    // The dial data is requested once the config has come, so isShowDialTimeView
                    // reads the loaded config.
                    setTodayByPersonageData(mDialTimeView);
                }
            });
        }
    }

    /**
     * Builds a fresh instance on every call, so the flag state is not shared between callers.
     */
    public static ReportDialTime getInstance(Context context) {
        return new ReportDialTime(context);
    }

    /**
     * 上报按钮点击事件
     */
    public void clickCentButton(LatLng mSelfLocation, RegeocodeAddress addressDes) {
        // A missing reverse-geocode result stops the report before the login check, with a toast
        // asking the user to retry.
        if (addressDes == null) {
            BaseToast.getInstance(mContext, "定位失败，点击重试").show();
            return;
        }
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(mContext, false);
        } else {
            IReprotProblem problem = (IReprotProblem) ImplerControl.getInstance().getImpl(ReportConstants.COMPONENTNAME, "IReprotProblem", null);
            if (problem != null) {
                // Passes the district, the current coordinates, the formatted address and a fixed
                // 1 to the reporting flow; mSelfLocation must be non-null here because its fields
                // are read directly.
                problem.startReportTaskTypesActivity(mContext, addressDes.getDistrict(), mSelfLocation.latitude, mSelfLocation.longitude, addressDes.getFormatAddress(), 1);
            } else {
                BaseToast.getInstance(mContext, "功能未开放").show();
            }
        }
    }

    /**
     * 我的贡献点击事件
     */
    public void clickButton() {
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(mContext, false);
        } else {
            IReprotProblem problem = (IReprotProblem) ImplerControl.getInstance().getImpl(ReportConstants.COMPONENTNAME, "IReprotProblem", null);
            if (problem != null) {
                problem.StartMyContributionActivity(mContext);
            } else {
                BaseToast.getInstance(mContext, "功能未开放").show();
            }
        }
    }

    /**
     * 获取数据
     */
    public void setTodayByPersonageData(final DialTimeView mDialTimeView) {
        if (mDialTimeView != null) {
            final IReprotProblem problem = (IReprotProblem) ImplerControl.getInstance().getImpl(ReportConstants.COMPONENTNAME, "IReprotProblem", null);
            // Points are plotted only when reporting is enabled; otherwise the dial is cleared so
            // no earlier points remain.
            if (isShowDialTimeView()) {
                problem.getTodayByPersonageData(mContext, new OnReportTodayByPersonageCallBack() {
                    @Override
                    public void onReportGetTodayByPersonage(GetTodayByPersonageData getTodayByPersonageData) {
                        if (getTodayByPersonageData != null) {
                            if (getTodayByPersonageData.getData() != null && getTodayByPersonageData.getData().size() != 0) {
                                if (mDialTimeView != null) {
                                    // Clearing before plotting makes each response replace the
                                    // previous points rather than add to them.
                                    mDialTimeView.resetPoint();
                                }
                                for (String date : getTodayByPersonageData.getData()) {
                                    // Each entry is read as hour:minute, so "09:30" splits into
                                    // "09" and "30" and becomes setPoint(9, 30); entries without a
                                    // colon are skipped.
                                    if (date.contains(":")) {
                                        String[] time = date.split(":");
                                        if (mDialTimeView != null) {
                                            mDialTimeView.setPoint(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                                        }
                                    }
                                }
                            } else {
                                if (mDialTimeView != null) {
                                    mDialTimeView.resetPoint();
                                }
                            }
                        } else {
                            if (mDialTimeView != null) {
                                mDialTimeView.resetPoint();
                            }
                        }
                    }
                });
            } else {
                if (mDialTimeView != null) {
                    mDialTimeView.resetPoint();
                }
            }
        }
    }

    /**
     * Reads the config the implementation already holds instead of requesting it, which is why
     * getReportConfig waits for its callback before calling in here; it returns the sticky flag.
     */
    public boolean isShowDialTimeView() {
        IReprotProblem problem = (IReprotProblem) ImplerControl.getInstance().getImpl(ReportConstants.COMPONENTNAME, "IReprotProblem", null);
        if (problem != null) {
            GetConfigData configData = problem.getConfigData();
            if (configData != null && configData.getData().isIsShowReport()) {
                tagShowDialTimeView = true;
            }
        }
        return tagShowDialTimeView;
    }
}
