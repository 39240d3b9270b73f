/*
 * Binds a phone number to the user through two server requests: one asks for a code, and a second
 * one checks it. Tapping the code button disables the button and starts a 120-second countdown, in
 * which the runnable re-posts itself on the handler each second. The same tap posts a send-message
 * request through GetConfirmInfoTask. Tapping the confirm button posts the phone and the typed
 * code through BangPhoneTask. On success, that task stores the user id and phone in shared
 * preferences when no uid is stored yet, then opens the tabbed home screen. Both requests run off
 * the main thread, and their replies are handled back on it.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CreateOrderRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.account.LoginReqBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class RegisterActivity extends Activity {
	private TextView tv_head;
	private Button getconfirm;
	private EditText phone, confirm;
	private Button ok;
	private ImageView backarr;
	private ImageButton imageButton1;
	private GetConfirmInfoTask infotask;
	private String v_phone = "", v_confirm = null;
	private BangPhoneTask orderTask;
	private SharedPreferences sp;
	private Long id;
	/**
	 * Seconds left in the code-request countdown; it is reset to 120 on each tap and lowered by
	 * one on each run of runnable.
	 */
	private int timeall = 120;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_confirm);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("绑定手机号");
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);

		// Runs on the main thread, so the countdown can update views here. A positive what shows
		// the seconds left, while zero restores the button's text, background, colour and enabled
		// state.
		handler = new Handler() {
			@SuppressLint("ResourceAsColor")
			public void handleMessage(Message msg) {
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
		getconfirm.setOnClickListener(new OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {
				// The button is disabled before the request goes out, so further taps cannot start
				// overlapping countdowns until the handler re-enables it at zero.
				getconfirm.setText("请等待120秒");
				getconfirm.setBackgroundResource(R.drawable.bg_gray_yanzheng);
				getconfirm.setTextColor(getResources().getColor(R.color.gary));
				getconfirm.setEnabled(false);

				timeall = 120;
				// First tick fires after one second. Traced: 120 becomes 119 and the label shows
				// 119 seconds, and so on down to the tick that reaches 0, which resets the button
				// and stops re-posting, for 120 ticks in all.
				handler.postDelayed(runnable, 1000);

				v_phone = phone.getText().toString();
				String urlstr1 = TimeHelperParam.location + "userPhone.action";

				// Gson writes the string as a quoted, escaped JSON string, so input 123 yields
				// {"telPhone":"123"}.
				String jsonstr = "{\"telPhone\":" + new Gson().toJson(v_phone) + "}";

				infotask = new GetConfirmInfoTask();
				// Arguments are URL, action name and JSON body, read as param[0], param[1] and
				// param[2] in doInBackground.
				infotask.execute(urlstr1, "sendMsg", jsonstr);

			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				v_confirm = confirm.getText().toString();
				// Only a non-empty code is sent; an empty field shows the prompt toast and makes
				// no request.
				if (v_confirm != null && v_confirm.length() != 0) {
					// 验证码由服务器核对：它须是发往这个号码的那个
					String urlstr = TimeHelperParam.location + "userPhone.action";
					orderTask = new BangPhoneTask();

					LoginReqBean loginRequ = new LoginReqBean();

					// The phone is trimmed here, while the code is sent exactly as typed.
					loginRequ.setTelPhone(phone.getText().toString().trim());
					loginRequ.setTelPhoneCode(v_confirm);

					String jsonstr = Common.tojson(loginRequ);
					orderTask.execute(urlstr, "login",
							jsonstr);
				} else {
					Toast.makeText(RegisterActivity.this, R.string.confirmmsg,
							2000).show();
				}
			}
		});
	}

	/**
	 * Posted by the code button's click handler and removed in onDestroy; each run re-posts itself
	 * only while timeall stays positive.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// handler自带方法实现定时器

			timeall = timeall - 1;

			Message msg = new Message();
			msg.what = timeall;
			handler.sendMessage(msg);
			if (timeall > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public void init() {
		getconfirm = (Button) findViewById(R.id.getconfirm);
		phone = (EditText) findViewById(R.id.phone);
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phone.setText("");

			}

		});
		// Pre-fills the number from the shared order in UserInfoHelper when it holds one;
		// otherwise the field keeps its layout default.
		if (UserInfoHelper.myOrder.getPhone() != null) {
			phone.setText(UserInfoHelper.myOrder.getPhone());
		}
		confirm = (EditText) findViewById(R.id.confirm);
		ok = (Button) findViewById(R.id.ok);
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick, so the countdown stops posting messages that would update this
		// screen's views after it is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.phone_confirm, menu);
		return true;
	}

	// 绑定手机号
	class BangPhoneTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... param) {

			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String result) {

			Log.d("testorder", "result:" + result);
			// A null reply from httpPost is reported as a timeout, and the user stays on this
			// screen.
			if (result == null) {

				Toast.makeText(RegisterActivity.this, "访问超时，请重试", 2000).show();

			} else {
				Gson gson = new Gson();
				// The reply is parsed in two steps: the outer MessageRespBean carries a content
				// string, which is itself JSON for CreateOrderRespBean.
				MessageRespBean resbean = gson.fromJson(result,
						MessageRespBean.class);

				Gson gson1 = new Gson();
				CreateOrderRespBean orderbean = gson1.fromJson(
						resbean.getContent(), CreateOrderRespBean.class);
				// Any state other than success is reported as a wrong code and returns before
				// anything is stored.
				if (!orderbean.getState().equals(CreateOrderRespBean.state_success)) {
					Toast.makeText(RegisterActivity.this, "验证码输入不正确", 2000).show();
					return;
				}
				// getLong gives 0 when no uid is saved. Only in that case are the server's user id
				// and the phone field's text written, so an existing uid is kept as it is.
				id = sp.getLong("uid", 0);
				if (id == null || id == 0) {
					if (orderbean.getState().equals(CreateOrderRespBean.state_success)) {
						Editor edit = sp.edit();

						edit.putLong("uid", orderbean.getUserInfoID());
						String phone_log = phone.getText().toString();
						edit.putString("uphone", phone_log);
						edit.commit();
					}
				}

				// Reached on success whether or not a uid was already stored; finish removes this
				// screen from the back stack.
				Intent intent = new Intent(RegisterActivity.this,
						TabIndexActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
			}

		}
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
			// Only a null reply is acted on; any other reply shows nothing and leaves the
			// countdown running.
			if (result == null) {

				Toast.makeText(RegisterActivity.this, "访问超时，请重试", 2000).show();

			}

		}
	}
}
