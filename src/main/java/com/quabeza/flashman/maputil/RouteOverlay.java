/*
 * Base for route overlays on an AMap map. It holds the context, the map, the start and end points
 * with their markers, and every polyline added, and gives subclasses the line colour, width and
 * marker icons. Polylines get into allPolyLines only through addPolyLine, which records each one
 * it adds.
 */
package com.quabeza.flashman.maputil;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.quabeza.flashman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类: 起终点、标记图标、线的颜色宽度，以及画在地图上的线
 */
public class RouteOverlay {
    protected Context context;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Starts empty and is filled only by addPolyLine.
     */
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        this.context = context;
    }

    protected int getDriveColor() {
        return Color.parseColor("#FF8C1A");
    }

    protected float getRouteWidth() {
        return 18f;
    }

    /**
     * Does nothing while mAMap is still null, so the map must be set before drawing. Each Polyline
     * the map returns is kept in allPolyLines.
     */
    protected void addPolyLine(PolylineOptions options) {
        if (options == null || mAMap == null) {
            return;
        }
        allPolyLines.add(mAMap.addPolyline(options));
    }

    /**
     * Every icon getter here returns the same mipmap icon_point. A subclass can override one of
     * them to tell its markers apart.
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }

    protected BitmapDescriptor shopStationDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }

    protected BitmapDescriptor fetchStationDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }

    protected BitmapDescriptor buyStationDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }

    protected BitmapDescriptor rankStationDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    }
}
