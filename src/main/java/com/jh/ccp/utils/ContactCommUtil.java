package com.jh.ccp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯录数据的公共处理：拼音与首字母、同步数据合并、组织树的构建
 */
public class ContactCommUtil {

	/**
	 * 按名称设置拼音与分组首字母（A-Z，其他为 "#"）
	 */
	public static void setSingleSortLetters(IShowInSearch item) {
		if (item == null) {
			return;
		}
		String pinYin = PinYinUtils.getPingYin(item.getName());
		item.setPinYin(pinYin);
		// Example: pinyin "li" gives "L". A leading digit or symbol, or an empty pinyin, gives
		// "#".
		String first = pinYin.length() > 0 ? pinYin.substring(0, 1).toUpperCase() : "";
		item.setSortLetters(first.matches("[A-Z]") ? first : "#");
	}

	/**
	 * 合并后的全部人员：设置拼音与首字母、同步时间，原来标星的人员保持标星
	 */
	public static void setListDataSortLetters(List<UserInfoDTO> list, boolean isManual, String curServerDate,
			List<UserInfoDTO> starMark) {
		for (UserInfoDTO user : list) {
			setSingleSortLetters(user);
			user.setLastUpdatedTime(curServerDate);
			// Compares every user with every starred one. The flag is only ever set to 1 here,
			// never cleared.
			for (UserInfoDTO star : starMark) {
				if (star.getUserId().equals(user.getUserId())) {
					user.setStarMark(1);
				}
			}
		}
	}

	/**
	 * 记下本地已标星、又在新数据中出现的人员，合并后给他们恢复标星
	 */
	public static void removeStarMark(List<UserInfoDTO> temp, List<UserInfoDTO> dbDtos, List<UserInfoDTO> tempStarMark) {
		// Only starMark 1 counts, and each local user is recorded at most once.
		for (UserInfoDTO db : dbDtos) {
			if (db.getStarMark() != 1) {
				continue;
			}
			for (UserInfoDTO t : temp) {
				if (t.getUserId().equals(db.getUserId())) {
					tempStarMark.add(db);
					break;
				}
			}
		}
	}

	/**
	 * 从本地数据中去掉新数据里也有的人员（同一人、部门、岗位），以新数据为准
	 */
	public static void removeRepeatData(List<UserInfoDTO> temp, List<UserInfoDTO> dbDtos) {
		// Removal goes through the iterator so the loop over dbDtos stays valid.
		Iterator<UserInfoDTO> it = dbDtos.iterator();
		while (it.hasNext()) {
			UserInfoDTO db = it.next();
			for (UserInfoDTO t : temp) {
				// All three ids must match, with null matching null. The same person in another
				// department or position is kept.
				if (same(t.getUserId(), db.getUserId()) && same(t.getDeptId(), db.getDeptId())
						&& same(t.getPositionId(), db.getPositionId())) {
					it.remove();
					break;
				}
			}
		}
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 从本地库构建 element（部门）之下的整棵树：先下级部门，再本部门人员，各按排序号
	 */
	public static void getEelement(Context context, DeptListElement element, DeptComparator deptComparator,
			DeptInfoComparator deptInfoComparator) {
		// Sorted as a copy, so the DAO's list is not reordered.
		List<DeptInfoDTO> depts = new ArrayList<DeptInfoDTO>(DeptInfoDao.getInstance(context).getDeptInfo(element.getId()));
		Collections.sort(depts, deptComparator);
		for (DeptInfoDTO dept : depts) {
			DeptListElement child = new DeptListElement(dept.getDeptId(), dept.getDeptName(), true, false, element, dept,
					false);
			// Depth-first: the child's whole subtree is built before it joins this list.
			getEelement(context, child, deptComparator, deptInfoComparator);
			// Departments are added before any users, so they come first among the children.
			element.getChildList().add(child);
		}
		List<UserInfoDTO> users = UserInfoDao.getInstance(context).getUserInfoByDeptID(element.getId());
		Collections.sort(users, deptInfoComparator);
		for (UserInfoDTO user : users) {
			element.getChildList().add(new DeptListElement(user.getUserId(), user.getName(), false, false, element, user,
					false));
		}
	}

	/**
	 * 淡入（show 为 true）或淡出
	 */
	public static void setAlphaAnim(View view, boolean show) {
		if (view == null) {
			return;
		}
		AlphaAnimation anim = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	/**
	 * 选中的头像从点击处飞向 end（确定按钮）
	 */
	public static void setAnim(Activity activity, final ImageView image, int[] start, View end) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		// Falls back to 48 px while end has not been laid out and reports height 0.
		int size = end.getHeight() > 0 ? end.getHeight() : 48;
		root.addView(image, new FrameLayout.LayoutParams(size, size));
		int[] endLocation = new int[2];
		end.getLocationInWindow(endLocation);
		// The image sits at the root's top-left, so window coordinates work directly as offsets.
		TranslateAnimation anim = new TranslateAnimation(start[0], endLocation[0], start[1], endLocation[1]);
		anim.setDuration(500);
		anim.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
			@Override
			public void onAnimationStart(android.view.animation.Animation animation) {
			}

			@Override
			public void onAnimationEnd(android.view.animation.Animation animation) {
				// Posted so the view is removed after the animation callback returns, not during
				// it.
				image.post(new Runnable() {
					@Override
					public void run() {
						root.removeView(image);
					}
				});
			}

			@Override
			public void onAnimationRepeat(android.view.animation.Animation animation) {
			}
		});
		image.startAnimation(anim);
	}
}
