/*
 * Opens a file-instruction dialog fragment for one document and passes the download, upload and
 * mode settings to it in an arguments bundle. Both overloads build the same bundle under the key
 * constants declared here. Each shows the fragment on the caller's support fragment manager under
 * one fixed tag. The second overload also stores the isWpsEng flag, so its key is absent when the
 * first overload is used.
 */
package com.pelmedor.fileeditorcomponent.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.pelmedor.fileeditorcomponent.officecontroller.FileInstructionManager;
import com.pelmedor.fileeditorcomponentinterface.FileDownloadInterface;

public class FileDownloadImpl implements FileDownloadInterface {
    /**
     * Single fragment tag used by both overloads when showing the dialog.
     */
    public static final String WPSFILEDOWNLOADIMPL_TAG = "wpsfiledownloadimpltag";
    /**
     * Keys under which each value is stored in the fragment's arguments bundle.
     */
    public static String FILEURL = "fileUrl";
    public static String ISREVISEMODE = "isReviseMode";
    public static String ISREADONLY = "isReadOnly";
    public static String FILEID = "fileId";
    public static String UPLOADURL = "uploadUrl";
    public static String STATE = "state";
    public static String APKURL = "apkUrl";
    public static String ISWPSENG = "isWpsEng";

    @Override
    public void FileDownload(Context mContext, String fileUrl,
                             int isReviseMode, int isReadOnly, String fileId,
                             String uploadUrl, String state, String apkUrl) {
        // A new fragment is created on each call; its arguments are attached before show, because
        // a fragment's arguments must be set before it is added.
        FileInstructionManager fInstructionManager = new FileInstructionManager();

        Bundle args = new Bundle();
        args.putString(FILEURL, fileUrl);
        args.putString(FILEID, fileId);
        args.putString(UPLOADURL, uploadUrl);
        args.putString(STATE, state);
        args.putString(APKURL, apkUrl);
        // The two modes are stored as ints, not booleans, so they must be read back with the int
        // getter.
        args.putInt(ISREVISEMODE, isReviseMode);
        args.putInt(ISREADONLY, isReadOnly);

        fInstructionManager.setArguments(args);

        // The context must be a FragmentActivity; any other Context throws ClassCastException at
        // this cast.
        FragmentActivity fa = (FragmentActivity) mContext;
        FragmentManager fm = fa.getSupportFragmentManager();

        // Each call adds another dialog fragment, so calling twice leaves two fragments under the
        // same tag.
        fInstructionManager.show(fm, WPSFILEDOWNLOADIMPL_TAG);
    }

    @Override
    public void FileDownload(Context mContext, String fileUrl,
                             int isReviseMode, int isReadOnly, String fileId,
                             String uploadUrl, String state, String apkUrl, boolean isWpsEng) {
        FileInstructionManager fInstructionManager = new FileInstructionManager();

        Bundle args = new Bundle();
        args.putString(FILEURL, fileUrl);
        args.putString(FILEID, fileId);
        args.putString(UPLOADURL, uploadUrl);
        args.putString(STATE, state);
        args.putString(APKURL, apkUrl);
        args.putInt(ISREVISEMODE, isReviseMode);
        args.putInt(ISREADONLY, isReadOnly);
        // This extra boolean is the only difference from the first overload.
        args.putBoolean(ISWPSENG,isWpsEng);

        fInstructionManager.setArguments(args);

        FragmentActivity fa = (FragmentActivity) mContext;
        FragmentManager fm = fa.getSupportFragmentManager();

        fInstructionManager.show(fm, WPSFILEDOWNLOADIMPL_TAG);
    }
}
