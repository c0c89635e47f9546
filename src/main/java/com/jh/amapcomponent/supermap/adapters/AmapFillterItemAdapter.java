/*
 * Lists filter values as text rows with a blue or gray check mark taken from each item's
 * isSelected flag. A row click changes nothing in this adapter: it only passes the row position to
 * OnFillterListener. The check mark therefore changes only when the flag is updated elsewhere and
 * the row is rebound, for instance through setData. The row layout's leading icon is hidden in
 * every holder.
 */
package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AmapFillterItemAdapter extends  RecyclerView.Adapter<AmapFillterItemAdapter.ViewHolder> {
    private Context mContext;
    private OnFillterListener mOnFillterListener;
    private List<ResMapFilterData.DataFieldItemBean> mMapBody;


    public AmapFillterItemAdapter(Context mContext, OnFillterListener onFillterListener, ArrayList<ResMapFilterData.DataFieldItemBean> mapBody) {
        this.mContext = mContext;
        this.mOnFillterListener = onFillterListener;
        this.mMapBody = mapBody;
    }

    @Override
    public AmapFillterItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_fillter_content_item, parent, false);
        return new AmapFillterItemAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AmapFillterItemAdapter.ViewHolder holder, final int position) {
        // The check image is chosen on every bind, so a recycled row never keeps the previous
        // item's mark.
        final ResMapFilterData.DataFieldItemBean mapBody = mMapBody.get(position);
        holder.tvFillterContent.setText(mapBody.getValue());
        if (mapBody.isIsSelected()){
            holder.ivFillterCheck.setImageResource(R.drawable.amap_check_blue);
        }else {
            holder.ivFillterCheck.setImageResource(R.drawable.amap_check_gray);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFillterListener != null) {
                    // position is the bind-time index into mMapBody.
                    mOnFillterListener.onItemCheck(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        return mMapBody != null && mMapBody.size()>0 ? mMapBody.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFillterContent;
        private ImageView ivFillterCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            // The icon view is hidden once per new holder, and no bind shows it again, so no row
            // displays it.
            itemView.findViewById(R.id.iv_fillter_icon).setVisibility(View.GONE);
            tvFillterContent = (TextView) itemView.findViewById(R.id.tv_fillter_content);
            ivFillterCheck = (ImageView) itemView.findViewById(R.id.iv_fillter_check);
        }
    }

    public void setData(List<ResMapFilterData.DataFieldItemBean> data_fieldItem) {
        // Replaces the list reference and redraws every row; null gives an empty list.
        this.mMapBody = data_fieldItem;
        notifyDataSetChanged();
    }

    public interface OnFillterListener {
        public void onItemCheck(int position);

    }
}
