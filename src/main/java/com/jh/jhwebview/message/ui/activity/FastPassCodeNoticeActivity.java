package com.jh.jhwebview.message.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.message.db.FastPassCodeOperate;
import com.jh.jhwebview.message.model.FastPassCodeMessageDTO;
import com.jh.jhwebview.message.model.OnFastPassCodeRefreshEvent;
import com.jh.jhwebview.message.ui.adapter.FastPassCodeNoticeAdapter;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速通行码消息列表：当前用户收到的快速通行码消息（新的在前），点击打开消息的网页；收到新消息时刷新
 */
public class FastPassCodeNoticeActivity extends FragmentActivity {

    private final List<FastPassCodeMessageDTO> messages = new ArrayList<FastPassCodeMessageDTO>();
    private FastPassCodeNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息审核");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastPassCodeNoticeAdapter(messages, this, new FastPassCodeNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                new StartJHWeActivityImpl().startJHWebViewActivity(FastPassCodeNoticeActivity.this, new JHWebViewData(url, "个人信息审核"), false);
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
        messages.addAll(FastPassCodeOperate.getInstance(this).getMsgAllDTO());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
