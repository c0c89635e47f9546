/*
 * Header that shows the current user's avatar, name, position and department. Loading happens on
 * construction and again on each refresh, each time by queueing a JC6UserInfoTask on
 * ConcurrenceExcutor with this view as its callback. The task reports back through success or
 * fail, and both stop the swipe-refresh spinner if refresh supplied one.
 */
package com.pelmedor.jc6native.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.Interface.IUserInfoCallBack;
import com.pelmedor.jc6native.domain.UserInfo;
import com.pelmedor.jc6native.domain.UserResultInfo;
import com.pelmedor.jc6native.task.JC6UserInfoTask;

/**
 * @Description  加载头部用户信息
 */
public class HeaderUserInfoView extends RelativeLayout implements IUserInfoCallBack {
    /**
     * Only refresh sets this; it stays null after the initial load, so the callbacks skip stopping
     * a spinner.
     */
    private SwipeRefreshLayout sr_person_content;
    private ImageView sdv_person_icon;
    private TextView tv_person_name;
    private TextView tv_person_positon;
    private TextView tv_person_department;

    public HeaderUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public HeaderUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderUserInfoView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates view_person_info into this view, then finds its children, then starts the first
     * load.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.view_person_info,this);
        sdv_person_icon = (ImageView) findViewById(R.id.sdv_person_icon);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_positon = (TextView) findViewById(R.id.tv_person_positon);
        tv_person_department = (TextView) findViewById(R.id.tv_person_department);

        getJC6UserInfo();
    }
    /**
     * Stores the layout before queueing the task, so whichever callback runs can stop its spinner.
     */
    public void refresh(SwipeRefreshLayout sr_person_content){
        this.sr_person_content = sr_person_content;
        getJC6UserInfo();
    }
    @Override
    public void success(UserResultInfo userResultInfo) {
        if (sr_person_content!= null){
            sr_person_content.setRefreshing(false);
        }
        if (null != userResultInfo) {
            UserInfo userInfo = userResultInfo.getUserInfo();
            if (null != userInfo) {
                // Loads the avatar with corner radius 5, showing the default user icon as
                // placeholder and on error.
                JHImageLoader.with(getContext()).rectRoundCorner(5).url(userInfo.getUserImg()).
                        scale(2).
                        placeHolder(R.drawable.jc6_user_icon).
                        error(R.drawable.jc6_user_icon).
                        into(sdv_person_icon);

                tv_person_name.setText(userInfo.getUserName());
                tv_person_positon.setText(userInfo.getPositionName());
                tv_person_department.setText(userInfo.getDeptName());

            }

        }
    }

    @Override
    public void fail(String userResultInfo) {
        if (sr_person_content != null) {
            sr_person_content.setRefreshing(false);
        }
        // The failure string is shown as a short toast.
        BaseToastV.getInstance(getContext()).showToastShort(userResultInfo);

    }

    /**
     * Each call queues a new task with this view as its callback.
     */
    private void getJC6UserInfo() {
        JC6UserInfoTask task = new JC6UserInfoTask(this);
        ConcurrenceExcutor.getInstance().addTask(task);
    }

}
