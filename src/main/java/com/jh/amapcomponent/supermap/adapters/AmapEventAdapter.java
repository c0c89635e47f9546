/*
 * Shows a list of map event entries as icon-and-name rows, each drawn as selected or not from its
 * bean's isDefault flag, where 1 means selected. Binding picks the selected or plain image URL and
 * text color from that flag. A row click flips the flag on the shared bean, repaints that row in
 * place and then reports the row position to the listener. Each row toggles on its own, so any
 * number of rows can be selected at once, and setData swaps the list and redraws everything.
 */
package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AmapEventAdapter extends RecyclerView.Adapter<AmapEventAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Beans are held by reference, so the isDefault changes made on click also show in the list
     * the caller passed in.
     */
    private List<CategoryMapData.ContentBean.MapInfoListBean> mEvents;
    private AmapEventAdapter.OnMapEventListener mOnMapEventListener;

    public AmapEventAdapter(Context context, List<CategoryMapData.ContentBean.MapInfoListBean> events, AmapEventAdapter.OnMapEventListener onMapEventListener) {
        this.mContext = context;
        this.mEvents = events;
        this.mOnMapEventListener = onMapEventListener;
    }

    @Override
    public AmapEventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_amap_event,parent,false);
        return new AmapEventAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AmapEventAdapter.ViewHolder holder, final int position) {
        final CategoryMapData.ContentBean.MapInfoListBean eventInfoListBean = mEvents.get(position);
        holder.tvAmapEventNick.setText(eventInfoListBean.getName());
        // Any flag value other than 1, such as 0, is drawn as not selected.
        if (eventInfoListBean.getIsDefault() == 1){
            JHImageLoader.with(mContext).url(eventInfoListBean.getSelectImgUrl()).into(holder.ivAmapEventIcon);
            holder.tvAmapEventNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
        }else {
            JHImageLoader.with(mContext).url(eventInfoListBean.getImgUrl()).into(holder.ivAmapEventIcon);
            holder.tvAmapEventNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
        }
        // position is captured when the row is bound, so the listener receives the index the row
        // had at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before drawing and before the callback, so the listener sees
                // the new state; for example 0 becomes 1, and the selected icon and color are
                // applied.
                eventInfoListBean.setIsDefault(eventInfoListBean.getIsDefault() == 1 ? 0 : 1);
                // The row is repainted directly rather than through a notify call, so no rebind
                // takes place for the click.
                if (eventInfoListBean.getIsDefault() == 1){
                    JHImageLoader.with(mContext).url(eventInfoListBean.getSelectImgUrl()).into(holder.ivAmapEventIcon);
                    holder.tvAmapEventNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
                }else {
                    JHImageLoader.with(mContext).url(eventInfoListBean.getImgUrl()).into(holder.ivAmapEventIcon);
                    holder.tvAmapEventNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
                }
                if (mOnMapEventListener!=null){
                    mOnMapEventListener.onEventClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so onBindViewHolder is never asked for a row.
        return (mEvents==null||mEvents.size() ==0)?0:mEvents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivAmapEventIcon;
        TextView tvAmapEventNick;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAmapEventIcon = (ImageView)itemView.findViewById(R.id.iv_amap_event_icon);
            tvAmapEventNick = (TextView)itemView.findViewById(R.id.tv_amap_event_nick);
        }
    }

    public void setData(List<CategoryMapData.ContentBean.MapInfoListBean> eventInfoList){
        mEvents = eventInfoList;
        // Every row is rebound from the new list; a null list yields an empty view.
        notifyDataSetChanged();
    }

    public interface OnMapEventListener{
        public void onEventClick(int position);
    }
}
