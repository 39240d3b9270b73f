/*
 * Lets the user choose a service location. On creation it shows a progress dialog, initialises the
 * Baidu map manager, and searches for points of interest matching a fixed keyword within radius
 * 2000 of the coordinates held by LocationApplication. Typing in the text field starts a keyword
 * search in a fixed city instead. Both searches report through MySearchListener, which rebuilds
 * nearAddress and rebinds the list. Tapping a row or pressing the confirm button writes the choice
 * into UserInfoHelper.myOrder, returns it under the extra "loc_name" with result code 1, and
 * finishes.
 */
package com.example.houseworkhelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.example.houseworkhelper.adapter.AddressAdapter;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.entity.MyAddress;
import com.example.houseworkhelper.util.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity{
	/**
	 * Created in onCreate and shared by every MKSearch this activity starts; it is released in
	 * onDestroy.
	 */
	private BMapManager bMapManager=null;
	private EditText et;
	private ListView areas;
	private TextView viewhint;
	private Button inputok;
	private LocationManager locManager;
	LocationListener mLocationListener = null;// 创建地址监听器
	ProgressDialog progressDialog;
	/**
	 * Holds the latest search results. List row positions index into this list, so it must only be
	 * replaced together with a rebind of the adapter.
	 */
	private List<MyAddress> nearAddress=new ArrayList<MyAddress>();//待添加初始化附近小区集合
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);//点击ProgressDialog外的区域，不触发cancel事件
        progressDialog.setMessage("正在帮您定位……");
        // The dialog stays up until the first POI result arrives, since onGetPoiResult dismisses
        // it whether or not the search succeeded.
        progressDialog.show();
		bMapManager=new BMapManager(getApplication());
		// init has to run before any MKSearch is initialised with this manager further down.
		bMapManager.init(new MKGeneralListener() {
			
			public void onGetPermissionState(int iError) {
				// An error code of 0 means the key check passed; any other value is shown in the
				// toast text.
				if (iError != 0) {
					Toast.makeText(LocationActivity.this, "请在 文件输入正确的授权Key,并检查您的网络连接是否正常！error: "+iError,
							Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(LocationActivity.this, "key认证成功", Toast.LENGTH_LONG).show();
				}
			}
			
			public void onGetNetworkState(int iError) {
				// Only codes 2 and 3 produce a message; other network states are ignored.
				if (iError == 2) {
					Toast.makeText(LocationActivity.this, "您的网络出错啦！",
							Toast.LENGTH_LONG).show();
				}
				else if (iError == 3) {
					Toast.makeText(LocationActivity.this, "输入正确的检索条件！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		setContentView(R.layout.activity_location);
		et=(EditText) findViewById(R.id.inputloc);
		areas=(ListView) findViewById(R.id.areas);
		viewhint=(TextView) findViewById(R.id.viewhint);
		inputok=(Button) findViewById(R.id.inputok);
		super.init_x();
		areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {//添加适配器监听
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes nearAddress directly, which holds because initLv builds the
				// adapter from that same list instance.
				MyAddress addr=nearAddress.get(position);
				// Unlike the typed-text path, this path also stores the point's coordinates on the
				// order.
				UserInfoHelper.myOrder.setMyLocation(addr.getName());
				UserInfoHelper.myOrder.setLatitude(addr.getLatitude());
				UserInfoHelper.myOrder.setLongitude(addr.getLongitude());
				Intent intent=new Intent();
				intent.putExtra("loc_name", addr.getName());
				LocationActivity.this.setResult(1, intent); 
				finish();
			}
		});
		inputok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only the name is stored here, so the order keeps whatever latitude and longitude
				// it held before.
				UserInfoHelper.myOrder.setMyLocation(et.getText().toString());
				Intent intent=new Intent();
				intent.putExtra("loc_name", et.getText().toString());
				LocationActivity.this.setResult(1, intent);
				finish();
			}
		});
		// Coordinates are scaled by 1e6 and truncated to int, e.g. 34.7466 becomes 34746600.
		GeoPoint p=new GeoPoint((int) (((LocationApplication)getApplication()).clat*1e6),(int) (((LocationApplication)getApplication()).clon*1e6));
		MKSearch mMKSearch=new MKSearch();		
		mMKSearch.init(bMapManager, new MySearchListener());
		mMKSearch.poiSearchNearBy("小区", p,2000);//地址和经度，纬度和搜索范围
		et.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Every edit starts a new in-city search with the whole current text and hides the
			// hint; its results replace the list through the same listener.
			public void afterTextChanged(Editable s) {
				String sug=s.toString();
				MKSearch mMKSearch=new MKSearch();		
				mMKSearch.init(bMapManager, new MySearchListener());
				viewhint.setVisibility(View.GONE);
				mMKSearch.poiSearchInCity("郑州", sug);//输入街道获取具体小区
			}
		});
	}
	public void initLv(){
		// An empty or missing result returns early and leaves the previous adapter in place rather
		// than clearing the list.
		if(this.nearAddress==null||this.nearAddress.size()==0){
			return;
		}
		AddressAdapter myada=new AddressAdapter(this, this.nearAddress);
		areas.setAdapter(myada);
	}
	protected void onDestroy() {
		bMapManager.destroy();
		super.onDestroy();
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location, menu);
		return true;
	}
	/**
	 * 地图搜索的回调监听者
	 */
	class MySearchListener implements MKSearchListener{
		public void onGetAddrResult(MKAddrInfo result, int iError) {}
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
				int iError) {}
		public void onGetPoiDetailSearchResult(int type, int iError) {}
		public void onGetPoiResult(final MKPoiResult result, int type, int iError) {
            //错误号可参考MKEvent中的定义；无论有无结果都关闭loading画面
			progressDialog.dismiss();
			// A null result or nonzero error code leaves the current list untouched.
			if(result == null || iError != 0){
				return;
			}
			//此处的result不为空，且错误号为ERROR_NO_ERROR时，表示搜索结果正常返回
			else{
				if(result.getAllPoi()!=null&&result.getAllPoi().size()!=0){
					/**
					 * 所有信息都获取到了，填充列表
					 */
					ArrayList<MKPoiInfo> list=result.getAllPoi();
					// A fresh list replaces the old one, so earlier results are dropped; each
					// point's coordinates are copied as their E6 integer values.
					nearAddress=new ArrayList<MyAddress>();
					for (MKPoiInfo mkPoiInfo : list) {
						MyAddress address=new MyAddress(mkPoiInfo.name, mkPoiInfo.address,mkPoiInfo.pt.getLatitudeE6(),mkPoiInfo.pt.getLongitudeE6());
						nearAddress.add(address);
					}
					initLv();
				}
			}
		}
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {}
		public void onGetSuggestionResult(MKSuggestionResult result,
				int arg1) {}
		public void onGetTransitRouteResult(MKTransitRouteResult result,
				int iError) {}
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
				int iError) {}
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}
		
	}
	
	
}
