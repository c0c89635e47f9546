package com.jh.jhwebview.reflect;

import com.jh.component.getImpl.ImplerControl;

/**
 * 定位组件缓存的当前城市（组件 "LBSComponent" 的 "ILBSCacheCity"）；本应用没有定位组件时为 null
 */
public class LBSReflction {

    /**
     * Reflection keeps this module free of the location component. A missing method or failed call
     * returns null instead of throwing.
     */
    public static CityInfo getCacheCityInfo() {
        Object lbs = ImplerControl.getInstance().getImpl("LBSComponent", "ILBSCacheCity", null);
        if (lbs == null) {
            return null;
        }
        try {
            Object city = lbs.getClass().getMethod("getCacheCityInfo").invoke(lbs);
            if (city == null) {
                return null;
            }
            // String.valueOf turns a null code into the text "null", not a null field.
            return new CityInfo(String.valueOf(city.getClass().getMethod("getCode").invoke(city)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class CityInfo {
        private final String code;

        CityInfo(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
