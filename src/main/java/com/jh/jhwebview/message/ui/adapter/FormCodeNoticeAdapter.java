/*
 * Shows form notice messages as RecyclerView rows: each row displays a message's title, content
 * and time on a white shadowed card, and a tap hands that message's URL to the listener given at
 * construction. The adapter keeps the list reference it was given and reads from it on every bind.
 */
package com.jh.jhwebview.message.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.jhwebview.message.model.FormMessageDTO;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.utils.ViewUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 展示表单通知消息的列表
 */
public class FormCodeNoticeAdapter extends RecyclerView.Adapter<FormCodeNoticeAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClick;
    private List<FormMessageDTO> mDatas;

    public FormCodeNoticeAdapter(List<FormMessageDTO> messageDTO,
                                 Context context,
                                 FormCodeNoticeAdapter.OnItemClickListener onItemClick) {
        this.mContext = context;
        this.mOnItemClick = onItemClick;
        // Stored as passed and may be null; getItemCount then reports zero, so no row is bound.
        this.mDatas = messageDTO;
    }

    @Override
    public FormCodeNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_form_code_notice, parent, false);
        FormCodeNoticeAdapter.ViewHolder viewHolder = new FormCodeNoticeAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FormCodeNoticeAdapter.ViewHolder holder, final int position) {

        // position is supplied by RecyclerView and always lies in 0 to getItemCount() - 1.
        final FormMessageDTO msg = mDatas.get(position);

        holder.tv_notice_title.setText(msg.getTitle());
        // The view with the name id shows the message content for this message type.
        holder.tv_notice_name.setText(msg.getContent());
        holder.tv_notice_time.setText(msg.getDateTime());

        // Reapplied on every bind so recycled rows keep the same background; "#24000000" parses as
        // ARGB, black with alpha 0x24.
        ViewUtils.setShadowDrawable(holder.itemView, Color.parseColor("#FFFFFF"),
                TextUtil.dp2px(mContext, 5.0F), Color.parseColor("#24000000"),
                TextUtil.dp2px(mContext, 5.0F), 0, 0);
        // A fresh listener per bind captures this row's msg, so a recycled holder never reports an
        // older message's URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (null != mOnItemClick) {
                    mOnItemClick.onItemClick(msg.getUrl());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_notice_title;
        private TextView tv_notice_name;
        private TextView tv_notice_phone;
        private TextView tv_notice_address;
        private TextView tv_notice_time;

        /**
         * Resolves the three bound text views once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_notice_title = (TextView) itemView.findViewById(R.id.tv_notice_title);
            tv_notice_name = (TextView) itemView.findViewById(R.id.tv_notice_name);
            tv_notice_time = (TextView) itemView.findViewById(R.id.tv_notice_time);
        }

    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the URL of the tapped message as the DTO returns it.
         */
        void onItemClick(String url);
    }

}
