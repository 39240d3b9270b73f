/*
 * Shows the signed-in user's account balance and links to the top-up and account-detail screens.
 * onCreate calls init(), which binds the views and reads the stored user id. When that id is 0,
 * init() opens RegisterActivity and swaps the money block for a not-logged-in notice; otherwise it
 * wires four click listeners. initData() then posts the id as JSON to the user service through
 * GetMoneyTask, so init() must run first for the id to be set. The task shows a cancellable
 * progress dialog, performs the post in the background and writes the balance, followed by 元, into
 * tv_yue_vv.
 */
package com.example.houseworkhelper.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.RegisterActivity;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryMyMoneyCashReqBean;
import com.example.houseworkhelper.conn.entity.QueryMyMoneyCashRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

public class MyMoneyActivity extends BaseActivity {
	private TextView tv_yue, tv_head, tv_chongzhi, nolog;
	private TextView tv_yue_vv;
	private ImageView arr_viewacc, arr_addMoney;
	private SharedPreferences sp;
	/**
	 * Zero is the "uid" preference's default and is treated as not logged in.
	 */
	private Long id = 0L;
	/**
	 * Kept in a field so the progress dialog's cancel listener can cancel the running request.
	 */
	private GetMoneyTask task;
	private ProgressDialog progressDialog;
	private LinearLayout linemoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money);
		init();
		initData();
	}

	private void initData() {
		
		QueryMyMoneyCashReqBean reqBean = new QueryMyMoneyCashReqBean();
		// The id set by init() is sent as it is, including 0 when no id was stored.
		reqBean.setUserInfoID(id);
		
		String url = TimeHelperParam.location+"userPhone.action";
		String jsonstr = Common.tojson(reqBean);
		task = new  GetMoneyTask();
		// The arguments are URL, method name and JSON body, which doInBackground reads as param[0]
		// to param[2].
		task.execute(url,"queryMyMoneyCash",jsonstr);
		
	}

	public void init() {
		super.init_x();
		linemoney = (LinearLayout) findViewById(R.id.moneyline);
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_yue_vv = (TextView) findViewById(R.id.tv_yue_vv);
		tv_head.setText("我的余额");
		sp = this.getSharedPreferences("timehelper_userinfo",
				Context.MODE_PRIVATE);
		id = sp.getLong("uid", 0);
		tv_yue = (TextView) findViewById(R.id.tv_yue);

		// =========判断登录============
		nolog = (TextView) findViewById(R.id.nolog);

		// Compares the unboxed value, so a stored 0 routes to registration while this screen stays
		// underneath with the money block hidden.
		if (id == 0L) {
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			nolog.setVisibility(View.VISIBLE);
			linemoney.setVisibility(View.GONE);
		} else {
			arr_addMoney = (ImageView) this.findViewById(R.id.arr_addmoney);
			arr_viewacc = (ImageView) this.findViewById(R.id.arr_yue);

			// The arrow and the top-up text both open the top-up screen, so either control is an
			// entry point.
			arr_addMoney.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMoneyActivity.this,
							AddMoneyToAccountActivity.class);
					startActivity(intent);
				}
			});
			tv_chongzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMoneyActivity.this,
							AddMoneyToAccountActivity.class);
					startActivity(intent);
				}
			});
			// The arrow and the balance text both open the account-detail screen.
			arr_viewacc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMoneyActivity.this,
							AccountDetailsActivity.class);
					startActivity(intent);
				}
			});
			tv_yue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMoneyActivity.this,
							AccountDetailsActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_money, menu);
		return true;
	}

	class GetMoneyTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;

		}
		
		@Override
		protected void onPreExecute() {
			try {
				// Built fresh for each request and stored in the field that onPostExecute later
				// dismisses.
				progressDialog = new ProgressDialog(MyMoneyActivity.this);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								task.cancel(true);
							}
						});
				progressDialog.setMessage("正在加载……");
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// 返回结果为null的处理
			if (result == null) {
				Toast.makeText(MyMoneyActivity.this, "访问超时，请重试",
						Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result,MessageRespBean.class);
				// The envelope's content field is a nested JSON string, parsed again into the
				// balance response.
				QueryMyMoneyCashRespBean Resbean = new Gson().fromJson(resbean.getContent(), QueryMyMoneyCashRespBean.class);
			
				//判断当前账户是否为空，为空话则显示0元，不为空直接显示值
				if (Resbean.getAccount()==null) {
					tv_yue_vv.setText("0.0元");
				}else {
					
					tv_yue_vv.setText(Resbean.getAccount().toString()+"元");
				}
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}

	}

}
