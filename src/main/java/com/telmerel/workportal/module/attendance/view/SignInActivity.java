/*
 * Runs the daily clock-in screen. It lists today's records, shows the connected WiFi name and a
 * one-shot location fix, and posts a clock-in when the device is on a listed attendance WiFi or
 * within 200 metres of a listed attendance point. WiFi and records refresh on every onResume.
 * Location starts in onCreate once fine-location permission is held, and a place picked in
 * ModifyAddressActivity replaces the fix. The fields wifiName, address, latLng and records are
 * shared by clockIn and by the note-clock-in path used when the device is out of range.
 */
package com.telmerel.workportal.module.attendance.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.Constants;
import com.telmerel.workportal.module.attendance.adapter.ClockInAdapter;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.AttendanceNoteActivity;
import com.telmerel.workportal.qrCode.MyAlertInputDialog;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤打卡：当天打卡记录、当前 WiFi 与位置，在考勤 WiFi 或考勤区域内打卡，范围外转备注打卡
 */
public class SignInActivity extends BaseActivity {

    /**
     * This is the request code for the address picker. onActivityResult accepts the reply only
     * when it also carries ADDRESS_RESULT_CODE.
     */
    private static final int REQUEST_ADDRESS = 201;     // 修改地址
    private static final int ADDRESS_RESULT_CODE = 202; // ModifyAddressActivity 的返回码
    private static final int REQUEST_LOCATION_PERMISSION = 203;
    private static final float LOCATION_RADIUS = 200;   // 考勤区域半径(米)，同 ModifyAddressActivity 的围栏

    RecyclerView attendanceRl;
    TextView positioningTv;
    TextView repositionTv;
    TextView date_tv;
    TextView wifi_tv;
    TextView clockInButton;
    RelativeLayout locationLl;

    private Context context;
    private UserPresenter userPresenter;
    private ClockInAdapter clockInAdapter;
    /**
     * Holds today's records from the last successful load. checkIn2Out counts them and editMemo
     * indexes them by the adapter row, so they must match what ClockInAdapter was given.
     */
    private List<AttendanceBean.EhrCardTimeOutputBean> records = new ArrayList<>();
    private AMapLocationClient locationClient;
    /**
     * The name has its quotes stripped. It is empty when WiFi is off or the SSID is unknown.
     * inWifiRange reads it, and it is sent with each clock-in.
     */
    private String wifiName = "";   // 当前连接的 WiFi
    /**
     * Holds the fix address or the title of a picked place. It is empty after a failed fix and is
     * passed both to the clock-in post and to the note screen.
     */
    private String address = "";    // 当前位置
    private LatLng latLng;           // 当前位置坐标，没有定位时为 null

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);
        ButterKnife.bind(this);
        context = this;
        userPresenter = new UserPresenter(this);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        date_tv.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        attendanceRl.setLayoutManager(new LinearLayoutManager(this));
        clockInAdapter = new ClockInAdapter(this);
        // A memo tap on a record row calls editMemo with that row's position.
        clockInAdapter.setOnRecyclerViewMemoClickLintemet(this::editMemo);
        attendanceRl.setAdapter(clockInAdapter);
        // 定位需要位置权限，没有时先申请，结果回来再定位
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is where the records are first loaded
        // and the WiFi name is first shown.
        super.onResume();
        // 从备注打卡返回时刷新
        showWifi();
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if startLocation has run. If the permission answer never came
        // back, there is nothing to destroy.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // 拒绝时定位回调报错，显示定位失败
            startLocation();
            // The WiFi name is read again once the permission answer has arrived.
            showWifi();
        }
    }

    /**
     * 当前连接的 WiFi 名称
     */
    private void showWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When WiFi is switched off or there is no manager, the info is null, and that ends up as
        // an empty name below.
        WifiInfo wifiInfo = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
        // getSSID wraps names in double quotes, so a quoted \"Lab\" becomes Lab. This lets the
        // name match the stored WiFi list entries.
        String ssid = wifiInfo == null || wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().replace("\"", "");
        // WifiManager.UNKNOWN_SSID gets the same quote stripping before the comparison, so an
        // unknown network counts as no WiFi at all.
        wifiName = ssid.equals(WifiManager.UNKNOWN_SSID.replace("\"", "")) ? "" : ssid;
        wifi_tv.setText(StringUtils.isEmpty(wifiName) ? getString(R.string.sign_in_no_wifi) : wifiName);
    }

    /**
     * 高德单次定位
     */
    private void startLocation() {
        positioningTv.setText(R.string.sign_in_locating);
        // The client and its listener are built only once. A second call, for example after the
        // permission answer, just asks for another fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // Each startLocation call yields at most one result, after which the client stops.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(location -> {
                // The listener writes latLng and address, which are the inputs of inLocationRange
                // and of the clock-in post. A picked address from onActivityResult is overwritten
                // if a later fix arrives.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    address = location.getAddress();
                    positioningTv.setText(address);
                } else {
                    // 没有定位：只能 WiFi 打卡或备注打卡
                    latLng = null;
                    address = "";
                    positioningTv.setText(R.string.sign_in_location_fail);
                }
            });
        }
        locationClient.startLocation();
    }

    /**
     * 当天打卡记录
     */
    private void loadRecords() {
        // When offline, the list shows a no-network row, and tapping that row calls this method
        // again.
        if (!androidUtil.hasInternetConnected()) {
            clockInAdapter.showNoNetView(v -> loadRecords());
            return;
        }
        clockInAdapter.showLoadingView();
        // The request asks for today's date in the same yyyy-MM-dd form shown in date_tv.
        userPresenter.getAttendAnceDtae(DateUtil.getCurrentTime("yyyy-MM-dd"), new CommonPostView<List<AttendanceBean.EhrCardTimeOutputBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<AttendanceBean.EhrCardTimeOutputBean>> resultInfo) {
                records = resultInfo.result;
                if (records.size() == 0) {
                    clockInAdapter.showEmptyView(v -> loadRecords());
                } else {
                    clockInAdapter.onRefresh(records);
                }
                // Combined-attendance users always see the plain sign-in label. Others see sign-in
                // before the first record of the day and sign-back after it; for example, one
                // record makes checkIn2Out return 2.
                clockInButton.setText(isZongAttendance() ? R.string.my_sign_in
                        : checkIn2Out() == 1 ? R.string.my_clock_sign_in : R.string.my_clock_sign_back);
            }

            @Override
            public void postError(String errorMsg) {
                // The error row shows the server message and retries on tap. records keeps its
                // previous contents, so checkIn2Out still counts the last good load.
                clockInAdapter.showErrorView(errorMsg, v -> loadRecords());
            }
        });
    }

    /**
     * 当天第一次为签到，之后为签退
     */
    private int checkIn2Out() {
        // Returns 1 for the first clock-in of the day and 2 after that. The value is sent as the
        // clock-in kind and passed on to the note screen.
        return records == null || records.size() == 0 ? 1 : 2;
    }

    private boolean isZongAttendance() {
        // Compares the logged-in user's attendance type with the fixed combined-attendance label.
        // A null type gives false.
        return "综合考勤".equals(MainApp.getApp().getLoginUser().getAttendanceType());
    }

    /**
     * 连接的是考勤 WiFi
     */
    private boolean inWifiRange() {
        // The allowed WiFi list is stored as JSON under UserPresenter.WIRELESS_LANS. When nothing
        // is stored, the parse gives no list and the method returns false.
        String wifiListStr = spUtil.getWIFIList(UserPresenter.WIRELESS_LANS, "");
        List<LoginInfoBean.WirelessLansBean> wifiList = new Gson().fromJson(wifiListStr, new TypeToken<List<LoginInfoBean.WirelessLansBean>>() {
        }.getType());
        if (wifiList != null && !StringUtils.isEmpty(wifiName)) {
            for (LoginInfoBean.WirelessLansBean wifi : wifiList) {
                // Only the name is compared, and the match is exact and case-sensitive.
                if (wifiName.equals(wifi.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前位置在某个考勤地点的范围内
     */
    private boolean inLocationRange() {
        // Attendance points are stored as JSON under UserPresenter.LOCATIONS. A null latLng,
        // meaning no fix and no picked place, always gives false.
        String locationsStr = spUtil.getWIFIList(UserPresenter.LOCATIONS, "");
        List<LoginInfoBean.LocationsBean> locations = new Gson().fromJson(locationsStr, new TypeToken<List<LoginInfoBean.LocationsBean>>() {
        }.getType());
        if (locations != null && latLng != null) {
            for (LoginInfoBean.LocationsBean location : locations) {
                // The stored coordinates are strings and are parsed with Double.valueOf. A
                // non-numeric value throws NumberFormatException.
                LatLng center = new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                // The first point within LOCATION_RADIUS metres wins. For example, a fix 150 m
                // from any listed point passes, while one 250 m from every point fails.
                if (AMapUtils.calculateLineDistance(center, latLng) <= LOCATION_RADIUS) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onViewClicked(View view) {
        // Dispatches a tap by view id. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.reposition_tv:
                // The picked place comes back through onActivityResult.
                startActivityForResult(new Intent(this, ModifyAddressActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.clock_in_button:
                clockIn();
                break;
            case R.id.my_work_attendance:
                // Combined-attendance users are sent to a different attendance screen.
                if (isZongAttendance()) {
                    startActivity(new Intent(this, ZongWorkAttendanceActivity.class));
                } else {
                    startActivity(new Intent(this, WorkAttendanceActivity.class));
                }
                break;
        }
    }

    /**
     * 打卡：考勤 WiFi 优先，其次考勤区域，都不在时提示备注打卡
     */
    private void clockIn() {
        // When offline, only a toast is shown and nothing is posted.
        if (!androidUtil.hasInternetConnected()) {
            ToastUtil.normal(context, getString(R.string.server_net_error));
            return;
        }
        // The WiFi name is read again at tap time, so any network change since onResume is taken
        // into account.
        showWifi();
        String clockType;
        // WiFi takes precedence. On a listed network, the location is not checked at all.
        if (inWifiRange()) {
            clockType = "公司内网";
        } else if (inLocationRange()) {
            clockType = "考勤区域";
        } else {
            // Outside both ranges nothing is posted. The note button passes the address and the
            // sign-in/sign-back kind to AttendanceNoteActivity, and onResume reloads the records
            // on return.
            ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            dialog.setDialogTitle(getString(R.string.prompt));
            dialog.setDialogMessage(getString(R.string.sign_in_out_of_range));
            dialog.setOnButton1ClickListener(getString(R.string.cancel), null, (v, d) -> d.cancel());
            dialog.setOnButton2ClickListener(getString(R.string.sign_in_note), null, (v, d) -> {
                d.cancel();
                AttendanceNoteActivity.openActivity(context, address, checkIn2Out());
            });
            dialog.show();
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.createDialog(this);
        loadingDialog.show();
        // Sends the clock type, the WiFi name, the address, an empty string, the IMEI from
        // androidUtil and the 1/2 kind from checkIn2Out.
        userPresenter.clockIn(clockType, wifiName, address, "", androidUtil.getImei(), checkIn2Out(), new CommonPostView<String>() {
            @Override
            public void postSuccess(ResultInfo<String> resultInfo) {
                // The loading dialog is closed on both outcomes.
                loadingDialog.dismiss();
                LoginUser loginUser = MainApp.getApp().getLoginUser();
                // Records an analytics event labelled with the user's name and, in brackets, the
                // username.
                MobclickAgent.onEvent(context, Constants.STATISTICS_SIGN_IN, loginUser.getName() + "(" + loginUser.getUsername() + ")");
                ToastUtil.normal(context, getString(R.string.sign_success));
                // Reloading refreshes the list and switches the button label from sign-in to
                // sign-back.
                loadRecords();
            }

            @Override
            public void postError(String errorMsg) {
                loadingDialog.dismiss();
                // Falls back to a generic failure text when the server sends no message.
                ToastUtil.error(context, StringUtils.isEmpty(errorMsg) ? getString(R.string.sign_fail) : errorMsg);
            }
        });
    }

    /**
     * 范围外的记录补填备注
     */
    private void editMemo(int position) {
        // The position comes from the adapter row, so records must still hold the list that row
        // was built from.
        AttendanceBean.EhrCardTimeOutputBean record = records.get(position);
        MyAlertInputDialog dialog = MyAlertInputDialog.myAlertInputDialog(this);
        dialog.setDialogTitle(R.string.sign_in_memo_title, true);
        dialog.setOnButton1ClickListener(R.string.cancel, null, (v, d) -> d.cancel());
        dialog.setOnButton2ClickListener(R.string.confirm, null, (v, d) -> {
            String memo = dialog.getInputText();
            // An empty memo leaves the dialog open and sends nothing.
            if (StringUtils.isEmpty(memo)) {
                return;
            }
            d.cancel();
            // The record id is sent as a string. On success, the list is reloaded so the new memo
            // shows.
            userPresenter.updateAttendance(String.valueOf(record.getId()), memo, new CommonPostView<Boolean>() {
                @Override
                public void postSuccess(ResultInfo<Boolean> resultInfo) {
                    ToastUtil.normal(context, getString(R.string.sign_in_memo_saved));
                    loadRecords();
                }

                @Override
                public void postError(String errorMsg) {
                    ToastUtil.error(context, errorMsg);
                }
            });
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选定的地址作为当前位置
        if (requestCode == REQUEST_ADDRESS && resultCode == ADDRESS_RESULT_CODE && data != null) {
            // The picked place replaces the fix. latLng and address now describe the chosen place,
            // so inLocationRange measures from it.
            PoiItem poiItem = data.getParcelableExtra("ADDRESS_RESULT");
            latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            // The place title, not its snippet, becomes the address used for display and for the
            // clock-in.
            address = poiItem.getTitle();
            positioningTv.setText(address);
        }
    }
}
