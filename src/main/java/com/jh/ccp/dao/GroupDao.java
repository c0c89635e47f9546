package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.database.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 当前用户加入或创建的聊天群组
 */
public class GroupDao {
	private static GroupDao instance;
	private DBHelper helper;

	private GroupDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public static synchronized GroupDao getInstance(Context context) {
		if (instance == null) {
			instance = new GroupDao(context);
		}
		return instance;
	}

	/**
	 * 保存群组（同一用户下同一群 id 只留一条）
	 */
	public synchronized void addGroup(GroupInfoDTO group) {
		// Delete then insert keeps one row per (ownerId, groupId) and replaces every column.
		helper.mDB.delete("groupInfo", "ownerId = ? and groupId = ?",
				new String[] { group.getOwnerid(), group.getGroupId() });
		ContentValues values = new ContentValues();
		values.put("ownerId", group.getOwnerid());
		values.put("groupId", group.getGroupId());
		values.put("groupName", group.getGroupName());
		values.put("photoUrl", group.getPhotoUrl());
		values.put("managerId", group.getManagerid());
		// A null create time is stored as 0 and reads back as the epoch, not null.
		values.put("createTime", group.getCreateTime() == null ? 0 : group.getCreateTime().getTime());
		values.put("count", group.getCount());
		// Stored as 1 or 0; query maps only 1 to true.
		values.put("nameVisible", group.isNameVisible() ? 1 : 0);
		values.put("members", group.getMembers());
		helper.mDB.insert("groupInfo", null, values);
	}

	public synchronized GroupInfoDTO findGroup(String ownerId, String groupId) {
		List<GroupInfoDTO> list = query("select * from groupInfo where ownerId = ? and groupId = ?",
				new String[] { ownerId, groupId });
		// Unlike findVisibleGroup, this also returns groups with nameVisible 0.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return 名称可见（未解散、未退出）的群组
	 */
	public synchronized GroupInfoDTO findVisibleGroup(String ownerId, String groupId) {
		List<GroupInfoDTO> list = query("select * from groupInfo where ownerId = ? and groupId = ? and nameVisible = 1",
				new String[] { ownerId, groupId });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return 该用户的全部可见群组
	 */
	public synchronized List<GroupInfoDTO> findGroups(String ownerId) {
		return query("select * from groupInfo where ownerId = ? and nameVisible = 1", new String[] { ownerId });
	}

	/**
	 * @return 该用户自己创建的群组
	 */
	public synchronized List<GroupInfoDTO> findMySelfCreateGroups(String ownerId) {
		// The owner is matched as manager, and nameVisible is not checked, so hidden groups are
		// included.
		return query("select * from groupInfo where ownerId = ? and managerId = ?", new String[] { ownerId, ownerId });
	}

	private List<GroupInfoDTO> query(String sql, String[] args) {
		List<GroupInfoDTO> list = new ArrayList<GroupInfoDTO>();
		Cursor c = helper.mDB.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				GroupInfoDTO g = new GroupInfoDTO();
				g.setOwnerid(c.getString(c.getColumnIndex("ownerId")));
				g.setGroupId(c.getString(c.getColumnIndex("groupId")));
				g.setGroupName(c.getString(c.getColumnIndex("groupName")));
				g.setPhotoUrl(c.getString(c.getColumnIndex("photoUrl")));
				g.setManagerid(c.getString(c.getColumnIndex("managerId")));
				g.setCreateTime(new Date(c.getLong(c.getColumnIndex("createTime"))));
				g.setCount(c.getInt(c.getColumnIndex("count")));
				g.setNameVisible(c.getInt(c.getColumnIndex("nameVisible")) == 1);
				g.setMembers(c.getString(c.getColumnIndex("members")));
				list.add(g);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
