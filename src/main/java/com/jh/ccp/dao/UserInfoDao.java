/*
 * Keeps the local userInfo table of contacts for the signed-in account, where every row is tagged
 * with an ownerId taken from OrgUserInfoDTO. Writers replace, delete, update or merge rows: the
 * bulk writers run inside transactions on the DBHelper database, and single-row writes go through
 * BaseDao. Readers build SQL with bound arguments and turn cursors into UserInfoDTO objects
 * through convertUserInfo, which also closes the cursor. Most public methods first refresh the
 * shared ownerId field from OrgUserInfoDTO. The two update methods do not refresh it, so they rely
 * on a value set by an earlier call.
 */
package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.database.DBHelper;
import com.jh.ccp.message.CCPCrashHandler;
import com.jh.ccp.message.CCPMessageLisener;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDao {

	/**
	 * Lazily created shared instance; the Context passed to the first getInstance call is the one
	 * that is kept.
	 */
	private static UserInfoDao mInstance = null;
	
	private DBHelper mDBHepler;
	/**
	 * Owner of the rows being read or written. It stays "" until a method refreshes it from
	 * OrgUserInfoDTO, and every later call reuses the last value.
	 */
	private String ownerId = "";
	private BaseDao mBaseDao = null;
	private Context mContext = null;
	
	public UserInfoDao(Context context){
		mDBHepler = DBHelper.getInstance(context);
		mBaseDao = new BaseDao(context);
		mContext = context;
	}
	
	public static synchronized UserInfoDao getInstance(Context context){
		if(mInstance == null){
			mInstance = new UserInfoDao(context);
		}
		return mInstance;
	}
	
	/**
	 * One buffer shared by every initValue call. Each call clears and refills it, so a returned
	 * ContentValues holds only until the next call.
	 */
	private ContentValues values = new ContentValues();
	
	
	/**
	 * Rewrites every column of the rows that match the four-part key (deptId, positionId, userId,
	 * ownerId), so one user can own several rows, one per department and position. The ownerId in
	 * the key is the field's current value; the written ownerId comes from the DTO.
	 */
	public void updateUserInfo(UserInfoDTO userInfoDTO){
		String where = String.format(" %s = ? and %s = ? and %s = ? and %s = ? ", 
				"deptId","positionId","userId",
				"ownerId");
		String [] whereArgs = new String[4];
		whereArgs[0] = userInfoDTO.getDeptId();
		whereArgs[1] = userInfoDTO.getPositionId();
		whereArgs[2] = userInfoDTO.getUserId();
		whereArgs[3] = ownerId;
		mBaseDao.update("userInfo", initValue(userInfoDTO), where, whereArgs);
	}
	
	/**
	 * Touches only the columns whose DTO value is non-null, and matches on userId and ownerId
	 * alone, so every department or position row for that user is changed.
	 */
	public void updateUserInfoNameOrHeadPic(UserInfoDTO userInfoDTO){
		String where = String.format(" %s = ? and %s = ? ","userId","ownerId");
		String [] whereArgs = new String[2];
		whereArgs[0] = userInfoDTO.getUserId();
		whereArgs[1] = ownerId;
		ContentValues contentValues = new ContentValues();
		String name = userInfoDTO.getName();
		if(name != null){
			contentValues.put("name", name);
		}
		String headerIcon = userInfoDTO.getHeaderIcon();
		if(headerIcon != null){
			contentValues.put("headerIcon", headerIcon);
		}
		mBaseDao.update("userInfo", contentValues, where, whereArgs);
	}
	
	/**
	 * 添加 对象到 userInfo 表中
	 * 添加前 应该先 清空当前用户下的 userInfo 以前的数据。
	 * @param alluser 用户信息
	 * @return 是否成功保存
	 */
	public synchronized boolean addUserInfo(List<UserInfoDTO> alluser) {
		// Stamps the current owner on each DTO before insert, which changes the caller's objects.
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		boolean result = false;
		Log.e("dept", "添加用户：" + System.currentTimeMillis());
		mDBHepler.mDB.beginTransaction();
		try {
			// Deletes the owner's old rows inside the same transaction as the inserts, so a
			// failure rolls back to the previous contents instead of leaving a half-filled table.
			mDBHepler.mDB.delete("userInfo", " ownerId = ? ", new String[] { ownerId });
			for(UserInfoDTO userInfoDTO : alluser){
				userInfoDTO.setOwnerid(ownerId);
				mDBHepler.mDB.insert("userInfo", null, initValue(userInfoDTO));
			}
			mDBHepler.mDB.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			result = false;
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e,"addUserInfo");
		}
		// endTransaction commits only if setTransactionSuccessful was reached. After an exception
		// it rolls back and the method returns false.
		mDBHepler.mDB.endTransaction();
		Log.e("dept", "添加用户结束：" + System.currentTimeMillis());
		return result;
	}
	
	/**
	 * 删除 用户
	 * @param userids 用户id合集
	 * @return 是否成功删除
	 */
	public synchronized boolean deleteUserInfo(List <String> userids) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		boolean result = false;
		mDBHepler.mDB.beginTransaction();
		try {
			// Each id is deleted in the same transaction. An empty list commits nothing and still
			// returns true.
			for(String userid : userids){
				mDBHepler.mDB.delete("userInfo", " ownerId = ? and userId = ?", new String[] { ownerId,userid });
			}
			mDBHepler.mDB.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			result = false;
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e,"addUserInfo");
		}
		mDBHepler.mDB.endTransaction();
		return result;
	}
	
	/**
	 * Merges incoming users into the table: it loads the stored (userId, deptId, positionId) keys
	 * for the owner, then updates each incoming user that matches a key and inserts the rest. When
	 * isManual is true, the owner's rows are deleted first, so every incoming user is inserted.
	 */
	public void updateOrInsertUserInfos(List<UserInfoDTO> alluser,boolean isManual,CCPMessageLisener.OnUserAddOverCallBack callBack){
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		String where = String.format("select userId,deptId,positionId from userInfo where %s = ? ", "ownerId");
		Log.e("dept", "updateOrInsertUserInfos：" + System.currentTimeMillis());
		try {
			if(isManual){
				mDBHepler.mDB.delete("userInfo", " ownerId = ? ", new String[] { ownerId });
			}
			// Keys are read before the loop, so two incoming entries with the same key are both
			// inserted; neither finds the other in userInfoDTOs.
			Cursor cursor = mBaseDao.rawQuery(where, new String[]{ownerId});
			List<UserInfoDTO> userInfoDTOs = new ArrayList<UserInfoDTO>();
			if(cursor != null){
				while(cursor.moveToNext()){
					UserInfoDTO userInfoDTO = new UserInfoDTO();
					userInfoDTO.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
					userInfoDTO.setDeptId(cursor.getString(cursor.getColumnIndex("deptId")));
					userInfoDTO.setPositionId(cursor.getString(cursor.getColumnIndex("positionId")));
					userInfoDTOs.add(userInfoDTO);
				}
				cursor.close();
			}
			Log.e("dept", "updateOrInsertUserInfos开始导入数据："+ System.currentTimeMillis());
			// The per-user writes go through BaseDao and the single-row addUserInfo, not through
			// the mDB calls used here, while this transaction is open on mDBHepler.mDB.
			mDBHepler.mDB.beginTransaction();
			for(UserInfoDTO userinfo : alluser){
				userinfo.setOwnerid(ownerId);
				if(isContain(userInfoDTOs,userinfo)){
					updateUserInfo(userinfo);
				}else{
					addUserInfo(userinfo);
				}
			}
			Log.e("dept", "updateOrInsertUserInfos导入数据结束："+ System.currentTimeMillis());
			mDBHepler.mDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e,"updateOrInsertUserInfos");
		}
		mDBHepler.mDB.endTransaction();
		Log.e("dept", "updateOrInsertUserInfos结束："+ System.currentTimeMillis());
		// onSuccess runs after the transaction ends, whether or not an exception was logged above.
		if(callBack != null){
			callBack.onSuccess();
		}
	}

	/**
	 * Linear scan matching all three of userId, deptId and positionId. With n stored keys and m
	 * incoming users, the merge makes up to n times m comparisons.
	 */
	private boolean isContain(List<UserInfoDTO> userInfoDTOs, UserInfoDTO userinfo) {
		for(UserInfoDTO userInfoDTO : userInfoDTOs){
			if(userInfoDTO.getUserId().equals(userinfo.getUserId()) && userInfoDTO.getDeptId().equals(userinfo.getDeptId()) && userInfoDTO.getPositionId().equals(userinfo.getPositionId())){
				return true;
			}
		}
		return false;
	}


	/**
	 * Inserts one row without a transaction or ownerId stamping; the ownerId column is whatever
	 * the DTO already holds.
	 */
	public void addUserInfo(UserInfoDTO userInfoDTO) {
		mBaseDao.insert("userInfo", null, initValue(userInfoDTO));
	}

	/**
	 * 取当前用户下的所有用户信息
	 * @return 用户信息
	 */
	public synchronized List<UserInfoDTO> getUserInfo() {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		// group by userId collapses a user listed under several departments into a single row, and
		// the result is ordered by the sort column.
		String where = String.format("select * from userInfo where %s = ? and isEnable = 1 group by userId order by %s",
				"ownerId","sort");
		String [] whereArgs = new String[1];
		whereArgs[0] = ownerId;
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		users = convertUserInfo(c);
		return users;
	}
	
	//取当前用户下的所有有效用户通讯录，搜索时使用
		public synchronized List<UserInfoDTO> getUserInfoSearch(Context context) {
			List<DeptInfoDTO> usefulDeptInfoDTOList = DeptInfoDao.getInstance(context).getDeptInfo();
			StringBuilder deptIdSb = new StringBuilder();
			// Returns null, not an empty list, when DeptInfoDao reports no departments.
			if (usefulDeptInfoDTOList != null && usefulDeptInfoDTOList.size() > 0) {
				for (int i = 0; i < usefulDeptInfoDTOList.size(); i++) {
					if (i != 0) {
						deptIdSb.append(",");
					}
					// Each department id is quoted and escaped into the IN list; for ids 3 and 7
					// the builder holds '3','7'.
					DatabaseUtils.appendEscapedSQLString(deptIdSb, String.valueOf(usefulDeptInfoDTOList.get(i).getDeptId()));
				}
			}else{
				return null;
			}
			OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
			ownerId = dto.getUserId();
			List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
			String where = String.format("select * from userInfo where %s in ("+deptIdSb+") and %s = ? and isEnable = 1 group by userId order by %s",
					 "deptId","ownerId","sort");

			String [] whereArgs = new String[1];
			whereArgs[0] = ownerId;
			Cursor c = mBaseDao.rawQuery(where, whereArgs);
			users = convertUserInfo(c);
			return users;
		}
	/**
	 * 取当前用户下的所有有效用户通讯录，搜索时使用
	 * */
	public synchronized List <UserInfoDTO> getSpecialUserInfo(String searchStr) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List <UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		StringBuilder sb = new StringBuilder();
		// Only enabled rows of the owner whose name contains the search text are returned, one per
		// userId, ordered by sort.
		sb.append("select * from ").append("userInfo").append(" where ").
			append("ownerId").append(" = '").append(ownerId).append("'").
			append(" and isEnable = 1 and ").
			append("name").append(" like ?").
			append(" group by userId order by ").
			append("sort");
		// the search text is bound as an argument instead of being put into the SQL
		Cursor c = mBaseDao.rawQuery(sb.toString(), new String[] { "%" + searchStr + "%" });
		users = convertUserInfo(c);
		return users;	
	}
	
	/**
	 * 取当前用户下的用户信息
	 * @param deptsIdIn
	 * @return
	 */
	public synchronized List<UserInfoDTO> getUserInfoBydepts(String deptsIdIn) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		// deptsIdIn goes into the SQL text unchanged, so the caller must pass a ready
		// comma-separated list such as '3','7'; the result is enabled users of those departments,
		// one row per userId.
		String where = String.format("select * from userInfo where %s = ? and isEnable = 1 and %s in (" + deptsIdIn + ") group by userId order by %s",
				"ownerId", "deptId","sort");
		String [] whereArgs = new String[1];
		whereArgs[0] = ownerId;
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		users = convertUserInfo(c);
		return users;
	}
	
	/**
	 * 取当前用户下部门颠的所有用户
	 * @param deptID
	 * @return
	 */
	public synchronized List<UserInfoDTO> getUserInfoByDeptID(String deptID){
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		String where = String.format(
				"select * from userInfo where %s = ? and  %s = ? and isEnable = 1 group by userId order by %s",
				"ownerId", "deptId",
				"sort");
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		whereArgs[1] = deptID;
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		users = convertUserInfo(c);
		return users;
	}

	/**
	 * 取当前用户下的所有有效用户, 返回所有有效的，并排除自己，或排除某用户
	 * 
	 * @param excludeUserId
	 * @return
	 */
	public synchronized List<UserInfoDTO> getUserInfoExceptMyself(String excludeUserId) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		// The excluded id is bound as the second argument. This query has no order by, so rows
		// come back in whatever order SQLite yields.
		String where = String.format(
				"select * from userInfo where %s = ? and %s <> ? and isEnable = 1 group by userId ",
				"ownerId", "userId");
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		whereArgs[1] = excludeUserId;
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		users = convertUserInfo(c);
		return users;
	}
	
	/**
	 * 通过用户ID取当前用户下某个用户的信息
	 * @param userId
	 * @return 某用户的信息
	 */
	public synchronized UserInfoDTO getUserInfo(String userId) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		// Unlike the list queries, this one has no isEnable filter, so a disabled user is still
		// found. Null is returned when nothing matches.
		String where = String.format("select * from userInfo where %s = ? and %s = ? group by userId ",
				"ownerId", "userId");
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		whereArgs[1] = userId;
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		UserInfoDTO user = null;
		users = convertUserInfo(c);
		if(users != null && users.size() > 0){
			user = users.get(0);
		}
		return user;
	}
	
	/**
	 * 取当前用户下，所有星标用户
	 * @return 星标用户列表
	 */
	public synchronized List<UserInfoDTO> getStarMarkUserInfos() {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		String where = String.format("select * from userInfo where %s = ? and %s = ? and isEnable = 1 group by userId ",
				"ownerId", "starMark");
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		// Star marks are compared with the bound text "1", so only rows whose starMark equals 1
		// are returned.
		whereArgs[1] = "1";
		Cursor c = mBaseDao.rawQuery(where, whereArgs);
		
		users = convertUserInfo(c);
		return users;
	}
	
	/**
	 * Largest number of ids put in one IN clause, which keeps each query at 51 bound arguments or
	 * fewer, ownerId included.
	 */
	private static final int splitListConfig = 50;
	
	/**
	 * 获取用户信息 根据userId列表
	 * @param userIds
	 * @return
	 */
	public synchronized List<UserInfoDTO> getUserInfosByIds(List<String> userIds) {
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		if(userIds != null && userIds.size() > 0){
		    List<String> tempIdsList = new ArrayList<String>();  
		    tempIdsList.addAll(userIds);  
		    // count is the number of full batches. For 120 ids, count is 2: batches 0–50 and
		    // 50–100, then the check below adds the remainder 100–120. For exactly 100 ids, the
		    // remainder check fails and no third query runs.
		    int count = tempIdsList.size() / splitListConfig;  
		    for (int i = 0; i < count; i++) {  
		        users.addAll(getUserInfosById(tempIdsList.subList(i * splitListConfig, i  
		                * splitListConfig + splitListConfig)));  
		    	  
		    }  
            if (count * splitListConfig < tempIdsList.size()) {  
            	users.addAll(getUserInfosById(tempIdsList.subList(count * splitListConfig,  
            			tempIdsList.size())));  
            }  
		}
		return users;
	}
	
	/**
	 * 获取用户信息 根据userId列表
	 * @param userIds
	 * @return
	 */
	private synchronized List<UserInfoDTO> getUserInfosById(List<String> userIds){
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		if(userIds != null && userIds.size() > 0){
			// Returns every matching row with no group by, so a user with several department rows
			// appears once per row.
			String where = "select * from userInfo where ownerId=? and userId in (";

			where += buildPlaceholders(userIds.size()) + ") ";

			String[] whereArgs = buildIdArgs(ownerId, userIds);
			Cursor c = mBaseDao.rawQuery(where, whereArgs);
			users = convertUserInfo(c);
		}
		return users;
	}
	/**
	 * 通过用户ID列表取当前用户下最多9个人的头像信息
	 * @param userIds
	 * @return
	 */
	public synchronized List<String> getUserUrls(List<String> userIds) {
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		List<String> urls = new ArrayList<String>();
		// Keeps only the first nine ids before building the query.
		if(userIds != null && userIds.size() > 9){
			userIds = userIds.subList(0, 9);
		}
		if(userIds != null && userIds.size() > 0){
			String where = "select headerIcon from userInfo where ownerId=? and userId in (";

			where += buildPlaceholders(userIds.size()) + ") group by userId ";

			String[] whereArgs = buildIdArgs(ownerId, userIds);
			Cursor c = null;
            try{
                c = mBaseDao.rawQuery(where, whereArgs);
                while(c.moveToNext()){
                    String url = c.getString(c.getColumnIndex("headerIcon"));
                    // An empty or null icon is stored as "", so each found user still takes one
                    // slot in the list.
                    if(TextUtils.isEmpty(url)){
                        urls.add("");
                    }else{
                        urls.add(url);
                    }
                    if (urls.size() == 9)
                        break;
                }
            }catch(Exception e){
                // Any failure empties the list, so the caller gets either full results or none.
                urls.clear();
                e.printStackTrace();
            }finally{
                if(c != null){
                    c.close();
                }
            }
		}
		return urls;
	}
	
	/**
	 * 根据登录账号查找用户的头像和昵称
	 * @param account
	 * @return
	 */
	public synchronized List<String> getUserUrlAndName(String account) {
		List<String> args = new ArrayList<String>();
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		String where = "select headerIcon,name from userInfo where ownerId=? and loginAccount = ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		whereArgs[1] = account;
		
        Cursor c = null;
        try{
            c = mBaseDao.rawQuery(where, whereArgs);
            // Reads only the first matching row. The result is empty when nothing matches or a
            // failure occurs; otherwise it holds exactly two entries, icon then name, each "" when
            // blank.
            if(c.moveToNext()){
                String url = c.getString(c.getColumnIndex("headerIcon"));
                if(TextUtils.isEmpty(url)){
                	args.add("");
                }else{
                	args.add(url);
                }
                String name = c.getString(c.getColumnIndex("name"));
                if(TextUtils.isEmpty(name)){
                	args.add("");
                }else{
                	args.add(name);
                }
            }
        }catch(Exception e){
        	args.clear();
            e.printStackTrace();
        }finally{
            if(c != null){
                c.close();
            }
        }
		return args;
	}

	/**
	 * Builds a comma-separated run of count "?" marks; for 3 it returns "?,?,?", and for 0 it
	 * returns "".
	 */
	private static String buildPlaceholders(int count){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < count; i++){
			if(i > 0){
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Position 0 holds the ownerId for the first placeholder, so id i goes at i + 1; for owner o
	 * and ids [a, b] the result is [o, a, b].
	 */
	private static String[] buildIdArgs(String first, List<String> ids){
		String[] args = new String[ids.size() + 1];
		args[0] = first;
		for(int i = 0; i < ids.size(); i++){
			args[i + 1] = String.valueOf(ids.get(i));
		}
		return args;
	}

	private ContentValues initValue(UserInfoDTO userInfoDTO){
		values.clear();
		values.put("ownerId", userInfoDTO.getOwnerid());
		values.put("userId", userInfoDTO.getUserId());
		values.put("employeeId", userInfoDTO.getEmployeeId());
		// The name column is filled from getRealName, while convertUserInfo reads that column back
		// through setName.
		values.put("name", userInfoDTO.getRealName());
		values.put("loginAccount", userInfoDTO.getLoginAccount());
		values.put("headerIcon", userInfoDTO.getHeaderIcon());
		values.put("deptId", userInfoDTO.getDeptId());
		values.put("deptName", userInfoDTO.getDeptName());
		values.put("positionId", userInfoDTO.getPositionId());
		values.put("positionName", userInfoDTO.getPositionName());
		values.put("gender", userInfoDTO.getGender());
		values.put("signature", userInfoDTO.getSignature());
		values.put("telPhone", userInfoDTO.getTelPhone());
		values.put("companyPhone", userInfoDTO.getCompanyPhone());
		values.put("email", userInfoDTO.getEmail());
		values.put("sort", userInfoDTO.getSort());
		values.put("lastUpdatedTime", userInfoDTO.getLastUpdatedTime());
		values.put("starMark", userInfoDTO.getStarMark());
		// The boolean is stored in the row; convertUserInfo later reads isEnable as an int and
		// treats any non-zero value as enabled.
		values.put("isEnable", userInfoDTO.isIsEnable());
		values.put("companyPhoneVisibility", userInfoDTO.getCompanyPhoneVisibility());
		values.put("telPhoneVisibility", userInfoDTO.getTelPhoneVisibility());
		values.put("sortLetters", userInfoDTO.getSortLetters());
		values.put("pinYin", userInfoDTO.getPinYin());
		return values;
	}

	/**
	 * Reads every remaining row into a new DTO and closes the cursor in all cases. If a row fails,
	 * or the cursor is null, the error is logged and the rows read so far are returned.
	 */
	private List<UserInfoDTO> convertUserInfo(Cursor c){
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		try{
			while (c.moveToNext()) {
				UserInfoDTO u = new UserInfoDTO();
				u.setOwnerid(c.getString(c.getColumnIndex("ownerId")));
				u.setUserId(c.getString(c.getColumnIndex("userId")));
				u.setEmployeeId(c.getString(c.getColumnIndex("employeeId")));
				u.setName(c.getString(c.getColumnIndex("name")));
				u.setLoginAccount(c.getString(c.getColumnIndex("loginAccount")));
				u.setHeaderIcon(c.getString(c.getColumnIndex("headerIcon")));
				u.setDeptId(c.getString(c.getColumnIndex("deptId")));
				u.setDeptName(c.getString(c.getColumnIndex("deptName")));
				u.setPositionId(c.getString(c.getColumnIndex("positionId")));
				u.setPositionName(c.getString(c.getColumnIndex("positionName")));
				u.setGender(c.getString(c.getColumnIndex("gender")));
				u.setSignature(c.getString(c.getColumnIndex("signature")));
				u.setTelPhone(c.getString(c.getColumnIndex("telPhone")));
				u.setCompanyPhone(c.getString(c.getColumnIndex("companyPhone")));
				u.setEmail(c.getString(c.getColumnIndex("email")));
				u.setSort(c.getInt(c.getColumnIndex("sort")));
				u.setLastUpdatedTime(c.getString(c.getColumnIndex("lastUpdatedTime")));
				u.setStarMark(c.getInt(c.getColumnIndex("starMark")));
				int enable = c.getInt(c.getColumnIndex("isEnable"));
				u.setIsEnable(enable != 0);
				u.setCompanyPhoneVisibility(c.getInt(c.getColumnIndex("companyPhoneVisibility")));
				u.setTelPhoneVisibility(c.getInt(c.getColumnIndex("telPhoneVisibility")));
				u.setSortLetters(c.getString(c.getColumnIndex("sortLetters")));
				u.setPinYin(c.getString(c.getColumnIndex("pinYin")));
				users.add(u);
			}
		}catch(Exception e){
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e,"convertUserInfo");
		}finally{
			if(c != null){
				c.close();
			}
		}
		return users;
	}
	
	/**
	 * 取得某用户在当前用户下的名字
	 * @param userId
	 * @return
	 */
	public synchronized String getUserName(String userId) {
		// Stays "" when no row matches, the stored name is empty, or the query fails.
		String names = "";
		OrgUserInfoDTO dto = OrgUserInfoDTO.getInstance();
		ownerId = dto.getUserId();
		String where = "select name from userInfo where ownerId = ? and userId = ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = ownerId;
		whereArgs[1] = userId;
		 Cursor c = null;
	        try{
	            c = mBaseDao.rawQuery(where, whereArgs);
	            if(c.moveToNext()){
	                String name = c.getString(c.getColumnIndex("name"));
	                if(!TextUtils.isEmpty(name)){
	                	names = name;
	                }
	            }
	        }catch(Exception e){
	            e.printStackTrace();
	        }finally{
	            if(c != null){
	                c.close();
	            }
	        }
		return names;
	}
}
