/*
 * Root activity base that hands each launch and new intent to a CancelProcessor and forwards
 * IRootCancel.cancel() to it, so AppManager can close it.
 */
package com.jh.common.appmanager;

import android.content.Intent;
import android.os.Bundle;

import com.jh.fragment.JHBaseSkinActivity;

public class BaseRootActivity extends JHBaseSkinActivity implements IRootCancel
{
    private CancelProcessor processor;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(processor.process(getIntent())){
            return ;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be created here before the first process call; onNewIntent() and cancel() use it.
        processor = new CancelProcessor(this);
        if(processor.process(getIntent())){
            return ;
        }
    }

    @Override
    public void cancel()
    {
        processor.cancel();
    }
}
