/*
 * Keeps one controller per Context in a static map, each listing the TurnViewWidget instances
 * drawn on that page. notifyData asks each widget to load. clean stops the widgets, forgets them
 * and drops the controller from the map, so a later getInstance for that page starts fresh. Each
 * entry holds its Context until clean or clearAndDes runs.
 */
package com.jh.placerTemplate.placer;

import android.content.Context;

import com.jh.placerTemplate.placer.widget.TurnViewWidget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 每个页面（Context）画出的需要数据的控件（轮播图）：notifyData 时取数据，clean 时停下。
 */
public class WidgetControler {

	private static HashMap<Context, WidgetControler> controlers = new HashMap<Context, WidgetControler>();

	private ArrayList<TurnViewWidget> turnViews = new ArrayList<TurnViewWidget>();

	public static synchronized WidgetControler getInstance(Context context) {
		WidgetControler controler = controlers.get(context);
		if (controler == null) {
			controler = new WidgetControler();
			controlers.put(context, controler);
		}
		return controler;
	}

	/** 清除所有页面的控件 */
	public static synchronized void clearAndDes() {
		// Loops over a copy, because each clean removes its own entry from controlers; the lock
		// that clean takes is the one already held here.
		for (WidgetControler controler : new ArrayList<WidgetControler>(controlers.values())) {
			controler.clean();
		}
		controlers.clear();
	}

	void addTurnView(TurnViewWidget turnView) {
		turnViews.add(turnView);
	}

	/** 控件取数据 */
	public void notifyData() {
		for (TurnViewWidget turnView : turnViews) {
			turnView.loadData();
		}
	}

	/** 停下并忘掉本页面的控件 */
	public void clean() {
		for (TurnViewWidget turnView : turnViews) {
			turnView.stop();
		}
		turnViews.clear();
		synchronized (WidgetControler.class) {
			controlers.values().remove(this);
		}
	}
}
