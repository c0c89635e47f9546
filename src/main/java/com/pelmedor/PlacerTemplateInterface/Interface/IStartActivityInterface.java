/*
 * Declares one call that opens a school screen from any Context, passing every filter value as a
 * string.
 */
package com.pelmedor.PlacerTemplateInterface.Interface;

import android.content.Context;

public interface IStartActivityInterface {
    /**
     * Constant name string equal to the interface's simple name.
     */
    String InterfaceName = "IStartActivityInterface";

    void startMySchoolActivity(Context context, String appName, String label, String requirement, String preacher, String specialty, String regency, String questionSort);
}
