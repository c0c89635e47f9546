/*
 * Hands the self-note check to a component looked up by name through ImplerControl; when none is
 * returned, the callback, if given, receives onState(false) at once.
 */
package com.jh.common.noteself;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;

public class SelfNoteUtils {

	/**
	 * 查看自身帖子
	 * @param context
	 * @param onCheckNoteWork
	 */
	public static void checkSelfNote(final Context context, final OnCheckNoteWork onCheckNoteWork){
		NoteSelfInterface itemf = (NoteSelfInterface) ImplerControl.getInstance()
				.getImpl("SelfNote", "SelfNoteInterface", null);
		if(itemf != null){
			itemf.checkNoteself(context, onCheckNoteWork);
		}else{
			if(onCheckNoteWork != null){
				onCheckNoteWork.onState(false);
			}
		}
	}
}
