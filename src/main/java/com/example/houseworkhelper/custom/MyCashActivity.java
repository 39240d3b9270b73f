/*
 * Shows the signed-in user's vouchers in a list fetched from the server. onCreate reads the stored
 * user id after init() has bound the views and taken the type code from the launching intent. With
 * no id it shows the empty-text view; otherwise getNetData() posts a JSON request through
 * GetCashTask. The task shows a cancellable progress dialog and runs the HTTP post off the UI
 * thread. It then unwraps the reply in two Gson passes, appends the vouchers to cashList and
 * rebuilds the adapter. The task and the dialog are kept in fields so the cancel listener and the
 * result handler can reach them.
 */
package com.example.houseworkhelper.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.CashAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CashMoudle;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashReqBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoCashReqBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyCashActivity extends BaseActivity {
	/**
	 * Accumulates vouchers across replies; each reply is appended to the end and nothing here
	 * clears it.
	 */
	private List<CashMoudle> cashList = new ArrayList<CashMoudle>();
	private ListView cashlv;
	private TextView tv_head;
	private SharedPreferences sp;
	GetCashTask task;
	ProgressDialog progressDialog;
	/**
	 * Zero means no signed-in user; the value comes from the "uid" preference, which defaults to
	 * 0.
	 */
	Long id = 0L;
	/**
	 * Page number sent with the order-voucher query; it stays at 1 in this class.
	 */
	int pagenum = 1;
	private TextView nulltv;
	/**
	 * Overwritten in init() by the intent's "typecode" extra, so this default only lasts until
	 * then.
	 */
	private String TypeCode="1000";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_cash);
		
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("我的代金券");

		sp = getSharedPreferences("timehelper_userinfo",
				Context.MODE_PRIVATE);
		// Must run before the id check, because the branch below uses nulltv and cashlv, which
		// init() looks up, and getNetData() reads the TypeCode set there.
		init();
		id = sp.getLong("uid", 0);
		// A stored uid of 0 shows the empty-text view and hides the list instead of calling the
		// server.
		if (null == id || id.intValue() == 0) {
			nulltv.setVisibility(View.VISIBLE);
			cashlv.setVisibility(View.GONE);
		} else {
			getNetData();
		}
	}
	/**
	 * 初始化
	 */
	public void init() {
		
		TypeCode = getIntent().getStringExtra("typecode");
		super.init_x();
		cashlv = (ListView) findViewById(R.id.cashlv);
		nulltv = (TextView) findViewById(R.id.nulltv);
	}
	

	public void getNetData() {

		String url = TimeHelperParam.location + "cashPhone.action";
		task = new GetCashTask();
		String jsonstr;
		// "000" sends only the user id with the "queryList" method; any other code also sends the
		// code and page number to "queryMyCashList".
		if (TypeCode.equals("000")) {
			QueryUserInfoCashReqBean reqBean = new QueryUserInfoCashReqBean();
			reqBean.setUserId(id);
			jsonstr = Common.tojson(reqBean);
			task.execute(url, "queryList", jsonstr);
		} else {

			QueryMyOrderCashReqBean reqBean = new QueryMyOrderCashReqBean();
			reqBean.setBusTypeCode(TypeCode);
			reqBean.setUserId(id);
			reqBean.setPageNO(pagenum);
			jsonstr = Common.tojson(reqBean);
			task.execute(url, "queryMyCashList", jsonstr);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.use_cash, menu);
		return true;
	}

	/**
	 * AsyncTask异步通讯获取代金券数据列表
	 * 
	 */
	class GetCashTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(MyCashActivity.this);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog cancels the task held in the field, interrupting
						// the running post.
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
			Log.d("testcash", "res:" + result);
			if (result == null) {
				Toast.makeText(MyCashActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				// The envelope's content is itself a JSON string, so it is parsed a second time;
				// both request kinds are read with the order-voucher response type.
				QueryMyOrderCashRespBean qBean = new Gson().fromJson(resbean.getContent(), QueryMyOrderCashRespBean.class);
				List<CashMoudle> listx = qBean.getCashMoudleList();
				// A null or empty list leaves the current list as it is and only reveals the
				// empty-text view.
				if (listx != null && listx.size() != 0) {
					cashList.addAll(cashList.size(), listx);					
					CashAdapter adapter = new CashAdapter(MyCashActivity.this, cashList);
					cashlv.setAdapter(adapter);
				} else {
					nulltv.setVisibility(View.VISIBLE);
				}
			}
			// Reached on every path, including the timeout toast, so the dialog always closes once
			// a result arrives.
			progressDialog.dismiss();
		}
	}
}
