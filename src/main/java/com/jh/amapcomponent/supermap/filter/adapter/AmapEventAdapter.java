/*
 * Shows map event categories as rows that toggle on and off independently. Each row shows a name
 * and an icon, using the selected image and colour when isDefault is 1. A tap flips the bound
 * bean's isDefault, redraws that row directly, and then reports the row's position to the
 * listener.
 */
package com.jh.amapcomponent.supermap.filter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleAdapter;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AmapEventAdapter extends JHBaseRecycleAdapter<CategoryMapData.ContentBean.MapInfoListBean>{

    public OnMapEventListener getmOnMapEventListener() {
        return mOnMapEventListener;
    }

    public void setmOnMapEventListener(OnMapEventListener mOnMapEventListener) {
        this.mOnMapEventListener = mOnMapEventListener;
    }

    /**
     * Optional; when it is null, a tap only toggles the row.
     */
    private OnMapEventListener mOnMapEventListener;

    public AmapEventAdapter(Context context, List<CategoryMapData.ContentBean.MapInfoListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(JHBaseRecycleHolder holder, final CategoryMapData.ContentBean.MapInfoListBean eventInfoListBean, final int postion) {
        holder.getView(R.id.tv_amap_event_nick, TextView.class).setText(eventInfoListBean.getName());
        // isDefault 1 means the event is on; any other value is drawn as off.
        if (eventInfoListBean.getIsDefault() == 1) {
            JHImageLoader.with(mContext).scale(2).url(eventInfoListBean.getSelectImgUrl()).into(holder.getView(R.id.iv_amap_event_icon, ImageView.class));
            holder.getView(R.id.tv_amap_event_nick, TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
        } else {
            JHImageLoader.with(mContext).scale(2).url(eventInfoListBean.getImgUrl()).into(holder.getView(R.id.iv_amap_event_icon, ImageView.class));
            holder.getView(R.id.tv_amap_event_nick, TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
        }
        // A new listener is set on each bind, capturing this bean, holder and position.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 becomes 0 and any other value becomes 1; for example, 2 turns into 1.
                eventInfoListBean.setIsDefault(eventInfoListBean.getIsDefault() == 1 ? 0 : 1);
                // The row is redrawn here instead of notifying the adapter, so other rows are not
                // rebound.
                if (eventInfoListBean.getIsDefault() == 1) {
                    JHImageLoader.with(mContext).scale(2).url(eventInfoListBean.getSelectImgUrl()).into(holder.getView(R.id.iv_amap_event_icon, ImageView.class));
                    holder.getView(R.id.tv_amap_event_nick, TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
                } else {
                    JHImageLoader.with(mContext).scale(2).url(eventInfoListBean.getImgUrl()).into(holder.getView(R.id.iv_amap_event_icon, ImageView.class));
                    holder.getView(R.id.tv_amap_event_nick, TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
                }
                if (mOnMapEventListener != null) {
                    // The position is the one captured when the row was bound.
                    mOnMapEventListener.onEventClick(postion);
                }
            }
        });
    }

    public interface OnMapEventListener{
        void onEventClick(int postion);
    }
}
