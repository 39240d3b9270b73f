/*
 * Lists workers for one service type and area, fetched page by page from the server, and lets the
 * user open a worker or change the area. init reads the type code and an optional starting area
 * from the intent and loads page 1. Each pull on the list loads the next page, and FindWorkerTask
 * appends the results to list and rebuilds the adapter; the query also carries the coordinates
 * held in LocationApplication. The area popup first fetches districts, then the roads of a
 * district, and picking a road resets list and page and reloads. A result of 2 from the worker
 * detail screen is passed back up and closes this screen.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.AreaAdapter;
import com.example.houseworkhelper.adapter.WorkManAdapter;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerListReqBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerListRespBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanReqBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanRespBean;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.widget.PullToRefreshBase;
import com.example.houseworkhelper.widget.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工人
 * 
 * 
 */
public class ChooseManActivity extends BaseActivity {
	// 工人列表
	private List<WorkerMoudle> list = new ArrayList<WorkerMoudle>();
	private ListView lv;
	private WorkManAdapter workadapter;
	private TextView nullts;
	/**
	 * Last page requested: each pull raises it by one, a failed load lowers it again, and choosing
	 * a road resets it to 1.
	 */
	private int page = 1;
	private PullToRefreshListView pullReflv;
	/**
	 * Area code sent with every worker query; it stays "1" unless the intent or the popup supplies
	 * another.
	 */
	private String addressCode = "1";
	/**
	 * init overwrites this from the typecode extra, whose default is 1100, so this starting value
	 * is never sent.
	 */
	private int typeCode = 1000;

	// 弹出地址窗口
	private SelectPicPopupWindow menuWindow;
	private TextView area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_man);
		super.init_x();
		init();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one ahead of the list index, so position 1 opens list
				// element 0.
				WorkerMoudle worker = list.get(position - 1);
				Intent intent = new Intent(ChooseManActivity.this,
						WorkerManDetailActivity.class);
				intent.putExtra("selworker", worker);
				// Request code 2 is matched in onActivityResult.
				startActivityForResult(intent, 2);
			}
		});
		
		area.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				menuWindow = new SelectPicPopupWindow(ChooseManActivity.this);
				// 显示窗口
				menuWindow.showAtLocation(
						(View) findViewById(R.id.activity_choose_mans), Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		});
		
	}

	public void init() {
		Intent intent =getIntent();
		
		
		typeCode = intent.getIntExtra("typecode",1100);
				
		
		pullReflv = (PullToRefreshListView) findViewById(R.id.listView1);
		pullReflv.setOnRefreshListener(mOnrefreshListener);
		lv = pullReflv.getRefreshableView();
		
		// Without an area extra, the label keeps its layout text and addressCode keeps its
		// default.
		WorkerServiceAdressBean bean = (WorkerServiceAdressBean) intent.getSerializableExtra("area");
		nullts = (TextView) findViewById(R.id.nullxx);
        area = (TextView) findViewById(R.id.areaxx);
		if(bean!=null){
			area.setText("选择地区-"+bean.getAdress_name());
			addressCode = bean.getAdress_code();
		}
		getData(page);
	}

	/**
	 * 初始化数据
	 * 
	 * @param page
	 */
	private void getData(int page) {
		// 构造一个异步任务
		String urlstr1 = TimeHelperParam.location + "workerPhone.action";
		QueryWorkerListReqBean wreqBean = new QueryWorkerListReqBean();
		// 默认为郑州
		wreqBean.setAddressCode(addressCode);
		wreqBean.setLatitude(((LocationApplication) getApplication()).clat);
		wreqBean.setLongitude(((LocationApplication) getApplication()).clon);
		wreqBean.setBusCode(typeCode+"");
		wreqBean.setPageNO(page);

		// The URL, the method name and the JSON body are passed in that order to
		// HttpConnection.httpPost on a background thread.
		String jsonStr = Common.tojson(wreqBean);
		FindWorkerTask task = new FindWorkerTask();
		task.execute(urlstr1, "queryList", jsonStr);
	}

	// 动作监听,下拉刷新
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Each pull fetches the page after the last one and appends it rather than replacing:
			// from page 1, a pull requests page 2.
			page = page + 1;
			getData(page);
		}
	};

	/**
	 * 异步线程类，用来连接网络
	 * 
	 * 
	 */
	class FindWorkerTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null result is reported as a timeout.
			if (result == null) {
				Toast.makeText(ChooseManActivity.this, "访问超时，请重试", 2000).show();
				// The page was not loaded: the next pull asks for it again.
				page = page - 1;
				pullReflv.onRefreshComplete();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				// The reply is decoded twice, because the outer MessageRespBean holds the worker
				// list response as a JSON string in its content.
				QueryWorkerListRespBean resBean = new Gson().fromJson(resbean.getContent(), QueryWorkerListRespBean.class);
				Log.d("testww", result);
				List<WorkerMoudle> listx = resBean.getWorkerMoudleList();
				// Three cases. An empty first page sets an adapter over the still-empty list and
				// says there are no workers. An empty later page only reports that all workers are
				// loaded and leaves list and adapter as they are. Otherwise the new workers are
				// appended and a new adapter is built over the whole list.
				if (listx.size() == 0 && page == 1) {
					list.addAll(list.size(), listx);
					workadapter = new WorkManAdapter(
							ChooseManActivity.this,
							list);
					workadapter.notifyDataSetChanged();
					lv.setAdapter(workadapter);
					Toast.makeText(ChooseManActivity.this, "暂无工人", Toast.LENGTH_SHORT).show();
				} else if (listx.size() == 0) {
					Toast.makeText(ChooseManActivity.this, "已加载全部工人",
							Toast.LENGTH_SHORT).show();
				} else {
					list.addAll(list.size(), listx);
					workadapter = new WorkManAdapter(
							ChooseManActivity.this,
							list);
					workadapter.notifyDataSetChanged();
					lv.setAdapter(workadapter);
				}
				// Ends the refresh indicator.
				pullReflv.onRefreshComplete();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		// Code 2 coming back from the detail screen is forwarded with the same result code, so
		// this screen closes and its caller also receives 2.
		if(requestCode==2&&resultCode==2){
			this.setResult(2);
			this.finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choose_man, menu);
		return true;
	}
	
	
	
	/**
	 * 地址选择窗口
	 *
	 */
	public class SelectPicPopupWindow extends PopupWindow {

		private View mMenuView;
		private ListView qxlv;
		private ListView roadlv;
		private TextView tv_head;
		private ImageView backarr;

		
		//规定默认地区郑州
		private String areacode = "1";
		private String areaname = "郑州";
		
		/**
		 * District list from the first reply and road list from later replies; the item click
		 * listeners index into them.
		 */
		private List<WorkerServiceAdressBean> qxdatas;
		private List<WorkerServiceAdressBean> roaddatas;
		
		

		public SelectPicPopupWindow(Activity context) {
			super(context);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.activity_area_choose, null);
			
			qxlv = (ListView) mMenuView.findViewById(R.id.qxlv);
			roadlv = (ListView) mMenuView.findViewById(R.id.roadlv);
			backarr = (ImageView) mMenuView.findViewById(R.id.backarr);
			
			
			qxlv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a district loads its roads; flag is past 1 by then, so the reply
					// fills the road list.
					WorkerServiceAdressBean qx = qxdatas.get(position);
					areacode = qx.getAdress_code();
					
					getNetData();
				}
			});
			
			
			roadlv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					WorkerServiceAdressBean road = roaddatas.get(position);
				
				
					area.setText("选择地区-"+road.getAdress_name());
					// Picking a road sets the query area and reloads workers from page 1; the old
					// area's workers are cleared first, so the new ones are not appended to them.
					list.clear();
					if (workadapter != null) {
						workadapter.notifyDataSetChanged();
					}
					page = 1;
					addressCode = road.getAdress_code();
					getData(page);
					dismiss();
				}
			});
			// Starts the district request while the popup is being built; its reply then chains
			// the request for the first district's roads.
			getNetData();
			
			

			//设置MeiuView
			this.setContentView(mMenuView);
			// 设置宽度
			this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			// 设置高度
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			
			// Releasing a touch above the top of choose_pop, in the dimmed area, dismisses the
			// popup; returning true consumes every touch on the root view.
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int height = mMenuView.findViewById(R.id.choose_pop)
							.getTop();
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
		
		/**
		 * Posts areacode to the getWorkerAdressByCode method; whether the reply is read as
		 * districts or roads depends on flag at the moment it arrives.
		 */
		public void getNetData() {
			WorkerServiceAdressBeanReqBean reqBean = new WorkerServiceAdressBeanReqBean();
			reqBean.setCode(areacode);
			String url = TimeHelperParam.location+"systemDataUpdatePhone.action";
			AreaDataTask task = new AreaDataTask();
			
			String jsonstr = Common.tojson(reqBean);
			task.execute(url, "getWorkerAdressByCode",jsonstr);
		}
		
		
		/**
		 * Counts handled replies: 1 means the next reply is the district list, and any later value
		 * means roads.
		 */
		private int flag = 1;
		
		class AreaDataTask extends AsyncTask<String,String,String>{
			@Override
			protected String doInBackground(String... param) {
				String result = HttpConnection.httpPost(param[0],param[1],param[2]);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null){
					Toast.makeText(ChooseManActivity.this, "访问超时，请重试",
							2000).show();
				}else{
					MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
					WorkerServiceAdressBeanRespBean resBean = new Gson().fromJson(resbean.getContent(), 
							WorkerServiceAdressBeanRespBean.class);
					
					
					//判断是区县名或路名
					if(flag ==1){
						qxdatas = resBean.getWorkerServiceAdressBeanList();
						// An empty or missing district list returns before flag is raised, so flag
						// stays 1.
						if(qxdatas==null||qxdatas.size()==0){
							return;
						}
						Log.d("testww", "list:"+qxdatas.size());
						AreaAdapter adapter = new AreaAdapter(ChooseManActivity.this,qxdatas);
						qxlv.setAdapter(adapter);
						
						
						WorkerServiceAdressBean qx = qxdatas.get(0);
						areacode = qx.getAdress_code();
						
						getNetData();

					}else{
						roaddatas = resBean.getWorkerServiceAdressBeanList();
						// A null road list leaves the previous road adapter in place.
						if(roaddatas ==null){
							return;
						}
						Log.d("testww", "list:"+roaddatas.size());
						AreaAdapter adapter = new AreaAdapter(ChooseManActivity.this,roaddatas);
						roadlv.setAdapter(adapter);
					}
					
					flag ++;
				}
			}
		}
	}

}
