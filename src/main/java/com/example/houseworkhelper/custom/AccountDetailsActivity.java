/*
 * Shows the logged-in user's trade history. onCreate reads the stored user id from shared
 * preferences; with an id it posts a page request, otherwise it only shows the empty-text view.
 * The request runs in the inner AsyncTask: onPreExecute opens a cancellable progress dialog,
 * doInBackground posts the JSON off the main thread, and onPostExecute unwraps the reply, appends
 * the rows to the shared list and sets a new adapter. The task and dialog fields are shared with
 * the activity so the dialog's cancel listener can stop the running request.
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
import com.example.houseworkhelper.adapter.AccountAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.account.QueryUserTradeDetailReqBean;
import com.example.houseworkhelper.conn.entity.account.QueryUserTradeDetailRespBean;
import com.example.houseworkhelper.conn.entity.account.UserTradeDetailMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends BaseActivity {

	private TextView tv_head;
	private ListView lv;
	private TextView nulltv;
	private SharedPreferences sp;
	/**
	 * Accumulates rows across replies; each reply is appended at the end rather than replacing
	 * earlier rows.
	 */
	private List<UserTradeDetailMoudle> list = new ArrayList<UserTradeDetailMoudle>();
	ProgressDialog progressDialog;
	private int pageNum = 1;
	/**
	 * 0 stands for no logged-in user.
	 */
	Long id=0L;
	FindAccountMenu task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_details);
		init();
		// Same private preferences file and uid key that AddAddressActivity reads.
		sp = getSharedPreferences("timehelper_userinfo",Context.MODE_PRIVATE);
		// Falls back to 0 when no uid is stored, which takes the else branch and shows the empty
		// view without sending any request.
		id = sp.getLong("uid", 0);

		if(id!=0){
			getNetData();
		}else{
			nulltv.setVisibility(View.VISIBLE);
		}
		
	}

	public void init() {
		tv_head = (TextView) findViewById(R.id.headtext);
		nulltv=(TextView)findViewById(R.id.nulltv);
		lv = (ListView) findViewById(R.id.accountlv);
		tv_head.setText("账户明细");
		super.init_x();
	}

	public void getNetData() {

		// Every call in this screen goes to the same endpoint; the second execute argument names
		// the server operation.
		String urlstr1 = TimeHelperParam.location + "userPhone.action";
		QueryUserTradeDetailReqBean wreqBean = new QueryUserTradeDetailReqBean();
		wreqBean.setPageNO(pageNum);
		
		wreqBean.setUserInfoID(id);
		String jsonStr = Common.tojson(wreqBean);
		// Kept in a field so the progress dialog's cancel listener can reach it.
		task = new FindAccountMenu(); // 创建AsyncTask对象
		task.execute(urlstr1, "queryUserTradeList", jsonStr);
	}

	// 异步加载网络数据
	class FindAccountMenu extends AsyncTask<String, String, String> {

		/**
		 * Runs off the main thread; params are url, operation name and JSON body in that order,
		 * matching the execute call in getNetData.
		 */
		@Override
		protected String doInBackground(String... param) {

			// 父类中必须实现的方法
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;

		}

		// 运行结束之后，处理返回结果
		@Override
		protected void onPostExecute(String result) {
			Log.d("testww",String.valueOf(result));
			 // A null result is reported as a timeout; the dialog is still dismissed below.
			 if (result == null) {
			 Toast.makeText(AccountDetailsActivity.this, "访问超时，请重试",
			 2000).show();

			 } else {

				// The reply is a MessageRespBean envelope whose content string is itself JSON, so
				// it is parsed twice.
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				QueryUserTradeDetailRespBean resBeanx = new Gson().fromJson(resbean.getContent(),
						QueryUserTradeDetailRespBean.class);
						Log.d("testww",result);

				// Gson returns null for null or empty content, which lands here and shows the
				// no-records text.
				if(resBeanx ==null){
					lv.setVisibility(View.INVISIBLE);
					nulltv.setVisibility(View.VISIBLE);
					nulltv.setText("您没有账户记录信息");
				}else{
					lv.setVisibility(View.VISIBLE);
					
					List<UserTradeDetailMoudle> listx = resBeanx.getUserTradeDetailMoudleList();
					
					// Inserts at index list.size(), i.e. the end, so the list holds the rows of
					// every reply received so far.
					list.addAll(list.size(), listx);

				 if(list!=null && list.size()!=0){
					// A new adapter is built on each reply over the whole accumulated list.
					AccountAdapter adapter = new AccountAdapter(
							AccountDetailsActivity.this, list);
				
					lv.setAdapter(adapter);
				 }else{
					 nulltv.setVisibility(View.VISIBLE);
				 }
				}
			}
			// Runs on every path, so the dialog opened in onPreExecute closes whether the call
			// failed, returned nothing or returned rows.
			progressDialog.dismiss();
		}
		

		@Override
		protected void onPreExecute() {

			try {
				// Created on the main thread before doInBackground starts and stored in the field
				// that onPostExecute dismisses.
				progressDialog = new ProgressDialog(
						AccountDetailsActivity.this);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the dialog, e.g. with the back key, asks the task to
								// stop with interruption; a cancelled AsyncTask calls onCancelled
								// instead of onPostExecute.
								task.cancel(true);
							}
						});
				progressDialog.setMessage("正在加载……");
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_details, menu);
		// Returning true shows the inflated menu.
		return true;
	}

}
