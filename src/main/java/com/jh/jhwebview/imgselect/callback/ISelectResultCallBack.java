package com.jh.jhwebview.imgselect.callback;

import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;

import java.util.List;

/**
 * 选择图片的结果：code 为拍照或相册，errocode 为 ResultTypeEnum 的码
 */
public interface ISelectResultCallBack {
    /**
     * code is the request code of the source; selectImgDelList may be null, and
     * SelectImgDialogFragment always passes null.
     */
    void success(int code, List<UpLoadImageDTO> localPathList, List<String> selectImgDelList);

    void failed(int code, int errocode, String errormsg);
}
