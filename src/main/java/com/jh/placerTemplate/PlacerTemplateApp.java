/*
 * Handles app start-up and incoming push messages for the placer template. initApp first registers
 * a PlacerAuthorityNotice with the "authority" component's INoticeFactory. It then registers an
 * EventReceiveController, copies the "layoutType" value from the appId.xml asset into the static
 * layoutType field, and, for a logged-in user, requests custom parameters with callbacks that do
 * nothing. handleMessage parses each message of a packet into an AppMessage and posts a sticky
 * OnLayoutAndMenuIOEvent when the message concerns this app's layout and menu. The public static
 * fields hold layout settings that other classes can read; only layoutType is assigned here.
 */
package com.jh.placerTemplate;

import android.app.Application;

import com.jh.authoritycomponentinterface.Interface.INoticeFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.getparameter.GetParameterCallBack;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.placerTemplate.external.authority.PlacerAuthorityNotice;
import com.jh.placerTemplate.model.AppMessage;
import com.jh.placerTemplate.util.EventReceiveController;
import com.jh.templateinterface.event.OnLayoutAndMenuIOEvent;
import com.jh.util.GsonUtil;

public class PlacerTemplateApp implements AppInit, IMessageHandler {

	private INoticeFactory mNoticeFactory;

	/**
	 * App type that marks a message as a layout/menu change; handleMessage compares
	 * AppMessage.getAppType() against it.
	 */
	public final static int LAYOUTMENU = 9;

	public static int colums = 4;
	public static int rectangle = 0;
	/** 是否显示菜单 */
	public static boolean isHaveMenu = false;
	/**当前布局的类型*/
	public static String layoutType = "";

	@Override
	public void handleMessage(MessagePacket packet) {
		if (packet != null && packet.getMessages() != null) {
			for (JHMessage msg : packet.getMessages()) {
				// The try sits inside the loop, so a message that fails to parse is printed and
				// skipped while the remaining messages of the packet are still handled.
				try {
					AppMessage newNews = GsonUtil.parseMessage(
							msg.getContent(), AppMessage.class);
					// Both conditions must hold: type 9 and a bizId equal to this app's id, so
					// layout messages addressed to other apps post nothing.
					if (newNews.getAppType() == LAYOUTMENU && AppSystem.getInstance().getAppId().equals(newNews.getBizId())) {
						EventControler.getDefault().postSticky(
								new OnLayoutAndMenuIOEvent("", 0));
					}
				} catch (JHException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void handleMessage(long packId) {

	}

	@Override
	public void initApp(Application application, String appConfig) {
		try {
			// Lookup and registration failures are swallowed, so start-up still goes on to
			// register the event receiver and read the layout type.
			mNoticeFactory = (INoticeFactory) ImplerControl.getInstance()
					.getImpl("authority", "INoticeFactory", null);
			mNoticeFactory.saveNotice(new PlacerAuthorityNotice());
		} catch (Exception e) {

		}

		EventControler.getDefault().register(new EventReceiveController());
		AppSystem appSystem =  AppSystem.getInstance();
		// The value read from the assets replaces the default empty string of layoutType.
		String layout = appSystem.readXMLFromAssets("appId.xml", "layoutType");
		layoutType = layout;
		if (ILoginService.getIntance().isUserLogin()) {
			// Only runs when a user is logged in, and both callbacks ignore the result.
			GetParameterManager.getCustomParameter(new GetParameterCallBack() {

				@Override
				public void success(GetParameterResponseDTO obj) {

				}

				@Override
				public void fail(String err) {
				}

			});
		}
	}

}
