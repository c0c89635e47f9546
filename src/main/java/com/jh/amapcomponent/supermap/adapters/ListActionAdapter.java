/*
 * Fills a submenu list for a trigger button with JHMenuItem rows, each with a name, an icon and a
 * divider under every row but the last. Icons with a "res" prefix load a local drawable id. Other
 * icons load a URL taken from the item's iconUrl or built from its business name, and that URL is
 * written back into the item. A row with a "res" icon opens a dialog on tap by posting a
 * PlacerDialogEvent sized and placed against the trigger button. Any other non-empty icon hands
 * click binding to a placerTemplate implementation looked up at runtime.
 */
package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.utils.HttpUrls;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.publicintelligentsupersion.adapter.MyBaseAdapter;
import com.jh.publicintelligentsupersion.utils.PbClickListener;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.templateinterface.interfaces.IrectangleTwoStagePlacerData;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.PlacerTemplateInterface.event.PlacerDialogEvent;
import com.pelmedor.commonlib.R;

import java.util.List;

public class ListActionAdapter extends MyBaseAdapter<JHMenuItem> {
    /**
     * Trigger button whose screen position anchors the dialog opened from a row.
     */
    private View parent;

    /**
     * @param mData   子菜单数据
     * @param parent  触发按钮
     */
    public ListActionAdapter(Context context, List<JHMenuItem> mData, View parent) {
        super(context);
        this.parent = parent;
        this.mData = mData;
    }


    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_list_action_layout;
    }


    @Override
    public void handleItem(int itemViewType, final int position, final JHMenuItem t, ViewHolder holder, boolean isRecycle) {
        final JHMenuItem data = mData.get(position);

        //最后一个不显示分割线
        if (position == mData.size() - 1) {
            // Rows are recycled, so visibility is set in both branches; otherwise a reused last
            // row would keep its divider hidden.
            holder.get(R.id.view_line).setVisibility(View.INVISIBLE);
        } else {
            holder.get(R.id.view_line).setVisibility(View.VISIBLE);
        }

        // An empty name hides the text view; otherwise the name is shown after TextUtil.substring
        // with a limit of 4.
        if (!TextUtils.isEmpty(t.getName())) {
            holder.get(R.id.text_icon, TextView.class).setVisibility(View.VISIBLE);
            TextUtil.setTextViewValue(holder.get(R.id.text_icon, TextView.class), TextUtil
                    .substring(t.getName(), 4), "");
        } else {
            holder.get(R.id.text_icon, TextView.class).setVisibility(View.GONE);
        }
        //本地icon
        String icon = t.getIconum();
        if (!TextUtils.isEmpty(icon) && icon.startsWith("res")) {
            if (t.getIconum() != null) {
                JHImageLoader.with(mContext)
                        .placeHolder(R.drawable.icon_gover_default)
                        .url(Integer.valueOf(t.getIconum().replace("res:///", "")).intValue())
                        .into(holder.get(R.id.img_item_icon, ImageView.class));
            }
        } else {
            // The icon URL is the seventh ";"-separated field when there are at least seven fields
            // and that field is non-empty; for example "a;b;c;d;e;f;g" gives "g". Otherwise
            // HttpUrls.getMapIcon builds one from the business name plus ".png".
            if (!TextUtils.isEmpty(t.getIconUrl()) && t.getIconUrl().contains(";") &&
                    t.getIconUrl().split(";").length >= 7) {
                if (!TextUtils.isEmpty(t.getIconUrl().split(";")[6])) {
                    // The chosen URL is stored in iconum. On a later bind icon is then non-empty,
                    // so unless it starts with "res" the row goes to the placerTemplate branch,
                    // even if iconum was empty at first.
                    t.setIconum(t.getIconUrl().split(";")[6]);
                } else {
                    t.setIconum(HttpUrls.getMapIcon(t.getBusiness() + ".png"));
                }
            } else {
                t.setIconum(HttpUrls.getMapIcon(t.getBusiness() + ".png"));
            }
            //图标加载
            JHImageLoader.with(mContext)
                    .placeHolder(R.drawable.icon_gover_default)
                    .url(t.getIconum())
                    .into(holder.get(R.id.img_item_icon, ImageView.class));
        }

        //点击处理
        if (!TextUtils.isEmpty(icon)) {
            if (icon.startsWith("res")) {
                holder.getView().setOnClickListener(new PbClickListener() {
                    @Override
                    public void onClickView(View view) {
                        // The dialog size is a fraction of the screen, converted from pixels to
                        // dp. With widthPixels 1080, heightPixels 1920 and density 3, integer math
                        // gives 1080*231/375 = 665 and 1920*382/667 = 1099, so width 221 and
                        // height 366.
                        float p = mContext.getResources().getDisplayMetrics().density;
                        PlacerDialogEvent dialogEvent = new PlacerDialogEvent();
                        float wid = mContext.getResources().getDisplayMetrics().widthPixels * 231 /
                                375;
                        dialogEvent.width = (int) (wid / p);
                        float heig = mContext.getResources().getDisplayMetrics()
                                .heightPixels * 382 / 667;
                        dialogEvent.height = (int) (heig / p);
                        int[] location = new int[2];
                        // The dialog's right edge sits 5 dp left of the trigger's right edge and
                        // its top sits 22 dp below the trigger's top, both converted to dp by
                        // dividing by density.
                        parent.getLocationOnScreen(location);
                        dialogEvent.x = (int) ((location[0] + parent.getWidth() - wid - TextUtil
                                .dp2px
                                        (mContext,
                                                5)) /
                                p);
                        dialogEvent.y = (int) ((location[1] + TextUtil.dp2px(mContext,
                                22)) / p);
                        dialogEvent.menuDto = t.getMenuDto();
                        dialogEvent.id = t.getId();
                        EventControler.getDefault().post(dialogEvent);
                    }
                });
            } else {
                // The implementation is looked up by name from ImplerControl; when none is
                // returned, this bind attaches no click listener to the row.
                IrectangleTwoStagePlacerData iapi = (IrectangleTwoStagePlacerData) ImplerControl.getInstance().getImpl
                        ("placerTemplate", "IrectangleTwoStagePlacerData", null);
                if (iapi != null) {
                    iapi.setClickListener(holder.getView(), t);
                }
            }
        }
    }
}
