/*
 * Handles a web page's download request. It reads the file address from the business JSON, picks a
 * file under the app's external "download" folder and hands the transfer to DownloadService. On
 * success it posts a downloadCallback script with the ok code, the saved path and the page's tag
 * through WebEvent, then calls onDownloaded. A parse failure or a failed download posts an error
 * for the same tag instead, and progress callbacks are ignored.
 */
package com.jh.jhwebview.download;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

import java.io.File;

/**
 * 下载文件（downloadSingleFunction）：业务数据为文件地址，下载到应用的 download 目录，回传 downloadCallback(0,'本地路径',回调标识)，失败回传 getInfoError
 */
public class DownloadController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // An empty string and a body without business JSON both end in the parseDTOError reply,
        // and nothing is downloaded.
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (TextUtils.isEmpty(json)) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
            return;
        }
        final String tag = urlTag;
        final Activity activity = context;
        // The name is the URL's last path segment cut to its final name part, so an address ending
        // in a/b/report.pdf saves to download/report.pdf. A missing, "." or ".." name becomes
        // "file", and two downloads with the same name get the same path.
        String name = Uri.parse(json).getLastPathSegment();
        name = name == null ? null : new File(name).getName();
        File file = new File(context.getExternalFilesDir(null), "download/" + (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name) ? "file" : name));
        file.getParentFile().mkdirs();
        DownloadService.getInstance().executeDownloadTask(json, file.getAbsolutePath(), new DownloadListener() {
            @Override
            public void success(String url, String path) {
                WebEvent.post("javascript:downloadCallback(" + ResultTypeEnum.ok.getCode() + ",'" + path + "'," + tag + ")");
                // Runs only after the script has been posted, so an override of this empty hook
                // cannot hold up the page's reply.
                onDownloaded(activity, path);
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

    /**
     * 下载完成、已回传网页之后
     */
    protected void onDownloaded(Activity activity, String path) {
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
