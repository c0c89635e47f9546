package com.jh.publicintelligentsupersion.model;

import java.io.Serializable;
import java.util.List;

/**
 * 带标注的图片：图片地址和图上要框出的区域
 */
public class TagPic implements Serializable {
	private String eleUrl;//图片地址
	private List<float[]> picData;//标注区域，每项为 {left, top, right, bottom}，按图片像素

	/**
	 * The list is kept, not copied. Passing a TagPic through an intent extra works only if the
	 * list implementation is Serializable.
	 */
	public TagPic(String eleUrl, List<float[]> picData) {
		this.eleUrl = eleUrl;
		this.picData = picData;
	}

	public String getEleUrl() {
		return eleUrl;
	}

	public List<float[]> getPicData() {
		return picData;
	}
}
