package com.jh.jhwebview.localfile;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.jh.jhwebview.download.DownloadController;
import com.jh.utils.TextUtil;

import java.io.File;

/**
 * 下载并打开附件（attachmentDownload）：下载同 downloadSingleFunction，下载后用能打开该类型的应用打开
 */
public class AttachmentDownloadControl extends DownloadController {

    @Override
    protected void onDownloaded(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        intent.setDataAndType(TextUtil.getUriForFile(activity, new File(path)), type == null ? "*/*" : type);
        // The viewer gets read access to this file's content Uri only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app able to open the type, nothing is shown instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
