/*
 * Runs a third-party login request in the background and hands the outcome to a ThirdLoginResult
 * listener. The constructor fixes the service address from AddressConfig. execute builds a fresh
 * anonymous BaseTask and submits it through ConcurrenceExcutor.executeTaskIfNotExist. The task
 * posts reqDTO wrapped in a thirdLoginDTO JSON object and keeps the parsed ThirdLoginResultDTO;
 * its success and fail methods forward to onSucess and onError when a listener was given.
 */
package com.jh.common.login.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.bean.ThirdLoginReqDTO;
import com.jh.common.login.bean.ThirdLoginResultDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

/**
* @Description: 第三方登录任务
 **/
public class ClientThirdLogin {
	
	private ThirdLoginReqDTO reqDTO;
	private String ipAddress;
	private ThirdLoginResult bindResult;
	
	public ClientThirdLogin(ThirdLoginReqDTO reqDto,ThirdLoginResult result) {
		// The address is read at construction, so later changes to the CBC base address do not
		// affect this instance.
		ipAddress = AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/MobClientThirdLogin";
		bindResult = result;
		reqDTO = reqDto;
	}
	
	private BaseTask getTask(){
		
		BaseTask checkBind = new BaseTask() {
			ThirdLoginResultDTO dto;
			@Override
			public void doTask() throws JHException {
				// Uses its own client instead of the shared web client, with one retry and
				// 30-second connect and read timeouts.
				JHHttpClient client = new JHHttpClient();
				client.setRetryTimes(1);
				client.setConnectTimeout(30000);
				client.setReadTimeout(30000);
				try {
					String result = client.request(ipAddress, "{\"thirdLoginDTO\":"+GsonUtil.format(reqDTO)+"}");
					// An empty reply still ends in success with a null dto; onSucess must handle null.
					if(!TextUtils.isEmpty(result)){
						dto = GsonUtil.parseMessage(result, ThirdLoginResultDTO.class);
					}
				} catch (JHIOException e) {
					// JHIOException is rethrown unchanged, not swallowed.
					throw e;
				}
			}
			
			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				if(bindResult != null){
					bindResult.onError(errorMessage);
				}
			}
			
			@Override
			public void success() {
				super.success();
				if(bindResult != null){
					bindResult.onSucess(dto);
				}
			}
		};
		return checkBind;
	}
	
	public interface ThirdLoginResult{
		
		void onSucess(ThirdLoginResultDTO dto);
		
		void onError(String errorMessage);
				
	}
	
	public void execute(){
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(getTask());
	}
	
}
