/*
 * Shows all of the signed-in user's orders, across every category, in a pull-to-refresh list.
 * onCreate reads the stored user id and either loads page 1 or shows the empty-state text. Each
 * pull asks for the next page through GetOrdersTask, which posts a JSON request and appends the
 * reply to orderslist. The shared MyOrderAdapter from the adapter package renders the rows, and
 * tapping a row opens the order details by id.
 */
package com.example.houseworkhelper.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BasActivityMain;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.MyOrderAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoOrderReqBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoOrderRespBean;
import com.example.houseworkhelper.conn.entity.UserOrderMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.widget.PullToRefreshBase;
import com.example.houseworkhelper.widget.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends BasActivityMain {

	ProgressDialog progressDialog;
	GetOrdersTask task;
	/**
	 * Last page requested; onRefresh moves it forward and a failed request moves it back.
	 */
	private int page = 1;
	Long id = 0l;
	private SharedPreferences sp;
	private ListView lv;
	private MyOrderAdapter adapter;
	/**
	 * Backing list the adapter is built over; pages are appended here and it is never cleared.
	 */
	private List<UserOrderMoudle> orderslist = new ArrayList<UserOrderMoudle>();
	private TextView tv_head,nulltv;
	private PullToRefreshListView pullReflv;
	private ImageView backarr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		id = sp.getLong("uid", 0l);
		init();
		if(id!=0l){
			getNetData(page);
		} else {
		   // Without a user id, only the empty-state text is shown at start.
		   nulltv.setVisibility(View.VISIBLE);
		}
	}

	public void init(){
		tv_head = (TextView)findViewById(R.id.headtext);
		nulltv = (TextView)findViewById(R.id.nulltv);
		pullReflv = (PullToRefreshListView)findViewById(R.id.orderslv);
		pullReflv.setOnRefreshListener(mOnrefreshListener);
		lv  = pullReflv.getRefreshableView();
		tv_head.setText("订单");
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setVisibility(View.GONE);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Position 0 belongs to the pull-to-refresh header row, so list positions are
				// shifted by one.
				UserOrderMoudle ord = orderslist.get(position-1);
				Intent intent = new Intent(OrdersActivity.this,OrderDetailActivity.class);
				intent.putExtra("oid", ord.getOrderID());
				startActivity(intent);
			}
		});
	}
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// The first pull asks for page 2, since page 1 was loaded in onCreate.
			page = page + 1;
			getNetData(page);
		}
	};
	
	/**
	 * No bus type is set, so the request covers every category; the page parameter shadows the
	 * field of the same name.
	 */
	public void getNetData(int page){
		String urlstr = TimeHelperParam.location+"orderPhone.action";
		QueryUserInfoOrderReqBean wreqBean = new QueryUserInfoOrderReqBean();
		wreqBean.setPageNO(page);
		wreqBean.setUserID(id);
	    String jsonStr = Common.tojson(wreqBean);
	    GetOrdersTask task = new GetOrdersTask();
	    task.execute(urlstr,"queryUserOrder",jsonStr);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.orders, menu);
		return true;
	}

    class GetOrdersTask extends AsyncTask<String, String, String> {
    	
		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(OrdersActivity.this);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			// Logs the URL, action name and JSON body under the "testww" tag before posting.
			Log.d("testww",param[0]);
			Log.d("testww",param[1]);
			Log.d("testww",param[2]);
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(result==null){
				Toast.makeText(OrdersActivity.this, "访问超时，请重试", 2000).show();
				// The next pull asks for the page that failed again.
				page = page - 1;
				pullReflv.onRefreshComplete();
			}else{
				Log.d("testww",result);
				// Parses the envelope first, then its content string as the order response.
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				QueryUserInfoOrderRespBean resBean = new Gson()
						.fromJson(resbean.getContent(), QueryUserInfoOrderRespBean.class);
				Log.d("testww",result);
				List<UserOrderMoudle> listx = resBean.getUserOrderMoudleList();
				// The first page with rows creates the adapter and attaches it to the list; later
				// pages are appended to orderslist, which the adapter references, and notify it.
				if(listx!=null&&adapter==null){
					orderslist.addAll(orderslist.size(), listx);
					Log.d("testww", "list:"+orderslist.size());
					// An empty page before any rows shows the empty-state text and ends the refresh.
					if(orderslist==null||orderslist.size()==0){
						nulltv.setVisibility(View.VISIBLE);
						pullReflv.onRefreshComplete();
						return;
					}
					adapter = new MyOrderAdapter(OrdersActivity.this,orderslist);
					lv.setAdapter(adapter);
				}else  if(listx!=null){
					orderslist.addAll(orderslist.size(), listx);
					adapter.notifyDataSetChanged();
				}else{
					// A null list means no more rows, and page is not stepped back. If this
					// happens before any adapter exists, only the toast appears and the
					// empty-state text stays hidden.
					Toast.makeText(OrdersActivity.this, "已加载全部订单", Toast.LENGTH_SHORT).show();
				}
				pullReflv.onRefreshComplete();
			}
		}
	}
}
