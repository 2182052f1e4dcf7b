/*
 * Builds a PoiItem from a single location fix. It copies the coordinates and address, plus the
 * province, city and district names and their codes.
 */
package com.telmerel.workportal.module.attendance.view;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.telmerel.workportal.utils.StringUtils;

/**
 * 定位结果与 poi 之间的数据转换
 */
public class DataConversionUtils {

    /**
     * 把定位结果转成 PoiItem：标题取 poi 名称（没有时取地址），摘要为地址
     */
    public static PoiItem changeToPoiItem(AMapLocation location) {
        // A fix without a place name uses its address as the title. For example, if getPoiName is
        // empty, the title and the snippet are both getAddress().
        String title = StringUtils.isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName();
        // The item is given an empty id, and the address is its snippet.
        PoiItem poiItem = new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()), title, location.getAddress());
        poiItem.setProvinceName(location.getProvince());
        poiItem.setCityName(location.getCity());
        poiItem.setAdName(location.getDistrict());
        poiItem.setCityCode(location.getCityCode());
        poiItem.setAdCode(location.getAdCode());
        return poiItem;
    }
}
