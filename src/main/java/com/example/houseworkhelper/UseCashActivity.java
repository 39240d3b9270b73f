/*
 * Lists the user's cash vouchers from the server and lets the user pick one for the current order.
 * onCreate binds views and reads the requested type in init. It then either shows a not-logged-in
 * notice when no uid is stored, or calls getNetData, which posts one of two queries through
 * GetCashTask. The task shows a progress dialog while it runs and appends the returned items to
 * cashList, which backs the list view. Picking a usable voucher writes its id and a label into
 * UserInfoHelper and finishes with result code 3.
 */
package com.example.houseworkhelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.CashAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CashMoudle;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashReqBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoCashReqBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UseCashActivity extends BaseActivity {
	private TextView tv_head;
	/**
	 * Backs the adapter and is indexed by the clicked row position, so its order must match the
	 * rows shown.
	 */
	private List<CashMoudle> cashList = new ArrayList<CashMoudle>();
	private SharedPreferences sp;

	Long id = 0l;
	int pagenum = 1;

	private TextView nulltv, nolog;
	private ListView cashlv;
	GetCashTask task;
	/**
	 * Overwritten in init from the typecode extra, which defaults to 1100 there. A value of 0
	 * switches getNetData to the queryList action.
	 */
	private int TypeCode = 1000;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_cash);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("我的代金券");
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		super.init_x();
		// init must run before getNetData, since it sets TypeCode and binds nolog and cashlv,
		// which are used just below.
		init();
		id = sp.getLong("uid", 0);

		// getLong gives 0 when no uid is saved. That case shows the notice and hides the list
		// without sending any request.
		if (id == null || id.intValue() == 0) {
			nolog.setVisibility(View.VISIBLE);
			cashlv.setVisibility(View.GONE);
		} else {
			getNetData();
		}

	}

	public void init() {
		TypeCode = getIntent().getIntExtra("typecode", 1100);
		cashlv = (ListView) findViewById(R.id.cashlv);
		nulltv = (TextView) findViewById(R.id.nulltv);
		nolog = (TextView) findViewById(R.id.nolog);

		cashlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 传回cashID,可用于对应显示金额
				// 有两个状态为过期和已使用有这两个状态的不能选择

				CashMoudle cc = cashList.get(arg2);
				// Rows whose state is 已过期 or 已使用 are rejected with a toast; any other state is
				// accepted.
				if (cc.getCashState().equals("已过期")) {
					Toast.makeText(UseCashActivity.this, "该代金券已过期", Toast.LENGTH_SHORT).show();
				} else if (cc.getCashState().equals("已使用")) {
					Toast.makeText(UseCashActivity.this, "该代金券已使用", Toast.LENGTH_SHORT).show();
				} else {
					Log.d("testdeep", "cashid" + cc.getCashID());
					UserInfoHelper.myOrder.setCashID(cc.getCashID());
					// The label is plain concatenation of 使用, the money value and the type name,
					// with no separators.
					UserInfoHelper.usecash = "使用" + cc.getCashMoney()
							+ cc.getBusTypeCodeName();
					Log.d("testcash", UserInfoHelper.usecash);

					setResult(3);
					finish();
				}
			}
		});

	}

	public void getNetData() {
		QueryMyOrderCashReqBean reqBean = new QueryMyOrderCashReqBean();
		// Traced with TypeCode 1100: the request carries busTypeCode "1100", the user id and page
		// pagenum, and goes to queryMyCashList.
		reqBean.setBusTypeCode(TypeCode + "");
		reqBean.setUserId(id);
		reqBean.setPageNO(pagenum);
		String url = TimeHelperParam.location + "cashPhone.action";
		task = new GetCashTask();
		String jsonstr = Common.tojson(reqBean);
		// For 0, the JSON built above is replaced by a request holding only the user id, and it is
		// sent to queryList instead.
		if (TypeCode == 0) {
			QueryUserInfoCashReqBean reqBeanx = new QueryUserInfoCashReqBean();
			reqBeanx.setUserId(id);
			jsonstr = Common.tojson(reqBeanx);
			task.execute(url, "queryList", jsonstr);
		} else {
			task.execute(url, "queryMyCashList", jsonstr);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.use_cash, menu);
		return true;
	}

	class GetCashTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			try {
				// Cancelling the dialog cancels the running task through the task field. With
				// cancel(true), the background thread is interrupted and onPostExecute is not
				// called.
				progressDialog = new ProgressDialog(UseCashActivity.this);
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
			Log.d("testcash", "res:" + result);
			// A null reply closes the dialog, if one was created, and shows a timeout toast.
			if (result == null) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				Toast.makeText(UseCashActivity.this, "访问超时，请重试", 2000).show();

			} else {
				Gson gson = new Gson();
				MessageRespBean resbean = gson.fromJson(result,
						MessageRespBean.class);

				Gson gson1 = new Gson();

				// Two-step parse: the outer bean's content string holds the JSON for
				// QueryMyOrderCashRespBean.
				QueryMyOrderCashRespBean qBean = gson1.fromJson(
						resbean.getContent(), QueryMyOrderCashRespBean.class);

				List<CashMoudle> listx = qBean.getCashMoudleList();

				// A null list shows the empty notice instead of the list. Both branches dismiss
				// the dialog.
				if (listx == null) {
					progressDialog.dismiss();
					nulltv.setVisibility(View.VISIBLE);
				} else {

					// New items are added after any existing ones, and a fresh adapter over the
					// whole list is set each time a reply arrives.
					cashList.addAll(cashList.size(), listx);
					CashAdapter adapter = new CashAdapter(UseCashActivity.this,
							cashList);
					cashlv.setAdapter(adapter);
					progressDialog.dismiss();
				}

			}

		}
	}
}
