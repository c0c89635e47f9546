package com.jh.jhwebview.download;

/**
 * 下载文件（simpleDownload）：业务数据为文件地址，下载到应用的 download 目录，回传 downloadCallback(0,'本地路径',回调标识)，失败回传 getInfoError
 */
public class DownloadNewController extends DownloadController {
}
