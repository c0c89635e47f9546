package com.jh.jhwebview.localfile;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传本地文件（uploadFile）：业务数据为文件路径，上传后回传 uploadFileCallback({"url","name"},回调标识)，失败回传 uploadError
 */
public class LocalFileUploadController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // businessJson holds the file path itself, not JSON.
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        final File file = TextUtils.isEmpty(json) ? null : new File(json);
        // An empty path, a missing file or a directory is reported as parseDTOError before any
        // upload starts.
        if (file == null || !file.isFile()) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
            return;
        }
        final String tag = urlTag;
        UpLoadService.getInstance().executeUploadTask(file.getAbsolutePath(), file.getName(), new UploadListener() {
            @Override
            public void success(String filePath, String uploadSrc) {
                Map<String, String> result = new LinkedHashMap<String, String>();
                result.put("url", uploadSrc);
                result.put("name", file.getName());
                // tag is inserted into the script as it is, so it must already be a valid JS
                // expression.
                WebEvent.post("javascript:uploadFileCallback(" + GsonUtil.format(result) + "," + tag + ")");
            }

            @Override
            public void failed(String filePath, Exception e) {
                WebEvent.postError(ResultTypeEnum.uploadError, tag);
            }

            @Override
            public void setUploadedSize(float size) {
            }

            @Override
            public void setUpAllSize(float size) {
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
