package com.jh.jhwebview.message.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jh.jhwebview.message.db.FormMessageOperate;
import com.jh.jhwebview.message.model.FormMessageDTO;
import com.jh.jhwebview.message.ui.adapter.FormCodeNoticeAdapter;

import java.util.List;

/**
 * 表单消息列表：当前用户收到的表单消息（新的在前），点击打开消息的网页；收到新消息时刷新
 */
public class FormNoticeActivity extends NoticeListActivity<FormMessageDTO> {

    public FormNoticeActivity() {
        // Also used as the title of pages opened from this list.
        super("表单消息");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<FormMessageDTO> messages) {
        return new FormCodeNoticeAdapter(messages, this, new FormCodeNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                openUrl(url);
            }
        });
    }

    @Override
    protected List<FormMessageDTO> readMessages() {
        return FormMessageOperate.getInstance(this).getMsgAllDTO();
    }
}
