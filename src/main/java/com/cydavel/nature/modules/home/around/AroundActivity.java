/*
 * Shows shops near a location in a list and lets the user search among them. onCreate builds the
 * views and creates and registers an AroundPresenter. It then asks the presenter to load shops,
 * either for the coordinates passed in the intent or, when none are given, without coordinates.
 * The presenter answers through the AroundView methods: showAroundList and showAroundSearchList
 * install a fresh adapter, and showNon clears the list and shows the empty view. getLocation
 * starts an AMap location client, forwards its first non-null result to the presenter and then
 * stops it; onDestroy releases that client and unregisters the presenter.
 */
package com.cydavel.nature.modules.home.around;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modle.item.AroundData;
import com.cydavel.nature.modle.item.AroundSearchData;
import com.cydavel.nature.modules.iv.AroundView;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.shop.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AroundActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, AroundView {

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Boxed doubles holding the intent extras, which default to 0 when the intent carries none.
     */
    Double latitude;
    Double longitude;
    private ListView around_listView;
    private TextView around_location;
    private EditText around_et_input;
    private TextView around_btn_search;
    private AroundAdapter adapter;
    private AroundPresenter presenter;
    private AroundSearchAdapter madapter;
    /**
     * ly_searchNone is the empty-result view, switched between VISIBLE and INVISIBLE. INVISIBLE
     * keeps its space in the layout.
     */
    private LinearLayout ly_searchNone, view;

    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared when that
     * instance is destroyed.
     */
    public static AroundActivity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around);
        ActivityUtils.initWindow(this);
        mActivity = this;
        setActionBarTitle("周边商家");
        useWhiteActionBar();

        around_listView = (ListView) findViewById(R.id.around_listView);
        around_location = (TextView) findViewById(R.id.around_location);
        around_et_input = (EditText) findViewById(R.id.around_et_input);
        around_btn_search = (TextView) findViewById(R.id.around_btn_search);
        ly_searchNone = (LinearLayout) findViewById(R.id.ly_searchNone);
        view = (LinearLayout) findViewById(R.id.view);
        around_location.setOnClickListener(this);
        around_btn_search.setOnClickListener(this);
        presenter = new AroundPresenter(this);
        // Paired with presenter.unregister in onDestroy.
        presenter.register();

        Intent intent = getIntent();
        longitude = intent.getDoubleExtra("lon", 0);
        latitude = intent.getDoubleExtra("lat", 0);
        // The no-argument load is chosen only when both extras are exactly zero, whether missing
        // or passed as 0. For example, lat 0 with lon 113.3 still takes the two-argument path.
        if (0D == latitude && 0D == longitude) {
            presenter.loadNearby();
        } else {
            presenter.loadNearby(latitude, longitude);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.around_location:
                // The location label opens the POI keyword search screen instead of editing the
                // location here.
                startActivity(new Intent(AroundActivity.this, PoiKeywordSearchActivity.class));
                break;
            case R.id.around_btn_search:
                // The text is trimmed, so "  tea " is sent as "tea", and input of only spaces is
                // sent as an empty string.
                presenter.searchNearby(around_et_input.getText().toString().trim());

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if getLocation ran, so it is released only in that case.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }

        presenter.unregister();
        // Cleared only when it still points to this instance. Destroying an older instance after a
        // newer one has started therefore leaves the newer reference intact.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public void showAroundList(List<AroundData> recommendDatas) {
        // Hides any empty view left from an earlier showNon. The new adapter replaces the whole
        // list rather than updating the old one.
        ly_searchNone.setVisibility(View.INVISIBLE);
        around_listView.setAdapter(new AroundAdapter(recommendDatas, this));
    }

    @Override
    public void showAroundSearchList(List<AroundSearchData> recommendDatas) {
        around_listView.setAdapter(null);
        ly_searchNone.setVisibility(View.INVISIBLE);
        around_listView.setAdapter(new AroundSearchAdapter(recommendDatas, this));
    }

    @Override
    public void getLocation() {

        // The client gets the application context, not the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result is ignored without stopping, so the client keeps polling every
                // 2000 ms until a non-null result arrives.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        amapLocation.getLocationType();//获取当前定位结果来源
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);//定位时间
                        amapLocation.getAddress();//地址
                        amapLocation.getCountry();//国家信息
                        amapLocation.getProvince();//省信息
                        amapLocation.getCity();//城市信息
                        amapLocation.getDistrict();//城区信息
                        amapLocation.getStreet();//街道信息
                        amapLocation.getStreetNum();//街道门牌号信息
                        amapLocation.getCityCode();//城市编码
                        amapLocation.getAdCode();//地区编码
                        amapLocation.getAoiName();//获取当前定位点的AOI信息
                        // Only latitude and longitude are used. The first successful fix loads
                        // shops, and stopLocation ends the continuous updates, so later fixes
                        // trigger no further loads.
                        presenter.loadNearby(amapLocation.getLatitude(), amapLocation.getLongitude());
                        mLocationClient.stopLocation();

                    } else {
                        //记录错误信息，ErrCode是错误码，errInfo是错误信息。

                        presenter.onLocationFailed();
                        // Stopping on error means no retry happens until getLocation is called
                        // again.
                        mLocationClient.stopLocation();

                        android.util.Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Every gesture callback takes no action, and those that return a value return false,
     * reporting the event as not consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void showNon() {
        // Removing the adapter empties the list before the empty view appears, so old results do
        // not stay visible under it.
        around_listView.setAdapter(null);
        ly_searchNone.setVisibility(View.VISIBLE);
    }


}
