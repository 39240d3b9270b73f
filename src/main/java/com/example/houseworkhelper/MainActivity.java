/*
 * Home screen that launches the four service flows and the feedback screen, shows a server-driven
 * image slider, checks for app updates and manages the displayed city. init fires two background
 * POSTs to the same endpoint with different action names: one compares the server version with the
 * installed versionName, the other fills the slider. City handling shares state between getCity,
 * which receives a located city, and the SelectPicPopupWindow opened from the area row. citynow,
 * progressBarCity and txtcity are written by both. The chosen city is saved under "city" in the
 * "timehelper_userinfo" preferences.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.clean.CleanOneActivity;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.GetVersionReqBean;
import com.example.houseworkhelper.conn.entity.GetVersionRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.SystemTurnImageReqBean;
import com.example.houseworkhelper.conn.entity.SystemTurnImageRespBean;
import com.example.houseworkhelper.conn.entity.TurnImageModul;
import com.example.houseworkhelper.movehome.MoveHomeOneActivity;
import com.example.houseworkhelper.repair.RepairOneActivity;
import com.example.houseworkhelper.service.UpdateService;
import com.example.houseworkhelper.unlock.UnlockOneActivity;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

import java.util.List;

public class MainActivity extends BasActivityMain implements BaseSliderView.OnSliderClickListener {
	private SliderLayout mDemoSlider;
	private Animation anim;
	private ImageView movehome, clean, repair, unlock;
	private RelativeLayout fankuiline;
	private LinearLayout arealine;
	private SelectPicPopupWindow menuWindow;
	private TextView citynow, quxiao;
	private String txtcity;
	private TextView area_v;
	private SharedPreferences sp;
	private ProgressBar progressBarCity;
	private View cityList;
	private String appVersion;
	/**
	 * 重载按钮点击监听，统一加载动画
	 */
	View.OnClickListener cliLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.startAnimation(anim);//加载动画
			final Intent intent=new Intent();
			switch (v.getId()) {
				case R.id.movehome://搬家按钮监听
					intent.setClass(MainActivity.this, MoveHomeOneActivity.class);
					break;
				case R.id.clean://保洁按钮监听
					intent.setClass(MainActivity.this, CleanOneActivity.class);
					break;
				case R.id.repair://维修按钮监听
					intent.setClass(MainActivity.this, RepairOneActivity.class);
					break;
				case R.id.unlock://开锁按钮监听
					intent.setClass(MainActivity.this, UnlockOneActivity.class);
					break;
				case R.id.fankuiline:
					intent.setClass(MainActivity.this, SuggestionActivity.class);
					break;
				default:
					break;
			}
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					startActivity(intent);
				}
			});
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// sp must be assigned before init, which reads the saved city from it.
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		init();//初始化控件
		//控件点击事件添加
		movehome.setOnClickListener(cliLitener);
		clean.setOnClickListener(cliLitener);
		repair.setOnClickListener(cliLitener);
		fankuiline.setOnClickListener(cliLitener);
		unlock.setOnClickListener(cliLitener);
		//查找城市信息
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载ProgressBar
		cityList = inflater.inflate(R.layout.city_dialog, null);
		progressBarCity = (ProgressBar) cityList
				.findViewById(R.id.progressBarCity);
		citynow= (TextView) cityList.findViewById(R.id.now_city);
	}

	@Override
	public void getCity(final String city) {
		// The prompt appears only when the located city differs from the saved one and the
		// application's states flag is nonzero. Example: saved "" with a located city and states 1
		// shows the dialog. Both buttons reset states to 0, so later calls skip the prompt until
		// states changes again.
		if ((!sp.getString("city", "").equals(city)) && ((LocationApplication) getApplication()).states != 0) {
			new AlertDialog.Builder(this)
					.setTitle("城市定位")
					.setMessage("是否选取当前城市" + city)
					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									((LocationApplication) getApplication()).states = 0;
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Confirming both displays the city and persists it, while
									// cancelling changes neither.
									area_v.setText(city);
									((LocationApplication) getApplication()).states = 0;
									SharedPreferences.Editor editor = sp.edit();
									editor.putString("city",
											city);
									editor.commit();
								}
							}).show();
		}

		progressBarCity.setVisibility(View.INVISIBLE);
		citynow.setText(city);
		citynow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads txtcity at click time, which is set a few lines below to the same city.
				area_v.setText(txtcity);
				menuWindow.dismiss();
			}
		});
		txtcity = city;
		// Location updates stop after the first city is delivered.
		mLocationClient.stop();
	}
	/**
	 * Same animate-then-launch pattern as cliLitener, but always opens the feedback screen.
	 */
	public void fankui(View v){
		v.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent(MainActivity.this,SuggestionActivity.class);
				startActivity(intent);
			}
		});
	}

	private void init() {
		//版本更新检测
		String urlstr1 = TimeHelperParam.location+"systemDataUpdatePhone.action";
		GetVersionReqBean verqBean=new GetVersionReqBean();
		String jsonStr= Common.tojson(verqBean);
		SubVerTask task=new SubVerTask();
		// The task's result is handled on the UI thread after init returns, by which time the
		// views it touches are assigned.
		task.execute(urlstr1,"versionUpdate", jsonStr);
		//广告图片异步加载
		String url=TimeHelperParam.location+"systemDataUpdatePhone.action";
		SystemTurnImageReqBean imgBean=new SystemTurnImageReqBean();
		String json= Common.tojson(imgBean);
		getImageTask imgtask=new getImageTask();
		imgtask.execute(url,"getTurnImageData", json);
		// The slider is looked up after the image task is started; onPostExecute runs only after
		// this method returns, so mDemoSlider is set by then.
		mDemoSlider = (SliderLayout) findViewById(R.id.slider);
		anim = AnimationUtils.loadAnimation(this, R.drawable.button_anim);
		// 动画
		movehome = (ImageView) findViewById(R.id.movehome);
		clean = (ImageView) findViewById(R.id.clean);
		repair = (ImageView) findViewById(R.id.repair);
		unlock = (ImageView) findViewById(R.id.unlock);
		fankuiline = (RelativeLayout) findViewById(R.id.fankuiline);
		area_v = (TextView) findViewById(R.id.area_v);
		// The saved city is shown only when one was stored; otherwise area_v keeps its layout
		// text.
		if (!sp.getString("city", "").equals("")) {
			area_v.setText(sp.getString("city", "郑州市"));
		}
		arealine = (LinearLayout) findViewById(R.id.arealine);
		arealine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更改地址
				showCityDialog();
			}
		});
	}

	/**
	 * A new popup is built on every open, so it always reflects the current txtcity.
	 */
	private void showCityDialog() {
		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(MainActivity.this);
		// 显示窗口
		menuWindow.showAtLocation(
				(View) MainActivity.this.findViewById(R.id.activity_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public class SelectPicPopupWindow extends PopupWindow {
		private View mMenuView;
		/**
		 * Reassigns the outer citynow, quxiao and progressBarCity to this popup's views, so a
		 * later getCity updates the visible popup. Until a city is known, the label shows a
		 * loading message and picking it does nothing.
		 */
		public SelectPicPopupWindow(Activity context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.city_dialog, null);
			citynow = (TextView) mMenuView.findViewById(R.id.now_city);
			quxiao = (TextView) mMenuView.findViewById(R.id.quxiao);
			quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectPicPopupWindow.this.dismiss();
				}
			});
			progressBarCity = (ProgressBar) mMenuView
					.findViewById(R.id.progressBarCity);
			if (txtcity == null) {
				citynow.setText("正在加载当前城市");
			} else {
				citynow.setText(txtcity);
				progressBarCity.setVisibility(View.INVISIBLE);
				citynow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking the city here updates only the displayed text; unlike the
						// located-city dialog, it does not save to preferences.
						area_v.setText(txtcity);
						SelectPicPopupWindow.this.dismiss();
					}
				});
			}
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(LayoutParams.FILL_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					// Any touch released above the top of the city_pop view counts as outside the
					// panel and dismisses the popup. The listener returns true, so it consumes
					// every touch.
					int height = mMenuView
							.findViewById(R.id.city_pop).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		Intent intent=new Intent(this, WebViewActivity.class);
		// The link stored in the slide's bundle is converted to a String by concatenation before
		// it is passed on.
		intent.putExtra("url",slider.getBundle().get("url")+"");
		this.startActivity(intent);
	}
	class getImageTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... param) {
			// Parameters are, in order, the URL, the action name and the JSON body.
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}
		@Override
		protected void onPostExecute(String result) {
			if(result!=null){
				// The response is a wrapper whose content field is itself a JSON string, so it is
				// parsed twice. The first pass yields the wrapper and the second yields the image
				// list.
				MessageRespBean resbean=new Gson().fromJson(result, MessageRespBean.class);
				SystemTurnImageRespBean RespBen=new Gson().fromJson(resbean.getContent(), SystemTurnImageRespBean.class);
				List<TurnImageModul>ListImage=RespBen.getTurnImageModulList();
				TurnImageModul turnImageModul;
				TextSliderView textSliderView ;
				for(int i =0;i < ListImage.size();i ++)
				{
					turnImageModul = ListImage.get(i);
					// One slide per returned item: its image comes from picPath, and its bundle
					// carries picUrl for onSliderClick.
					textSliderView = new TextSliderView(MainActivity.this);
					// set the image and click listener of the slide
					textSliderView
							.image(turnImageModul.getPicPath())
							.setOnSliderClickListener(MainActivity.this);
					//add your extra information
					textSliderView.bundle(new Bundle());
					textSliderView.getBundle()
							.putString("url", turnImageModul.getPicUrl());
					mDemoSlider.addSlider(textSliderView);
				}
				mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
				mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
				mDemoSlider.startAutoCycle();
				mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
				mDemoSlider.setDuration(4000);
				mDemoSlider.setCustomAnimation(new DescriptionAnimation());
				// Of the two setDuration calls, this later one with 3000 is the last applied.
				mDemoSlider.setDuration(3000);
			}
		}
	}
	/**
	 * 检测新版本的异步链接
	 */
	class SubVerTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... param) {
			// Logs the action name and JSON body before the request is sent.
			Log.d("testorder", "param:" + param[1] + param[2]);
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}
		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				MessageRespBean resbean = new Gson().fromJson(result,MessageRespBean.class);
				// Final so the positive-button listener can read the description and download path
				// after this method returns.
				final GetVersionRespBean RespBen = new Gson().fromJson(resbean.getContent(), GetVersionRespBean.class);

				PackageManager manager;
				PackageInfo info;
				manager = MainActivity.this.getPackageManager();
				try {
					info = manager.getPackageInfo(MainActivity.this.getPackageName(), 0);
					appVersion = info.versionName;
					// Any textual mismatch triggers the prompt, not only a newer server version;
					// e.g. installed "1.0" against server "1.1" prompts, but so would the reverse.
					if (!appVersion.equals(RespBen.getApk_version())) {
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("版本更新")
								.setMessage(RespBen.getApk_desc())
								.setNeutralButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// The download is handed to UpdateService through
												// the "apkdesc" and "apkUrl" extras.
												Intent intent = new Intent(MainActivity.this, UpdateService.class);
												intent.putExtra("apkdesc",RespBen.getApk_desc());
												intent.putExtra("apkUrl",RespBen.getApk_dowloadPath());
												startService(intent);
											}
										}).show();
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
