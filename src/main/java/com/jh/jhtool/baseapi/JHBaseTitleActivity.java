/*
 * Builds a screen from a shared base layout with a title bar, a content frame and a state view.
 * After the layout is set, subclasses supply their content view and run their view and data setup
 * through three abstract hooks. Helpers then switch between the content and the empty or
 * no-network state, and show or dismiss a lazily created progress dialog. Skin changes are applied
 * to the title bar as well.
 */
package com.jh.jhtool.baseapi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.common.jhtool.R;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHStateView;
import com.jh.jhstyle.view.JHTitleBar;

public abstract  class JHBaseTitleActivity extends JHBaseSkinActivity  implements  JHTitleBar.OnViewClickListener {
    private JHTitleBar titleBar;
    private FrameLayout contentView;
    private ProgressDialog progressDialog;
    private JHStateView viewState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout has to be set before initView, because initView looks up the title bar,
        // state view and content frame in it.
        setContentView(R.layout.jhtoolcom_base_activity);
        initView();

    }
    protected abstract View getContentView();
    protected abstract  void initActView();
    protected abstract void initActData();

    private void initView() {
        titleBar = (JHTitleBar) findViewById(R.id.pb_title_bar_view);
        viewState = (JHStateView) findViewById(R.id.view_pb_state);
        contentView = (FrameLayout) findViewById(R.id.pb_view_content);
        // A null content view leaves the frame empty; any other view is made to fill the frame
        // with MATCH_PARENT in both directions.
        View view = getContentView();
        if (view != null){
            ViewGroup.LayoutParams lp= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            contentView.addView(view);
        }
        // The hooks run after the content view is attached, so lookups inside them find its
        // children; the click listener and skin come after data setup.
        initActView();
        initActData();
        titleBar.setOnViewClick(this);
        applySkin();
    }
    public  void setBackgroud(int res){
        contentView.setBackgroundResource(res);
    }
    public void showProgressDialog(String msg){
        // An empty or null message is replaced by the default loading text.
        if (TextUtils.isEmpty(msg)){
            msg = "加载中...";
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The dialog is reused; while it is showing, a new message is not applied.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    public void setNoDateText(String data){
        viewState.setNoDateText(data);
    }
    public void setViewState(boolean isShowNoView,boolean isNet){
        // Any progress dialog is closed first; then isShowNoView picks the state view, which shows
        // the network variant when isNet is true and the no-data variant otherwise.
        dismissProgress();
        if (isShowNoView){
            contentView.setVisibility(View.GONE);
            viewState.setVisibility(View.VISIBLE);
            if (isNet){
                viewState.setNoNetWorkShow(false);
            } else{
                viewState.setNoDataShow( false);
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            viewState.setVisibility(View.GONE);
        }
    }
    public JHTitleBar getTitleView(){
        return titleBar;
    }
    protected <T extends View> T findView(int id){
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, not here.
        return (T)findViewById(id);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // titleBar is null until initView runs, so the check covers applySkin calls made before
        // that.
        if (titleBar != null){
            titleBar.refrushSkinView(this);
        }
    }
}
