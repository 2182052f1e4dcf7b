/*
 * Lets the user pick an attendance address on a map. After a location fix it centres the map,
 * marks the position and runs a nearby POI search, and the results fill a list headed by the
 * user's own position. Tapping a list row moves the camera and a red marker there, and confirm
 * returns the selected row on the intent under "ADDRESS_RESULT". Separately, round geofences built
 * from stored attendance places are drawn as circles. onCreate order matters: views and map must
 * exist before listeners are set, and the location listener must exist before startLocation
 * registers it.
 */
package com.telmerel.workportal.module.attendance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.common.Constants;
import com.telmerel.workportal.module.attendance.adapter.AddressAdapter;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifyAddressActivity extends BaseActivity {

    private ImageView mIvBack;          // 返回
    private MapView mMapView;           // 地图
    private ImageView mIvLocation;      // 定位
    private UiSettings mUiSettings;     // 控制地图开关操作
    private PoiSearch mPoiSearch;       //poi 搜索
    private PoiSearch.Query mQuery;     // 查询
    /**
     * Rows shown in the list; after a successful search index 0 holds the user's own position when
     * one is known, followed by the search results.
     */
    private List<PoiItem> mList;        // 数据源
    private AMap mAMap;                 // 地图控制器
    private AddressAdapter mAddressAdapter;     // adapter
    private RecyclerView mRecyclerView;         //recycleview
    private onPoiSearchLintener mOnPoiSearchListener;       //poi 搜索监听
    private AMapLocationListener mAMapLocationListener;     // 定位监听
    private View.OnClickListener mOnClickListener;       // 点击监听

    /**
     * Updated from the camera after each gesture once a fix exists, so moveMapCamera keeps the
     * zoom level the user last chose.
     */
    private float zoom = 17;        // 设置地图缩放级别
    /**
     * Last successful fix; null until the first one, and it decides whether the locate button
     * restarts locating or reuses the stored position.
     */
    private AMapLocation location;  // 当前位置
    private Marker mLocationGpsMarker;  // 位置标识
    private Marker mSelectByListMarker; // 列表选中位置标记物
    /**
     * The user's fix converted to a POI; it heads the result list and is the centre used by every
     * retry action.
     */
    private PoiItem userSelectPoiItem;  // 当前位置
    private TextView confirmTv;         // 确认修改

    //Gps 定位
    private AMapLocationClient locationClient = null;       // 定位
    /**
     * Applied to the location client on every startLocation call.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    // 圆形地理围栏的动态添加
    private GeoFenceClient fenceClient = null;
    /**
     * Fences already handed to the map, keyed by fence id, so each fence is drawn once even when
     * fenceList is scanned again.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    private LatLonPoint lastSelectPoint = null;     // 上一次点击的点
    // 围栏半径
    private float fenceRadius = 200;
    // 已添加的围栏列表
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    // fenceList 和 fenceMap 共用的锁
    private final Object fenceLock = new Object();

    /**
     * Attendance places parsed from the stored JSON; each one becomes a round fence.
     */
    private List<LoginInfoBean.LocationsBean> locations;

    /**
     * Collects the centre of every drawn fence.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_modify);
        // Must run first: initListener uses mAMap, the adapter and the views that are set up here.
        initViewAndDatas(savedInstanceState);
        initListener();
        // Runs after initListener so that mAMapLocationListener already exists when the client
        // registers it on first creation.
        startLocation();
        addRoundFence();// 添加定位围墙

    }


    /**
     * 添加定位围墙
     */
    private void addRoundFence() {
        fenceClient = new GeoFenceClient(this);
        // The listener is set before any fence is added so it is in place for every add result; on
        // success the new fences join fenceList under the lock and are then drawn.
        fenceClient.setGeoFenceListener((geoFenceList, errorCode, customId) -> {
            if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
                synchronized (fenceLock) {
                    fenceList.addAll(geoFenceList);
                }
                //geoFenceList是已经添加的围栏列表，可据此查看创建的围栏
                drawFence2Map();
            }
        });

        try {
            // Reads the JSON list of attendance places stored under "locations"; an empty string
            // makes Gson return null, which falls to the default branch.
            String wifiListStr = spUtil.getWIFIList("locations", "");
            Gson gson = new Gson();
            locations = gson.fromJson(wifiListStr, new TypeToken<List<LoginInfoBean.LocationsBean>>() {
            }.getType());
            if (locations != null && locations.size() > 0) {
                for (int i = 0; i < locations.size(); i++) {
                    // Latitude and longitude arrive as strings and are parsed here; a value that
                    // is not a number throws, and the catch below then skips all remaining places.
                    DPoint centerPoint = new DPoint(Double.valueOf(locations.get(i).getLatitude()), Double.valueOf(locations.get(i).getLongitude()));
                    fenceClient.addGeoFence(centerPoint, fenceRadius, "");
                }
            } else {
                // 没有保存的考勤地点时使用默认中心点
                DPoint centerPoint = new DPoint(39.896387976936154, 116.4766156118845);
                fenceClient.addGeoFence(centerPoint, fenceRadius, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void drawFence2Map() {
        // Scans fenceList on a worker thread while holding fenceLock, so the geofence callback
        // cannot add to it mid-loop; map work is posted to the UI thread.
        new Thread() {
            public void run() {
                try {
                    synchronized (fenceLock) {
                        if (fenceList != null && !fenceList.isEmpty()) {
                            for (GeoFence fence : fenceList) {
                                if (!fenceMap.containsKey(fence.getFenceId())) {
                                    // 地图覆盖物只在主线程添加
                                    runOnUiThread(() -> drawFence(fence));
                                    // The id is recorded as soon as drawing is posted, so a later
                                    // scan skips this fence even before its circle appears.
                                    fenceMap.put(fence.getFenceId(), fence);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {

                }
            }
        }.start();
    }

    private void drawFence(GeoFence fence) {
        // Only round and POI-centred fences are drawn, as a circle of the fence radius with the
        // shared stroke and fill colours; other types are ignored.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                LatLng center = new LatLng(fence.getCenter().getLatitude(), fence.getCenter()
                        .getLongitude());
                CircleOptions circleOptions = new CircleOptions().center(center).radius(fence.getRadius())
                        .strokeColor(Constants.STROKE_COLOR).fillColor(Constants.FILL_COLOR).strokeWidth(5);
                mAMap.addCircle(circleOptions);
                boundsBuilder.include(center);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the map view, the location client and the fences are
        // released.
        stopLocation();
        mMapView.onDestroy();
        if (mPoiSearch != null)
            mPoiSearch = null;
        if (locationClient != null)
            locationClient.onDestroy();
        if (fenceClient != null)
            fenceClient.removeGeoFence();
    }

    /**
     * 设置监听
     */
    private void initListener() {
        /**
         *地图相机事件监听
         */
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Ignored until the first fix exists; afterwards each settled camera move turns
                // the green icon set by the locate button black again and stores the zoom.
                if (location == null)
                    return;

                if (cameraPosition != null) {
                    mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    zoom = cameraPosition.zoom;
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });

        /**
         * 初始化 poi 搜索监听
         */
        mOnPoiSearchListener = new onPoiSearchLintener();

        /**
         * 定位监听
         */
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc != null) {
                    try {
                        // Updates are stopped on the first callback, so each startLocation call is
                        // handled as a single fix.
                        stopLocation();
                        if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {//定位成功回调信息，设置相关消息
                            location = loc;
                            doWhenLocationSucess();

                        } else {
                            // A failed fix is only logged; location keeps its previous value.
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + loc.getErrorCode() + ", errInfo:"
                                    + loc.getErrorInfo());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        /**
         * 地址选择
         */
        mAddressAdapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                try {
                    mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    // The tapped row's point drives both the camera move and the red selection
                    // marker.
                    lastSelectPoint = mList.get(position).getLatLonPoint();
                    moveMapCamera(lastSelectPoint.getLatitude(), lastSelectPoint.getLongitude());
                    refleshSelectByListMark(lastSelectPoint.getLatitude(), lastSelectPoint.getLongitude());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back_iv:
                        finish();
                        break;
                    case R.id.confirm:
                        // Confirm does nothing while the list is empty.
                        if (mList != null && mList.size() > 0 && mAddressAdapter != null) {
                            int position = mAddressAdapter.getSelectPositon();
                            // The adapter's position is clamped into the list, e.g. -1 becomes 0
                            // and 25 in a 21-row list becomes 20, so the get below stays in range.
                            if (position < 0)
                                position = 0;
                            else if (position >= mList.size())
                                position = mList.size() - 1;
                            PoiItem poiItem = mList.get(position);
                            Intent intent = getIntent();
                            intent.putExtra("ADDRESS_RESULT", poiItem);
                            // The chosen PoiItem travels back on the starting intent with result
                            // code 202.
                            setResult(202, intent);
                            finish();
                        }
                        break;
                    case R.id.iv_location:
                        mIvLocation.setImageResource(R.mipmap.location_gps_green);
                        // Locate hides the list marker, then either requests a new fix when none
                        // exists or reuses the stored one, which reruns the search around it.
                        if (mSelectByListMarker != null)
                            mSelectByListMarker.setVisible(false);
                        if (location == null) {
                            startLocation();
                        } else {
                            doWhenLocationSucess();
                        }

                        break;
                }
            }
        };
        mIvBack.setOnClickListener(mOnClickListener);
        mIvLocation.setOnClickListener(mOnClickListener);
        confirmTv.setOnClickListener(mOnClickListener);
    }

    /**
     * 初始化view -- 添加数据源，初始化地图。。。
     *
     * @param savedInstanceState
     */
    private void initViewAndDatas(Bundle savedInstanceState) {
        /**
         * 找到控件 -- 并且设置适配器
         */
        mMapView = (MapView) findViewById(R.id.map);
        mIvBack = (ImageView) findViewById(R.id.back_iv);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        confirmTv = (TextView) findViewById(R.id.confirm);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        /**
         * 初始化地图控制器
         */
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();                  // 得到地图控制器
        // zoomBy changes the level relative to the current one by the zoom value.
        mAMap.moveCamera(CameraUpdateFactory.zoomBy(zoom));    // 设置地图的缩放级别
        mUiSettings = mAMap.getUiSettings();        // 地图可以操作
        mUiSettings.setZoomControlsEnabled(false);        //缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);   // 隐藏高德地图自带的定位按钮 这里用系统定位按钮
        mUiSettings.setScrollGesturesEnabled(true);     //拖动
        mUiSettings.setScaleControlsEnabled(true);      //比例尺
        mUiSettings.setZoomGesturesEnabled(true);       //控制缩放
        mAMap.setMyLocationEnabled(false);              // 不显示高德地图的定位图层

        /**
         * 初始化数据源 -- 并且给 recycleview 设置适配器
         */
        mList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAddressAdapter);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The client is built and given the listener only once; later calls just restart it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());

            AMapLocationClientOption mOption = new AMapLocationClientOption();

            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mOption.setGpsFirst(false);

            // The network timeout is 20000 ms and the update interval 2000 ms.
            mOption.setHttpTimeOut(20000);

            mOption.setInterval(2000);

            // Address data is requested, which supplies the city used to scope the POI search.
            mOption.setNeedAddress(true);

            mOption.setOnceLocation(false);

            mOption.setOnceLocationLatest(false);

            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            mOption.setSensorEnable(false);

            mOption.setWifiScan(true);

            mOption.setMockEnable(true);

            locationClient.setLocationOption(mOption);

            locationClient.setLocationListener(mAMapLocationListener);

        }

        // Every call applies locationOption before starting.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null)
            locationClient.stopLocation();
    }


    /**
     * 定位成功后to do something
     */
    private void doWhenLocationSucess() {


        // The fix becomes userSelectPoiItem first, because the search results are placed after it
        // in the list.
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        // Searches with no keyword inside the fix's city around its coordinates.
        doSearchQuery("", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude() ));
        moveMapCamera(location.getLatitude(), location.getLongitude());
        refleshLocationMark(location.getLatitude(), location.getLongitude());
        // The hidden list marker is dropped, so the next row tap creates a new one.
        if (mSelectByListMarker != null)
            mSelectByListMarker = null;

    }

    /**
     * 移动地图摄像头到具体的经纬度, 即移动到指定点
     *
     * @param latitude
     * @param longitude
     */
    private void moveMapCamera(double latitude, double longitude) {
        if (null != mAMap) {
            // Animates to the point at the stored zoom.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }

    /**
     * 刷新定位标记
     */
    private void refleshLocationMark(double latitude, double longitude) {
        // The location marker is created on first use and only repositioned afterwards.
        if (mLocationGpsMarker == null)
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_on_map))
                            .draggable(true)
            );
        mLocationGpsMarker.setPosition(new LatLng(latitude, longitude));
        mAMap.invalidate();
    }

    /**
     * 刷新标记覆盖物 （当选择地址列表item 点时）
     *
     * @param latitude
     * @param longitude
     */
    private void refleshSelectByListMark(double latitude, double longitude) {
        if (mSelectByListMarker == null)
            mSelectByListMarker = mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red))
                            .draggable(true)
            );
        mSelectByListMarker.setPosition(new LatLng(latitude, longitude));
        // Shown again because the locate button hides it.
        if (!mSelectByListMarker.isVisible())
            mSelectByListMarker.setVisible(true);
        mAMap.invalidate();
    }

    /**
     * 开始进行poi搜索
     *
     * @param keyWord key Word
     * @param city    城市
     * @param searchPoint 搜索点
     */
    protected void doSearchQuery(String keyWord, String city, LatLonPoint searchPoint) {
        // Without a connection the list shows a no-network view whose retry searches around
        // userSelectPoiItem and recentres the map; the retry does nothing before a first fix.
        if (!androidUtil.hasInternetConnected()){
            mAddressAdapter.showNoNetView(view -> {
                if (userSelectPoiItem != null){
                    doSearchQuery("", location.getCity(), userSelectPoiItem.getLatLonPoint());
                    moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                }
            });
        }else{
            mAddressAdapter.showLoadingView();
            // A new query object is made for each search, and onPoiSearched compares against it to
            // drop results of earlier searches.
            mQuery = new PoiSearch.Query(keyWord, "", city);
            // Only the first page, of up to 20 results, is requested.
            mQuery.setPageSize(20);
            mQuery.setPageNum(1);
            mPoiSearch = new PoiSearch(this, mQuery);//初始化
            mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);//设置监听
            if (searchPoint != null) {
                // When a point is given the search is limited to a 100 m circle around it;
                // otherwise only the city scopes it.
                mPoiSearch.setBound(new PoiSearch.SearchBound(searchPoint, 100, true));
            }
            mPoiSearch.searchPOIAsyn();
        }

    }

    /**
     * poi 搜索监听
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {

        /**
         * 搜索结果
         *
         * @param result 搜索结果
         * @param rCode  返回代码
         */
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Three outcomes: results for the current query refill the list, a successful result
            // with no pages shows an empty view, and any other code shows a server error view; the
            // last two offer the same retry as the no-network case.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getQuery() != null && result.getPageCount() > 0) {// 搜索到poi item
                    if (result.getQuery().equals(mQuery)) {
                        if (mList != null) {
                            // The list is rebuilt from scratch with the user's own position as row
                            // 0, then the POIs, e.g. 20 results give 21 rows.
                            mList.clear();
                            if (userSelectPoiItem != null)
                                mList.add(0, userSelectPoiItem);
                        }
                        mList.addAll(result.getPois());
                        if (mAddressAdapter != null) {
                            mAddressAdapter.onRefresh(mList);
                            // Scrolls back to the top so the user's own row is visible.
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }
                }else {
                    mAddressAdapter.showEmptyView(view -> {
                        if (userSelectPoiItem != null){
                            doSearchQuery("", location.getCity(), userSelectPoiItem.getLatLonPoint());
                            moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                        }
                    });
                }
            }else{
                mAddressAdapter.showErrorView(androidUtil.getString(R.string.server_net_error), view -> {
                    if (userSelectPoiItem != null){
                        doSearchQuery("", location.getCity(), userSelectPoiItem.getLatLonPoint());
                        moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                    }
                });
            }
        }

        /**
         * poi 子item 某个item 选中结果回调
         * @param poiItem   搜索到的poi 某个item
         * @param rCode 结果
         */
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }
    }
}
