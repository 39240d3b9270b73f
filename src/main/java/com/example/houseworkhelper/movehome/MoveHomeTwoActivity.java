/*
 * Collects a home-moving order for one vehicle type and submits it to the server. The caller
 * passes a car code that sets the header. Taps open other screens for the start address,
 * destination, worker and coupon, and their results come back through onActivityResult. A bottom
 * popup builds date, hour and minute lists from the current time. The phone and note fields, the
 * chosen time and the submit step all write to the shared UserInfoHelper.myOrder. SubOrderTask
 * posts that order as JSON and opens the confirmation screen only when the server reports success.
 */
package com.example.houseworkhelper.movehome;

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
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.ChooseManActivity;
import com.example.houseworkhelper.LocationActivity;
import com.example.houseworkhelper.PhoneConfirmActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.UseCashActivity;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CreateOrderRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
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

/**
 * Activity state is split between view fields, the time-picker scratch strings and the static
 * UserInfoHelper.myOrder. The order object is what the submit checks read, not the text shown on
 * screen.
 */
public class MoveHomeTwoActivity extends BaseActivity {

	LinearLayout workline;
	private SharedPreferences sp;
	private Long id;
	private LinearLayout timeline;
	private LinearLayout mylocline;
	private LinearLayout choosemanline;
	private LinearLayout tarlocline;
	private int screen_width;
	private int screen_height;
	private TextView ok;
	private TextView cancel;
	private ListView ctime;
	private ListView cdate;
	private ListView cmin;
	/**
	 * Partial picks from the time popup: a date like "yyyy-MM-dd", an hour like "14:" and a minute
	 * like "30". The OK button accepts only when all three are non-empty.
	 */
	private String v_subdate = "";
	private String v_subtime = "";
	private String v_submin = "";
	private SubOrderTask orderTask;
	/**
	 * Car code taken from the launching intent. It picks the header text and is forwarded to the
	 * worker picker as its typecode.
	 */
	private int precar;
	private TextView chooseman;
	private TextView tv_head;
	private TextView subtime;
	private TextView location;
	private TextView taddress;
	private EditText phone;
	private EditText note;
	private LinearLayout goarr_usecash;
	private Button but_order;
	private TextView cashbox;

	/**
	 * Always ten consecutive days. initdate fills it and decides whether it starts today or
	 * tomorrow.
	 */
	private String[] datestr=new String[10];
	/**
	 * Hour labels for the middle list. initdate builds it and the date click handler rebuilds it,
	 * so its length varies between 1 and 16.
	 */
	private String[] timestr;

	/**
	 * Six ten-minute steps. The handlers strip the trailing character to get the numeric part.
	 */
	private String[] minstr = {"00分", "10分", "20分", "30分", "40分", "50分"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_move_home_two);
		super.init_x();
		// These preferences supply "uphone" and "uid" when the order is submitted.
		sp = this.getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();   //获取分辨率
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		// init assigns every view field used below, so it must run before any listener is
		// attached.
		init();
		mylocline.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				goAddress();
			}
		});
		tarlocline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				goTarAddress();
			}
		});
		workline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				choosemanx();
			}
		});
		choosemanline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				choosemanx();
			}
		});
		goarr_usecash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseCash();
			}
		});
		//下单按钮
		but_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The order is validated and sent only once the press animation ends. A new
				// listener replaces the previous one on each tap, so one tap gives one submission.
				view.startAnimation(anim);
				// Checks run in a fixed order: time, start address, destination, phone. The first
				// empty one shows its own toast and nothing is sent.
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation a) {
					}
					@Override
					public void onAnimationEnd(Animation a) {
						//doSomeThing after the animation has completed
						if(UserInfoHelper.myOrder.getSubTime()!=null&&!UserInfoHelper.myOrder.getSubTime().equals(""))
						{
							if(UserInfoHelper.myOrder.getMyLocation()!=null&&!UserInfoHelper.myOrder.getMyLocation().equals(""))
							{
								if(UserInfoHelper.myOrder.getGoalLocation()!=null&&!UserInfoHelper.myOrder.getGoalLocation().equals(""))
								{
									if(UserInfoHelper.myOrder.getPhone()!=null&&!UserInfoHelper.myOrder.getPhone().equals(""))
									{

										// A stored "uphone" stands for a confirmed phone number.
										// Without one the user is sent to PhoneConfirmActivity and
										// no order is created.
										String uphone=sp.getString("uphone", "");
										if(!uphone.equals(""))
										{
											// Disabled while the request runs so repeated taps
											// cannot send duplicate orders. It is only enabled
											// again when the request fails.
											but_order.setClickable(false);
											but_order.setText("正在下单，请稍等");
											//创建订单操作
											id=sp.getLong("uid", 0);
											// A uid of 0 is the preferences default and means no
											// stored user, so the order keeps whatever user id it
											// already had.
											if(id!=null&&id!=0){
												UserInfoHelper.myOrder.setUserInfoID(id);
											}
											// Coordinates come from the application object's
											// current position, not from the chosen addresses.
											UserInfoHelper.myOrder.setLatitude(((LocationApplication)getApplication()).clat);
											UserInfoHelper.myOrder.setLongitude(((LocationApplication)getApplication()).clon);
											String jsonstr=  Common.tojson(UserInfoHelper.myOrder);
											String urlstr=TimeHelperParam.location+"orderPhone.action";
											orderTask = new SubOrderTask();
											// The argument order (URL, action name, JSON body)
											// must match the indexes 0, 1 and 2 that
											// doInBackground reads.
											orderTask.execute(urlstr,"createOrder",jsonstr);	
										}
										else
										{
											Intent intent = new Intent(MoveHomeTwoActivity.this,PhoneConfirmActivity.class);
											startActivity(intent);
										}
									}
									else
									{
										Toast.makeText(MoveHomeTwoActivity.this, "请选择手机号码", Toast.LENGTH_SHORT).show();
									}
								}
								else
								{
									Toast.makeText(MoveHomeTwoActivity.this, "请选择搬家目的地", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								Toast.makeText(MoveHomeTwoActivity.this, "请选择搬家出发地", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(MoveHomeTwoActivity.this, "请选择预定时间", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onAnimationRepeat(Animation a) {
					}
				});
			}
		});
	}

	public void goAddress()
	{
		//进入地址选择界面
		Intent intent = new Intent(MoveHomeTwoActivity.this,LocationActivity.class);
		// Request code 0 is matched in onActivityResult only when the result code is 1.
		startActivityForResult(intent,0);
	}

	public void goTarAddress()
	{
		//进入地址选择界面
		Intent intent = new Intent(MoveHomeTwoActivity.this,MoveHomeTargetLocationActivity.class);
		// Request and result codes are both 5 here, which keeps this result apart from the
		// start-address one.
		startActivityForResult(intent,5);
	}

	public void chooseCash()
	{
		Intent intent = new Intent(MoveHomeTwoActivity.this,UseCashActivity.class);
		// Request code 3 is handled in onActivityResult only with result code 3, and the chosen
		// coupon text arrives through UserInfoHelper.usecash.
		intent.putExtra("typecode", 1000);
		startActivityForResult(intent,3);
	}

	public void choosemanx()
	{
		// A worker can only be chosen once the order has a start location. The same check guards
		// submission.
		if(UserInfoHelper.myOrder.getMyLocation()!=null&&!UserInfoHelper.myOrder.getMyLocation().equals(""))
		{
			Intent intent = new Intent(MoveHomeTwoActivity.this,ChooseManActivity.class);
			// The car code from the launching intent is forwarded so the worker list matches the
			// vehicle type.
			intent.putExtra("typecode", precar);
			startActivityForResult(intent,1);
		}
		else
		{
			Toast.makeText(MoveHomeTwoActivity.this, "请先选择搬家出发地", Toast.LENGTH_SHORT).show();
		}
	}

	public void init()
	{
		Intent intent=this.getIntent();
		// A missing extra falls back to 1100, which is also the code whose header matches the
		// default text below.
		precar=intent.getIntExtra("car", 1100);	
		chooseman=(TextView)this.findViewById(R.id.chooseman);
		timeline=(LinearLayout)this.findViewById(R.id.timeline);
		mylocline=(LinearLayout)this.findViewById(R.id.mylocline);
		workline=(LinearLayout)this.findViewById(R.id.selworker);
		choosemanline=(LinearLayout)this.findViewById(R.id.choosemanline);
		tarlocline=(LinearLayout)this.findViewById(R.id.tarlocline);
		goarr_usecash=(LinearLayout)this.findViewById(R.id.usecachline);
		String carinfo = "小型面包搬家";
		tv_head=(TextView)this.findViewById(R.id.headtext);
		subtime=(TextView)this.findViewById(R.id.subtime);
		location=(TextView)this.findViewById(R.id.location);
		taddress=(TextView)this.findViewById(R.id.taddress);
		phone=(EditText)this.findViewById(R.id.phone);
		note=(EditText)this.findViewById(R.id.note);
		//手机
		phone.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable et) {
				// Every edit is copied straight into the shared order, so the submit check sees
				// the current phone text without reading the view.
				UserInfoHelper.myOrder.setPhone(et.toString());
			}

		});
		//监听备注
		note.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable et) {
				UserInfoHelper.myOrder.setMarkdescr(et.toString());
			}

		});
		// Cleared on entry so the coupon label stays blank until a coupon is picked on this visit.
		UserInfoHelper.usecash=null;
		cashbox=(TextView)this.findViewById(R.id.usecash);
		but_order=(Button)this.findViewById(R.id.but_order);
		//搬家
		switch (precar) {
			// Codes other than 1100, 1200 and 1300 match no case and keep the default header.
			case 1100:
				carinfo = "小型面包搬家";
				break;
			case 1200:
				carinfo = "金杯搬家";
				break;
			case 1300:
				carinfo = "箱货搬家";
				break;
		}
		tv_head.setText(carinfo);
		//////////////////////////////////判断时间
		subtime.setInputType(InputType.TYPE_NULL);
		timeline.setOnClickListener(new OnClickListener()
		{

			public void onClick(View arg0)
			{
				// The date and hour are cleared before the popup opens. Its constructor then sets
				// the date to the first list entry, so a fresh pick is needed for the hour.
				v_subdate="";
				v_subtime="";
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so the bottom popup is not covered by it.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				showTimeDialog();
			}
		});
	}


	/**
	 * Builds a new popup on each call, which recomputes the date and hour lists from the current
	 * time, and anchors it to the bottom of the root layout.
	 */
	public void showTimeDialog()
	{
			//初始化时间
			SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(this);
			//显示窗口
			menuWindow.showAtLocation((View) this.findViewById(R.id.activity_move_home_two_rle), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

	}



	/**
	 * 选择时间弹出层
	 *
	 */
	public class SelectPicPopupWindow extends PopupWindow {

		/**
		 * Inflated popup content. The touch handler reads from it the top edge of the visible
		 * panel.
		 */
		private View mMenuView;

		@SuppressWarnings("deprecation")
		public SelectPicPopupWindow(Activity context) {
			super(context);
			// initdate runs first because the adapters below are created from datestr and timestr.
			initdate();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.time_dialog, null);
			cdate=(ListView)mMenuView.findViewById(R.id.cdate);
			ctime=(ListView)mMenuView.findViewById(R.id.ctime);
			cmin=(ListView)mMenuView.findViewById(R.id.cmin);

			ok=(TextView)mMenuView.findViewById(R.id.ok);
			cancel=(TextView)mMenuView.findViewById(R.id.cancel);

			MyAdapter ada1 = new MyAdapter(MoveHomeTwoActivity.this,datestr);
			cdate.setAdapter(ada1);

			MyAdapter ada2 = new MyAdapter(MoveHomeTwoActivity.this,timestr);
			ctime.setAdapter(ada2);

			MyAdapter ada3=new MyAdapter(MoveHomeTwoActivity.this,minstr);
			cmin.setAdapter(ada3);

			setContentView(mMenuView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setAnimationStyle(R.style.AnimBottom);
			// Translucent dark background behind the panel. Setting a background drawable is also
			// what lets the focusable popup react to outside touches.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);
			mMenuView.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					// A touch released above the top of pop_layout dismisses the popup. Returning
					// true consumes every touch on this view.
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


			ok.setOnClickListener(new OnClickListener()
			{

				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v)
				{
					// An incomplete pick shows a toast and keeps the popup open, so the order time
					// is never half set.
					if(!v_subdate.equals("")&&!v_subtime.equals("")&&!v_submin.equals(""))
					{

						SelectPicPopupWindow.this.dismiss();
						subtime.setText(v_subdate+" "+v_subtime+v_submin);
						try {
							// The stored value takes the form "yyyy-MM-dd 14:30:00": the date, the
							// hour with its colon, the minute, then fixed seconds.
							UserInfoHelper.myOrder.setSubTime(v_subdate+" "+v_subtime+v_submin+":00");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
						Toast.makeText(MoveHomeTwoActivity.this, "请选择时间", 2000).show();
					}
				}
			});
			///关闭对话框
			cancel.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					SelectPicPopupWindow.this.dismiss();
				}
			});

			//设置默认选中的项目
			ada1.setSelection(0);
			// The first date is preselected, so choosing only an hour and a minute is enough to
			// pass the OK check.
			v_subdate=datestr[0];

			//选择项
			cdate.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{
					//重置时间列表
					ada1.setSelection(position);
					// Changing the date clears both the hour and minute picks, because the hour
					// list may change length under them.
					ada1.notifyDataSetChanged();
					ada2.setSelection(-1);
					v_subtime="";
					ada2.notifyDataSetChanged();
					ada3.setSelection(-1);
					v_submin="";
					ada3.notifyDataSetChanged();

					// When today is picked, the hours start two hours from now. At 10:xx, cz=14,
					// j=12 and z=12, giving "12时" to "23时". At 21:xx, j=1 and only "23时" remains.
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					v_subdate=datestr[position];
					if(position==0&&datestr[0].equals(sdf.format(now)))
					{
						// Index 0 is today unless the list starts tomorrow (after 22h), so the
						// hour list built below is for today.
						v_subdate=sdf.format(now);
						// 重置当天时间显示
						//当天剩余小时数
						int cz=24-now.getHours();
						//从当前时间需要两个小时返回的数组
						int j=cz-2;
						//实际从几点算起
						int z=now.getHours()+2;
						// At 04:xx, z=6, which is below 8, so the full 08 to 23 list is used. From
						// 22:00 on, z is above 23, so the list falls back to the full day as well.
						if(z<8||z>23)
						{
							timestr = new String[16];
							for (int i = 0; i <16; i++)
							{
								if(i+8<10)
								{
									timestr[i]="0"+(i+8)+"时";
								}
								else
								{
									timestr[i]=(i+8)+"时";
								}
							}
						}
						else
						{
							// j slots, running from z up to hour 23: j = 24 - hour - 2, and z =
							// hour + 2.
							timestr = new String[j];
							//遍历数组
							for (int i = 0; i <j; i++)
							{
								if(z<10)
								{
									timestr[i]="0"+(z++)+"时";
								}
								else
								{
									timestr[i]=(z++)+"时";
								}
							}
						}
						//数据源
						ada2.setData(timestr);
						ada2.notifyDataSetChanged();
					}
					else
					{
						// Any later day offers the full range of sixteen hours, 08 through 23,
						// with hours under 10 zero-padded.
						GregorianCalendar g = new GregorianCalendar();
						g.add(Calendar.DATE, 1);
						v_subdate=datestr[position];
						// 显示全天时间
						timestr = new String[16];
						for (int i = 0; i <16; i++)
						{
							if(i+8<10)
							{
								timestr[i]="0"+(i+8)+"时";
							}
							else
							{
								timestr[i]=(i+8)+"时";
							}
						}
						ada2.setData(timestr);
						ada2.notifyDataSetChanged();
					}
				}
			});


			//时间
			ctime.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{
					//重置分钟
					ada2.setSelection(position);
					ada2.notifyDataSetChanged();

					// Drops the last character and adds a colon, so "14时" becomes "14:", ready for
					// the minute to be appended.
					v_subtime=timestr[position].substring(0, timestr[position].length()-1)+":";
					ada3.setSelection(-1);
					v_submin="";
					ada3.setData(minstr);
					ada3.notifyDataSetChanged();
				}
			});
			//分钟
			cmin.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{
					try {
						// "30分" becomes "30". The selection is marked only after the value is
						// taken.
						v_submin=minstr[position].substring(0, minstr[position].length()-1);
						//调整选区
						ada3.setSelection(position);
						ada3.notifyDataSetChanged();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			});
		}

	}




	/**
	 * Fills datestr and the initial timestr. It uses the same hour rule as the date click handler,
	 * so the first popup view matches what picking today would show.
	 */
	public void initdate()
	{
		//设置日期数组
		int num=1;   
		Date now = new Date();   
		//SimpleDateFormat格式设置
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
		Calendar calendar = new GregorianCalendar();   
		/*
		 * 如今时间的小时不足10时,显示一位数,像6时转变为06时
		 */
		//当天剩余小时数
		int cz=24-now.getHours();
		//从当前时间需要两个小时返回的数组
		int j=cz-2;
		//实际从几点算起
		int z=now.getHours()+2;
		// s keeps the starting hour+2 because z is incremented while the labels are built.
		int s=now.getHours()+2;
		if(z<8||z>23)
		{
			timestr = new String[16];
			for (int i = 0; i <16; i++)
			{
				if(i+8<10)
				{
					timestr[i]="0"+(i+8)+"时";
				}
				else
				{
					timestr[i]=(i+8)+"时";
				}
			}
		}
		else
		{
			timestr = new String[j];
			//遍历数组
			for (int i = 0; i <j; i++)
			{
				if(z<10)
				{
					timestr[i]="0"+(z++)+"时";
				}
				else
				{
					timestr[i]=(z++)+"时";
				}
			}
		}
		// s>23 means it is 22:00 or later, so no slot is left today. The date list then starts
		// tomorrow.
		if(s>23)
		{
			//这里往后推一天
			for (int i = 0; i <10; i++)
			{
				// The calendar is reset to now on each pass and num starts at 1, so the ten
				// entries run from tomorrow to ten days ahead.
				calendar.setTime(now);
				calendar.add(Calendar.DATE, num);
				Date xtime = calendar.getTime();   
				datestr[i]=sdf.format(xtime);
				//从明天算起才需要加一
				num++;   
			}
		}
		else
		{
			for (int i = 0; i <10; i++)
			{
				calendar.setTime(now);
				// An offset starting at 0 makes today the first entry.
				calendar.add(Calendar.DATE,i);
				Date xtime = calendar.getTime();   
				datestr[i]=sdf.format(xtime);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.move_home_two, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("testhome", "back*****"+resultCode+","+requestCode);
		//接受设定位置
		if(requestCode==0&&resultCode==1)
		{
			// Only the displayed name is set here. The order checks read UserInfoHelper.myOrder
			// instead.
			location.setText(data.getStringExtra("loc_name"));
		}
		//接受设定位置
		else if(requestCode==5&&resultCode==5)
		{
			taddress.setText(data.getStringExtra("loc_name"));
		}
		else if(requestCode==1&&resultCode==2)
		{
			// The picked worker is passed back through the static UserInfoHelper.selworker, not
			// through the intent.
			if(UserInfoHelper.selworker!=null)
			{
				//选择工人后开始设置
				chooseman.setVisibility(View.GONE);
				// The placeholder text is hidden and the worker row is shown with the picked
				// worker's photo, name and details.
				workline.setVisibility(View.VISIBLE);
				ImageView seliv = (ImageView)workline.findViewById(R.id.wwpic);
				TextView selname = (TextView)workline.findViewById(R.id.wname);
				TextView baseinfox = (TextView)workline.findViewById(R.id.baseinfo);
				//加载缓存
				FileCache fcache=new FileCache(this);
				if(UserInfoHelper.selworker.getUserFacePath()!=null)
				{
					File pic=fcache.getFile(UserInfoHelper.selworker.getUserFacePath());
					// The photo is loaded from the local FileCache file for the worker's face
					// path, and only when that path is non-null.
					seliv.setImageDrawable(Drawable.createFromPath(pic.getAbsolutePath()));
				}
				selname.setText(UserInfoHelper.selworker.getUserName());
				baseinfox.setText(UserInfoHelper.selworker.getSex()+"  "+UserInfoHelper.selworker.getHomeAddress()+"  "+UserInfoHelper.selworker.getAge()+"岁             "+UserInfoHelper.selworker.getRange());
			}
		}
		//接收优惠劵
		else if(requestCode==3&&resultCode==3)
		{
			if(UserInfoHelper.usecash!=null)
			{
				cashbox.setText(UserInfoHelper.usecash);
			}
		}
	}

	/**
	 * Sends the order off the main thread. onPostExecute either moves on to confirmation and
	 * finishes this activity, or re-enables the submit button.
	 */
	class SubOrderTask extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... param)
		{
			Log.d("testorder", "param:"+param[1]+param[2]);
			// A null result is handled in onPostExecute as a failed request and gets a timeout
			// toast.
			return HttpConnection.httpPost(param[0],param[1],param[2]);
		}

		@Override
		protected void onPostExecute(String result)
		{
			Log.d("testorder", "result:"+result);
			if(result==null)
			{
				// The button is restored to its idle text and re-enabled so the user can submit
				// again.
				but_order.setClickable(true);
				but_order.setText("预约下单");
				Toast.makeText(MoveHomeTwoActivity.this, "访问超时，请重试", 2000).show();
			}
			else
			{
				// The response is a wrapper whose content is itself a JSON string, so it is parsed
				// twice. Only state "1" leads on to the confirmation screen; a refusal or an
				// unreadable reply is told and the button is restored so the user can retry.
				CreateOrderRespBean bean=null;
				try {
					MessageRespBean resbean=new Gson().fromJson(result, MessageRespBean.class);
					bean=new Gson().fromJson(resbean.getContent(), CreateOrderRespBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bean!=null&&CreateOrderRespBean.state_success.equals(bean.getState()))
				{
					Intent intent = new Intent(MoveHomeTwoActivity.this,ConfirmOrderActivity.class);
					startActivity(intent);
					finish();
				}
				else
				{
					but_order.setClickable(true);
					but_order.setText("预约下单");
					Toast.makeText(MoveHomeTwoActivity.this, "下单失败，请重试", 2000).show();
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
		}
	}

}
