/*
 * Event carrying a fragment and its full-screen flag, both public fields.
 */
package com.pelmedor.PlacerTemplateInterface.event;

import android.support.v4.app.Fragment;

public class HomeViewTopEvent {
    public Fragment fragment;
    public int visibilty; //全屏模式  1： 全屏  0： 没有全屏
}
