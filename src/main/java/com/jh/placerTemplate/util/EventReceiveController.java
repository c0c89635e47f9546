/*
 * Routes app-wide events: a layout refresh request, a finished layout download, a tapped menu or
 * news item, and a completed login. A refresh request starts HttpRequestUtil.getAppLayoutMenuInfo,
 * whose downloads post an OnLayoutAndMenuEvent back here. That handler promotes the downloaded
 * files to versioned names, records the version, removes the previous version's files and posts a
 * sticky UpdateLayoutEvent.
 */
package com.jh.placerTemplate.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.contants.PublicContants;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.log.Logger;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.placerTemplate.activity.TabFragment;
import com.jh.placerTemplate.activity.Util;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.UpdateLayoutEvent;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.OnLayoutAndMenuEvent;
import com.jh.templateinterface.event.OnLayoutAndMenuIOEvent;
import com.jh.templateinterface.menu.clickbinder.IMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.io.File;
import java.util.HashMap;

public class EventReceiveController {
	/**
	 * Created once per controller and reused for every menu-item click.
	 */
	private JHMenuItemClickImpl jhMenuItemClickImpl = null;
	private INewsInterface iNewsInterface = null ;
	public EventReceiveController() {
		jhMenuItemClickImpl = new JHMenuItemClickImpl();
	}
	public void onEventAsync(OnLayoutAndMenuIOEvent event) {
		HttpRequestUtil.getAppLayoutMenuInfo();
	}
	public void onEventMainThread(ClickEvent event) {
		if (event.getObject() instanceof JHMenuItem) {
			Log.i("zjd", "newsEvent:" + System.currentTimeMillis());
			jhMenuItemClickImpl.executeClickEvent(event);
		} else {
			// Looked up again on every non-menu click; a null result means no news component is
			// available, which is reported with a not-supported toast.
			iNewsInterface = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME,
					"INewsInterface", null);
			if (iNewsInterface != null) {
				iNewsInterface.newsClickEvent(event);
			} else {
				BaseToast.getInstance(AppSystem.getInstance().getContext(), "不支持此功能!")
						.show();
			}
		}
	}

	/**
	 * Copies each *_old.xml download to a name carrying the event's version; for example, version
	 * 12 turns menuUrl_old.xml into menuUrl_12.xml. Only a result of 1 from both the menu copy and
	 * the layout copy counts as success, and the two-stage copy result is not checked.
	 */
	public void onEventAsync(OnLayoutAndMenuEvent event){
		int menuFlag = 0;
		int layoutFlag = 0;
		String layoutVersion = SharedPreferencesUtil.getInstance().getLayoutVersion();
		Context context = AppSystem.getInstance().getContext();

        try {
        	menuFlag = Util.copyFile(context.getFilesDir() + "/menuUrl_old.xml",
        			context.getFilesDir() + "/menuUrl_" + event.getVersion() + ".xml");
        	layoutFlag = Util.copyFile(context.getFilesDir() + "/layoutUrl_old.xml",
        			context.getFilesDir() + "/layoutUrl_" + event.getVersion() + ".xml");
			Util.copyFile(context.getFilesDir() + "/Layout_two_stage_old.xml",
					context.getFilesDir() + "/Layout_two_stage_" + event.getVersion() + ".xml");
        	
        } catch (Exception e) {
			// A throw leaves any flag not yet assigned at 0, so the new version is not saved.
			e.printStackTrace();
			Logger.getLogger(TabFragment.class,
					"Placer")
					.error(e, "copy", true);
        }
        
        if (menuFlag == 1 && layoutFlag == 1){
			SharedPreferencesUtil.getInstance().saveLayoutVersion(event.getVersion());

			// layoutVersion was read before the save, so the files named with it are deleted only
			// when the version changed; an unchanged version keeps the files just written.
			if (!layoutVersion.equals(event.getVersion())){

				File fileMenu = new File(context.getFilesDir() + "/menuUrl_" + layoutVersion + ".xml");
				File fileLayout = new File(context.getFilesDir() + "/layoutUrl_" + layoutVersion + ".xml");
				File Layout_two_stage_fileLayout = new File(context.getFilesDir() + "/Layout_two_stage_" + layoutVersion + ".xml");

				if (fileMenu.exists()){
					fileMenu.delete();
				}
				if (fileLayout.exists()){
					fileLayout.delete();
				}
                if (Layout_two_stage_fileLayout.exists()){
                    Layout_two_stage_fileLayout.delete();
                }
			}

			// isFlag carries the Boolean passed to getAppLayoutMenuInfo, and the no-argument form
			// passes false.
			if (event.isFlag()){
				PlacerSharePreferences.getInstance().saveHaveLayout(true);
			}
			EventControler.getDefault().postSticky(new UpdateLayoutEvent());
		}else if(!PlacerUtils.isMemory()){
        	BaseToastV.getInstance(context).showToastShort("空间不足，请腾出多余空间！");
        }
	}
	/**
	 * Acts only for the shopping-cart request code with a non-empty business message and a
	 * logged-in user. The message is the key of a main-menu item, and that item's click is
	 * replayed through the MenuBinder handler.
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		int requestCode = event.getRequestCode();
		String businessMsg = event.getBusinessMsg();
		if (PublicContants.SHOPPINGCART_REQUSETCODE == requestCode && !TextUtils.isEmpty(businessMsg)) {
			if (ILoginService.getIntance().isUserLogin()) {
				MenuControllerImpl instance = MenuControllerImpl.getInstance();
				if (instance != null) {
					HashMap<String, JHMenuItem> mainMenu = instance.getMainMenu();
					if (mainMenu.containsKey(event.getBusinessMsg())) {
						JHMenuItem jhMenuItem = mainMenu.get(event.getBusinessMsg());
						IMenuClickHandler clickHandler = MenuBinder.getInstance(event.getContext()).getHandler();
						if (jhMenuItem != null && clickHandler != null) {
							clickHandler.click(event.getContext(), jhMenuItem);
						}
					}
				}
			}
		} 
	}
}
