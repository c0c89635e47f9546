/*
 * Opens a document for the caller. Each call builds a new WpsOfficeController for the activity and
 * file, attaches the upload callback before opening, then opens the file with the isWpsEng flag.
 */
package com.pelmedor.wpsoffice.impl;

import android.app.Activity;

import com.pelmedor.wpsofficeinterface.IgetControllerInterface;
import com.pelmedor.wpsofficeinterface.callback.IUpLoadCallBack;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

public class WpsControllerImpl implements IgetControllerInterface {
    @Override
    public void getWpsController(Activity context, FileOpenDto fileopenDto, IUpLoadCallBack mIUpLoadCallBack, boolean isWpsEng) {
        WpsOfficeController mWpsOfficeImpl = new WpsOfficeController(context, fileopenDto);
        mWpsOfficeImpl.setmIUpLoadCallBack(mIUpLoadCallBack);
        mWpsOfficeImpl.wpsopenFile(isWpsEng);
    }

}
