/*
 * Draws a row of seven dot indicators and lets the caller show, hide, reset and highlight them by
 * index. The constructors inflate the layout into this view and keep a reference to each dot. The
 * caller resets all dots to the default color with initDotStatus and then highlights one with
 * selectDot. selectDot changes only one dot, so a dot highlighted earlier keeps its color unless
 * initDotStatus runs first. Every color change goes through one loader helper, which draws the
 * color resource as a circle.
 */
package com.jh.turnview.dots.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.turnview.dots.interfaces.IDotsView;
import com.pelmedor.commonlib.R;

public class DotsViewImpleAlignCenter extends IDotsView {

    /**
     * Dot views for indices 0 to 6, in the order the switch statements use; they are filled only
     * after initView inflates the layout.
     */
    private ImageView dot0, dot1, dot2, dot3, dot4, dot5, dot6;
    /**
     * Kept for the image loader in setImageResource, which has no other access to a context.
     */
    private Context context;

    public DotsViewImpleAlignCenter(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public DotsViewImpleAlignCenter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // MATCH_PARENT in both directions, so the indicator fills the slot its parent gives it.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // With this as root and attach set to true, inflate returns this view, so the lookups
        // below search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.dotsviewaligncenter, this, true);
        dot0 = (ImageView) view.findViewById(R.id.home_main_v_dot0);
        dot1 = (ImageView) view.findViewById(R.id.home_main_v_dot1);
        dot2 = (ImageView) view.findViewById(R.id.home_main_v_dot2);
        dot3 = (ImageView) view.findViewById(R.id.home_main_v_dot3);
        dot4 = (ImageView) view.findViewById(R.id.home_main_v_dot4);
        dot5 = (ImageView) view.findViewById(R.id.home_main_v_dot5);
        dot6 = (ImageView) view.findViewById(R.id.home_main_v_dot6);
    }


    @Override
    public void showDotView(int beginDot, boolean show) {
        // Shows or hides a single dot; GONE also frees its space in the layout. Any index outside
        // 0 to 6 matches no case and changes nothing.
        switch (beginDot) {
            case 0:
                dot0.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 1:
                dot1.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 2:
                dot2.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 3:
                dot3.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 4:
                dot4.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 5:
                dot5.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 6:
                dot6.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void initDotStatus() {
        // Paints all seven dots in the default color, which clears any earlier highlight.
        setImageResource(dot0, R.color.turnview_dot_default);
        setImageResource(dot1, R.color.turnview_dot_default);
        setImageResource(dot2, R.color.turnview_dot_default);
        setImageResource(dot3, R.color.turnview_dot_default);
        setImageResource(dot4, R.color.turnview_dot_default);
        setImageResource(dot5, R.color.turnview_dot_default);
        setImageResource(dot6, R.color.turnview_dot_default);
    }

    @Override
    public void selectDot(int num) {

        // Only the chosen dot is recolored; an index outside 0 to 6 leaves every dot as it was.
        switch (num) {
            case 0:
                setImageResource(dot0, R.color.turnview_dot_select);
                break;
            case 1:
                setImageResource(dot1, R.color.turnview_dot_select);
                break;
            case 2:
                setImageResource(dot2, R.color.turnview_dot_select);
                break;
            case 3:
                setImageResource(dot3, R.color.turnview_dot_select);
                break;
            case 4:
                setImageResource(dot4, R.color.turnview_dot_select);
                break;
            case 5:
                setImageResource(dot5, R.color.turnview_dot_select);
                break;
            case 6:
                setImageResource(dot6, R.color.turnview_dot_select);
                break;
        }
    }


    private void setImageResource(ImageView view , int resource) {
        // The color resource id is passed as the URL and is also the placeholder and error image,
        // so the dot shows that color whether or not the load succeeds.
        JHImageLoader.with(context).url(resource).asCircle().scale(1).placeHolder(resource).error(resource).into(view);
    }

}
