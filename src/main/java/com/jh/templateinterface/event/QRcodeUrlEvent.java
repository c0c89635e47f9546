package com.jh.templateinterface.event;

/**
 * 生成了应用二维码：imgUrl 为二维码信息的 JSON
 */
public class QRcodeUrlEvent {

	/**
	 * The QR code information arrives here as JSON text, despite the field name.
	 */
	private String imgUrl;

	public QRcodeUrlEvent(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
