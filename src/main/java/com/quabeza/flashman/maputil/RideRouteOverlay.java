/*
 * Draws a riding route from an AMap RidePath onto the map as polylines and markers. The
 * constructors store the map, the converted start and end points, the path and, optionally, an
 * order type. Each add method then replaces the shared mPolylineOptions builder and draws its own
 * lines and markers through the inherited addPolyLine. addToMap draws the route body, addStartMap
 * draws the start marker with a textured link to the route's first point, and addEndMap or
 * addKehuEndMap draws the end marker with a link from the route's last point. Each add method
 * catches and prints any failure, such as a null path or an empty step list, instead of throwing.
 */
package com.quabeza.flashman.maputil;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.quabeza.flashman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层
 */
public class RideRouteOverlay extends RouteOverlay {

    /**
     * Builder shared by every add method; each method replaces it before use, and
     * addPolylinesWithTexture draws into whichever one is current.
     */
    private PolylineOptions mPolylineOptions;
    /**
     * The first and last coordinates of the route, filled from the path by addStartMap, addEndMap
     * and addKehuEndMap.
     */
    LatLonPoint pointstart, pointend;
    int index;
    RidePath ridePath;
    /**
     * Selects the end-marker icon in addEndMap; it stays 0 when the five-argument constructor is
     * used.
     */
    private int type;

    /**
     * 构造骑行路线图层
     *
     * @param context 上下文
     * @param amap    地图对象
     * @param type    订单状态
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path,
                            LatLonPoint start, LatLonPoint end, int type) {
        super(context);
        //资源文件及地图对象初始化
        this.context = context;
        // Both constructors set the inherited context, map and endpoints; convertToLatLng turns
        // each service-layer LatLonPoint into the LatLng that the markers and lines need.
        mAMap = amap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);

        this.type = type;
        ridePath = path;
    }

    /**
     * 构造骑行路线图层,单次去一个地点
     *
     * @param context 上下文
     * @param amap    地图对象
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        //资源文件及地图对象初始化
        this.context = context;
        mAMap = amap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);

        ridePath = path;

    }

    /**
     * 自定义Polyline
     * step 构成路线的每段路径。
     */
    public void addToMap() {

        mPolylineOptions = new PolylineOptions();
        // Only this route-body line uses the base class's drive color and route width; the
        // connector lines are set to width 10 with a texture instead.
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());

        try {
            //骑行结果
            List<RideStep> ridePaths = ridePath.getSteps();

            // All step polylines are appended to one builder, so the route becomes a single
            // polyline; with no steps, an empty builder is still passed to addPolyLine.
            for (int i = 0; i < ridePaths.size(); i++) {
                RideStep rideStep = ridePaths.get(i);
                //添加路段
                addRidePolyLines(rideStep);
            }

            addPolyLine(mPolylineOptions);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addRidePolyLines(RideStep rideStep) {
        //获取轨迹坐标点
        List<LatLng> latLngList = AMapUtil.convertArrList(rideStep.getPolyline());
        mPolylineOptions.addAll(latLngList);
    }

    /**
     * 添加起点标记及起点到路线首个坐标点的连接线
     */
    public void addStartMap() {

        mPolylineOptions = new PolylineOptions();

        try {
            List<RideStep> steps = ridePath.getSteps();
            // A path with no steps, or a first step with no points, throws
            // IndexOutOfBoundsException here, and this method then adds neither marker nor line.
            pointstart = steps.get(0).getPolyline().get(0);
            List<LatLonPoint> latLonPoints = steps.get(steps.size() - 1).getPolyline();
            pointend = latLonPoints.get(latLonPoints.size() - 1);
            // The marker sits at the requested start point, which can differ from the route's
            // first point; the connector below joins the two.
            startMarker = this.mAMap.addMarker((new MarkerOptions())
                    .position(this.startPoint)
                    .icon(getStartBitmapDescriptor()));

            LatLng latLngend = AMapUtil.convertToLatLng(pointstart);
            //创建路段两点之间连接线
            PolylineOptions line = this.addPolylinesWithTexture(startPoint, latLngend);
            addPolyLine(line);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addEndMap() {

        mPolylineOptions = new PolylineOptions();
        try {
            List<RideStep> steps = ridePath.getSteps();


            List<LatLonPoint> latLonPoints = steps.get(steps.size() - 1).getPolyline();
            pointend = latLonPoints.get(latLonPoints.size() - 1);
            // Types 0 and 6 share the shop icon, and 1, 2 and 3 each have their own; any other
            // type, such as 4, adds no end marker, but the connector line is still drawn.
            switch (type) {
                case 0:
                    endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                            .icon(this.shopStationDescriptor())
                            .title("终点"));
                    break;
                case 1:
                    endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                            .icon(this.fetchStationDescriptor())
                            .title("终点"));
                    break;
                case 2:
                    endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                            .icon(this.buyStationDescriptor())
                            .title("终点"));
                    break;
                case 3:
                    endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                            .icon(this.rankStationDescriptor())
                            .title("终点"));
                    break;
                case 6:
                    endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                            .icon(this.shopStationDescriptor())
                            .title("终点"));
                    break;
            }
            LatLng latLngstart = AMapUtil.convertToLatLng(pointend);
            //创建路段两点之间连接线
            PolylineOptions line = this.addPolylinesWithTexture(latLngstart, endPoint);
            addPolyLine(line);

        } catch (Throwable e) {
             e.printStackTrace();
        }
    }

    /**
     * Works like addEndMap but always uses the generic end icon, whatever the type.
     */
    public void addKehuEndMap() {

        mPolylineOptions = new PolylineOptions();
        try {
            List<RideStep> steps = ridePath.getSteps();

            List<LatLonPoint> latLonPoints = steps.get(steps.size() - 1).getPolyline();
            pointend = latLonPoints.get(latLonPoints.size() - 1);
            endMarker = this.mAMap.addMarker((new MarkerOptions()).position(this.endPoint)
                    .icon(this.getEndBitmapDescriptor()));
            LatLng latLngstart = AMapUtil.convertToLatLng(pointend);
            //创建路段两点之间连接线
            PolylineOptions line = this.addPolylinesWithTexture(latLngstart, endPoint);
            addPolyLine(line);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示纹理线段设置
     *
     * @param oldpoint 线段起点
     * @param node     线段终点
     * @return 纹理线段选项
     */
    public PolylineOptions addPolylinesWithTexture(LatLng oldpoint, LatLng node) {

        // Writes into the current mPolylineOptions rather than a new builder, so an add method
        // must replace it first; called before any add method, it fails on null. Both points are
        // appended and the width is forced to 10.
        List<BitmapDescriptor> texTuresList = new ArrayList<BitmapDescriptor>();
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_point));
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_point));
        List<Integer> texIndexList = new ArrayList<Integer>();
        // Only index 0 is listed, so the segment is drawn with the first of the two identical
        // textures.
        texIndexList.add(0);
        mPolylineOptions.width(10f);
        mPolylineOptions.add(oldpoint, node);
        mPolylineOptions.setCustomTextureList(texTuresList);
        mPolylineOptions.setUseTexture(true);
        mPolylineOptions.setCustomTextureIndex(texIndexList);
        // The returned object is the shared builder itself, which the caller passes to
        // addPolyLine.
        return mPolylineOptions;

    }
}
