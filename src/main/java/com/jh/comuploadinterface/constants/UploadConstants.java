package com.jh.comuploadinterface.constants;

/**
 * 上传组件的常量
 */
public class UploadConstants {

	/**
	 * 上传方式：Old 普通分片上传（UpLoadService），Block 分块上传，Stream 流式上传，
	 * OkHttpStream 基于 OkHttp 的分片上传（UploadMultipartService）
	 */
	public enum UploadType {
		Old, Block, Stream, OkHttpStream
	}
}
