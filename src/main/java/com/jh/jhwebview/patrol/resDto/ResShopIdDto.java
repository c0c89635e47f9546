package com.jh.jhwebview.patrol.resDto;

import java.util.List;

/**
 * 门店应用加入的馆（店铺应用）
 */
public class ResShopIdDto {
    private boolean IsSuccess;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Id;

        public String getId() {
            return Id;
        }
    }
}
