/*
 * Routes a navigation menu item click to whatever target the item's configuration names, returning
 * true when the click is handled. Each click is first logged through DataCollectManager. The item
 * is then checked in this order: an external app package (launched if installed, otherwise its URL
 * opens in a browser), unsupported type or business values, a class called by reflection through
 * viewActivity, a static factory named by constructor, an activity started by Intent, a custom
 * function URL, and finally a ClickEvent posted for other listeners. Reflection failures are
 * logged and end in false; a class that cannot be loaded falls back to the ClickEvent.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.AppView;
import com.jh.common.bean.ExtralContent;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.contants.PublicContants;
import com.jh.component.Components;
import com.jh.event.FirstPageSortCoreEvent;
import com.jh.eventControler.EventControler;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.model.SideiItemDto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 菜单点击事件的处理
 */
public class DefaultMenuClickHandler implements IMenuClickHandler {

	@Override
	public boolean click(Context context, JHMenuItem item) {
		try {
			if (item != null) { // 收集点击导航菜单入口数据
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0007", item.getId());
			} else {
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0007", null);
			}
			//第一步查看是否配置了包名，如果配置执行  1查看是否手机安装了指定APP 2如果安装了，打开指定APP。如果没有安装，打开H5页面
			if(item.getPackage() != null && !TextUtils.isEmpty(item.getPackage().trim())){
				// The package name is trimmed for both the install check and the launch. The
				// browser fallback returns false even when a page opens.
				if(AppView.hadInstall(AppSystem.getInstance().getContext(), item.getPackage().trim())){
					AppView.startApp(AppSystem.getInstance().getContext(), item.getPackage().trim());
					return true;
				}else{
					this.gotoBrowers(item,context);
					return false;
				}
			}else {
				// A "profession" type or a "discover" business stops here with a toast and returns
				// false.
				if (item.getType().trim().equals("profession")) {
					showToastString(context, "没有集成相关组件");
					return false;
				} else if (item.getBusiness().equals("discover")) {
					showToastString(context, "请配置子菜单");
					return false;
				}
				// Only items that have a name and a moreentry of "0" enter the dispatch chain
				// below. All others reach the viewDiscover call at the end.
				if (!TextUtils.isEmpty(item.getName())
						&& !item.getBusiness().equals("discover") && item.getMoreentry().trim().equals("0")) {
					// When qgpyijiecomponent is present, a FirstPageSortCoreEvent carrying the
					// item name is posted before dispatch, whichever branch runs next.
					if (Components.hasComponent("qgpyijiecomponent")) {
						FirstPageSortCoreEvent event = new FirstPageSortCoreEvent();
						event.setName(item.getName());
						event.setSuccess(true);
						EventControler.getDefault().post(event);
					}

					// The receiver comes from c.newInstance(), so the class needs an accessible
					// no-arg constructor. getDeclaredMethod only finds a viewActivity declared on
					// the class itself, not an inherited one.
					if(!TextUtils.isEmpty(item.getInvokeClassName().trim()) && TextUtils.isEmpty(item.getConstructor().trim())){ //先执行invokeclass，后执行constructor。
						Class<?> c = Class.forName(item.getInvokeClassName().trim());
						String nevigate = item.getNavigateNote();
						// A note like "object:abc" splits into ["", "abc"], so "abc" becomes the
						// flag. Any other length leaves the flag unset: "object:" alone splits
						// into an empty array, because trailing empty strings are dropped.
						if(!TextUtils.isEmpty(nevigate) && nevigate.startsWith("object:")){
							Method method = c.getDeclaredMethod("viewActivity", Object.class);
							ExtralContent object = new ExtralContent();
							object.setContext(context);
							String[] strings = nevigate.split("object:");
							if (strings.length == 2){
								object.setFlagSt(strings[1]);
							}
							method.invoke(c.newInstance(), object);
						}else {
							// Map templates (any business containing "MapTemplate"),
							// PatrolSelfLayout and BusinessOperation get the flag note + ":" +
							// name. For example, "n1" and "Map" give "n1:Map", and a null note
							// gives "null:Map".
							if ("MapTemplate2".equals(item.getBusiness()) || "MapTemplate1".equals(item.getBusiness())
									|| item.getBusiness().contains("MapTemplate") || item.getBusiness().equals("PatrolSelfLayout")
									|| item.getBusiness().equals("BusinessOperation")) {
								Method method = c.getDeclaredMethod("viewActivity", Object.class);
								ExtralContent object = new ExtralContent();
								object.setContext(context);
								object.setFlagSt(nevigate + ":" + item.getName());
								method.invoke(c.newInstance(), object);
							} else {
								Method method = c.getDeclaredMethod("viewActivity", Context.class);
								method.invoke(c.newInstance(), context);
							}
						}
					}else if(!TextUtils.isEmpty(item.getConstructor().trim())){
						// The constructor method is invoked with the Class object as receiver, so
						// only a static method works. Its result becomes the receiver for
						// viewActivity.
						String constructor = item.getConstructor().trim();
						Class<?> c = Class.forName(item.getInvokeClassName().trim());
						Method method = c.getDeclaredMethod(constructor);
						Object ojb = method.invoke(c);
						String nevigate = item.getNavigateNote();
						if(!TextUtils.isEmpty(nevigate) && nevigate.startsWith("object:")){
							method = c.getDeclaredMethod("viewActivity", Object.class);
							ExtralContent object = new ExtralContent();
							object.setContext(context);
							String[] strings = nevigate.split("object:");
							if (strings.length == 2){
								object.setFlagSt(strings[1]);
							}
							method.invoke(ojb, object);
						}else {
							method = c.getDeclaredMethod("viewActivity", Context.class);
							method.invoke(ojb, context);
						}
					}else if(!TextUtils.isEmpty(item.getInvokeActivity().trim())){ //直接执行invokeActivity
						// A ShoppingCart activity needs a logged-in user. Otherwise the login
						// screen is opened with the shopping-cart request code, the activity is
						// not started, and the click still counts as handled.
						if(item.getBusiness().trim().equalsIgnoreCase("ShoppingCart") && !ILoginService.getIntance().isUserLogin()){
							LoginActivity.startLogin(context, item.isDefaultLoad(),"",null, item.getId(), PublicContants.SHOPPINGCART_REQUSETCODE);
							return true;
						}
						Class<?> c = Class.forName(item.getInvokeActivity().trim());
						Bundle b = new Bundle();
						// The whole item travels as the serializable extra "JHMenuItem".
						b.putSerializable("JHMenuItem", item);
						final Intent intent = new Intent(context, c);
						intent.putExtras(b);
						// The QR code activity starts only after the camera permission is granted.
						// A denial does nothing, yet click still returns true.
						if (item.getInvokeActivity() != null && item.getInvokeActivity().equalsIgnoreCase("com.jh.zxing.activity.QRcodeActivity")) {
							JHPermission.getInstance(context).request(
									new PermissionOptions.Builder()
											.setPermissions(Manifest.permission.CAMERA)
											.build(), new PermissionListener() {
										@Override
										public void onGranted() {
											context.startActivity(intent);
										}

										@Override
										public void onDenied(List<String> permissions) {

										}
									});
						}else {
							context.startActivity(intent);
						}
					}else if (!TextUtils.isEmpty(item.getURL().trim()) && item.getBusiness().trim().equalsIgnoreCase("custom") && item.getType().equals("function")) {
						String url = item.getURL().trim();
						// A bare "#" URL counts as handled without opening anything.
						if ("#".equals(url)) {
							return true;
						}
						// URLs carrying linkmall=1 or jhWebView=1 go to the ClickEvent listeners
						// instead of an ACTION_VIEW intent.
						if(url != null && (url.contains("linkmall=1") || url.contains("jhWebView=1"))){
							sendClickEvent(context,item);
						}else{
							Uri uri = Uri.parse(url);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}
					}else{
						sendClickEvent(context, item);
					}
					return true;
				}
				// Items that fail the name and moreentry check call a viewDiscover(Context,
				// String) method with the Class as receiver, so that method must be static.
				Class<?> c = Class.forName(item.getInvokeClassName().trim());
				Method method = c.getDeclaredMethod("viewDiscover", Context.class, String.class);
				method.invoke(c, context, item.getName());
				return true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded falls back to posting the ClickEvent so other
			// listeners can handle the item, and click then returns false.
			e.printStackTrace();
			//如果类找不到 查看是否配置了URL，如果配置了url，调用url
			if(item.getURL().trim() != null){
				sendClickEvent(context, item);
			}else{
				BaseToast.getInstance(AppSystem.getInstance()
						.getContext(), "不支持此功能，请升级！").show();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, because every path in the try returns directly.
		return false;
	}

	private void sendClickEvent(Context context, JHMenuItem item) {
		// If the business needs a missing component (for example chatMessage without
		// ContactpublicComponent), a "not supported" toast is shown, but the ClickEvent is posted
		// in every case. The context must be an Activity: the cast otherwise throws a
		// ClassCastException, which click does not catch.
		if(item.getBusiness().trim().equals("chatMessage") && !Components.hasComponent("ContactpublicComponent")
				|| item.getBusiness().trim().equals("revelations") && !Components.hasComponent("contact")
				|| item.getBusiness().trim().equals("chatAddressBook") && !Components.hasComponent("ContactFriendComponent")
				|| item.getBusiness().trim().equals("customer") && !Components.hasComponent("CustomerServiceComponent")
				|| item.getBusiness().trim().equals("contact") && !Components.hasComponent("ContactGroupComponent")) {
			BaseToast.getInstance(AppSystem.getInstance()
					.getContext(), "暂不支持此功能").show();
		}
		ClickEvent event = new ClickEvent("", 0);
		event.setContext((Activity) context);
		event.setObject(item);
		EventControler.getDefault().post(event);
	}

	@Override
	public boolean click(Context context, SideiItemDto item) {
		return false;
	}

	private void showToastString(Context context, String str) {
		BaseToastV.getInstance(context).showToastShort(str);
	}

	/**
	 * Opens the item's trimmed URL with ACTION_VIEW, and does nothing when the URL is empty. It is
	 * used when a configured package is not installed.
	 */
	public void gotoBrowers(final JHMenuItem item, final Context context){
		if (!TextUtils.isEmpty(item.getURL().trim())) {
			String url = item.getURL().trim();
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		}
	}
}
