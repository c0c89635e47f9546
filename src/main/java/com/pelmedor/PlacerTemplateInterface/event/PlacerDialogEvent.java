/*
 * Event describing a dialog for a menu item; the size, offset and gravity have defaults that a
 * sender may overwrite.
 */
package com.pelmedor.PlacerTemplateInterface.event;

import com.jh.authoritycomponentinterface.dto.MenuDto;

public class PlacerDialogEvent {
    public MenuDto menuDto;
    public String id;
    public int height =300; // 高度
    public int width = 200; // 宽度
    public int x =30 ; // x轴偏移
    public int y = 50; // y轴偏移
    public int gravity = 51; //对齐方式
}
