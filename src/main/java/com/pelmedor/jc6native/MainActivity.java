/*
 * On creation, the activity stores the application context globally, starts a login chain, then
 * adds an office fragment to the content container. The chain reads a domain setting from
 * appId.xml in assets. If that setting is empty, it shows a short toast and stops; otherwise it
 * requests a code and passes it, with the app id, to a background task that loads user data. If
 * the task succeeds and the cache has no module list for key 1, network data is fetched and a
 * further task is queued. If the task fails, the activity finishes.
 */
package com.pelmedor.jc6native;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;
import com.pelmedor.commonlib.R;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.model.ViewDataModel;
import com.pelmedor.jc6native.task.GetOaPlusInfoTask;
import com.pelmedor.jc6native.task.GetTurnsFigureAndPgCtIcnLnkTask;
import com.pelmedor.jc6native.task.ICallBack;

import java.util.List;

public class MainActivity extends BaseCollectFragmentActivity{
	
	private LinearLayout ll_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_jc);
		
		// This runs before gotoOffice, so the failure callback in getOaLoginInfo finds a context
		// when it shows its toast through AppSystem.
		AppSystem.getInstance().setContext(getApplicationContext());
		ll_content = (LinearLayout) findViewById(R.id.ll_content_jc);
		gotoOffice(this);
		// The fragment is added whatever the domain check found, including when the toast was
		// shown.
		addFragment();
	}
	
	private void initView() {
	}
	
	private void addFragment() {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		Jc6OfficeFragment officeFragment = new Jc6OfficeFragment("");
		Bundle bundle = new Bundle();
		bundle.putString("itemString", "");
		officeFragment.setArguments(bundle);
		ft.add(R.id.ll_content_jc, officeFragment);
		// commitAllowingStateLoss lets the add go through even after the activity's state was
		// saved, at the cost of the fragment being missing on restore.
		ft.commitAllowingStateLoss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }
    
	public void gotoOffice(Context context) {
		String domin = null;
		domin = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
		if (TextUtils.isEmpty(domin)) {
			BaseToastV.getInstance(context).showToastShort("不支持此功能！");
		} else {
			getCode(context);
		}
	}
	
	private void getCode(final Context con) {
		GetCodeManager.getCode(new ReplaceInitWebParameters.ReplaceCallBack(null) {
			public void success(GetCodeResponseDTO rdto) {
				super.success(rdto);
				if (rdto != null) {
					String code = rdto.getCode();
					// A null or empty code ends the chain silently, with no toast and no finish.
					if (!TextUtils.isEmpty(code)) {
						getOaLoginInfo(code, con);
					}
				}

			};

			@Override
			public void fail(String error) {
				super.fail(error);
			}
		});
	}
	/**
	 * 获取OA+用户数据
	 * 
	 * @param code
	 * @param con
	 */
	private void getOaLoginInfo(String code, final Context con) {
		GetOaPlusInfoTask task = new GetOaPlusInfoTask(new ICallBack<String>() {

			@Override
			public void success(String res) {
				List<ModuleInfo> moduleList = ViewDataCache.getInstance().getModule(1);
				// The fetch runs only when the cache returns null, so an empty list counts as
				// present and skips it.
				if(moduleList == null){
					ViewDataModel.getInstance().getNetData(0, new com.pelmedor.jc6native.Interface.ICallBack() {
						@Override
						public void success(List<ModuleInfo> res) {
							ConcurrenceExcutor.getInstance().addTask(new GetTurnsFigureAndPgCtIcnLnkTask());
						}
						
						@Override
						public void fail(String msg) {
							
						}
					});
				}
			}

			@Override
			public void fail(String error, boolean isNetError) {
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("没有权限！");
				// Every failure closes the activity after the toast, whether isNetError is true or
				// not.
				finish();
			}
		}, con, AppSystem.getInstance().getAppId(), code);
		JHTaskExecutor.getInstance().addTask(task);
	}
	
}
