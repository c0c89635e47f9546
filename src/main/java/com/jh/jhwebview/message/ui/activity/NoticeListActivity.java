package com.jh.jhwebview.message.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.message.model.OnFastPassCodeRefreshEvent;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表：当前用户收到的消息（新的在前），点击打开消息的网页；收到新消息时刷新。
 * 子类给出标题、列表的适配器和读取消息的方法
 */
public abstract class NoticeListActivity<T> extends FragmentActivity {

    private final String title;
    /**
     * The adapter holds this same list, so load refills it in place and never replaces it.
     */
    private final List<T> messages = new ArrayList<T>();
    private RecyclerView.Adapter<?> adapter;

    protected NoticeListActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before load, which notifies it.
        adapter = createAdapter(messages);
        list.setAdapter(adapter);
        setContentView(list);
        load();
        // Registered after the first load; every OnFastPassCodeRefreshEvent triggers a full
        // reload.
        EventControler.getDefault().register(this);
    }

    protected abstract RecyclerView.Adapter<?> createAdapter(List<T> messages);

    /**
     * Must not return null, since addAll throws on null; return an empty list when there are no
     * messages.
     */
    protected abstract List<T> readMessages();

    protected void openUrl(String url) {
        new StartJHWeActivityImpl().startJHWebViewActivity(this, new JHWebViewData(url, title), false);
    }

    public void onEventMainThread(OnFastPassCodeRefreshEvent event) {
        load();
    }

    private void load() {
        messages.clear();
        messages.addAll(readMessages());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no reload reaches a destroyed activity.
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
