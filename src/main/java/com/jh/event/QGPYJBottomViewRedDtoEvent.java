package com.jh.event;

/**
 * 底部菜单未读红点事件。
 */
public class QGPYJBottomViewRedDtoEvent {

	private boolean hasMsgUnRed;

	public boolean isHasMsgUnRed() {
		return hasMsgUnRed;
	}

	public void setHasMsgUnRed(boolean hasMsgUnRed) {
		this.hasMsgUnRed = hasMsgUnRed;
	}
}
