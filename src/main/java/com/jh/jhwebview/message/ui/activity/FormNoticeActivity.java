package com.jh.jhwebview.message.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.message.db.FormMessageOperate;
import com.jh.jhwebview.message.model.FormMessageDTO;
import com.jh.jhwebview.message.model.OnFastPassCodeRefreshEvent;
import com.jh.jhwebview.message.ui.adapter.FormCodeNoticeAdapter;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单消息列表：当前用户收到的表单消息（新的在前），点击打开消息的网页；收到新消息时刷新
 */
public class FormNoticeActivity extends FragmentActivity {

    private final List<FormMessageDTO> messages = new ArrayList<FormMessageDTO>();
    private FormCodeNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("表单消息");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FormCodeNoticeAdapter(messages, this, new FormCodeNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                new StartJHWeActivityImpl().startJHWebViewActivity(FormNoticeActivity.this, new JHWebViewData(url, "表单消息"), false);
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        load();
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(OnFastPassCodeRefreshEvent event) {
        load();
    }

    private void load() {
        messages.clear();
        messages.addAll(FormMessageOperate.getInstance(this).getMsgAllDTO());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
