/*
 * Verifies a phone number before submitting the order held in UserInfoHelper.myOrder. Tapping
 * getconfirm sends the number as "sendMsg" and starts a 120-second countdown: runnable posts the
 * remaining seconds to handler once a second, and handler re-enables the button at zero. Tapping
 * ok writes the number and code into myOrder and posts it as "createOrder" through SubOrderTask.
 * On a success state, a user with no stored uid gets the phone and returned uid saved to
 * "timehelper_userinfo", then ConfirmOrderActivity replaces this screen.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CreateOrderRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.movehome.ConfirmOrderActivity;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PhoneConfirmActivity extends BaseActivity {
	private String v_phone = "";
	private String v_confirm = null;
	private SubOrderTask orderTask;
	private TextView tv_head;
	private Button getconfirm;
	private EditText phone;
	private ImageButton imageButton1;

	private EditText confirm;
	private Button ok;
	private GetConfirmInfoTask infotask;
	private SharedPreferences sp;
	/**
	 * Set only inside the ok listener; SubOrderTask reads it afterwards to decide whether to save
	 * the login.
	 */
	private Long id;
	private String phone_log;
	private Handler handler;
	/**
	 * Seconds left in the resend countdown. runnable decrements it and handler displays it.
	 */
	private int timeall = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_confirm);

		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("验证手机号");
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// Created on the main thread in onCreate, so handleMessage can touch views. msg.what
		// carries the remaining seconds.
		handler = new Handler() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void handleMessage(Message msg) {

				// Zero or below ends the countdown and restores the button's text, background,
				// colour and enabled state.
				if (msg.what > 0) {
					getconfirm.setText("请等待" + msg.what + "秒");
				} else {
					getconfirm.setText("获取验证码");
					getconfirm.setBackgroundResource(R.drawable.corner_bg2);
					getconfirm.setTextColor(getResources().getColor(R.color.allbg));
					getconfirm.setEnabled(true);
				}
			}
		};
		init();
		getconfirm.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				getconfirm.setText("请等待120秒");
				getconfirm.setEnabled(false);
				getconfirm.setBackgroundResource(R.drawable.bg_gray_yanzheng);
				getconfirm.setTextColor(getResources().getColor(R.color.gary));
				// restart the countdown for every new request
				timeall = 120;
				// First tick after one second, then runnable reschedules itself: 120 shows 119,
				// and so on until 0. The button stays disabled until that last tick, so only one
				// tick chain is pending at a time.
				handler.postDelayed(runnable, 1000);
				v_phone = phone.getText().toString();
				String urlstr1 = TimeHelperParam.location + "userPhone.action";
				JsonObject phoneJson = new JsonObject();
				phoneJson.addProperty("telPhone", v_phone);
				String jsonstr = phoneJson.toString();
				infotask = new GetConfirmInfoTask();
				// GetConfirmInfoTask only reports a null reply; any response body is ignored.
				infotask.execute(urlstr1, "sendMsg", jsonstr);

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v_confirm = confirm.getText().toString();
				// getText().toString() does not return null, so the length check is the real test
				// for an empty code.
				if (v_confirm != null && v_confirm.length() != 0) {
					// Re-read on every submit, so a login saved since onCreate is picked up.
					id = sp.getLong("uid", 0);
					if (id != null && id != 0) {
						// With no stored uid the order goes without one, and the server's reply
						// supplies getUserInfoID.
						UserInfoHelper.myOrder.setUserInfoID(id);
					}
					// 验证码由服务器核对：它须是发往这个号码的那个，订单就用这个号码
					UserInfoHelper.myOrder.setPhone(phone.getText().toString());
					UserInfoHelper.myOrder.setTelPhoneCode(v_confirm);
					String jsonstr = Common.tojson(UserInfoHelper.myOrder);
					String urlstr = TimeHelperParam.location
							+ "orderPhone.action";
					orderTask = new SubOrderTask();
					orderTask.execute(urlstr, "createOrder", jsonstr);

				} else {
					// An empty code shows a toast and sends no request.
					Toast.makeText(PhoneConfirmActivity.this, R.string.confirmmsg, 2000)
							.show();
				}

			}
		});

	}

	public void init() {
		super.init_x();
		getconfirm = (Button) findViewById(R.id.getconfirm);
		phone = (EditText) findViewById(R.id.phone);
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		// Prefills the number from an earlier pass through this screen for the same order.
		if(UserInfoHelper.myOrder.getPhone()!=null){
			phone.setText(UserInfoHelper.myOrder.getPhone());
		}
		
		confirm = (EditText) findViewById(R.id.confirm);
		ok = (Button) findViewById(R.id.ok);

		imageButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// imageButton1 clears the phone field.
				phone.setText("");

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.phone_confirm, menu);
		return true;
	}

	class GetConfirmInfoTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(PhoneConfirmActivity.this, "访问超时，请重试", 2000).show();
			}
		}

	}

	class SubOrderTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			Log.d("testorder", "param:" + param[1] + param[2]);
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("testorder", "result:" + result);
			if (result == null) {
				Toast.makeText(PhoneConfirmActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				CreateOrderRespBean orderbean = new Gson().fromJson(
						resbean.getContent(), CreateOrderRespBean.class);
				// Any state other than state_success is reported as a wrong code, and the user
				// stays on this screen.
				if (!orderbean.getState().equals(CreateOrderRespBean.state_success)) {
					Toast.makeText(PhoneConfirmActivity.this, "验证码输入不正确", 2000).show();
					return;
				}
				// 保存登陆用户手机号，用于我的
				if (id == null || id == 0) {
					if (orderbean.getState().equals(CreateOrderRespBean.state_success)) {
						SharedPreferences.Editor edit = sp.edit();
						// The saved phone is read from the field when the reply arrives, not from
						// v_phone.
						phone_log = phone.getText().toString();
						edit.putString("uphone", phone_log);
						edit.putLong("uid", orderbean.getUserInfoID());
						edit.commit();
					}

				}

				Intent intent = new Intent(PhoneConfirmActivity.this,
						ConfirmOrderActivity.class);
				startActivity(intent);
				// finish takes this screen off the back stack, so Back from the confirmation skips
				// it.
				finish();
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so runnable stops posting to handler once the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			timeall--;
			Message msg = new Message();
			msg.what = timeall;
			handler.sendMessage(msg);
			// Reschedules only while positive, so the final message carries 0 and the chain stops
			// there.
			if (timeall > 0) {
				handler.postDelayed(this, 1000);
			}

		}
	};
}
