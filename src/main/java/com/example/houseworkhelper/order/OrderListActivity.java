/*
 * Shows one category of the signed-in user's orders in a pull-to-refresh list and loads them from
 * the server page by page. onCreate runs initView, which reads the stored user id and the category
 * code from the launching intent. It then either starts the first load or sends the user to
 * registration. Each load posts a JSON request on a GetOrdersTask, whose reply is appended to
 * orderslist and shown through MyOrderAdapter. Tapping a row opens the order's details. Two header
 * dropdowns open a popup whose CategoryListAdapter writes the chosen label back into the header.
 */
package com.example.houseworkhelper.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.RegisterActivity;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoOrderReqBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoOrderRespBean;
import com.example.houseworkhelper.conn.entity.UserOrderMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.example.houseworkhelper.widget.PullToRefreshBase;
import com.example.houseworkhelper.widget.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
	private ListView lv;
	private MyOrderAdapter adapter;
	/**
	 * Stored user id; 0 means no user is signed in, and onCreate then leaves for registration.
	 */
	private Long id = 0l;
	/**
	 * Page number of the last request: the first load asks for page 1, and each pull moves it
	 * forward before asking.
	 */
	private int page = 1;
	private SharedPreferences sp;
	/**
	 * Holds every page received so far, in arrival order; list row positions index into it, offset
	 * by the header row.
	 */
	private List<UserOrderMoudle> orderslist = new ArrayList<UserOrderMoudle>();
	private TextView head,droplisttext,yuyuetime;
	private ImageView backarr;
	/**
	 * Category code from the launching intent, e.g. "2000"; it picks the header title and is sent
	 * as the bus type of every request.
	 */
	private String type;
	private PullToRefreshListView pullReflv;
	private LinearLayout layout;
	private PopupWindow mPopWin;
	private LinearLayout orderStateldroplist;
	private LinearLayout ordertimes;
	private LinearLayout ly_search;
	private ListView rootList;
	/**
	 * Labels for the two dropdowns; picking one writes it into the matching header label.
	 */
	private String[]  firstItem = {"全部","已受理订单","服务中订单","已付款订单","已完成订单"};
	private String[]  seconItem = {"最近预约","最早预约"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initView();
		// initView must run first, since it fills in the id and type that this check and the
		// request use.
		if(id!=0l){
			initData(page,type);
		}else{
			// With no stored id the screen is replaced by registration and no request is sent.
			Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            this.finish();
		}
	}
	
	
	private void initView(){
		droplisttext = (TextView) findViewById(R.id.droplisttext);
		yuyuetime = (TextView) findViewById(R.id.yuyuetime);
		backarr = (ImageView) findViewById(R.id.backarr);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		orderStateldroplist = (LinearLayout) findViewById(R.id.orderStateldroplist);
		ordertimes = (LinearLayout) findViewById(R.id.ordertimes);
		ordertimes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both dropdowns size the popup from the search bar, so it must already be laid
				// out when tapped.
				showPopupWindow(ly_search.getWidth(),ly_search.getHeight(),seconItem,yuyuetime);
			}
		});
		orderStateldroplist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(ly_search.getWidth(),ly_search.getHeight(),firstItem,droplisttext);
			}
		});
		backarr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The "uid" key is read from the same preferences file in every order screen.
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		id = sp.getLong("uid", 0l);
		// The "type" extra is required: without it type is null and the equals checks below throw.
		type= getIntent().getStringExtra("type");
		pullReflv = (PullToRefreshListView)findViewById(R.id.orderslv);
		pullReflv.setOnRefreshListener(mOnrefreshListener);
		lv  = pullReflv.getRefreshableView();
		head = (TextView)findViewById(R.id.headtext);
		// A code other than these four leaves the header text from the layout unchanged.
		if(type.equals("1000")){
			head.setText("搬家订单");
		}
		if(type.equals("4000")){
			head.setText("开锁订单");
		}
		if(type.equals("3000")){
			head.setText("维修订单");
		}
		if(type.equals("2000")){
			head.setText("保洁订单");
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Position 0 is the pull-to-refresh header, so list positions run one ahead of
				// orderslist indices; e.g. the first order is at position 1 and index 0.
				UserOrderMoudle ord = orderslist.get(position-1);
				Intent intent = new Intent(OrderListActivity.this,OrderDetailActivity.class);
				intent.putExtra("oid", ord.getOrderID());
				intent.putExtra("oidNum", ord.getOrderNumber());
				intent.putExtra("phone", ord.getWorkerTelphone());
				startActivity(intent);
			}
		});
	}
	
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// Each pull asks for the next page: page 1 is loaded at start, so the first pull asks
			// for page 2, and pulling never goes back to page 1.
			page = page + 1;
			initData(page,type);
		}
	};
	
	private void initData(int page, String type){
		// The request body carries the page, user id and category as JSON; the action name goes as
		// the second argument beside the URL.
		String urlstr = TimeHelperParam.location+"orderPhone.action";
		QueryUserInfoOrderReqBean wreqBean = new QueryUserInfoOrderReqBean();
		wreqBean.setPageNO(page);
		wreqBean.setUserID(id);
		wreqBean.setBusType(type);
	    String jsonStr = Common.tojson(wreqBean);
	    GetOrdersTask task = new GetOrdersTask();
	    task.execute(urlstr,"queryUserOrder",jsonStr);
	}
	/**
	 * Runs the HTTP post off the main thread and applies the reply on it; a new task is made for
	 * each request.
	 */
	class GetOrdersTask extends AsyncTask<String,String,String>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result==null){
				// A null reply is treated as a timeout; the page counter is stepped back so the
				// next pull asks for the same page again.
				Toast.makeText(OrderListActivity.this, "访问超时，请重试", 2000).show();
				page = page - 1;
			}else{
				// The reply is an envelope whose content field holds a second JSON document with
				// the order list, so it is parsed twice.
				MessageRespBean resbean = new Gson().fromJson(result,MessageRespBean.class);
				QueryUserInfoOrderRespBean resBean = new Gson().fromJson(resbean.getContent(), QueryUserInfoOrderRespBean.class);
				List<UserOrderMoudle> listx = resBean.getUserOrderMoudleList();
				// No rows on page 1 means the user has no orders. No rows on a later page means
				// the end was reached, and page keeps its value, so the next pull asks for the
				// page after it.
				if(listx==null&&page==1){
					Toast.makeText(OrderListActivity.this, "暂无订单", 2000).show();
				}else{
					if(listx!=null){
						orderslist.addAll(orderslist.size(), listx);
						// A new adapter over the whole accumulated list is set on every page with
						// rows, so the list view is rebound to all orders gathered so far.
						adapter = new MyOrderAdapter(OrderListActivity.this,orderslist);
						adapter.notifyDataSetChanged();
						lv.setAdapter(adapter);
					}else{
						Toast.makeText(OrderListActivity.this, "已加载全部订单", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			// Reached on every path, so the pull indicator always stops.
			pullReflv.onRefreshComplete();
		}
	}
	
	
	/**
	 * Binds each order to a row and chooses the label and icon from the first two characters of
	 * the bus type.
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private Context context;
		private List<UserOrderMoudle> list;
		/**
		 * imgs and type live on the adapter, so a bus type with no matching prefix shows the label
		 * and icon of the row bound just before it.
		 */
		private int imgs = 0;
		private String type;
		public MyOrderAdapter(Context cont, List<UserOrderMoudle> listdata){
			context = cont;
			list = listdata;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row ids are not used; every row reports 0.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holder;
			OnClick listener;
			LayoutInflater inf = LayoutInflater.from(context);
			// A new row gets a holder and one phone listener. The listener is also stored under
			// the phone view's id as a second tag, so a recycled row reuses it.
			if(convertView==null){
				holder = new ViewHolders();
				convertView = inf.inflate(R.layout.activity_order_list_item, null);
				holder.orderText = (TextView) convertView.findViewById(R.id.orderText);
				holder.orderImg = (ImageView) convertView.findViewById(R.id.orderimg);
				holder.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
				holder.orderState = (TextView) convertView.findViewById(R.id.orderstateText);
				holder.orderTime = (TextView) convertView.findViewById(R.id.ordertime);
				holder.orderAddress = (TextView) convertView.findViewById(R.id.orderlocation);
				holder.orderPhone = (LinearLayout) convertView.findViewById(R.id.lin4);
			    listener = new OnClick();
				holder.orderPhone.setOnClickListener(listener);
				convertView.setTag(holder.orderPhone.getId(), listener);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolders) convertView.getTag();
				listener = (OnClick) convertView.getTag(holder.orderPhone.getId());
			}
			
			UserOrderMoudle order = list.get(position);
			// The bus type needs at least two characters; e.g. "2101" yields "21" and selects that
			// case's label and icon.
			switch (order.getBusType().substring(0,2)) {
			case "11":
				type = "小型面包";
				imgs = R.drawable.mb;
				break;
			case "12":
				type = "金杯";
				imgs = R.drawable.jb;
				break;
			case "13":
				type= "箱货";
				imgs = R.drawable.xh;
				break;
			case "21":
				type = "日常保洁";
				imgs = R.drawable.icon_dala;
				break;
			case "22":
				type = "深度保洁";
				imgs = R.drawable.icon_shendu;
				break;
			case "23":
				type = "居家养护";
				imgs = R.drawable.icon_jiaju;
				break;
			case "31":
				type = "房屋维修";
				imgs = R.drawable.fangwuweixiu;
				break;
			case "32":
				type = "家电维修";
				imgs = R.drawable.weixiu;
				break;
			case "33":
				type = "数码维修";
				imgs = R.drawable.weixiu;
				break;
			case "34":
				type = "建材维修";
				imgs = R.drawable.jiadianweixiu;
				break;
			case "41":
				type = "民用锁";
				imgs = R.drawable.ms;
				break;
			case "42":
				type = "车锁";
				imgs = R.drawable.cs;
				break;
			case "43":
				type = "保险锁";
				imgs = R.drawable.bc;
				break;
			default:
				break;
			}
			holder.orderText.setText(type);
			holder.orderImg.setImageResource(imgs);
			holder.ordernum.setText(order.getOrderID().toString());
		    holder.orderState.setText(order.getOrderStateName());
			// Submit time is rendered with the shared date format from TimeHelperParam.
			holder.orderTime.setText(TimeHelperParam.dateFormate.format(order.getSubTime()));
			holder.orderAddress.setText(order.getMyLocation());
			// The reused listener is pointed at this row's worker, so a tap dials the number for
			// the order now shown, not the one the view first held.
			listener.setPhone(order.getWorkerTelphone());
			return convertView;
		}
		private class ViewHolders{
			TextView orderText,ordernum,orderState,orderTime,orderAddress;
			ImageView orderImg;
			LinearLayout orderPhone;
		}
		/**
		 * Holds the worker's phone number; the dialog shows it and dials it only on confirmation.
		 */
		private class OnClick implements View.OnClickListener {
			String phone;
			public void setPhone(String phone) {
				this.phone = phone;
			}
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the number is dialed only through the confirm
				// button.
				new AlertDialog.Builder(OrderListActivity.this)
				.setTitle("是否拨打帮客电话？").setMessage(phone)
				.setNeutralButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {UserInfoHelper.callPhone(phone, OrderListActivity.this);}}).show();
			}
		}
	}
	
	
	/**
	 * 下拉框。
	 */
	private void showPopupWindow(int width,int height,String[] item,TextView textView){
	// A new layout and popup are built on every tap; mPopWin always refers to the latest one,
	// which the item click closes.
	layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_order_drop_list, null);
	rootList = (ListView)layout.findViewById(R.id.ordercategory);
	CategoryListAdapter cla = new  CategoryListAdapter(OrderListActivity.this,item,textView);
	rootList.setAdapter(cla);
	cla.notifyDataSetChanged();
	// The popup is as wide as the search bar and two thirds as tall, e.g. a 600 by 90 bar gives
	// 600 by 60; the true flag makes it focusable.
	mPopWin = new PopupWindow(layout, width, height*2/3, true);
	ColorDrawable dw = new ColorDrawable(0xb0000000);
	mPopWin.setBackgroundDrawable(dw);
	mPopWin.setFocusable(true);
	// Both dropdowns anchor under the order-state box, offset 5 pixels right and 1 down.
	mPopWin.showAsDropDown(orderStateldroplist, 5, 1);
	mPopWin.update();
	}

	
	/**由ListeView包装数据的适配器实体类*/  
	public class CategoryListAdapter extends BaseAdapter
	{
	  private Context context;
	  private String[] itemList = null;
	  private TextView textview;
	  public CategoryListAdapter(Context context,String[] item,TextView textView)
	  {
		this.context = context;
		this.itemList = item;
		this.textview = textView;
	  }
	    
	  public int getCount() {
	    return this.itemList.length;
	  }
	  public Object getItem(int position) {
	    return this.itemList[position];
	  }
	  public long getItemId(int position) {
	    return position;
	  }

	  /**
	   * Each row is inflated anew without reusing convertView, and only the name text reacts to
	   * taps, not the whole row.
	   */
	  public View getView(final int position, View convertView, ViewGroup parent) {

	   Datalist data = new Datalist();
	   View view = LayoutInflater.from(context).inflate(R.layout.activity_drop_list_item, null);
	   data.mNameTextView = (TextView)view.findViewById(R.id.name);
	   data.mImage = (ImageView) view.findViewById(R.id.haschild);
	   data.iv_my = (ImageView) view.findViewById(R.id.iv_my);
	   final String name = this.itemList[position];
	   data.mNameTextView.setText(name);
	   data.mImage.setVisibility(View.VISIBLE);
	      
	   data.mNameTextView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		 // Writes the choice into the label passed in, which belongs to the dropdown that was
		 // tapped, then closes the popup.
		 textview.setText(name);
		 mPopWin.dismiss();
		}
	   });
	   
	   return view;
	  }
	   
	  private class Datalist
	  {
	    public TextView mNameTextView;
	    public ImageView mImage;
	    public ImageView iv_my;
	  }

	}
}
