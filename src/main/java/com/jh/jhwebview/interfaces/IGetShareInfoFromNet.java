package com.jh.jhwebview.interfaces;

import com.jh.jhwebview.dto.ShareInfoDto;

/**
 * 网页通过 JS 对象 appshare 交来的分享信息
 */
public interface IGetShareInfoFromNet {
    /**
     * shareInfoDto is null when the page's JSON cannot be parsed.
     */
    void getShareInfoFromNet(ShareInfoDto shareInfoDto);
}
