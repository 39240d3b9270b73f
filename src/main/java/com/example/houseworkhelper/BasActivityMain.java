/*
 * Base for the main screens that keeps a Baidu LocationClient running while the screen exists and
 * asks before quitting on Back. onCreate registers the listener, applies the options and starts
 * the client, and onDestroy stops it. Each fix is written into the shared LocationApplication
 * fields clat and clon, which other screens read when they build requests. A city that is not null
 * is passed to getCity for subclasses to handle.
 */
package com.example.houseworkhelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.houseworkhelper.application.LocationApplication;

/**
 * 所有主要界面的基类
 *
 */
public class BasActivityMain extends BaseActivity {

	// 百度地图定位接口
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;

	// 初始化操作
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered and the options are set before start, so the client uses them
		// from its first fix.
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数

		InitLocation();
		mLocationClient.start();

	}

	// 界面销毁时停止定位，不再持有本界面
	protected void onDestroy() {
		mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * 设置相关参数
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("gcj02"); // 设置坐标类型
		// Asks for repeated fixes with a scan span of 5000 ms rather than a single fix.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现百度地图接口
	 * 
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			((LocationApplication) getApplication()).clat = location
					.getLatitude();
			((LocationApplication) getApplication()).clon = location
					.getLongitude();
			// The coordinates are stored even when the city is missing; only the city hook is
			// skipped.
			if (location.getCity() != null) {
				getCity(location.getCity());
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Empty hook; subclasses override it to react to the located city.
	 */
	public void getCity(String city) {

	}

	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back always opens this dialog and the method returns false. Cancel only closes the
			// dialog, while exit kills the app's own process instead of finishing the activity.
			new AlertDialog.Builder(this)
					.setTitle("退出提示")
					.setMessage("确定退出应用程序?")

					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
								}
							})
					.setPositiveButton("退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									int nPid = android.os.Process.myPid(); // 得到程序pid
									android.os.Process.killProcess(nPid);
								}
							}).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;

	}
	
}
