package com.ixririo.publiccomponent.util;

/**
 * 文件服务上的图片分类
 */
public enum FileServicerType {
	/** 多媒体（故事）图片 */
	mvpPic
}
