package com.jh.placerTemplate.activity.yijie;

import com.jh.placerTemplate.activity.TabFragment;

/**
 * 集成了易捷组件（"qgpyijiecomponent"）时的首页。
 */
public class YijieTabFragment extends TabFragment {
}
