/*
 * Lets the user pick a company address by tapping a Baidu map. init sets up the map, a location
 * client polling every second and an orientation sensor whose heading feeds the my-location arrow,
 * and the first location fix centers the map. A tap clears overlays, drops a marker, recenters the
 * map and reverse-geocodes the point. A successful address opens a confirm dialog that returns it
 * to the caller with result code 2 and finishes. onStart and onStop start and stop location and
 * the sensor, and pause, resume and destroy are forwarded to the MapView.
 */
package com.alderia.job_company.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.alderia.job_company.R;

import java.util.List;

import view.MyOrientationListener;

public class BaiduMapMainActivity extends Activity {
	private BaiduMap bdMap;
	private MapView mapView;
	public GeoCoder mSearch = null;
	/**
	 * Holds the last tapped point, written after each tap's marker is added.
	 */
	public LatLng oldlatLng;
	/**
	 * Icon for the tapped-point marker, loaded once in init and reused for every tap.
	 */
	private BitmapDescriptor mMarker;
	/**
	 * Geocoder of the most recent tap. reverseGeoCode destroys it before creating a new one, and
	 * onDestroy releases the last one.
	 */
	private GeoCoder geoCoder;
	private LatLng la1;
	/**
	 * Returns the city from the latest location fix, or null before any fix has arrived.
	 */
	public String getCity() {
		return city;
	}

	private Vibrator mVibrator;	
	private BDNotifyListener notifyListener;
	 
	  // 定位图层显示方式  
	  private MyLocationConfiguration.LocationMode mLocationMode; 
	  //定位图标  
	  private BitmapDescriptor mIconLocation;  
	  //方向传感器X方向的值  
	  private float mCurrentX ;  
	  
	  protected PopupWindow popupWindow;
	  protected EditText ediFocus;
	  
	  /**
	   * Started at the end of init, stopped in onStop and restarted in onStart.
	   */
	  private LocationClient locationClient;
	  private BDLocationListener locationListener;
	  private MyOrientationListener myOrientationListener;
	     //最新一次的经纬度  
		private double latitude; //定位到的纬度  
		private double longitude; //定位到的经度  
		private float radius; // 定位精度半径，单位是米  
		private String addrStr; // 反地理编码
		private String province; //获取省份
		private String city; //获取城市
		private String district; //获取区县
		private int locType;//获取类型类型
		private float direction;//手机方向
		private RoutePlanSearch routePlanSearch;
		private PlanNode startNode;
		private PlanNode endNode;
		private ListView listview;
		protected ArrayAdapter<String> adapter;
		protected List<String> list;
		protected PoiSearch mPoiSearch;
	
		private View view;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//去除标题
			this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			// The Baidu SDK must be initialized before setContentView inflates the MapView
			// declared in the layout.
			SDKInitializer.initialize(getApplicationContext());
			setContentView(R.layout.activity_baidu_map_main);
			// init already calls initPoiSearch, so the call below replaces that instance;
			// initPoiSearch destroys the earlier one first.
			init();
			initPoiSearch();
			
		}
			
		/**
		 * Cleared after the first location fix, so only that fix animates the camera; later fixes
		 * move the location marker but not the map.
		 */
		private Boolean isFirst = true;
		protected boolean fromItem = false;
		 private void init() {
				mapView = (MapView) findViewById(R.id.bmapView);
				//移除放大缩小图标
				mapView.showZoomControls(false);
				
				// 获取地图控制器  
				bdMap = mapView.getMap();
				// 开启定位图层  
				bdMap.setMyLocationEnabled(true); 
				
				// 默认为普通地图状态  
				mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
				
				//获取Icon  
				mMarker = BitmapDescriptorFactory
						.fromResource(R.drawable.maker);
				// Taps on POI labels return false and are not handled here; plain map taps drive
				// the address picking.
				bdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
					
					@Override
					public boolean onMapPoiClick(MapPoi mapPoi) {
						
						return false;
					}
					
					@Override
					public void onMapClick(LatLng latLng) {
					
						// Clears every overlay on the map, so at most one tapped marker is shown
						// at a time.
						RemoveOverlays(oldlatLng);
						Log.i("jjjjjjjjjjjjjj", latLng.latitude+"        "+latLng.longitude+"点击了地图上的某个点");
						addOverlays(latLng);
						oldlatLng = latLng;					
					}
				});
				
				//定位客户端的设置  
				locationClient =new LocationClient(this);  
				// Each fix is delivered to MyLocationListener, which updates the fields below and
				// the my-location layer.
				locationListener = new MyLocationListener();  
				
				locationClient.registerLocationListener(locationListener);  
				
				LocationClientOption option = new LocationClientOption();  
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式  
				option.setCoorType("bd09ll");  // 取值：GCJ02，BD09，BD09LL
				option.setScanSpan(1000);  //设置发起定位请求的间隔时间为1000ms  
					
				option.setIsNeedAddress(true); // 设置需要地址解析结果  
				
				option.setNeedDeviceDirect(true); // 设置需要设备方向结果  
				
				option.setOpenGps(true); // 设置使用gps  
				
				locationClient.setLocOption(option);  
				
				mIconLocation = BitmapDescriptorFactory  
						.fromResource(R.drawable.navi_map_gps_locked);
				// 初始化传感器监听   并设定接口的监听  
				myOrientationListener = new MyOrientationListener(BaiduMapMainActivity.this);  
				  // Stores only the heading. It is applied on the next location fix, so the arrow
				  // turns at the scan interval rather than per sensor event.
				  myOrientationListener.setmOnOrientationListener(new MyOrientationListener.OnOrientationListener() {  
				   
				   @Override  
				   public void onOrientationChanged(float x) {  
				    mCurrentX = x;  
				       
				   }  
				  });
				  locationClient.start();
				  initPoiSearch();
			}

		/**
		 * Shows a fixed-size confirm dialog (dim800 by dim450) for the geocoded address. Confirm
		 * returns it to the caller, while cancel only dismisses and leaves the marker on the map.
		 */
		protected void dialog(final String name) {
			final Dialog builder = new Dialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_point, null);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(view);
			int width = getResources().getDimensionPixelSize(R.dimen.dim800);
			int height = getResources().getDimensionPixelSize(R.dimen.dim450);
			builder.getWindow().setLayout(width, height);
			TextView dialog_company_address = (TextView)view.findViewById(R.id.dialog_company_address);
			TextView dialog_company_sure = (TextView)view.findViewById(R.id.dialog_company_sure);
			TextView dialog_company_cancle = (TextView)view.findViewById(R.id.dialog_company_cancle);
			dialog_company_address.setText("确认将："+name+"  设为公司地址吗？");
			dialog_company_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("Address",name);
					builder.dismiss();
					// The result is set before finish, so the caller gets the "Address" extra with
					// result code 2.
					setResult(2,intent);
					finish();
				}
			});
			dialog_company_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			builder.show();
		}

		/**
		 * Creates a new GeoCoder on every tap and releases the one before. The result arrives
		 * asynchronously, and a failed or null result just returns, so no dialog appears.
		 */
		private void reverseGeoCode(LatLng latLng) {
			if (geoCoder != null) {
				geoCoder.destroy();
			}
			geoCoder = GeoCoder.newInstance();
			OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
				// 反地理编码查询结果回调函数
				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						// 详细地址获取失败
						return;
					}
					LatLng pt = result.getLocation();
					// The address goes to the confirm dialog; a failed lookup returns early above,
					// so the user simply sees no dialog for that tap.
					dialog(result.getAddress());
				}
				// 地理编码查询结果回调函数
				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						// 未找到相关结果
						return;
					}
				}
			};
			geoCoder.setOnGetGeoCodeResultListener(listener);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
		}

		/**
		 * Adds a draggable marker at zIndex 5, recenters the map on the point without animation,
		 * then starts the reverse geocode that leads to the confirm dialog.
		 */
		private void addOverlays(LatLng latLng) {
				MarkerOptions markerOptions = new MarkerOptions();
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);  
				 OverlayOptions overlayOptions = markerOptions.position(latLng).icon(mMarker).zIndex(5).draggable(true);
                  markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                  Marker marker = (Marker)bdMap.addOverlay(overlayOptions);
                  bdMap.setMapStatus(msu);
                  reverseGeoCode(latLng);
		}
	
		private void RemoveOverlays(LatLng latLng) {
				bdMap.clear();
		}
	
		/**
		 * Replaces list with the names of the returned POIs and refreshes the adapter. A null
		 * result or a null POI list leaves the list unchanged.
		 */
		public void onPoiCallback(PoiResult result) {
			if (result == null || result.getAllPoi() == null) {
				return ;
			}
			list.clear();
			for(PoiInfo poiInfo :result.getAllPoi()){
				Log.i("wst", poiInfo.location+"");
				list.add(poiInfo.name);
			}
			adapter.notifyDataSetChanged();
		}
	
		/**
		 * Destroys any earlier PoiSearch before creating a new one, so repeated calls keep only
		 * one instance alive. Results are routed to onPoiCallback.
		 */
		public void initPoiSearch() {
			// 创建搜索实例对象  
			if (mPoiSearch != null) {
				mPoiSearch.destroy();
			}
			mPoiSearch = PoiSearch.newInstance();
			
			// 设置查询POI检索监听者
			OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
				
				// 查询POI检索结果
				@Override
				public void onGetPoiResult(PoiResult result) {
					onPoiCallback(result);
				}
				
				// 查询POI详情检索结果
				@Override
				public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
				}
				
			};
			mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
		}
	
		@Override
		protected void onPause() {
			super.onPause();
			mapView.onPause();
		}
		
		/**
		 * Only the last geocoder is still alive here, because each tap already destroyed the one
		 * before it.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Releases the POI search, the last geocoder and the map view with the activity.
			mPoiSearch.destroy();
			if (geoCoder != null) {
				geoCoder.destroy();
			}
			mapView.onDestroy();
		}
		
		/**
		 * Paired with onStop: the location layer, location polling and orientation sensor run only
		 * while the activity is visible.
		 */
		@Override
		protected void onStart() {
			super.onStart();
			// 开启图层定位  
			bdMap.setMyLocationEnabled(true);  
			// init already starts the client, so this branch runs after onStop has stopped it.
			if (!locationClient.isStarted()) {  
				locationClient.start();  
			}
			// 开启方向传感器  
			myOrientationListener.start();
			
		}
	
		/**
		 * Turns off the location layer, stops polling and stops the sensor, so no fixes or heading
		 * updates arrive while the activity is hidden.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			// 关闭图层定位  
			bdMap.setMyLocationEnabled(false);
			// 停止定位  
			locationClient.stop(); 
			// 停止方向传感器  
			myOrientationListener.stop();
		}

    @Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
		
 	// 创建自定义的定位监听函数  
	class MyLocationListener implements BDLocationListener {  
		/**
		 * Runs for each fix, about once per 1000 ms scan span. It copies coordinates and address
		 * parts into fields, pushes them with the latest heading mCurrentX to the my-location
		 * layer, and reapplies the custom icon in mLocationMode.
		 */
		@Override  
		public void onReceiveLocation(BDLocation location) {  

			if (location == null) {
				return;
			}
			
			
			locType = location.getLocType();
  
			longitude = location.getLongitude();  
			latitude = location.getLatitude(); 
			
			// Without a radius the previous accuracy value is kept; before any radius arrives it
			// is 0.
			if(location.hasRadius()){  
			    radius = location.getRadius();  
			}
			
			// addrStr changes only on network-based fixes; GPS fixes keep the last network
			// address.
			if(location.getLocType() == BDLocation.TypeNetWorkLocation){  
			    addrStr = location.getAddrStr();  
			}
			province = location.getProvince();
			  
			// This is the value returned by getCity.
			city = location.getCity();  
			  
			district = location.getDistrict();
			  
			MyLocationData locData = new MyLocationData.Builder()  
			.direction(mCurrentX)  
			.accuracy(radius)  
			.latitude(latitude)  
			.longitude(longitude)  
			.build();  
			// 设置定位数据  
			bdMap.setMyLocationData(locData);
			  
			// 设置自定义图标  
			MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, mIconLocation);  
			bdMap.setMyLocationConfigeration(config);  
			  
			// Only the first fix after launch centers the map; isFirst is never reset, so stopping
			// and restarting keeps the user's current view.
			if (isFirst) {  
			    LatLng ll = new LatLng(latitude, longitude);  
			    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);  
			    bdMap.animateMapStatus(msu);  
			    isFirst = false;  
			  }
		}  
	  
	}
	
	
}
