/*
 * Screen for picking note tags. initActView sets up the list and presenter, and initActData asks
 * the presenter to fetch tags over HTTP. The presenter hands the result back through setData,
 * which fills the adapter. The save button passes the last result to the presenter and closes the
 * screen. The int extra type sets the mode: 1 relabels the button to 保存 and passes false as the
 * last setRightText argument.
 */
package com.jh.framework.selfnote.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.framework.R;
import com.jh.framework.selfnote.ISelfNote;
import com.jh.framework.selfnote.adapter.SlefNoteAdapter;
import com.jh.framework.selfnote.model.SelectNoteRes;
import com.jh.framework.selfnote.persenter.SelfNotePersenter;
import com.jh.framework.selfnote.utils.SelfNoteUtils;
import com.jh.jhtool.baseapi.JHBaseTitleActivity;

public class SelfNoteActivity extends JHBaseTitleActivity implements ISelfNote.ISelfNoteView{
    private RecyclerView recyclerView;
    private TextView btnSave;
    private  SlefNoteAdapter adapter;
    private SelectNoteRes obj;
    private SelfNotePersenter selfNotePersenter;
    private int type;
    @Override
    protected View getContentView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.activity_self_note_layout, null);
    }
    /**
     * Starts the screen with the mode in the "type" extra; initActView reads a missing extra as 0.
     */
    public static void startActivityThis(Context context,int type) {
        Intent actIntent;
        actIntent = new Intent(context, SelfNoteActivity.class);
        actIntent.putExtra("type", type);
        context.startActivity(actIntent);
    }
    @Override
    protected void initActView() {
        type = getIntent().getIntExtra("type", 0);
        // Each time the screen opens, stores 1 through SelfNoteUtils.saveSp, keyed by the last
        // user id from ILoginService.
        SelfNoteUtils.saveSp(this,ILoginService.getIntance().getLastUserId(),1);
        selfNotePersenter = new SelfNotePersenter(this,this);
        getTitleView().setTitleText("添加标签");
        getTitleView().setRightText("跳过", Color.parseColor("#6E738C"),type != 1);
        recyclerView = (RecyclerView) findViewById(R.id.rcy_note);
        // The adapter starts with null data and receives rows only from setData.
        adapter = new SlefNoteAdapter(this,null,R.layout.item_rcy_note_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        btnSave = (TextView) findViewById(R.id.btn_save);
        if(type == 1){
            btnSave.setText("保存");
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever setData last stored, which is still null if no result has
                // arrived, and closes without waiting for the save to finish.
                selfNotePersenter.saveHttpNote(obj);
                finish();
            }
        });
    }
    @Override
    protected void initActData() {
        selfNotePersenter.getHttpNote();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        finish();
    }

    @Override
    public void onCenterClick() {

    }

    @Override
    public void setData(SelectNoteRes obj) {
        this.obj = obj;
        // Any result is kept for saving, but the list is replaced only when the response succeeded
        // and has data; otherwise it keeps its current rows.
        if(obj != null && obj.isIsSuccess() && obj.getData() != null){
            adapter.setData(obj.getData());
        }
    }

}
