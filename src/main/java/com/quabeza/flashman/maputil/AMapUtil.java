/*
 * Converts points from AMap search results (LatLonPoint) into map coordinates (LatLng), either one
 * point or a list, copying latitude and longitude unchanged.
 */
package com.quabeza.flashman.maputil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果坐标 (LatLonPoint) 与地图坐标 (LatLng) 之间的转换
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            list.add(convertToLatLng(point));
        }
        return list;
    }
}
