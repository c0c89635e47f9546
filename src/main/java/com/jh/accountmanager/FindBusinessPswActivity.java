/*
 * Shows the trade-password recovery screen: startSelf opens it from any Context, and onCreate
 * loads its layout, sets the title text, makes the left title button close the screen, and applies
 * the skin.
 */
package com.jh.accountmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.pelmedor.commonlib.R;

public class FindBusinessPswActivity extends JHBaseSkinActivity{

    private JHTitleBar jhTitleBar;

    /**
     * Starts the activity with a plain intent that has no extras.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, FindBusinessPswActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_business_psw);
        jhTitleBar = (JHTitleBar) findViewById(R.id.jh_title_bar);
        jhTitleBar.setTitleText("找回交易密码");
        jhTitleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
        // Called after jhTitleBar is set, so the title bar takes part in the skin refresh.
        applySkin();
    }


    @Override
    public void applySkin() {
        super.applySkin();
        // The guard skips the title bar on any call made before onCreate assigns it.
        if (jhTitleBar != null) {
            jhTitleBar.refrushSkinView(this);
        }
    }
}
