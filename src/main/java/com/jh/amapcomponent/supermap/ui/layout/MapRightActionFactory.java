/*
 * Builds a right-side action column from menu items. The first item is always shown, and the rest
 * go into a collapsible container followed by a toggle row. Each row shows a shortened name and an
 * icon. A tap either posts a PlacerDialogEvent or is delegated to an IrectangleTwoStagePlacerData
 * implementation. addView must run first: it stores viewParent for dialog placement, and
 * creatContentView must come before creatUpDownView because the toggle uses contentLinearLayout
 * and the measured height.
 */
package com.jh.amapcomponent.supermap.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.utils.HttpUrls;
import com.jh.amapcomponent.supermap.utils.MapDropAnim;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.publicintelligentsupersion.utils.PbClickListener;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.templateinterface.interfaces.IrectangleTwoStagePlacerData;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.PlacerTemplateInterface.event.PlacerDialogEvent;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapRightActionFactory {
    /**
     * Whether the collapsible container is open; it starts closed and flips on each toggle click.
     */
    private boolean isShow = false;
    private int height;
    private LinearLayout contentLinearLayout;
    private Context context;
    private View viewParent;

    public MapRightActionFactory(Context context) {
        this.context = context;
    }

    /**
     * Example with 5 items: the first becomes a row with a divider, and the other 4 go to
     * creatContentView. That method drops the third of those, so 3 rows end up in the container.
     * The copy keeps the caller's list unchanged.
     */
    public void addView(LinearLayout mActionParent, List<JHMenuItem> data) {
        viewParent = mActionParent;
        if (data != null && data.size() > 0) {
            creatItemView(mActionParent, data.get(0), data.size() > 1);
            if (data.size() > 1) {
                List<JHMenuItem> list = new ArrayList<>();
                list.addAll(data);
                list.remove(0);
                creatContentView(mActionParent, list);
                creatUpDownView(mActionParent);
            }
        }
    }

    /**
     * Each call replaces contentLinearLayout and height, so only the latest container is driven by
     * the toggle.
     */
    public void creatContentView(LinearLayout mActionParent, List<JHMenuItem> data) {
        contentLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLinearLayout.setLayoutParams(layoutParams);
        contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mActionParent.addView(contentLinearLayout);

        // 四项时去掉第三项
        if(data.size() == 4){
            data.remove(2);
        }
        for (int i = 0; i < data.size(); i++) {
            creatItemView(contentLinearLayout, data.get(i), true);
        }

        // Unbounded specs give the container's natural height. It is stored for animateOpen, and
        // the container then starts hidden.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentLinearLayout.measure(widthSpec, heightSpec);
        height = contentLinearLayout.getMeasuredHeight();
        // 进去后设置为隐身，高度存在
        contentLinearLayout.setVisibility(View.GONE);

    }


    /**
     * The first click opens the container to the stored height and shows the up arrow; the next
     * closes it and shows the down arrow.
     */
    public void creatUpDownView(LinearLayout contentAction) {
        View bottom = LayoutInflater.from(context).inflate(R.layout.item_list_up_down_layout, contentAction, true);
        ImageView imageView = (ImageView) bottom.findViewById(R.id.img_select_icon);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentLinearLayout != null) {
                    if (isShow) {
                        MapDropAnim.getInstance().animateClose(contentLinearLayout);
                        imageView.setImageResource(R.drawable.map_two_layout_down);
                    } else {
                        MapDropAnim.getInstance().animateOpen(contentLinearLayout, height);
                        imageView.setImageResource(R.drawable.map_two_layout_up);
                    }
                    isShow = !isShow;
                }
            }
        });
    }

    /**
     * Adds one row to viewGroup. The divider shows only when isLine is true. The name goes through
     * TextUtil.substring with a limit of 4 and is hidden when empty.
     */
    public void creatItemView(final LinearLayout viewGroup, final JHMenuItem item, boolean isLine) {
        View childLayout = LayoutInflater.from(context).inflate(R.layout.item_list_action_layout, null);
        childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        viewGroup.addView(childLayout);

        View view_line = childLayout.findViewById(R.id.view_line);
        TextView textView = (TextView) childLayout.findViewById(R.id.text_icon);
        ImageView imageView = (ImageView) childLayout.findViewById(R.id.img_item_icon);
        //对是否显示进行处理
        view_line.setVisibility(isLine ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(item.getName())) {
            textView.setVisibility(View.VISIBLE);
            TextUtil.setTextViewValue(textView, TextUtil.substring(item.getName(), 4), "");
        } else {
            textView.setVisibility(View.GONE);
        }

        //图标
        String icon = item.getIconum();
        if (!TextUtils.isEmpty(icon) && icon.startsWith("res")) {
            view_line.setVisibility(View.GONE);
            if (item.getIconum() != null) {
                JHImageLoader.with(context)
                        .placeHolder(R.drawable.icon_gover_default)
                        .url(Integer.valueOf(item.getIconum().replace("res:///", "")))
                        .into(imageView);
            }
        } else {
            //解析图标地址
            if(!TextUtils.isEmpty(item.getIconUrl())&&item.getIconUrl().contains(";")&&item.getIconUrl().split(";").length>=7&&!TextUtils.isEmpty(item.getIconUrl().split(";")[6])){
                // Example: an icon URL "a;b;c;d;e;f;g" has 7 fields, so "g" becomes the icon. With
                // fewer fields or an empty seventh, the fallback is the map icon named business +
                // ".png".
                item.setIconum(item.getIconUrl().split(";")[6]);
            }else {
                item.setIconum(HttpUrls.getMapIcon(item.getBusiness() + ".png"));
            }
            JHImageLoader.with(context)
                    .placeHolder(R.drawable.icon_gover_default)
                    .url(item.getIconum())
                    .into(imageView);
        }

        // Uses the icon captured before the setIconum calls, so a row whose original icon was
        // empty gets no click handling even though it now shows an image.
        if (!TextUtils.isEmpty(icon)) {
            if (icon.startsWith("res")) {
                //点击结果
                childLayout.setOnClickListener(new PbClickListener() {
                    @Override
                    public void onClickView(View v) {
                        float density = context.getResources().getDisplayMetrics().density;
                        PlacerDialogEvent event = new PlacerDialogEvent();
                        // Integer math runs before conversion. On a 1080×1920 screen at density 3,
                        // the width is 1080*231/375 = 665 px, giving 221, and the height is
                        // 1920*382/667 = 1099 px, giving 366.
                        float width = context.getResources().getDisplayMetrics().widthPixels * 231 / 375;
                        event.width = (int) (width / density);
                        float height = context.getResources().getDisplayMetrics().heightPixels * 382 / 667;
                        event.height = (int) (height / density);
                        int[] position = new int[2];
                        viewGroup.getLocationOnScreen(position);
                        // Aligns the dialog's right edge 5 dp inside the right edge of viewParent
                        // and places it 22 dp below the row group's top. Both values are converted
                        // from pixels by dividing by density.
                        event.x = (int) ((position[0] + viewParent.getWidth() - width - TextUtil.dp2px(context, 5)) / density);
                        event.y = (int) ((position[1] + TextUtil.dp2px(context, 22)) / density);
                        event.menuDto = item.getMenuDto();
                        event.id = item.getId();
                        EventControler.getDefault().post(event);
                    }
                });
            } else {
                IrectangleTwoStagePlacerData twoStagePlacerData = (IrectangleTwoStagePlacerData)
                        ImplerControl.getInstance().getImpl("placerTemplate",
                                "IrectangleTwoStagePlacerData", null);
                // Without a registered implementation the row stays without a click listener.
                if (twoStagePlacerData == null) {
                    return;
                }
                twoStagePlacerData.setClickListener(childLayout, item);
            }
        }
    }
}
