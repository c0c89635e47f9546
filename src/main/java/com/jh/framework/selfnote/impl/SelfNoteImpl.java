/*
 * Implements the note-self entry point by delegating the check to SelfNoteUtils.checkSelfNoteWork.
 * When the check reports true, it opens SelfNoteActivity first and then passes the result on to
 * the caller's callback, which may be null.
 */
package com.jh.framework.selfnote.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.common.noteself.NoteSelfInterface;
import com.jh.common.noteself.OnCheckNoteWork;
import com.jh.framework.selfnote.activity.SelfNoteActivity;
import com.jh.framework.selfnote.utils.SelfNoteUtils;

public class SelfNoteImpl implements NoteSelfInterface {

    public SelfNoteImpl() {
    }

    @Override
    public void checkNoteself(final Context context, final OnCheckNoteWork onCheckNoteWork) {
        SelfNoteUtils.checkSelfNoteWork(context, new OnCheckNoteWork() {
            @Override
            public void onState(boolean isShow) {
                if (isShow){
                    // The activity is started before the caller hears the result.
                    startActivity(context);
                }
                if (onCheckNoteWork != null) {
                    onCheckNoteWork.onState(isShow);
                }
            }
        });
    }

    @Override
    public void startActivity(Context context) {
        context.startActivity(new Intent(context, SelfNoteActivity.class));
    }
}
