package com.jh.jhwebview.imgselect.dto;

import java.io.Serializable;

/**
 * 图片上传的属性（网页未给出时用默认值）
 */
public class UpLoadImgAttr implements Serializable {
    /**
     * Fixed UID keeps the serialized form stable when passed in a Bundle.
     */
    private static final long serialVersionUID = 1L;
}
