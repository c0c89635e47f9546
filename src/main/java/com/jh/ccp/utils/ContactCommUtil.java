package com.jh.ccp.utils;

import android.content.Context;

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
		Iterator<UserInfoDTO> it = dbDtos.iterator();
		while (it.hasNext()) {
			UserInfoDTO db = it.next();
			for (UserInfoDTO t : temp) {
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
		List<DeptInfoDTO> depts = new ArrayList<DeptInfoDTO>(DeptInfoDao.getInstance(context).getDeptInfo(element.getId()));
		Collections.sort(depts, deptComparator);
		for (DeptInfoDTO dept : depts) {
			DeptListElement child = new DeptListElement(dept.getDeptId(), dept.getDeptName(), true, false, element, dept,
					false);
			getEelement(context, child, deptComparator, deptInfoComparator);
			element.getChildList().add(child);
		}
		List<UserInfoDTO> users = UserInfoDao.getInstance(context).getUserInfoByDeptID(element.getId());
		Collections.sort(users, deptInfoComparator);
		for (UserInfoDTO user : users) {
			element.getChildList().add(new DeptListElement(user.getUserId(), user.getName(), false, false, element, user,
					false));
		}
	}
}
