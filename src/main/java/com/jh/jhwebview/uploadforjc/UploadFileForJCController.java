package com.jh.jhwebview.uploadforjc;

import com.jh.jhwebview.localfile.LocalFileUploadController;

/**
 * 上传本地文件（uploadFileForJC）：业务数据为文件路径，上传后回传 uploadFileCallback({"url","name"},回调标识)，失败回传 uploadError
 */
public class UploadFileForJCController extends LocalFileUploadController {
}
