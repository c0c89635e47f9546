package com.jh.publicintelligentsupersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.publicintelligentsupersion.activity.BrowseImgActivity;
import com.jh.publicintelligentsupersion.model.DataString;
import com.jh.publicintelligentsupersion.model.PatrolDateTime;
import com.jh.publicintelligentsupersion.utils.DialogUtils;
import com.jh.publicintelligentsupersion.utils.PatrolDateTimeDialogUtil;
import com.jh.publicintelligentsupersion.views.dto.FilterTabModel;
import com.jh.publicintelligentsupersion.views.expandtab.ExpandTabView;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppProcess;

/**
 * The filter tab bar (one- and two-level lists), the picture browser and the shared dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SupersionViewsTest {

	private Activity activity;
	private ExpandTabView tabs;
	private final List<String> chosen = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		tabs = new ExpandTabView(activity);
		activity.setContentView(tabs);
		// The first tab has two plain items. In the second, every item has sub items, so it shows
		// two lists.
		String json = "[{'showName':'区域','subItems':[{'conditionKey':'all','conditionValue':'全部'},"
				+ "{'conditionKey':'east','conditionValue':'东区'}]},"
				+ "{'showName':'类型','subItems':[{'conditionKey':'food','conditionValue':'餐饮','subItems':["
				+ "{'conditionKey':'hotpot','conditionValue':'火锅'},{'conditionKey':'fast','conditionValue':'快餐'}]},"
				+ "{'conditionKey':'shop','conditionValue':'零售','subItems':[{'conditionKey':'market','conditionValue':'超市'}]}]}]";
		tabs.setValue(GsonUtil.parseList(json, FilterTabModel.class), tabs);
		// Each choice is recorded as key=value.
		tabs.setItemClick((key, value) -> chosen.add(key + "=" + value));
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	private ListView openTab(int index, int list) {
		// Each tab's toggle opens a popup, and the latest popup is that tab's list.
		tabs.getChildAt(index).findViewById(R.id.rlCusToggle).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(list);
	}

	private void tapRow(ListView list, int position) {
		// A row made with no view to reuse. Its click runs the row's own listener, not the list's
		// item click.
		list.getAdapter().getView(position, null, list).performClick();
	}

	@Test
	public void aTabOpensItsListAndAChoiceRelabelsIt() {
		ListView first = openTab(0, R.id.list_01);
		// A one-level tab hides the second list.
		assertEquals(View.GONE, ((View) first.getParent()).findViewById(R.id.list_02).getVisibility());
		assertEquals(2, first.getAdapter().getCount());
		tapRow(first, 1);
		assertEquals(Arrays.asList("east=东区"), chosen);
		assertEquals("东区", tabs.getTitle(0));
		// A choice relabels the tab with its value and closes the popup.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void inTwoLevelsOnlyASubItemIsAChoice() {
		ListView first = openTab(1, R.id.list_01);
		ListView second = (ListView) ((View) first.getParent()).findViewById(R.id.list_02);
		assertEquals(View.VISIBLE, second.getVisibility());
		// The second list starts with the first item's children.
		assertEquals(2, second.getAdapter().getCount());
		// A parent row only refills the second list. 零售 has one child, so it holds 1 row.
		tapRow(first, 1);
		assertTrue(chosen.isEmpty());
		assertEquals(1, second.getAdapter().getCount());
		// Going back to 餐饮 restores its two children. Row 1 is 快餐.
		tapRow(first, 0);
		tapRow(second, 1);
		assertEquals(Arrays.asList("fast=快餐"), chosen);
		assertEquals("快餐", tabs.getTitle(1));
		// Relabelling one tab leaves the other tab's title as it was.
		assertEquals("区域", tabs.getTitle(0));
	}

	@Test
	public void browseScreenPagesThePicturesAndATapCloses() {
		Intent intent = new Intent(activity, BrowseImgActivity.class).putStringArrayListExtra(BrowseImgActivity.URLS,
				new ArrayList<>(Arrays.asList("http://127.0.0.1:18080/a.png", "http://127.0.0.1:18080/b.png")))
				.putExtra(BrowseImgActivity.INDEX, 1);
		BrowseImgActivity browse = Robolectric.buildActivity(BrowseImgActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) browse.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, browse.getCurrentPagerIdx());
		// Pages are tagged with their position, so tag 1 is the page shown.
		pager.findViewWithTag(1).findViewById(R.id.iv_img).performClick();
		assertTrue(browse.isFinishing());
	}

	@Test
	public void dialogsShowTheirTextAndReportTheButton() {
		List<String> clicks = new ArrayList<>();
		DialogUtils.OnDiaLogClick click = new DialogUtils.OnDiaLogClick() {
			public void onLeft() {
				clicks.add("left");
			}

			public void onRight() {
				clicks.add("right");
			}
		};
		Dialog titled = DialogUtils.createAlertDialog(activity, "提示", "确定删除？", "取消", "删除", click);
		assertEquals("提示", ((TextView) titled.findViewById(R.id.dialog_title)).getText().toString());
		// The sure button reports right and closes the dialog. Cancel reports left, hence right,
		// left, right.
		titled.findViewById(R.id.dialog_btn_sure).performClick();
		assertFalse(titled.isShowing());

		Dialog plain = DialogUtils.createAlertDialog(activity, "确定退出？", "取消", "退出", click);
		plain.findViewById(R.id.dialog_btn_cancel).performClick();
		Dialog live = DialogUtils.createLiveDetailAlertDialog(activity, "直播", "已结束", "取消", "好", click);
		live.findViewById(R.id.dialog_btn_sure).performClick();
		assertEquals(Arrays.asList("right", "left", "right"), clicks);

		// With no click listener, the dialog still shows its text.
		Dialog num = DialogUtils.createAlertDialog(activity, "京A12345", null);
		assertEquals("京A12345", ((TextView) num.findViewById(R.id.tv_num)).getText().toString());
		// This dialog stays open with no button pressed.
		assertTrue(num.isShowing());
	}

	@Test
	public void timeChoiceGivesTheChosenTimeAsText() {
		List<String> picked = new ArrayList<>();
		PatrolDateTime dateTime = new PatrolDateTime("2", Calendar.getInstance(), null);
		new PatrolDateTimeDialogUtil().showPatrolPow(activity, (DataString date) -> picked.add(date.getStr()), dateTime,
				android.R.color.black);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Minute 5 comes out as two digits: 23 and 5 give "23:05".
		dialog.updateTime(23, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper tasks before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("23:05"), picked);

		// With a list of choices, one of them is the answer.
		DataString a = new DataString();
		a.setStr("上午");
		DataString b = new DataString();
		b.setStr("下午");
		// With a list set, the same call shows a list dialog instead of the time picker.
		dateTime.setStrList(Arrays.asList(a, b));
		new PatrolDateTimeDialogUtil().showPatrolPow(activity, (DataString date) -> picked.add(date.getStr()), dateTime,
				android.R.color.black);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(list.getListView());
		// Item 1 is 下午, added after the earlier time.
		shadowOf(list).clickOnItem(1);
		assertEquals(Arrays.asList("23:05", "下午"), picked);
	}
}
