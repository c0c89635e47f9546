package com.jh.jhwebview.localfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;
import com.jh.utils.TextUtil;

import java.io.File;

/**
 * 下载并打开附件（attachmentDownload）：下载同 downloadSingleFunction，下载后用能打开该类型的应用打开
 */
public class AttachmentDownloadControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (TextUtils.isEmpty(json)) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
            return;
        }
        final String tag = urlTag;
        final Activity activity = context;
        String name = Uri.parse(json).getLastPathSegment();
        File file = new File(context.getExternalFilesDir(null), "download/" + (TextUtils.isEmpty(name) ? "file" : name));
        file.getParentFile().mkdirs();
        DownloadService.getInstance().executeDownloadTask(json, file.getAbsolutePath(), new DownloadListener() {
            @Override
            public void success(String url, String path) {
                WebEvent.post("javascript:downloadCallback(" + ResultTypeEnum.ok.getCode() + ",'" + path + "','" + tag + "')");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                intent.setDataAndType(TextUtil.getUriForFile(activity, new File(path)), type == null ? "*/*" : type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void failed(String url, Exception e) {
                WebEvent.postError(ResultTypeEnum.getInfoError, tag);
            }

            @Override
            public void setDownAllSize(float size) {
            }

            @Override
            public void setDownloadedSize(float size) {
            }
        });
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
