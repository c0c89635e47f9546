/*
 * Task started by GetOrgInfoActivity. doTask runs GetOwnerAndOrgInfo and keeps its results, then
 * success or fail passes the outcome on to the IGetOrgInfo callback.
 */
package com.jh.common.org;

import android.text.TextUtils;

import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.fragment.BaseActivityTask;
import com.pelmedor.commonlib.R;

/**
 * 
* @Description: 先获取owner信息，然后获取org信息
 */
public class GetOwnerTask extends BaseActivityTask{
	private String orgString = null;
	protected AppIdOwnerIdTypeDTO ownerInfo;
	protected OrgInfoDto orgInfo;
	private IGetOrgInfo callBack;
	

	public GetOwnerTask(BaseActivity pavt,IGetOrgInfo getInfoCallBack) {
		super(pavt, pavt.getString(R.string.get_fabu_infoing));
		callBack = getInfoCallBack;
	}
	
	@Override
	public void doTask() throws JHException {
		GetOwnerAndOrgInfo orginfoTask = new GetOwnerAndOrgInfo();
		orginfoTask.execute();
		ownerInfo = orginfoTask.getOwnerInfo();
		orgString = orginfoTask.getOrgString();
		orgInfo = orginfoTask.getOrgInfo();
	}
	
	@Override
	public void success() {
		super.success();
		
		if (callBack != null) {
			// An empty raw org string is reported as noContent even if orgInfo was parsed;
			// otherwise orgInfo is passed on as it is, possibly null.
			if (TextUtils.isEmpty(orgString)) {
				callBack.noContent();
			}else{
				callBack.success(orgInfo);
			}	
		}
	}
	
	@Override
	public void fail(String msg) {
		// The base class receives a default message when none is supplied, and the callback is
		// notified after it.
		super.fail(TextUtils.isEmpty(msg)?"获取信息失败":msg);
		if (callBack != null) {
			callBack.fail();
		}
	}
	
}
