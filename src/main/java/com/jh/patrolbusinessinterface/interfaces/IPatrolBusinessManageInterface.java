package com.jh.patrolbusinessinterface.interfaces;

import android.app.Activity;

/**
 * 巡查业务组件：安全承诺函
 */
public interface IPatrolBusinessManageInterface {
    /**
     * Opens the promise letter list for storeId, starting from the given activity.
     */
    void goToPromiseListActivity(Activity activity, String storeId);
}
