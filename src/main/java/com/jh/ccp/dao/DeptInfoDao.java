package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的组织部门表
 */
public class DeptInfoDao {
	private static DeptInfoDao instance;
	private DBHelper helper;

	private DeptInfoDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public static synchronized DeptInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new DeptInfoDao(context);
		}
		return instance;
	}

	/**
	 * 以服务器给出的部门替换当前用户的全部部门
	 */
	public synchronized void addDeptInfoAndClearTable(List<DeptInfoDTO> depts) {
		// The owner id is read once, so the delete and every insert use the same user.
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		// Delete and inserts commit together; an exception before setTransactionSuccessful rolls
		// back and keeps the old departments.
		helper.mDB.beginTransaction();
		try {
			helper.mDB.delete("deptInfo", "ownerId = ?", new String[] { ownerId });
			// A null list commits the delete only, leaving this user with no departments.
			if (depts != null) {
				for (DeptInfoDTO dept : depts) {
					ContentValues values = new ContentValues();
					values.put("ownerId", ownerId);
					values.put("deptId", dept.getDeptId());
					values.put("deptName", dept.getDeptName());
					values.put("parentId", dept.getParentId());
					values.put("sort", dept.getSort());
					values.put("sortLetters", dept.getSortLetters());
					values.put("pinYin", dept.getPinYin());
					helper.mDB.insert("deptInfo", null, values);
				}
			}
			helper.mDB.setTransactionSuccessful();
		} finally {
			helper.mDB.endTransaction();
		}
	}

	/**
	 * @return 上级部门 id，没有该部门时为 "0"（根）
	 */
	public synchronized String getDeptInfoParentId(String deptId) {
		Cursor c = helper.mDB.rawQuery("select parentId from deptInfo where ownerId = ? and deptId = ?",
				new String[] { OrgUserInfoDTO.getInstance().getUserId(), deptId });
		try {
			// A missing department yields "0"; a stored null parentId comes back as null.
			return c.moveToNext() ? c.getString(0) : "0";
		} finally {
			c.close();
		}
	}

	/**
	 * @return 上级为 parentId 的部门，按排序号
	 */
	public synchronized List<DeptInfoDTO> getDeptInfo(String parentId) {
		// Scoped to whichever user OrgUserInfoDTO holds at call time, as are the other queries
		// here.
		return query("select * from deptInfo where ownerId = ? and parentId = ? order by sort",
				new String[] { OrgUserInfoDTO.getInstance().getUserId(), parentId });
	}

	/**
	 * @return 该 id 的部门（没有时为空列表）
	 */
	public synchronized List<DeptInfoDTO> getSignleDeptInfo(String deptId) {
		return query("select * from deptInfo where ownerId = ? and deptId = ?",
				new String[] { OrgUserInfoDTO.getInstance().getUserId(), deptId });
	}

	/**
	 * @return 当前用户的全部部门
	 */
	public synchronized List<DeptInfoDTO> getDeptInfo() {
		return query("select * from deptInfo where ownerId = ? order by sort",
				new String[] { OrgUserInfoDTO.getInstance().getUserId() });
	}

	private List<DeptInfoDTO> query(String sql, String[] args) {
		List<DeptInfoDTO> list = new ArrayList<DeptInfoDTO>();
		Cursor c = helper.mDB.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				DeptInfoDTO dept = new DeptInfoDTO();
				dept.setDeptId(c.getString(c.getColumnIndex("deptId")));
				dept.setDeptName(c.getString(c.getColumnIndex("deptName")));
				dept.setParentId(c.getString(c.getColumnIndex("parentId")));
				dept.setSort(c.getInt(c.getColumnIndex("sort")));
				dept.setSortLetters(c.getString(c.getColumnIndex("sortLetters")));
				dept.setPinYin(c.getString(c.getColumnIndex("pinYin")));
				list.add(dept);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
