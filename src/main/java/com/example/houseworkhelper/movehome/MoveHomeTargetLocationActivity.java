/*
 * Lets the user choose the destination address for a move. A Baidu BMapManager is set up first.
 * Every edit to the text field then runs a POI search in the city 郑州 for the typed text. Results
 * reach MySearchListener.onGetPoiResult, which turns them into MyAddress items in alladdress and
 * shows them through initLv. Picking a list item or pressing the confirm button stores the name as
 * the goal location in the shared order, returns it to the caller under "loc_name" with result
 * code 5, and finishes.
 */
package com.example.houseworkhelper.movehome;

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
import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.AddressAdapter;
import com.example.houseworkhelper.entity.MyAddress;
import com.example.houseworkhelper.util.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class MoveHomeTargetLocationActivity extends BaseActivity {
	private EditText et;
	private BMapManager bMapManager = null; 
	private ListView areas;
	private Button inputok;
	LocationListener mLocationListener =null;
	private LocationManager locManager;
	/**
	 * Holds the latest non-empty search results. List positions index into it, so it must match
	 * the adapter on screen. It is null until the first non-empty result.
	 */
	private List<MyAddress> alladdress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bMapManager = new BMapManager(getApplication());
		// Set up before any search, since each MKSearch below is initialised with this manager.
		// Its listener only reports state through toasts.
		bMapManager.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
				// Only codes 2 and 3 show a toast; any other value is ignored.
				if (iError == 2) {
					Toast.makeText(MoveHomeTargetLocationActivity.this,"您的网络出错啦！", 
					Toast.LENGTH_LONG).show();
					} else if (iError == 3){
						Toast.makeText(MoveHomeTargetLocationActivity.this, "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
						}
			}
			@Override
			public void onGetPermissionState(int iError) {
				// 非零值表示key验证未通过
				if (iError != 0) {
					// 授权Key错误：
					Toast.makeText(MoveHomeTargetLocationActivity.this,"请在 文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
					+ iError, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(MoveHomeTargetLocationActivity.this, "key认证成功", 
						Toast.LENGTH_LONG).show();
						}
				}
		});
		setContentView(R.layout.activity_move_home_target_location);
		et = (EditText) findViewById(R.id.inputloc);
		areas = (ListView) findViewById(R.id.areas);
		inputok =(Button) findViewById(R.id.inputok);
		super.init_x();
		
		
	
	areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	// position indexes alladdress, the same list initLv built the adapter from, so the row tapped
	// and the address used agree.
	MyAddress addr = alladdress.get(position);
	UserInfoHelper.myOrder.setGoalLocation(addr.getName());
	Intent intent = new Intent(MoveHomeTargetLocationActivity.this,MoveHomeTwoActivity.class);
	intent.putExtra("loc_name", addr.getName());
	// The caller receives result code 5 and reads the extra loc_name. The target class in this
	// Intent plays no part in delivering a result.
	setResult(5, intent);
	finish();
	} });
		
		et.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A new MKSearch is made on every change, so each keystroke sends its own query.
				// For example, typing three characters issues three searches, and each non-empty
				// result that arrives replaces the list.
				String keyword = s.toString();
				MKSearch mMKSearch = new MKSearch();
				mMKSearch.init(bMapManager, new MySearchListener());
				mMKSearch.poiSearchInCity("郑州", keyword);
			}
		});

		inputok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The raw text is used whether or not it matches a search result. An empty field
				// stores and returns an empty string.
				UserInfoHelper.myOrder.setGoalLocation(et.getText().toString());
				Intent intent = new Intent(MoveHomeTargetLocationActivity.this,
						MoveHomeTwoActivity.class);
				intent.putExtra("loc_name", et.getText().toString());
				setResult(5, intent);
				finish();
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		// The map manager made in onCreate ends with the screen.
		bMapManager.destroy();
		super.onDestroy();
	}

	public void initLv() {
 // On null or empty results the adapter is left alone, so the previous list stays visible.
 if (alladdress != null &&alladdress.size() != 0) {AddressAdapter myada = new AddressAdapter(this, alladdress);
 areas.setAdapter(myada);
 }
 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.move_home_target_location, menu);
		return true;
	}

	class MySearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			// Returns early when there is no result or arg2 is nonzero, leaving the earlier list
			// and alladdress untouched.
			if (arg0 == null || arg2 != 0) {
				return;
			}

			ArrayList<MKPoiInfo> list = arg0.getAllPoi();
			if (list != null && list.size() != 0) {
				// A fresh list replaces the old one before initLv builds a new adapter, so item
				// positions and alladdress stay in step.
				alladdress = new ArrayList<MyAddress>();
				for (MKPoiInfo info : list) {
					// Only the name and address are kept; the last two fields are null.
					MyAddress addr = new MyAddress(info.name, info.address,
							null, null);
					alladdress.add(addr);
				}
				initLv();
			}
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}

}
