/*
 * Builds a cleaning order form on the shared UserInfoHelper.myOrder object. The first two digits
 * of the typecode extra pick the header and which rows show, and each field's listener writes
 * straight into that shared order, so its values are still there when the form is opened again. A
 * bottom popup offers date, hour and minute lists that initdate fills before the popup is built,
 * and its OK button stores the combined time on the order. Location, worker and cash are chosen in
 * other activities started for a result, and onActivityResult refreshes the views from what they
 * return or from UserInfoHelper. The order button checks time, location and phone, then either
 * posts the order JSON through SubOrderTask or opens phone confirmation when no phone is saved in
 * preferences.
 */
package com.example.houseworkhelper.clean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.ChooseManActivity;
import com.example.houseworkhelper.PhoneConfirmActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.UseCashActivity;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.conn.entity.CreateOrderRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.movehome.ConfirmOrderActivity;
import com.example.houseworkhelper.movehome.adapter.MyAdapter;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.FileCache;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CleanNormalOrderActivity extends BaseActivity {
	
	private TextView location,subtime,chooseman;
	private CheckBox needs;
	
	private EditText phone,jushi,note;
	private Button but_order;

	private ImageView arr_subtime,arr_location,arr_chooseman,arr_usecash;
	private LinearLayout view_rule;
	private SharedPreferences sp;
	private TextView priceText;
	/**
	 * User id read from preferences at submit time; it is copied onto the order only when it is
	 * not 0.
	 */
	private Long id;
	private int precar;
	private TextView tv_head;
	private TextView cancel,ok,cashbox;
	
	private ListView cdate; //日期
	/**
	 * Current popup picks as text; v_subtime ends with a colon and v_submin is two digits, so
	 * joining them gives a time such as 09:30.
	 */
	private String v_subdate = "",v_subtime="",v_submin="";
	
	private ListView ctime;	//时
	/**
	 * datestr always gets ten days from initdate; timestr is replaced by a new array whose length
	 * depends on the current hour, and 16 entries cover 08 through 23.
	 */
	private String[] datestr = new String[10];
	private String[] timestr = new String[16];
	private String[] minstr = {"00分","10分","20分","30分","40分","50分"};	//分
	private ListView cmin;
	LinearLayout jushiline,needs_line,workline;
	String typecode="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_order);
		init();
		// Preferences are only read when the order button is tapped, so loading them after init is
		// enough.
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// but_order is looked up inside init, so this listener can only be attached after init has
		// returned.
		but_order.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				//检查订单参数是否正常
				if(UserInfoHelper.myOrder.getSubTime()==null||UserInfoHelper.myOrder.getSubTime().equals("")){
					Toast.makeText(CleanNormalOrderActivity.this, "请选择保洁时间", Toast.LENGTH_SHORT).show();
				}else if(UserInfoHelper.myOrder.getMyLocation()==null||UserInfoHelper.myOrder.getMyLocation().equals("")){
					Toast.makeText(CleanNormalOrderActivity.this, "请选择保洁地点", Toast.LENGTH_SHORT).show();
				}else if(UserInfoHelper.myOrder.getPhone()==null||UserInfoHelper.myOrder.getPhone().equals("")){
					Toast.makeText(CleanNormalOrderActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}else{
					// A saved "uphone" decides the path: when it is empty the user goes to
					// PhoneConfirmActivity and no order is sent.
					if(!sp.getString("uphone", "").equals("")){
						id = sp.getLong("uid", 0l);	//用户id
						// getLong returns 0 when "uid" is absent, so in that case the order keeps
						// whatever user id it already had.
						if(id!=null&&id!=0l)
						UserInfoHelper.myOrder.setUserInfoID(id); //用户id
						// Coordinates come from the application's clat and clon fields as they are
						// at the moment of submitting.
						UserInfoHelper.myOrder.setLatitude(((LocationApplication)CleanNormalOrderActivity.this.getApplication()).clat); //纬度
						UserInfoHelper.myOrder.setLongitude(((LocationApplication)CleanNormalOrderActivity.this.getApplication()).clon); //经度
						String jsonstr = Common.tojson(UserInfoHelper.myOrder);
						String urlstr = TimeHelperParam.location+"orderPhone.action"; 
						// The argument order is URL, action name, JSON, which matches the indices
						// that doInBackground reads.
						SubOrderTask task = new SubOrderTask();
						task.execute(urlstr,"createOrder",jsonstr);
					}else{
						Intent intent = new Intent(CleanNormalOrderActivity.this,PhoneConfirmActivity.class);
						startActivity(intent);
					}
					
				}
			}
			
		});

	}
	
	
	/**
	 * Reads the typecode extra, finds the views, restores their text from the shared order and
	 * attaches every listener; it also fills the time arrays through initdate before any popup can
	 * be opened.
	 */
	public void init(){
		//获取页面值
		Intent intent = getIntent();
		typecode = intent.getStringExtra("typecode");
		tv_head = (TextView)findViewById(R.id.headtext);
		super.init_x();

		arr_subtime = (ImageView)findViewById(R.id.goarr_time);
		arr_location = (ImageView)findViewById(R.id.goarr_myloc);
		
		needs = (CheckBox)findViewById(R.id.needs);
		arr_chooseman = (ImageView)findViewById(R.id.goarr_chooseman);
		arr_usecash = (ImageView)findViewById(R.id.goarr_usecash);
		
		view_rule = (LinearLayout)findViewById(R.id.cleanrules);
		jushiline = (LinearLayout)findViewById(R.id.jushiline);
		needs_line = (LinearLayout)findViewById(R.id.needs_line);
		workline = (LinearLayout)findViewById(R.id.selworker);

		location = (TextView)findViewById(R.id.location);
		subtime = (TextView)findViewById(R.id.subtime);
		chooseman = (TextView)findViewById(R.id.chooseman);
		
		
		Log.d("testcc","ok33333***"+typecode);
			DisplayMetrics dm = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			//选择服务人员
			chooseman = (TextView)findViewById(R.id.chooseman);
			chooseman.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					choosemanx();
				}
				
			});
			arr_chooseman.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					choosemanx();
				}
				
			});
			
			
			view_rule.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CleanNormalOrderActivity.this,CleanRuleActivity.class);
					startActivity(intent);
				}
				
			});
			
			// The prefix chooses the layout: "21" keeps the rules and needs rows; "22" hides them
			// and shows the room row filled from the selRoom extra; "23" hides them and sets the
			// header from the full code, so "2301" shows the leather sofa title and other 23 codes
			// keep the layout's header.
			if(typecode.substring(0, 2).equals("21")){	//日常保洁
				tv_head.setText("日常保洁");
			}else if(typecode.substring(0, 2).equals("22")){	//深度保洁
				tv_head.setText("深度保洁");
				view_rule.setVisibility(View.GONE);
				needs_line.setVisibility(View.GONE);
				jushiline.setVisibility(View.VISIBLE);
				String selroom = intent.getStringExtra("selRoom");
				jushi=(EditText)findViewById(R.id.jushi);
				jushi.setText(selroom);
			}
			else if(typecode.substring(0, 2).equals("23")){		//保洁
				view_rule.setVisibility(View.GONE);
				needs_line.setVisibility(View.GONE);
				
				if(typecode.equals("2300")){			//地板打蜡
					tv_head.setText("地板打蜡");
				}else if(typecode.equals("2301")){		//皮沙发护理
					tv_head.setText("皮沙发护理");
				}else if(typecode.equals("2302")){	//除尘除螨
					tv_head.setText("除尘除螨");
				}
				
			}
			
			// The price link appears only for prefixes other than 22 and 23, and it passes the
			// full typecode on to the price page.
			if(!typecode.substring(0, 2).equals("22")&&!typecode.substring(0, 2).equals("23")){
				priceText = (TextView)findViewById(R.id.priceText);
				priceText.setVisibility(View.VISIBLE);

				priceText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CleanNormalOrderActivity.this,PriceDetilActivity.class);
						intent.putExtra("typecode", typecode);
						startActivity(intent);
					}
				});
			}

		// Restores the time and place already stored on the shared order, so a reopened form shows
		// the earlier picks.
		if(UserInfoHelper.myOrder.getSubTime()!=null)
			subtime.setText(UserInfoHelper.myOrder.getSubTime());
		if(UserInfoHelper.myOrder.getMyLocation()!=null)
			location.setText(UserInfoHelper.myOrder.getMyLocation());

		//现在地址
		arr_location.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CleanNormalOrderActivity.this,CleanLocationActivity.class);
				startActivityForResult(intent,0);
			}
			
		});
		
		location.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CleanNormalOrderActivity.this,CleanLocationActivity.class);
				startActivityForResult(intent,0);
			}
			
		});

		
		//日常保洁类型选择
		needs.setChecked(UserInfoHelper.needs);
		// The request type starts as the box starts (UserInfoHelper.needs), "1" when checked, and
		// changes when the box is toggled.
		UserInfoHelper.myOrder.setOrder_Request_type(needs.isChecked()?CreateOrderReqBean.Order_Request_type_richangbaojie_Cleaner_yes:CreateOrderReqBean.Order_Request_type_richangbaojie_Cleaner_no);
		needs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					UserInfoHelper.myOrder.setOrder_Request_type(CreateOrderReqBean.Order_Request_type_richangbaojie_Cleaner_yes);
				}else{
					UserInfoHelper.myOrder.setOrder_Request_type(CreateOrderReqBean.Order_Request_type_richangbaojie_Cleaner_no);
				}
			}
			
		});
		
		// The saved phone and note are set before their watchers are added, so restoring them does
		// not write back to the order.
		phone = (EditText)findViewById(R.id.phone);
		if(UserInfoHelper.myOrder.getPhone()!=null)
		phone.setText(UserInfoHelper.myOrder.getPhone());
		
		note = (EditText)findViewById(R.id.note);
		if(UserInfoHelper.myOrder.getMarkdescr()!=null)
			note.setText(UserInfoHelper.myOrder.getMarkdescr());
		
		// Every edit is written to the order, so the submit check reads the order and never the
		// EditText.
		phone.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable et) {		
				UserInfoHelper.myOrder.setPhone(et.toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
			}
		});
		
		note.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable et) {		
				UserInfoHelper.myOrder.setMarkdescr(et.toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
			}
		});
		
		// The cash label is restored from UserInfoHelper.usecash, which the cash page updates
		// before it returns.
		cashbox = (TextView)findViewById(R.id.usecash);
		if(UserInfoHelper.usecash!=null)
			cashbox.setText(UserInfoHelper.usecash);
		cashbox.setOnClickListener(new View.OnClickListener(){ 

			@Override
			public void onClick(View v) {
				chooseCash();
			}
		});
		
		arr_usecash.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				chooseCash();
			}
			
		});
		
		// Assigned here and read by onCreate once init returns.
		but_order = (Button)findViewById(R.id.but_order);
		
		//加载时间列表数据
		initdate();
		 //时间选择
		subtime.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				showTimeDialog();
				
			}
			
		});
		
		arr_subtime.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showTimeDialog();				
			}
			
		});
		
	}
	
	/**
	 * Passes typecode as an int, so typecode must be all digits for parseInt to succeed; the
	 * result comes back under request code 3.
	 */
	public void chooseCash(){
		Intent intent = new Intent(this,UseCashActivity.class);
		intent.putExtra("typecode", Integer.parseInt(typecode));
		startActivityForResult(intent,3);		
	}
	
	/**
	 * A worker can only be chosen once a location is on the order; the result comes back under
	 * request code 1.
	 */
	public void choosemanx(){
		if(UserInfoHelper.myOrder.getMyLocation()!=null
				&&!UserInfoHelper.myOrder.getMyLocation().equals("")){
			Intent intent2 = new Intent(this,ChooseManActivity.class);
			//只传typecode，选择服务人员
			intent2.putExtra("typecode", 2000);
			startActivityForResult(intent2,1);
		}else{
			Toast.makeText(this, "请先选择保洁地点", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * A new popup is built on each call, so its lists start from the current arrays.
	 */
	public void showTimeDialog(){

		SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(this);
		//显示窗口        
		menuWindow.showAtLocation((View) findViewById(R.id.activity_clean_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	
	}
	
	/**
	 * Fills the hour list starting two hours after the current hour, and ten dates. Example at
	 * 14h: z is 16 and j is 8, giving 16时 through 23时 with dates starting today. Before 6h, or at
	 * 22h and 23h, the hours are the fixed 08 to 23 list, and at 22h or 23h the dates start
	 * tomorrow.
	 */
	public void initdate(){
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		//时间选择
		//从今天开始
		int thish = now.getHours();
		int h = 24-thish;
		int j = h-2;
		int z = thish+2; //从第三个小时开始
		int s = thish+2;
		if(z<8||z>23){ 	//小于8点，或者大于23被点，默认从8点开始
			timestr = new String[16];
			for(int i=0;i<16;i++){
				// Pads to two digits, so 8 becomes "08时".
				if(i+8<10){
					timestr[i] = "0"+(i+8)+"时";	
				}else{
					timestr[i] = (i+8)+"时";
				}
			}
		}else{
			// j equals 22 minus the current hour, which is exactly the count of hours from z up to
			// 23.
			timestr = new String[j];
			for(int i=0;i<j;i++){
				if(z<10){
					timestr[i] = "0"+(z++)+"时";
				}else{
					timestr[i] = (z++)+"时";
				}
			}
		}
		//如果晚于24点，从明天开始
		if(s>23){	//小时>23
			int n = 1;
			// n starts at 1 so the first entry is tomorrow; the calendar is reset to now on each
			// pass, so the offsets do not add up.
			for(int x=0;x<10;x++){
				calendar.setTime(now);
				calendar.add(Calendar.DAY_OF_MONTH,n);
				Date xtime = calendar.getTime();
				datestr[x] = sdf.format(xtime);
				n++;
			}
		}else{
			// Offsets 0 to 9, so row 0 is today's date.
			for(int x=0;x<10;x++){
				calendar.setTime(now);
				calendar.add(Calendar.DAY_OF_MONTH, x);
				Date xtime = calendar.getTime();
				datestr[x] = sdf.format(xtime);
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.clean_order, menu);
		return true;
	}
	
	//选择时间
	public class SelectPicPopupWindow extends PopupWindow {
		/**
		 * Inflated dialog view whose touch listener also closes the window.
		 */
		private View mMenuView;
		/**
		 * The constructor inflates time_dialog, assigns the activity's list and button fields, and
		 * wires three adapters; its listeners update the activity's v_ fields that the OK button
		 * reads.
		 */
		@SuppressWarnings("deprecation")
		@SuppressLint("ResourceAsColor") 
		public SelectPicPopupWindow(Activity context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.time_dialog, null);

			cdate = (ListView)mMenuView.findViewById(R.id.cdate);
			ctime = (ListView)mMenuView.findViewById(R.id.ctime);
			cmin = (ListView)mMenuView.findViewById(R.id.cmin);
			ok = (TextView)mMenuView.findViewById(R.id.ok);
			cancel = (TextView)mMenuView.findViewById(R.id.cancel);
			
			// Each adapter holds the array given here, so when timestr is replaced later, ada2
			// needs setData to see the new hours.
			final MyAdapter ada1 = new MyAdapter(CleanNormalOrderActivity.this,datestr);
			cdate.setAdapter(ada1);
			
			final MyAdapter ada2 = new MyAdapter(CleanNormalOrderActivity.this,timestr);
			ctime.setAdapter(ada2);
			
			final MyAdapter ada3 = new MyAdapter(CleanNormalOrderActivity.this,minstr);
			cmin.setAdapter(ada3);
			
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(LayoutParams.FILL_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				// A release above the top edge of pop_layout closes the popup; for example, with
				// that top at 600 px, lifting a finger at y 300 dismisses it. Every touch returns
				// true, so the view consumes it.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int height = mMenuView.findViewById(R.id.pop_layout).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			// The label shows the time without seconds, while the order gets ":00" added, so "09:"
			// and "30" store a time ending in 09:30:00.
			ok.setOnClickListener(new View.OnClickListener(){ //确认选择时间
				@Override
				public void onClick(View arg0) {
					// Date, hour and minute are all required.
					if(!v_subdate.equals("")&&!v_subtime.equals("")&&!v_submin.equals("")){
						dismiss();
						//保洁时间
						subtime.setText(v_subdate+" "+v_subtime+v_submin);
						try {
							UserInfoHelper.myOrder.setSubTime(v_subdate+" "+v_subtime+v_submin+":00");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(CleanNormalOrderActivity.this,"请选择时间",2000).show();	
						} 
				}	
				});
			cancel.setOnClickListener(new View.OnClickListener(){ //取消选择时间

				@Override
				public void onClick(View v) {
					dismiss();			
				}
				
			}); 
			
			// Picking a date clears the hour and minute picks and their highlights, because the
			// hour list may change under them.
			cdate.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@SuppressLint("SimpleDateFormat") 
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ada1.setSelection(position);
					ada1.notifyDataSetChanged();
					ada2.setSelection(-1);	//重置时间
					v_subtime="";
					ada2.notifyDataSetChanged();
					ada3.setSelection(-1);
					v_submin = "";
					ada3.notifyDataSetChanged();
					
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					v_subdate = datestr[position];	//直接获取日期
					// Row 0 is today unless the list starts tomorrow (after 22h). Today's hour list
					// is rebuilt with the same two-hour offset rule as initdate, while later days
					// always offer 08 to 23.
					if(position==0&&datestr[0].equals(sdf.format(now))){		//判断第一个
						//第一个为当天
						v_subdate = sdf.format(now);
					int thish = now.getHours();
					int h = 24-thish;
					int j = h-2;
					int z = thish+2; //从第三个小时开始
					if(z<8||z>23){ 	//小于8点，或者大于23被点，默认从8点开始
						timestr = new String[16];
						for(int i=0;i<16;i++){
							if(i+8<10){
								timestr[i] = "0"+(i+8)+"时";	
							}else{
								timestr[i] = (i+8)+"时";
							}
						}
					}else{
						timestr = new String[j];
						for(int i=0;i<j;i++){
							if(z<10){
								timestr[i] = "0"+(z++)+"时";
							}else{
								timestr[i] = (z++)+"时";
							}
						}
					}
					// The adapter receives the new array through setData, because timestr was
					// replaced with a new object and the adapter still holds the old one.
					ada2.setData(timestr);	//只重置时间
					ada2.notifyDataSetChanged();
					}else{	//选择了日期（0之后）
						//GregorianCalendar今天
						GregorianCalendar calendar = new GregorianCalendar();
							calendar.add(Calendar.DAY_OF_MONTH, 1);
						v_subdate= datestr[position];
							// Any day after today offers the full 16 hours from 08 to 23, whatever
							// the current time is.
							timestr = new String[16];
							for(int i=0;i<16;i++){
								if(i+8<10){
									timestr[i] = "0"+(i+8)+"时";	
								}else{
									timestr[i] = (i+8)+"时";
								}
							}
						ada2.setData(timestr);	//重置时间
						ada2.notifyDataSetChanged();
					}
				}
			});

			// Drops the trailing "时" and adds a colon, so "09时" becomes "09:"; the minute pick is
			// cleared so that a new hour needs a new minute.
			ctime.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ada2.setSelection(position);
					ada2.notifyDataSetChanged();
					v_subtime=timestr[position].substring(0,timestr[position].length()-1)+":";
					ada3.setSelection(-1);
					v_submin = "";
					ada3.setData(minstr);
					ada3.notifyDataSetChanged();
				}
				
			});

			// Drops the trailing "分", so "30分" becomes "30".
			cmin.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try{
						v_submin=minstr[position].substring(0,minstr[position].length()-1);
						ada3.setSelection(position);
					ada3.notifyDataSetChanged();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}

	}
	
	/**
	 * Each branch needs both the matching request code and result code; any other pair changes
	 * nothing, so leaving the location page with a code other than 2 keeps the old text.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("testcash","back:----"+requestCode+", resxx:"+resultCode);
		if(requestCode==0&&resultCode == 2){	//定位地址回调
			// Only the label is updated from the "loc" extra; the submit check reads the location
			// from the shared order.
			location.setText(data.getStringExtra("loc"));
		}else if(requestCode==1&&resultCode == 2){	//服务人员选择
			//隐藏选择描述
			if(UserInfoHelper.selworker!=null){
				chooseman.setVisibility(View.GONE);	//隐藏选择TextView
				workline.setVisibility(View.VISIBLE);	//显示选择LinearLayout
				ImageView seliv = (ImageView)workline.findViewById(R.id.wwpic);
				TextView selname = (TextView)workline.findViewById(R.id.wname);
				TextView baseinfox = (TextView)workline.findViewById(R.id.baseinfo);
				// The picture is loaded from the file cache only when a face path is set;
				// otherwise the image view keeps what it had.
				FileCache fcache = new FileCache(this);	//获取服务人员图片
				if(UserInfoHelper.selworker.getUserFacePath()!=null){
					File pic = fcache.getFile(UserInfoHelper.selworker.getUserFacePath());
					seliv.setImageDrawable(Drawable.createFromPath(pic.getAbsolutePath()));
				}
				selname.setText(UserInfoHelper.selworker.getUserName());
				// Joins sex, home address, age with the 岁 suffix, and range into one line.
				baseinfox.setText(UserInfoHelper.selworker.getSex()+"  "+
				UserInfoHelper.selworker.getHomeAddress()+"  "+
				UserInfoHelper.selworker.getAge()+"岁             "+
				UserInfoHelper.selworker.getRange());
			}
		}else if(requestCode==3&&resultCode == 3){
			// The chosen cash text is read from UserInfoHelper.usecash, not from the returned
			// intent.
			Log.d("testcash","back:"+UserInfoHelper.usecash);
			if(UserInfoHelper.usecash!=null)
				cashbox.setText(UserInfoHelper.usecash);
		}
	}
	
	//提交订单
	class SubOrderTask extends AsyncTask<String,String,String>{
		protected  void onPreExecute(){
		}
		/**
		 * Runs off the main thread; param[0] is the URL, param[1] the action name and param[2] the
		 * order JSON passed to httpPost.
		 */
		protected String doInBackground(String... param) {
			Log.d("testorder","param:"+param[1]+param[2]);
			return HttpConnection.httpPost(param[0],param[1], param[2]);   
		}
		/**
		 * Runs on the main thread, which is where the toast and the activity start take place.
		 */
		protected void onPostExecute(String result) {
			Log.d("testorder","result:"+result);
			// A null reply from httpPost is shown as a timeout, and the form stays open so the
			// user can submit again.
			if(result==null){
				Toast.makeText(CleanNormalOrderActivity.this, "访问超时，请重试", 2000).show();
			}else{
				// The response is parsed twice: the outer message first, then its content string
				// as the create-order result. Only state "1" moves on to ConfirmOrderActivity and
				// closes, so back does not return to this form; a refusal or an unreadable reply
				// is told and the form stays.
				CreateOrderRespBean bean = null;
				try {
					MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
					bean = new Gson().fromJson(resbean.getContent(),CreateOrderRespBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bean!=null&&CreateOrderRespBean.state_success.equals(bean.getState())){
					Intent intent = new Intent(CleanNormalOrderActivity.this,ConfirmOrderActivity.class);//提交成功跳转到订单确认
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(CleanNormalOrderActivity.this, "下单失败，请重试", 2000).show();
				}
			}
		}

	}
	
}
