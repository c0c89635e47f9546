package com.jh.employeefilesinterface.interfaces;

import android.app.Activity;

/**
 * 人员档案组件
 */
public interface IEmployeeFileInterface {
    void startFileListActivity(Activity activity, String storeId, String orgId, String storeName, int type);
}
