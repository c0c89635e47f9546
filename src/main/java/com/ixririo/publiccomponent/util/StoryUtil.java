package com.ixririo.publiccomponent.util;

/**
 * 故事
 */
public class StoryUtil {

	/** 故事的类型，序号即 mediaType（0 音频，1 视频） */
	public enum MediaType {
		/**
		 * The order matters because ordinals are stored in the database. Add new types at the end
		 * only.
		 */
		audio, video
	}
}
