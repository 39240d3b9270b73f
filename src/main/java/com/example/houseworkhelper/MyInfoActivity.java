/*
 * Builds the account screen from the "timehelper_userinfo" preferences. With no stored uid it
 * hides the exit button and sends a touch on the phone field to RegisterActivity. Otherwise it
 * shows the stored phone and the service phone string. Exit asks for confirmation, then clears the
 * preferences and ends the process. arrclick takes the tapped view and opens the matching screen,
 * except for tv_gengxin, which posts a version request through SubVerTask. SubVerTask's
 * onPostExecute compares the server's apk version with the installed versionName and can start
 * UpdateService.
 */
package com.example.houseworkhelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.GetVersionReqBean;
import com.example.houseworkhelper.conn.entity.GetVersionRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.custom.AboutUsActivity;
import com.example.houseworkhelper.custom.MyAddressActivity;
import com.example.houseworkhelper.custom.MyCashActivity;
import com.example.houseworkhelper.custom.MyMoneyActivity;
import com.example.houseworkhelper.custom.PriceMenuActivity;
import com.example.houseworkhelper.service.UpdateService;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class MyInfoActivity extends BasActivityMain {
	private Button exit;
	private TextView kefu_phone;
	private TextView cus_phone;
	private TextView tv_lianxikefu;
	private TextView tv_gengxin;
	/**
	 * Same preferences file that PhoneConfirmActivity writes "uid" and "uphone" into after a
	 * successful order.
	 */
	private SharedPreferences sp;
	private Long id;
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		exit= (Button) findViewById(R.id.exit);
		kefu_phone = (TextView) findViewById(R.id.kefu_phone);
		cus_phone= (TextView) findViewById(R.id.user_phone);
		tv_lianxikefu= (TextView) findViewById(R.id.tv_lianxikefu);
		tv_gengxin=(TextView) findViewById(R.id.tv_gengxin);
		sp=getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// getLong returns 0 when "uid" is absent, so 0 is the not-logged-in marker and a fresh
		// install takes the first branch.
		id=sp.getLong("uid", 0);
		phone=sp.getString("uphone", null);
		if(id==null||id==0){
			exit.setVisibility(View.GONE);
			cus_phone.setText("点击登陆");
			// Reacts only to ACTION_DOWN, so one touch sequence opens RegisterActivity once rather
			// than again on move or up events.
			cus_phone.setOnTouchListener(new View.OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){					
							Intent intent=new Intent(MyInfoActivity.this,RegisterActivity.class);
							startActivity(intent);
					}
					// Returning false leaves the event unconsumed, so the view's own touch
					// handling still runs.
					return false;
				}
			});
		}else{
			
			cus_phone.setText(phone);
			// kefu_phone gets the service number only in this branch; when not logged in it keeps
			// its layout text, which the two dial listeners below then use.
			kefu_phone.setText(getResources().getString(R.string.serv_phone));
		}
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MyInfoActivity.this);
				dialog.setTitle("提示信息");
				dialog.setMessage("你确实要退出登陆吗");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor edit = sp.edit();
						// clear removes every key, uid and uphone included, so the next launch
						// shows the not-logged-in state.
						edit.clear();
						// commit writes synchronously, so the cleared preferences reach storage
						// before System.exit stops the process.
						edit.commit();
						System.exit(0);
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		tv_lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tv_lianxikefu and kefu_phone both dial whatever text kefu_phone shows at tap
				// time.
				UserInfoHelper.callPhone(kefu_phone.getText().toString(), MyInfoActivity.this);
			}
		});
		kefu_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserInfoHelper.callPhone(kefu_phone.getText().toString(), MyInfoActivity.this);
			}
		});
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}
	/**
	 * Params are URL, action name and JSON body. The POST runs off the main thread, and the reply
	 * is parsed and shown on the UI thread.
	 */
	class SubVerTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			// Indexes param[1] and param[2], so fewer than three arguments throws here.
			Log.d("testorder", "param:" + param[1] + param[2]);
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply shows nothing and leaves tv_gengxin clickable for another try.
			if (result != null) {
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				// The reply is two-level JSON: MessageRespBean's content is itself a JSON string
				// holding GetVersionRespBean.
				final GetVersionRespBean RespBen = new Gson().fromJson(
						resbean.getContent(), GetVersionRespBean.class);
				PackageManager manager=getPackageManager();
				try {
					PackageInfo info=manager.getPackageInfo(getPackageName(), 0);
					String appVersion=info.versionName;
					// A plain string inequality, not an ordering. Any difference offers an update,
					// e.g. installed "1.2" against server "1.1".
					if(!appVersion.equals(RespBen.getApk_version())){
						new AlertDialog.Builder(MyInfoActivity.this).setTitle("版本更新").setMessage(RespBen.getApk_desc())
						.setNeutralButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {								
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Once the download starts, tv_gengxin is made unclickable and
								// relabelled, so it cannot be tapped again.
								tv_gengxin.setClickable(false);
								tv_gengxin.setText("正在更新");
								Intent intent=new Intent(MyInfoActivity.this,UpdateService.class);
								intent.putExtra("apkdesc", RespBen.getApk_desc());
								// UpdateService reads the description and download URL from the
								// "apkdesc" and "apkUrl" extras.
								intent.putExtra("apkUrl", RespBen.getApk_dowloadPath());
								startService(intent);
								
							}
						})
						.show();
					}else{
						// Also made unclickable when the version matches, so no recheck happens
						// until the activity is recreated.
						tv_gengxin.setClickable(false);
						tv_gengxin.setText("当前版本为最新");
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Looking up the app's own package name; the failure is only printed.
					e.printStackTrace();
				}
				
				
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}
	public void arrclick(View v){
		Intent intent=new Intent();
		// Each arr_ view and its tv_ counterpart map to the same destination.
		switch (v.getId()) {
		case R.id.arr_yue:
			intent.setClass(this, MyMoneyActivity.class);
			break;
		case R.id.tv_yue:
			intent.setClass(this, MyMoneyActivity.class);
			break;
		case R.id.arr_daijinquan:
			intent.setClass(this, MyCashActivity.class);
			// MyCashActivity receives typecode "000" from both its entries.
			intent.putExtra("typecode", "000");
			break;
		case R.id.tv_daijinquan:
			intent.setClass(this, MyCashActivity.class);
			intent.putExtra("typecode", "000");
			break;
		case R.id.arr_jiagebiao:
			intent.setClass(this, PriceMenuActivity.class);
			break;
		case R.id.tv_jiagebiao:
			intent.setClass(this, PriceMenuActivity.class);
			break;
		case R.id.arr_aboutus:
			intent.setClass(this, AboutUsActivity.class);
			break;
		case R.id.tv_aboutus:
			intent.setClass(this, AboutUsActivity.class);
			break;
		case R.id.tv_yijianfankui:
			intent.setClass(this, SuggestionActivity.class);
			break;
		case R.id.arr_yijianfankui:
			intent.setClass(this, SuggestionActivity.class);
			break;
		case R.id.arr_changyongdizhi:
		case R.id.tv_changyongdizhi:
			intent.setClass(this, MyAddressActivity.class);
			break;
		case R.id.tv_gengxin:
			String urlstr1 = TimeHelperParam.location+"systemDataUpdatePhone.action";
			GetVersionReqBean verqBean=new GetVersionReqBean();
			// The request body is a freshly constructed GetVersionReqBean serialized to JSON.
			String jsonStr = Common.tojson(verqBean);
			SubVerTask task=new SubVerTask();
			task.execute(urlstr1,"versionUpdate",jsonStr);
			// Returns instead of breaking, so startActivity is skipped; this case leaves the
			// intent with no target.
			return;
		default:
			break;
		}
		startActivity(intent);
	}
}
