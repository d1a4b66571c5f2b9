/*
 * Shows nearby services of up to four kinds, either on a clustered map or in a list, and hands a
 * chosen place to an external map app for directions. The intent's "args" JSON decides which tabs
 * appear and which one starts selected. A location fix, and later every finished map move resolved
 * by reverse geocoding, sends one request per listed service around that point. Each response
 * replaces that service's list and redraws only the current tab, in the mode chosen by the
 * visibility of the map_view container. A marker tap or a list row's navi button fills destLatLng
 * and destName, which the navigation dialog reads.
 */
package drarevik.com.lyclassify.home.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MyApplication;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.response.ListResponse;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.bean.BaseEquipClusterBean;
import drarevik.com.lyclassify.home.bean.EhouseBean;
import drarevik.com.lyclassify.home.bean.IconBean;
import drarevik.com.lyclassify.home.bean.InputBean;
import drarevik.com.lyclassify.home.bean.MarketBean;
import drarevik.com.lyclassify.home.bean.NearServices;
import drarevik.com.lyclassify.home.bean.RoomBean;
import drarevik.com.lyclassify.utlis.IconUtils;
import drarevik.com.lyclassify.utlis.StringUtils;

// 周边服务
public class CircumServiceSassActivity extends SimpleBaseActivity implements BaiduMap.OnMapLoadedCallback {

    private static final String LOG_TAG = CircumServiceSassActivity.class.getSimpleName();

    /**
     * Folder name created under external storage and passed to the navigation engine together with
     * the storage path.
     */
    private static final String APP_DIR = "LYClassify";

    /**
     * Tab ids 0 to 3, used as currentTab and passed to the cluster manager's setType; a service
     * with id n in the intent list maps to tab n minus 1.
     */
    public interface TabType {
        int TAB_PUT_POINT = 0;
        int TAB_MERCHANT = 1;
        int TAB_HOUSE = 2;
        int TAB_EDUCATION_ROOM = 3;
    }

    @Bind(R.id.toolbar_back)
    ImageView mIvBack;
    @Bind(R.id.toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.mapView)
    TextureMapView mMapView;
    @Bind(R.id.tv_put_point)
    TextView mTvPutPoint;
    @Bind(R.id.tv_put_bg)
    TextView mTvPutBg;
    @Bind(R.id.tv_merchant)
    TextView mTvMerchant;
    @Bind(R.id.tv_merchant_bg)
    TextView mTvMerchantBg;
    @Bind(R.id.tv_house)
    TextView mTvHouse;
    @Bind(R.id.tv_house_bg)
    TextView mTvHouseBg;
    @Bind(R.id.tv_education_room)
    TextView mTvEducationRoom;
    @Bind(R.id.tv_education_room_bg)
    TextView mTvEducationRoomBg;
    @Bind(R.id.list_view)
    RecyclerView mListView;
    @Bind(R.id.map_view)
    RelativeLayout map_view;
    @Bind(R.id.iv_locate_icon)
    ImageView ivLocationIcon;
    @Bind(R.id.toolbar_rigthTxt)
    TextView change_view;
    @Bind(R.id.detial_view)
    LinearLayout mDetialView;
    @Bind(R.id.icon_layout)
    RecyclerView mIconLayout;
    @Bind(R.id.ll_put_point)
    LinearLayout mLlPutPoint;
    @Bind(R.id.ll_merchant)
    LinearLayout mLlMerchant;
    @Bind(R.id.ll_house)
    LinearLayout mLlHouse;
    @Bind(R.id.ll_education_room)
    LinearLayout mLlEducationRoom;

    /**
     * One handler for every clickable view, chosen by id. Each of the four tab buttons first sets
     * the empty-result text to a fixed prefix plus that tab's label, then switches tabs. The text
     * is set even when the tab is already selected and switchTab returns early.
     */
    @OnClick({R.id.iv_locate, R.id.toolbar_back, R.id.tv_put_point,R.id.tv_merchant,R.id.tv_house,R.id.tv_education_room,R.id.toolbar_rigthTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_locate:
                // Set before startLocation so the next fix is treated as a centering request.
                centerOnNextFix = true;
                locateClicked = true;
                startLocation();
                break;
            case R.id.toolbar_back:
                // overridePendingTransition comes right after finish so the slide animation
                // applies to this exit.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_rigth_out);
                break;
            case R.id.tv_put_point:
                no_info_layout_text.setText("您的附近无"+mTvPutPoint.getText().toString().trim());
                switchTab(TabType.TAB_PUT_POINT);
                break;
            case R.id.tv_merchant:
                no_info_layout_text.setText("您的附近无"+mTvMerchant.getText().toString().trim());
                switchTab(TabType.TAB_MERCHANT);
                break;
            case R.id.tv_house:
                no_info_layout_text.setText("您的附近无"+mTvHouse.getText().toString().trim());
                switchTab(TabType.TAB_HOUSE);
                break;
            case R.id.tv_education_room:
                no_info_layout_text.setText("您的附近无"+mTvEducationRoom.getText().toString().trim());
                switchTab(TabType.TAB_EDUCATION_ROOM);
                break;
            case R.id.toolbar_rigthTxt:
                // The container's visibility is the mode flag: visible means map mode. The button
                // is labelled with the mode a tap will switch to. The newly shown mode is filled
                // from the lists already loaded, with no new request.
                if (map_view.getVisibility() != View.VISIBLE) {
                    // 切换为地图显示
                    change_view.setText("列表模式");
                    map_view.setVisibility(View.VISIBLE);
                    refreshClusterItems();
                } else {
                    // 切换为列表显示
                    change_view.setText("地图模式");
                    map_view.setVisibility(View.GONE);
                    // The detail panel belongs to the map, so it is hidden along with it.
                    mDetialView.setVisibility(View.GONE);
                    refreshListData(currentTab);
                }
                break;
        }
    }

    /**
     * Parsed from the intent in initTabs; its order fixes the starting tab, and its ids decide
     * which requests loadNearbyData sends.
     */
    private List<NearServices> nearServices;
    private BaiduMap baiduMap;
    /**
     * Holds markers for the current tab only; refreshClusterItems clears and refills it.
     */
    private ClusterManager<BaseEquipClusterBean> clusterManager;
    /**
     * Created in onMapLoaded, so it is null until the map has loaded; mapLoaded guards its use in
     * the move listener.
     */
    private GeoCoder geoCoder;

    /**
     * Starts on the drop-point tab and is replaced in initTabs by the tab of the first listed
     * service.
     */
    private int currentTab = TabType.TAB_PUT_POINT;

    /**
     * Zoom used when centering on a fix; the map-loaded callback uses one more, 20.
     */
    private int defaultZoom = 19;
    /**
     * Last known point: set by each location fix and overwritten by the map center after each
     * successful reverse geocode.
     */
    private LatLng userLatLng;
    private MapStatus mapStatus;

    /**
     * Rows drawn by MyAdapter; refreshListData rebuilds it from the current tab's list. Only the
     * four bean types ever enter it, and bindItem relies on that.
     */
    private List<BaseEquipClusterBean> listItems = new ArrayList<>();

    private String appDirPath = null;
    private boolean naviInitialized = false;

    /**
     * One list per service, each replaced whole by its response. They keep data for tabs that are
     * not on screen, so switching tabs needs no request.
     */
    private List<InputBean> inputList = new ArrayList<>();
    private List<MarketBean> marketList = new ArrayList<>();
    private List<EhouseBean> ehouseList = new ArrayList<>();
    private List<RoomBean> roomList = new ArrayList<>();
    /**
     * Cells for the detail panel's grid, rebuilt by showDetail and drawn by IconAdapter.
     */
    private List<IconBean> iconList = new ArrayList<>();

    private MyAdapter listAdapter;
    private IconAdapter iconAdapter;
    /**
     * showDetail resets its span count to the number of cells so they all fit in one row.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Set in onMapLoaded after the geocoder exists; map moves before then are not geocoded.
     */
    boolean mapLoaded = false;

    /**
     * Navigation target, written by a marker tap or a list row's navi button just before the
     * dialog opens.
     */
    private LatLng destLatLng;

    private String destName;

    /**
     * Rebuilt by each startLocation call and released in onStop.
     */
    private LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener();
    boolean locateClicked = false;
    boolean centerOnNextFix = false;// 点击定位按钮后置位
    @Bind(R.id.no_info_layout_text)
    TextView no_info_layout_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the click handler through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circum_service_sass;
    }

    @Override
    protected void initData() {
        // initTabs runs first, so currentTab already names the first service's tab when initMap
        // passes it to the cluster manager.
        initTabs();
        initMap();
    }

    private void initMap() {
        mMapView.showScaleControl(false);
        // Reads the end padding of the map view's third child, then gives that child 120dp of
        // bottom padding and zero left and top padding while keeping its end padding.
        int defaultPadding = mMapView.getChildAt(2).getPaddingEnd();
        View v = mMapView.getChildAt(2);
        v.setPadding(0, 0, defaultPadding, SizeUtils.dp2px(120));
        baiduMap = mMapView.getMap();
        // 地图加载完成后回调
        baiduMap.setOnMapLoadedCallback(this);

        // The cluster manager uses the application context and draws on this map; setType passes
        // it the current tab.
        clusterManager = new ClusterManager<>(MyApplication.getInstance(),
                baiduMap);
        clusterManager.setType(currentTab);

        // Marker taps go to the cluster manager, which routes them to the listeners below;
        // onDestroy removes this registration.
        baiduMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<BaseEquipClusterBean>() {

            @Override
            public boolean onClusterClick(Cluster<BaseEquipClusterBean> cluster) {
                return false;
            }
        });
        clusterManager
                .setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                    @Override
                    public boolean onClusterItemClick(ClusterItem item) {
                        // A tap on a single item opens the detail panel for it; cluster taps get
                        // no handling of their own.
                        return showItemDetail((BaseEquipClusterBean) item);
                    }

                    public boolean showItemDetail(BaseEquipClusterBean item) {
                        showDetail(item);
                        return false;
                    }
                });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on an empty part of the map closes the detail panel and clears the cluster
                // manager's tip.
                hideDetail();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Forwarded on every step so the cluster manager can follow the map while it
                // moves.
                clusterManager.onMapStatusChange(mapStatus);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Skipped until onMapLoaded has created the geocoder. After that, each finished
                // move reverse-geocodes the new center, and the result handler treats that center
                // as the user's point and reloads nearby data there.
                if (mapLoaded) {
                    LatLng center = mapStatus.target;
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
                }
            }
        });
    }

    /**
     * Reached from a tap on empty map; hides the panel and removes the cluster manager's tip.
     */
    private void hideDetail() {
        mDetialView.setVisibility(View.GONE);
        clusterManager.clearTip();
    }

    /**
     * Fills the shared detail panel from the tapped item and shows it, looking the views up again
     * on every call. destLatLng is set for every item, with dtwd passed as latitude and dtjd as
     * longitude. Each tab branch acts only when the item is of that tab's bean type, and sets
     * destName for navigation.
     */
    private void showDetail(BaseEquipClusterBean item) {
        TextView mTvName = (TextView) findViewById(R.id.tv_name);
        TextView mTvDistance = (TextView) findViewById(R.id.tv_distance);
        TextView mTvType = (TextView) findViewById(R.id.tv_type);
        TextView mTvAddress = (TextView) findViewById(R.id.tv_address);
        TextView mTvFwsj = (TextView) findViewById(R.id.tv_fwsj);
        final TextView mTvStatus = (TextView) findViewById(R.id.tv_status);
        ImageView ivNavi = (ImageView) findViewById(R.id.tv_navi);
        mTvFwsj.setVisibility(View.GONE);
        destLatLng = new LatLng(item.dtwd,item.dtjd);
        ivNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigationDialog();
            }
        });
        switch (currentTab) {
            case TabType.TAB_PUT_POINT:
                // Shown first, then hidden when getSfgz() is 0; the status text is only set in the
                // else branch.
                mTvStatus.setVisibility(View.VISIBLE);
                if (item instanceof InputBean) {
                    mTvName.setText(((InputBean) item).getMc());
                    // Distances above 1000 are shown in whole kilometres by integer division: 2500
                    // gives "2km" and 1500 gives "1km", while exactly 1000 gives "1000m". Every
                    // tab and the list use the same rule.
                    mTvDistance.setText(((InputBean) item).getDistance() > 1000 ? ((InputBean) item).getDistance() / 1000 + "km" : ((InputBean) item).getDistance() + "m");
                    mTvType.setText("类型：" + ((InputBean) item).getFlxlxmc());
                    mTvAddress.setText("位置：" + ((InputBean) item).getDz());
                    destName = ((InputBean) item).getDz();
                    // A getSfgz() of 0 shows the bin grid built from getList(); any other value
                    // shows the status text and hides the grid.
                    if (((InputBean) item).getSfgz() == 0) {
                        mTvStatus.setVisibility(View.GONE);
                        List<InputBean.BinInfo> list = ((InputBean) item).getList();
                        // Cleared before the size check, so an item without bins leaves the grid
                        // with no cells.
                        iconList.clear();
                        if (list != null && list.size() > 0) {
                            mIconLayout.setVisibility(View.VISIBLE);
                            for (InputBean.BinInfo mBinInfo : list) {
                                IconBean mIconBean = new IconBean();
                                mIconBean.setLjlx(mBinInfo.getLjlx());
                                mIconBean.setMc(mBinInfo.getFlmc());
                                mIconBean.setSfmy(mBinInfo.getSfmy());
                                iconList.add(mIconBean);
                            }
                            // Span count equals the bin count, so all bins sit in one row; the
                            // size guard keeps it at least 1, which GridLayoutManager requires.
                            gridLayoutManager.setSpanCount(list.size());
                        }
                        iconAdapter.notifyDataSetChanged();
                    } else {
                        mTvStatus.setText("故障中，无法使用");
                        mTvStatus.setVisibility(View.VISIBLE);
                        mIconLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case TabType.TAB_MERCHANT:
                mTvStatus.setVisibility(View.GONE);
                if (item instanceof MarketBean) {
                    mTvName.setText(((MarketBean) item).getMc());
                    mTvDistance.setText(((MarketBean) item).getDistance() > 1000 ? ((MarketBean) item).getDistance() / 1000 + "km" : ((MarketBean) item).getDistance() + "m");
                    mTvType.setText("类型：" + ((MarketBean) item).getSblx());
                    mTvAddress.setText("位置：" + ((MarketBean) item).getDz());
                    destName = ((MarketBean) item).getDz();
                    // A getType() of 0 shows two count cells; any other value hides both the grid
                    // and the status line.
                    if (((MarketBean) item).getType() == 0) {
                        mIconLayout.setVisibility(View.VISIBLE);
                        // A getJfdh() of 0 shows the status line with its notice; otherwise the
                        // line stays hidden.
                        if (((MarketBean) item).getJfdh() == 0) {
                            mTvStatus.setVisibility(View.VISIBLE);
                            mTvStatus.setText("不支持积分兑换垃圾袋");
                        } else {
                            mTvStatus.setVisibility(View.GONE);
                        }
                        iconList.clear();
                        // These cells never set ljlx, so IconAdapter draws them as numbers rather
                        // than icons.
                        IconBean kitchBp = new IconBean();
                        kitchBp.setNum(((MarketBean) item).getKitchenRem());
                        kitchBp.setMc("厨余垃圾袋剩余");
                        iconList.add(kitchBp);
                        IconBean otherBp = new IconBean();
                        otherBp.setNum(((MarketBean) item).getOtherRem());
                        otherBp.setMc("其他垃圾袋剩余");
                        iconList.add(otherBp);
                        gridLayoutManager.setSpanCount(2);
                        iconAdapter.notifyDataSetChanged();
                    } else {
                        mIconLayout.setVisibility(View.GONE);
                        mTvStatus.setVisibility(View.GONE);
                    }
                }
                break;
            case TabType.TAB_HOUSE:
                mTvStatus.setVisibility(View.GONE);
                // House and education-room details show service hours and no grid.
                mTvFwsj.setVisibility(View.VISIBLE);
                mIconLayout.setVisibility(View.GONE);
                if (item instanceof EhouseBean) {
                    mTvName.setText(((EhouseBean) item).getJdmc());
                    mTvDistance.setText(((EhouseBean) item).getDistance() > 1000 ? ((EhouseBean) item).getDistance() / 1000 + "km" : ((EhouseBean) item).getDistance() + "m");
                    // For these two types the type line holds the location and the address line
                    // holds the phone contact, the reverse of the other tabs.
                    mTvType.setText("位置：" + ((EhouseBean) item).getHbwdz());
                    mTvAddress.setText("联系方式：电话" + ((EhouseBean) item).getLxfs());
                    mTvFwsj.setText("服务时间：" + ((EhouseBean) item).getKfsj());
                    destName = ((EhouseBean) item).getHbwdz();
                }
                break;
            case TabType.TAB_EDUCATION_ROOM:
                mTvStatus.setVisibility(View.GONE);
                mTvFwsj.setVisibility(View.VISIBLE);
                mIconLayout.setVisibility(View.GONE);
                if (item instanceof RoomBean) {
                    mTvName.setText(((RoomBean) item).getXjzxmc());
                    mTvDistance.setText(((RoomBean) item).getDistance() > 1000 ? ((RoomBean) item).getDistance() / 1000 + "km" : ((RoomBean) item).getDistance() + "m");
                    mTvType.setText("位置：" + ((RoomBean) item).getXjzxdz());
                    mTvAddress.setText("联系方式：电话" + ((RoomBean) item).getLxfs());
                    mTvFwsj.setText("服务时间：" + ((RoomBean) item).getKfsj());
                    destName = ((RoomBean) item).getXjzxdz();
                }
                break;
        }
        // The panel is made visible once the fields are set, for every tab.
        mDetialView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapLoaded() {
        // This first zoom of 20 has no target, so the map keeps its center until a fix moves it.
        mapStatus = new MapStatus.Builder().zoom(defaultZoom + 1).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // The geocoder is built before mapLoaded is set, so the move listener never sees the flag
        // without a geocoder.
        initGeoCoder();
        mapLoaded = true;
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Missing or failed results are dropped, leaving userLatLng and the data
                // unchanged.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // A PoiInfo is filled only to log the location and its description; its
                // coordinates then become userLatLng.
                PoiInfo userPoi = new PoiInfo();
                userPoi.location = reverseGeoCodeResult.getLocation();
                userPoi.address = reverseGeoCodeResult.getSematicDescription();
                userPoi.name = "[位置]";
                Log.v(LOG_TAG, "onGetReverseGeoCodeResult: location = " + userPoi.location.longitude + " , "
                        + userPoi.location.latitude + " , address = " + userPoi.address);
                double latitude = userPoi.location.latitude;
                double longitude = userPoi.location.longitude;
                userLatLng = new LatLng(latitude, longitude);

                // Reloads every listed service around the map center, so dragging the map
                // refreshes what is nearby.
                if (nearServices != null && nearServices.size() > 0) {
                    loadNearbyData(latitude, longitude);
                }
                // The location pin plays its drop animation each time a new center is resolved.
                Animation loadAnim = AnimationUtils.loadAnimation(CircumServiceSassActivity.this, R.anim.pop_up_to_down);
                ivLocationIcon.startAnimation(loadAnim);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    /**
     * Builds the tab bar from the intent extra "args", a JSON array of NearServices. An entry with
     * id 1 to 4 shows the matching tab and gives it the entry's name; other ids are ignored. Only
     * the entry at index 0 becomes the selected tab. Example: ids [3, 1] show the house and
     * drop-point tabs, with house selected.
     */
    private void initTabs() {
        mTvTitle.setText("周边服务");
        mIvBack.setVisibility(View.VISIBLE);
        String args = getIntent().getStringExtra("args");
        Gson gson = new Gson();
        nearServices = gson.fromJson(args, new TypeToken<List<NearServices>>() {
        }.getType());
        for (int i = 0; i < nearServices.size(); i++) {
            switch (nearServices.get(i).getId()) {
                case 1:
                    mLlPutPoint.setVisibility(View.VISIBLE);
                    mTvPutPoint.setText(nearServices.get(i).getName());
                    if (i == 0) {
                        // The default tab is un-styled before currentTab changes, so only the
                        // chosen first tab ends up highlighted.
                        resetTabStyle();
                        currentTab = TabType.TAB_PUT_POINT;
                        highlightTab();
                    }
                    break;
                case 2:
                    mLlMerchant.setVisibility(View.VISIBLE);
                    mTvMerchant.setText(nearServices.get(i).getName());
                    if (i == 0) {
                        resetTabStyle();
                        currentTab = TabType.TAB_MERCHANT;
                        highlightTab();
                    }
                    break;
                case 3:
                    mLlHouse.setVisibility(View.VISIBLE);
                    mTvHouse.setText(nearServices.get(i).getName());
                    if (i == 0) {
                        resetTabStyle();
                        currentTab = TabType.TAB_HOUSE;
                        highlightTab();
                    }
                    break;
                case 4:
                    if (i == 0) {
                        resetTabStyle();
                        currentTab = TabType.TAB_EDUCATION_ROOM;
                        highlightTab();
                    }
                    mLlEducationRoom.setVisibility(View.VISIBLE);
                    mTvEducationRoom.setText(nearServices.get(i).getName());
                    break;

            }
        }
        // The empty-result text is taken from the first visible tab in bar order: drop point,
        // merchant, house, then education room.
        if(mLlPutPoint.getVisibility() == View.VISIBLE){
            no_info_layout_text.setText("您的附近无"+mTvPutPoint.getText().toString().trim());
        }else if(mLlMerchant.getVisibility() == View.VISIBLE){
            no_info_layout_text.setText("您的附近无"+mTvMerchant.getText().toString().trim());
        }else if(mLlHouse.getVisibility() == View.VISIBLE){
            no_info_layout_text.setText("您的附近无"+mTvHouse.getText().toString().trim());
        }else if(mLlEducationRoom.getVisibility() == View.VISIBLE){
            no_info_layout_text.setText("您的附近无"+mTvEducationRoom.getText().toString().trim());
        }
    }

    /**
     * Adapters are created once and kept across calls. The list gets a vertical layout, and the
     * icon grid starts with 4 spans, which showDetail later changes. Location starts at once, and
     * the navigation engine is initialized only when the app folder is ready.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (listAdapter == null) {
            listAdapter = new MyAdapter();
        }
        if (iconAdapter == null) {
            iconAdapter = new IconAdapter();
        }
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setAdapter(listAdapter);
        gridLayoutManager = new GridLayoutManager(this,4);
        mIconLayout.setLayoutManager(gridLayoutManager);
        mIconLayout.setItemAnimator(new DefaultItemAnimator());
        mIconLayout.setAdapter(iconAdapter);
        // 启动定位
        startLocation();
        // 准备自定义目录，导航需要
        boolean initDirs = prepareAppDir();
        // 初始化导航引擎
        if (initDirs) {
            initNavi();
        }
    }

    /**
     * Returns true when external storage is mounted and the folder either exists or mkdir ran
     * without throwing. Returns false when no storage is mounted or mkdir threw. The stored path
     * is later passed to the navigation engine.
     */
    private boolean prepareAppDir() {
        appDirPath = getSdcardPath();
        if (appDirPath != null) {
            File appDir = new File(appDirPath, APP_DIR);
            if (!appDir.exists()) {
                try {
                    appDir.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String getSdcardPath() {
        String sdcardPath = null;
        // Storage counts as present only when its state is mounted; any other state leaves the
        // path null.
        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    /**
     * Initializes the navigation engine with the storage path and folder name. The callbacks only
     * log, except success, which records it and then starts TTS, so TTS setup always waits for a
     * successful engine init.
     */
    private void initNavi() {
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                appDirPath, APP_DIR,
                new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // Status 0 is logged as a passed key check; any other status is logged as
                        // a failure with its message.
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                        }
                        Log.e("navi", result);
                    }

                    @Override
                    public void initStart() {
                        Log.e("navi", "initStart");
                    }

                    @Override
                    public void initSuccess() {
                        Log.e("navi", "initSuccess");
                        naviInitialized = true;
                        initTts();
                    }

                    @Override
                    public void initFailed() {
                        Log.e("navi", "initFailed");
                    }
                });
    }

    private void initTts() {
        // Registers an outer TTS player whose methods only log: getTTSState returns a fixed 1, and
        // playTTSText returns 0 without playing audio.
        BaiduNaviManagerFactory.getTTSManager().initTTS(
                new IBNTTSManager.IBNOuterTTSPlayerCallback() {

                    @Override
                    public int getTTSState() {
                        Log.e("navi", "getTTSState");
                        return 1;
                    }

                    @Override
                    public int playTTSText(String text, String speechId,
                                           int type, String extra) {
                        Log.e("navi", "text=" + text + ";speechId=" + speechId +
                                ";extra=" + extra);
                        return 0;
                    }

                    @Override
                    public void stopTTS() {
                        Log.e("navi", "stopTTS");
                    }
                });
    }


    /**
     * Each call stops the previous LocationClient, builds a new one and registers the listener on
     * it. The listener stops the client after its first fix, so every locate tap yields one fix.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(MyApplication.getInstance());
        // The listener is registered before start so the first fix reaches it.
        locationClient.registerLocationListener(locationListener);
        setLocationOption();
        locationClient.start();
    }

    /**
     * Requests high accuracy, bd09ll coordinates to match the map, GPS, and address and
     * description data. A scan span of 1000 ms would repeat every second, but the listener stops
     * the client after one fix. The Wi-Fi cache timeout is 5 × 60 × 1000 = 300000 ms.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(option);
    }

    /**
     * Receives fixes from the client that startLocation builds, and reads and writes the
     * activity's map, centering flag, userLatLng and client.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix carries no position: one fix per tap, so the client stops here too.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                locationClient.stop();
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Accuracy and direction are both 0, so the marker carries only the position.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.pic_navi_tip);
            // Following mode with a custom marker image and direction enabled.
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING, true,
                    mCurrentMarker);
            baiduMap.setMyLocationConfiguration(config);

            userLatLng = new LatLng(latitude, longitude);

            // The flag set by the locate button is cleared after one use; either way the map
            // centers on the fix at zoom 19.
            if (centerOnNextFix) {
                mapStatus = new MapStatus.Builder().target(userLatLng).zoom(defaultZoom).build();
                centerOnNextFix = false;
            } else {
                mapStatus = new MapStatus.Builder().target(userLatLng).zoom(defaultZoom).build();
            }

            // 移动到用户位置
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

            // Needs a non-empty service list; each accepted fix sends one request per listed
            // service.
            if (nearServices != null && nearServices.size() > 0) {
                loadNearbyData(latitude, longitude);
            }

            // 只获取一次当前位置，不做实时变更
            locationClient.stop();
        }

    }

    /**
     * Sends one request per entry in nearServices to that service's endpoint, with the point and a
     * diameter. Responses can arrive in any order, and each one updates only its own list. An id
     * that appears twice in the list sends its request twice.
     */
    private void loadNearbyData(double latitude, double longitude) {
        // 按服务列表逐项加载附近数据
        Map<String, String> args = new HashMap<>();
        // One args map is reused: latitude and longitude stay, and diameter is put just before
        // each request, so formatMap sees that service's value, 10000 for ids 1 to 3 and 2000 for
        // id 4.
        args.put("latitude", String.valueOf(latitude));
        args.put("longitude", String.valueOf(longitude));
        for (int i = 0; i < nearServices.size(); i++) {
            switch (nearServices.get(i).getId()) {
                case 1:
                    args.put("diameter", "10000");
                    ApiClient.request(true, true, CircumServiceSassActivity.this, ApiUrls.NEAR_PUT_POINT, StringUtils.formatMap(args), new ResponseCallback2<ListResponse<InputBean>>() {
                        @Override
                        public void onResponse(ListResponse<InputBean> response, int id) {
                            inputList = response.data;
                            // Each answer redraws the shown mode for the current tab.
                            refreshShownData();
                        }
                    });
                    break;
                case 2:
                    args.put("diameter", "10000");
                    ApiClient.request(true, true, CircumServiceSassActivity.this, ApiUrls.NEAR_MERCHANT, StringUtils.formatMap(args), new ResponseCallback2<ListResponse<MarketBean>>() {
                        @Override
                        public void onResponse(ListResponse<MarketBean> response, int id) {
                            marketList = response.data;
                            refreshShownData();
                        }

                    });
                    break;
                case 3:
                    args.put("diameter", "10000");
                    ApiClient.request(true, true, CircumServiceSassActivity.this, ApiUrls.NEAR_HOUSE, StringUtils.formatMap(args), new ResponseCallback2<ListResponse<EhouseBean>>() {
                        @Override
                        public void onResponse(ListResponse<EhouseBean> response, int id) {
                            ehouseList = response.data;
                            refreshShownData();
                        }
                    });
                    break;
                case 4:
                    args.put("diameter", "2000");
                    ApiClient.request(true, true, CircumServiceSassActivity.this, ApiUrls.NEAR_EDUCATION_ROOM, StringUtils.formatMap(args), new ResponseCallback2<ListResponse<RoomBean>>() {
                        @Override
                        public void onResponse(ListResponse<RoomBean> response, int id) {
                            Log.d("", "onResponse: -----------RoomBean =" + response.data.size());
                            roomList = response.data;
                            refreshShownData();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Redraws only the current tab, as markers if the container is visible and as list rows
     * otherwise; data for other tabs waits in its own list.
     */
    private void refreshShownData() {
        if (map_view.getVisibility() == View.VISIBLE) {
            refreshClusterItems();
        } else {
            refreshListData(currentTab);
        }
    }

    /**
     * Replaces all markers with the current tab's list; a null list leaves the map without markers
     * for that tab. cluster() then regroups the items just added.
     */
    private void refreshClusterItems() {
        switch (currentTab) {
            case TabType.TAB_PUT_POINT:
                clusterManager.clearItems();
                if (inputList != null) {
                    for (InputBean temp : inputList) {
                        clusterManager.addItem(temp);
                    }
                }
                break;
            case TabType.TAB_MERCHANT:
                clusterManager.clearItems();
                if (marketList != null) {
                    for (MarketBean temp : marketList) {
                        clusterManager.addItem(temp);
                    }
                }
                break;
            case TabType.TAB_HOUSE:
                clusterManager.clearItems();
                if (ehouseList != null) {
                    for (EhouseBean temp : ehouseList) {
                        clusterManager.addItem(temp);
                    }
                }
                break;
            case TabType.TAB_EDUCATION_ROOM:
                clusterManager.clearItems();
                if (roomList != null) {
                    for (RoomBean temp : roomList) {
                        clusterManager.addItem(temp);
                    }
                }
                break;
        }
        clusterManager.cluster();
    }

    /**
     * Does nothing when the tab is already selected. Otherwise resetTabStyle must run while
     * currentTab still names the old tab. Then the new tab is stored, passed to the cluster
     * manager and highlighted. The visible mode is refilled from stored data, and in map mode the
     * old detail panel is closed.
     */
    private void switchTab(int newTabType) {
        if (currentTab == newTabType) {
            return;
        }
        resetTabStyle();
        currentTab = newTabType;
        clusterManager.setType(newTabType);
        highlightTab();
        if (map_view.getVisibility() == View.VISIBLE) {
            mDetialView.setVisibility(View.GONE);
            refreshClusterItems();
        } else {
            refreshListData(currentTab);
        }
    }

    /**
     * Copies the given tab's list into listItems and hides the list view when that list is null or
     * empty. The adapter is notified in every case, so old rows disappear too.
     */
    private void refreshListData(int tab) {
        if (tab == TabType.TAB_PUT_POINT) {
            listItems.clear();
            if (inputList != null && inputList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                for (InputBean temp : inputList) {
                    listItems.add(temp);
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
        } else if (tab == TabType.TAB_MERCHANT) {
            listItems.clear();
            if (marketList != null && marketList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                for (MarketBean temp : marketList) {
                    listItems.add(temp);
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
        } else if (tab == TabType.TAB_HOUSE) {
            listItems.clear();
            if (ehouseList != null && ehouseList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                for (EhouseBean temp : ehouseList) {
                    listItems.add(temp);
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
        } else if (tab == TabType.TAB_EDUCATION_ROOM) {
            listItems.clear();
            if (roomList != null && roomList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                for (RoomBean temp : roomList) {
                    listItems.add(temp);
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Un-styles only the tab named by currentTab: grey 14sp text, with its _bg view set invisible,
     * which keeps its space in the layout.
     */
    private void resetTabStyle() {
        switch (currentTab) {
            case TabType.TAB_PUT_POINT:
                mTvPutPoint.setTextColor(Color.GRAY);
                mTvPutBg.setVisibility(View.INVISIBLE);
                mTvPutPoint.setTextSize(14);
                break;
            case TabType.TAB_MERCHANT:
                mTvMerchant.setTextColor(Color.GRAY);
                mTvMerchantBg.setVisibility(View.INVISIBLE);
                mTvMerchant.setTextSize(14);
                break;
            case TabType.TAB_HOUSE:
                mTvHouse.setTextColor(Color.GRAY);
                mTvHouseBg.setVisibility(View.INVISIBLE);
                mTvHouse.setTextSize(14);
                break;
            case TabType.TAB_EDUCATION_ROOM:
                mTvEducationRoom.setTextColor(Color.GRAY);
                mTvEducationRoomBg.setVisibility(View.INVISIBLE);
                mTvEducationRoom.setTextSize(14);
                break;
        }
    }

    /**
     * Counterpart of resetTabStyle for currentTab: black 18sp text and a visible _bg view. Callers
     * run reset, change currentTab, then highlight.
     */
    private void highlightTab() {
        switch (currentTab) {
            case TabType.TAB_PUT_POINT:
                mTvPutPoint.setTextColor(Color.BLACK);
                mTvPutBg.setVisibility(View.VISIBLE);
                mTvPutPoint.setTextSize(18);
                break;
            case TabType.TAB_MERCHANT:
                mTvMerchant.setTextColor(Color.BLACK);
                mTvMerchantBg.setVisibility(View.VISIBLE);
                mTvMerchant.setTextSize(18);
                break;
            case TabType.TAB_HOUSE:
                mTvHouse.setTextColor(Color.BLACK);
                mTvHouseBg.setVisibility(View.VISIBLE);
                mTvHouse.setTextSize(18);
                break;
            case TabType.TAB_EDUCATION_ROOM:
                mTvEducationRoom.setTextColor(Color.BLACK);
                mTvEducationRoomBg.setVisibility(View.VISIBLE);
                mTvEducationRoom.setTextSize(18);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the marker listener first. The map view is then detached from its parent,
        // emptied, destroyed and set to null, which is what the null checks in onResume and
        // onPause expect.
        baiduMap.removeMarkerClickListener(clusterManager);
        if (mMapView != null) {
            ViewParent parent = mMapView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(mMapView);
            }
            mMapView.removeAllViews();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
        // The geocoder exists only if the map finished loading.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Stops, unregisters and drops the location client whenever the activity stops. onResume here
     * only resumes the map, so a new client comes only from startLocation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
    }

    /**
     * Draws listItems with one row layout; each row's navi button sets the navigation target from
     * its own bean.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }


        public MyViewHolder inflateItemView(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(CircumServiceSassActivity.this).inflate(R.layout.view_market_list_sass,
                    parent, false);
            return new MyViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((MyViewHolder) holder, position);
        }

        public void bindItem(MyViewHolder holder, final int position) {
            final BaseEquipClusterBean bean = listItems.get(position);
            String name, addressTemp, typeTemp, distanceTemp;
            // Hidden first because a recycled holder may still show hours from an earlier house or
            // room row.
            holder.kfsjView.setVisibility(View.GONE);
            if (bean instanceof InputBean) {
                name = ((InputBean) listItems.get(position)).getMc();
                addressTemp = "位置：" + ((InputBean) listItems.get(position)).getDz();
                typeTemp = "类型：" + ((InputBean) listItems.get(position)).getFlxlxmc();
                int tempDistance = ((InputBean) listItems.get(position)).getDistance();
                distanceTemp = "距离" + (tempDistance > 1000 ? tempDistance / 1000 + "km" : tempDistance + "m");
            } else if (bean instanceof MarketBean) {
                name = ((MarketBean) listItems.get(position)).getMc();
                addressTemp = "位置：" + ((MarketBean) listItems.get(position)).getDz();
                typeTemp = "类型：" + ((MarketBean) listItems.get(position)).getSblx();
                int tempDistance = ((MarketBean) listItems.get(position)).getDistance();
                distanceTemp = "距离" + (tempDistance > 1000 ? tempDistance / 1000 + "km" : tempDistance + "m");
            } else if (bean instanceof EhouseBean) {
                holder.kfsjView.setVisibility(View.VISIBLE);
                name = ((EhouseBean) listItems.get(position)).getJdmc();
                addressTemp = "联系方式：" + ((EhouseBean) listItems.get(position)).getLxfs();
                typeTemp = "位置：" + ((EhouseBean) listItems.get(position)).getHbwdz();
                holder.kfsjView.setText("服务时间：" + ((EhouseBean) listItems.get(position)).getKfsj());
                int tempDistance = ((EhouseBean) listItems.get(position)).getDistance();
                distanceTemp = "距离" + (tempDistance > 1000 ? tempDistance / 1000 + "km" : tempDistance + "m");
            } else {
                holder.kfsjView.setVisibility(View.VISIBLE);
                name = ((RoomBean) listItems.get(position)).getXjzxmc();
                addressTemp = "联系方式：" + ((RoomBean) listItems.get(position)).getLxfs();
                typeTemp = "位置：" + ((RoomBean) listItems.get(position)).getXjzxdz();
                holder.kfsjView.setText("服务时间：" + ((RoomBean) listItems.get(position)).getKfsj());
                int tempDistance = ((RoomBean) listItems.get(position)).getDistance();
                distanceTemp = "距离" + (tempDistance > 1000 ? tempDistance / 1000 + "km" : tempDistance + "m");
            }
            holder.nameView.setText(name);
            holder.addressView.setText(addressTemp);
            holder.distanceView.setText(distanceTemp);
            holder.typeView.setText(typeTemp);
            final String addressText = addressTemp;
            final String typeText = typeTemp;
            // A new listener per bind captures this row's bean and texts.
            holder.naviView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destLatLng = new LatLng(bean.dtwd,bean.dtjd);
                    // substring(3) drops the three-character location prefix added above and
                    // leaves the raw address. For house and room rows the location sits in
                    // typeText, so it is taken from there instead.
                    destName = addressText.substring(3);
                    if(bean instanceof EhouseBean){
                        destName = typeText.substring(3);
                    }else if(bean instanceof RoomBean){
                        destName = typeText.substring(3);
                    }
                    showNavigationDialog();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, kfsjView, addressView, distanceView, naviView, typeView;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                kfsjView = (TextView) itemView.findViewById(R.id.tv_kfsj);
                addressView = (TextView) itemView.findViewById(R.id.tv_address);
                distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
                naviView = (TextView) itemView.findViewById(R.id.tv_navi);
                typeView = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }
    /**
     * Draws iconList in the detail panel's grid: a cell shows a count when its ljlx is empty and
     * an icon otherwise.
     */
    public class IconAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }


        public MyViewHolder inflateItemView(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(CircumServiceSassActivity.this).inflate(R.layout.item_icon_layout,
                    parent, false);
            return new MyViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindIconItem((MyViewHolder) holder, position);
        }

        public void bindIconItem(MyViewHolder holder, final int position) {
            // TextUtils.isEmpty treats null as empty, so the merchant count cells, which never set
            // ljlx, take this branch.
            if(TextUtils.isEmpty(iconList.get(position).getLjlx())){
                holder.numView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.numView.setText(""+iconList.get(position).getNum());
                int colorTemp;
                // The first cell's count gets one colour, and every other cell gets another.
                if(position == 0){
                    colorTemp = 0xFFA6E360;
                }else {
                    colorTemp = 0xFFF5A623;
                }
                holder.numView.setTextColor(colorTemp);
            }else {
                holder.numView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                // Bin cells get their image from IconUtils, using ljlx and sfmy.
                holder.iconView.setImageResource(IconUtils.getIcon(iconList.get(position).getLjlx(),iconList.get(position).getSfmy()));
            }
            holder.nameView.setText(iconList.get(position).getMc());
        }

        @Override
        public int getItemCount() {
            return iconList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView iconView;
            TextView nameView;
            TextView numView;
            public MyViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                numView = (TextView) itemView.findViewById(R.id.tv_num);
            }
        }
    }

    /**
     * Offers two external map apps in an action sheet and reads destLatLng and destName, so
     * callers set both first. A row is matched by the text of its second child view: only the
     * first label selects the first app, and any other row selects the second app. A missing app
     * shows a toast, and the sheet stays open.
     */
    public void showNavigationDialog() {

        final ArrayList<String> item = new ArrayList<>();
        item.add("百度地图");
        item.add("高德地图");

        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, item.toArray(new String[item.size()]), null);
        dialog.isTitleShow(false);
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                TextView tv = (TextView) ((ViewGroup) view).getChildAt(1);
                if (tv.getText().toString().equals("百度地图")) {
                    if (!isAppInstalled("com.baidu.BaiduMap")) {
                        Toast.makeText(CircumServiceSassActivity.this, "请先下载百度地图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    // Coordinates go in unconverted here; destName is URI-encoded and the mode is
                    // walking.
                    intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                            + destLatLng.latitude + "," + destLatLng.longitude
                            + "|name:" + Uri.encode(destName) + "&mode=walking"));
                    // setPackage sends the intent only to that app.
                    intent.setPackage("com.baidu.BaiduMap");
                    startActivity(intent);
                } else {
                    if (!isAppInstalled("com.autonavi.minimap")) {
                        Toast.makeText(CircumServiceSassActivity.this, "请先下载高德地图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The second app gets coordinates converted by bd09ToGcj02, with the start
                    // fields left empty.
                    LatLng ll = bd09ToGcj02(destLatLng);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=BGVIS2&dlat="
                                    + ll.latitude + "&dlon=" + ll.longitude
                                    + "&dname=" + Uri.encode(destName) + "&dev=0&t=2"));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }
                // Dismissed only after an app has been started.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Converts a BD-09 point to GCJ-02, which the second map app expects. The offsets are taken
     * off first. Then the radius and angle in the (lng, lat) plane get small sine and cosine
     * corrections. Example: lat 30, lng 120 comes out near lat 29.9937, lng 119.9936.
     */
    public static LatLng bd09ToGcj02(LatLng bd) {
        //把bd转为火星坐标系
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        // Back from polar form: the cosine gives longitude and the sine gives latitude.
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }
    /**
     * Scans every installed package for an exact name match; returns false if the list is null or
     * nothing matches.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }
}
