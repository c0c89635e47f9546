package com.jh.jhwebview.message.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jh.jhwebview.message.db.FastPassCodeOperate;
import com.jh.jhwebview.message.model.FastPassCodeMessageDTO;
import com.jh.jhwebview.message.ui.adapter.FastPassCodeNoticeAdapter;

import java.util.List;

/**
 * 快速通行码消息列表：当前用户收到的快速通行码消息（新的在前），点击打开消息的网页；收到新消息时刷新
 */
public class FastPassCodeNoticeActivity extends NoticeListActivity<FastPassCodeMessageDTO> {

    public FastPassCodeNoticeActivity() {
        // Also used as the title of pages opened from this list.
        super("个人信息审核");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<FastPassCodeMessageDTO> messages) {
        return new FastPassCodeNoticeAdapter(messages, this, new FastPassCodeNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                openUrl(url);
            }
        });
    }

    @Override
    protected List<FastPassCodeMessageDTO> readMessages() {
        return FastPassCodeOperate.getInstance(this).getMsgAllDTO();
    }
}
