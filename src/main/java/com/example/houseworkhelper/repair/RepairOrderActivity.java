/*
 * Builds a repair-order form. The booking time, phone, note, user id and coordinates are written
 * into the shared UserInfoHelper.myOrder, which the order button checks and then posts as JSON on
 * a background task. Location, worker and cash are picked on other activities started for a
 * result, and onActivityResult shows what they return, matched by request codes 0, 1 and 3. The
 * booking time comes from a bottom popup of three lists (date, hour, minute). initdate fills those
 * lists from the current clock and the leading digit of typecode, and the popup's click handlers
 * keep the v_ fields and arrays in step. A successful reply opens the confirm screen and closes
 * this one.
 */
package com.example.houseworkhelper.repair;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.ChooseManActivity;
import com.example.houseworkhelper.LocationActivity;
import com.example.houseworkhelper.PhoneConfirmActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.UseCashActivity;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.conn.HttpConnection;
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

public class RepairOrderActivity extends BaseActivity {
	private LinearLayout timeline;
	private LinearLayout mylocline;
	private LinearLayout phoneline;
	private LinearLayout choosemanline;
	private LinearLayout usecachline;
	LinearLayout workline;
	private TextView location;
	private TextView chooseman;
	private TextView cashbox;
	private TextView priceText;
	private TextView subtime, tv_head;
	private EditText note, phone;
	private ImageView arr_subtime, arr_location, arr_chooseman,
			arr_usecash;
	/**
	 * Service type code from the intent, 4100 when absent; its first digit picks the time rules in
	 * initdate and the cash category in chooseCash.
	 */
	private int typecode;
	private Button but_order;
	/**
	 * Preferences holding the login phone "uphone" and user id "uid" that the order button reads.
	 */
	private SharedPreferences sp;
	private Long id;
	private RadioButton needs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order);

		tv_head = (TextView) findViewById(R.id.headtext);
		super.init_x();

		sp = this.getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
		init();

		// Checks time, destination and phone in that order and stops at the first missing one with
		// a toast; only a stored login phone allows posting, otherwise the phone confirmation
		// screen opens and nothing is sent.
		but_order.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (UserInfoHelper.myOrder.getSubTime() == null
						|| UserInfoHelper.myOrder.getSubTime().equals("")) {
					Toast.makeText(RepairOrderActivity.this, "请选择预定时间",
							Toast.LENGTH_SHORT).show();
				} else if (UserInfoHelper.myOrder.getMyLocation() == null
						|| UserInfoHelper.myOrder.getMyLocation().equals("")) {
					Toast.makeText(RepairOrderActivity.this, "请选目的地",
							Toast.LENGTH_SHORT).show();
				} else if (UserInfoHelper.myOrder.getPhone() == null
						|| UserInfoHelper.myOrder.getPhone().equals("")) {
					Toast.makeText(RepairOrderActivity.this, "请选择手机号码",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!sp.getString("uphone", "").equals("")) {
						// getLong gives 0 when no uid is stored, so the order's user id is only
						// set for a nonzero id.
						id = sp.getLong("uid", 0);
						if (id != null && id != 0) {
							UserInfoHelper.myOrder.setUserInfoID(id);
						}
						// Coordinates are the values LocationApplication holds when the button is
						// pressed.
						UserInfoHelper.myOrder
								.setLatitude(((LocationApplication) getApplication()).clat);
						UserInfoHelper.myOrder
								.setLongitude(((LocationApplication) getApplication()).clon);
						SubOrderTask orderTask = new SubOrderTask();
						String jsonstr = Common.tojson(UserInfoHelper.myOrder);
						String urlstr = TimeHelperParam.location
								+ "orderPhone.action";
						// Arguments are URL, action name and JSON body, in the order
						// doInBackground reads them.
						orderTask.execute(urlstr, "createOrder", jsonstr);
					} else {
						Intent intent = new Intent(RepairOrderActivity.this,
								PhoneConfirmActivity.class);
						startActivity(intent);
					}
				}
			}

		});
	}

	/**
	 * Reads the type code, binds the views and wires each row to its picker; it runs before
	 * onCreate attaches the order listener, since but_order is only found here.
	 */
	public void init() {
		typecode = getIntent().getIntExtra("typecode", 4100);
		tv_head.setText(UserInfoHelper.getTypeCode(String.valueOf(typecode)));

		arr_subtime = (ImageView) findViewById(R.id.goarr_time);
		arr_location = (ImageView) findViewById(R.id.goarr_myloc);
		arr_chooseman = (ImageView) findViewById(R.id.goarr_chooseman);
		arr_usecash = (ImageView) findViewById(R.id.goarr_usecash);
		timeline = (LinearLayout) findViewById(R.id.timeline);
		mylocline = (LinearLayout) findViewById(R.id.mylocline);
		phoneline = (LinearLayout) findViewById(R.id.phoneline);

		choosemanline = (LinearLayout) findViewById(R.id.choosemanline);

		usecachline = (LinearLayout) findViewById(R.id.usecachline);

		chooseman = (TextView) findViewById(R.id.chooseman);
		workline = (LinearLayout) findViewById(R.id.selworker);
		location = (TextView) findViewById(R.id.location);
		cashbox = (TextView) findViewById(R.id.usecash);
		but_order = (Button) findViewById(R.id.but_order);
		note = (EditText) findViewById(R.id.note);
		phone = (EditText) findViewById(R.id.phone);
		subtime = (TextView) findViewById(R.id.subtime);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		// Both the row and its arrow open the worker picker through choosemanx, which first
		// requires a destination.
		choosemanline.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				choosemanx();
			}
		});
		arr_chooseman.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				choosemanx();
			}
		});
		priceText = (TextView) findViewById(R.id.priceText);
		priceText.setVisibility(View.VISIBLE);
		priceText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(RepairOrderActivity.this,
						PriceDetilActivity.class);
				// The price screen gets the type code as a String, while the worker and cash
				// pickers get an int.
				intent.putExtra("typecode", String.valueOf(typecode));
				startActivity(intent);
			}
		});
		arr_location.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(RepairOrderActivity.this,
						LocationActivity.class);
				// Request code 0 pairs with result code 1 in onActivityResult, which shows the
				// returned loc_name.
				startActivityForResult(intent, 0);
			}

		});

		mylocline.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(RepairOrderActivity.this,
						LocationActivity.class);
				startActivityForResult(intent, 0);
			}

		});

		// Each edit copies the full text into myOrder, so the order button checks the current
		// phone without reading the field.
		phone.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable et) {
				UserInfoHelper.myOrder.setPhone(et.toString());
			}
		});
		note.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable et) {
				UserInfoHelper.myOrder.setMarkdescr(et.toString());
			}
		});
		// Clearing the shared cash choice keeps a value left from an earlier screen from being
		// shown on return from the cash picker.
		UserInfoHelper.usecash = null;
		cashbox = (TextView) findViewById(R.id.usecash);
		usecachline.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				chooseCash();
			}

		});
		// Fills the date, hour and minute arrays here; the popup constructor runs initdate again
		// so the lists match the clock when opened.
		initdate();
		timeline.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showTimeDialog();
			}
		});

	}

	/**
	 * Maps the first digit to a cash category: 4100 gives "4" and so 4000, a code starting with
	 * "3" or any other digit gives 3000; the answer returns under request code 3.
	 */
	public void chooseCash() {
		Intent intent = new Intent(RepairOrderActivity.this,
				UseCashActivity.class);
		int type = 3000;
		if (String.valueOf(typecode).substring(0, 1).equals("3")) {
			type = 3000;
		}
		if (String.valueOf(typecode).substring(0, 1).equals("4")) {
			type = 4000;
		}
		intent.putExtra("typecode", type);
		startActivityForResult(intent, 3);
	}

	/**
	 * The worker picker needs a destination in myOrder first; its result arrives as request 1,
	 * result 2.
	 */
	public void choosemanx() {
		if (UserInfoHelper.myOrder.getMyLocation() == null
				|| UserInfoHelper.myOrder.getMyLocation().equals("")) {
			Toast.makeText(RepairOrderActivity.this, "请先选目的地",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(RepairOrderActivity.this,
					ChooseManActivity.class);
			intent.putExtra("typecode", typecode);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * A new popup is built on each open, anchored at the bottom centre of the root layout.
	 */
	public void showTimeDialog() {
		SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(
				RepairOrderActivity.this);
		menuWindow.showAtLocation(
				(View) RepairOrderActivity.this.findViewById(R.id.activity_repair_order),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private ListView cdate;
	private ListView ctime;
	private ListView cmin;
	private TextView ok;
	private TextView cancel;
	/**
	 * Picked date, hour ("14:") and minute ("30") parts; the OK button requires all three
	 * non-empty and joins them into the booking time.
	 */
	private String v_subdate = "";
	private String v_subtime = "";
	private String v_submin = "";
	private int screen_width;
	private int screen_height;
	/**
	 * Index of the date last clicked, used by the hour handler to tell whether today's list is
	 * showing.
	 */
	private int postion;
	/**
	 * Ten dates, hour labels such as "08时" and minute labels such as "10分"; initdate and the popup
	 * handlers replace the hour and minute arrays.
	 */
	private String[] datestr = new String[10];
	private String[] timestr = new String[16];
	private String[] minstr = { "00分", "10分", "20分", "30分", "40分", "50分" };

	/**
	 * h is the hours left today counting the current one, z the first hour label, j how many
	 * labels follow, and s decides whether dates start today or tomorrow. Codes starting with "4"
	 * can book this hour with a minute offset; other types start two hours ahead, e.g. at 14:xx z
	 * is 16 and j is 8, giving 16时 to 23时.
	 */
	public void initdate() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		int j = 0;
		int z = 0;
		int s = 0;
		int h = 24 - now.getHours();
		if (String.valueOf(typecode).substring(0, 1).equals("4")) {
			j = h;
			int lag = 0;
			int m = now.getMinutes();
			// lag is the first bookable minute, 20 to 30 minutes ahead rounded to tens: m 3 gives
			// 20, m 7 gives 30, m 23 gives 20 + 20 = 40, m 27 gives 20 + 30 = 50.
			if (m < 40) {
				z = now.getHours();
				s = now.getHours();
				if (m < 5) {
					lag = 20;
				}
				if (5 <= m && m < 10) {
					lag = 30;
				}
				if (m >= 10) {
					// t is the ones digit; m is at least 10 here, so the string has two
					// characters.
					String t = (m + "").substring(1, 2);
					if (Integer.parseInt(t) >= 5) {
						lag = Integer.parseInt((m + "").substring(0, 1) + "0")
								+ 10 + 20;
					}
					if (Integer.parseInt(t) < 5) {
						lag = Integer.parseInt((m + "").substring(0, 1) + "0")
								+ 20;
					}
					// At :35 to :39 the offset reaches 60, so the first slot is 00 of the next
					// hour, with one hour fewer left today.
					if (m >= 35) {
						lag = 0;
						z = now.getHours() + 1;
						s = now.getHours() + 1;
						j = h - 1;
					}
				}
			}
			// From :40 the first slot moves to the next hour and 60 is taken off: m 42 gives 40 +
			// 20 - 60 = 0, m 47 gives 10, m 55 gives 50 + 30 - 60 = 20.
			if (m >= 40) {
				z = now.getHours() + 1;
				s = now.getHours() + 1;
				j = h - 1;
				String t = (m + "").substring(1, 2);
				if (Integer.parseInt(t) >= 5) {
					lag = Integer.parseInt((m + "").substring(0, 1) + "0") + 10
							+ 20 - 60;
				}
				if (Integer.parseInt(t) < 5) {
					lag = Integer.parseInt((m + "").substring(0, 1) + "0") + 20
							- 60;
				}
			}

			// Minute labels run from lag to 50 in steps of ten; with lag 40 only "40分" and "50分"
			// are filled and the other four entries stay null.
			int minus = lag;
			minstr = new String[6];
			int k = 0;
			while (minus <= 50) {
				if (minus == 0) {
					minstr[k] = "00分";
				} else {
					minstr[k] = minus + "分";
				}
				minus += 10;
				k++;
			}
		} else {
			j = h - 2;
			z = now.getHours() + 2;
			s = now.getHours() + 2;
		}

		// A first hour outside 8 to 23, such as 07 for a non-"4" type at 05:xx or a rolled-over
		// 24, falls back to the full 08时 to 23时 list.
		if (z >= 8 && z <= 23) {
			// j hours are listed starting at z; for "4" types from :35, z is one hour ahead and j
			// one less, so the last label reads 23时.
			timestr = new String[j];
			for (int i = 0; i < j; i++) {
				if (z < 10) {
					timestr[i] = "0" + z++ + "时";
				} else {
					timestr[i] = z++ + "时";
				}
			}
		} else {
			timestr = new String[16];
			for (int i = 0; i < 16; i++) {
				if (i + 8 < 10) {
					timestr[i] = "0" + (i + 8) + "时";
				} else {
					timestr[i] = i + 8 + "时";
				}
			}
		}
		// When the first slot falls past 23 o'clock, the ten dates start tomorrow.
		if (s > 23) {
			// 今天已无可选时段，从明天开始列出日期
			int n = 1;
			for (int i = 0; i < 10; i++) {
				calendar.setTime(now);
				calendar.add(calendar.DATE, n++);
				Date xtime = calendar.getTime();
				datestr[i] = sdf.format(xtime);
			}
		} else {
			// Otherwise the ten dates are today and the next nine.
			for (int i = 0; i < 10; i++) {
				calendar.setTime(now);
				calendar.add(calendar.DATE, i);
				Date xtime = calendar.getTime();
				datestr[i] = sdf.format(xtime);
			}
		}

	}

	/**
	 * 继承了PopupWindow ，作为自定义的popupWindow
	 * 
	 */
	public class SelectPicPopupWindow extends PopupWindow {
		private View mMenuView;

		/**
		 * Refreshes the arrays with initdate, then gives each list its own adapter; later handlers
		 * swap data in with setData on these same adapters.
		 */
		public SelectPicPopupWindow(final Activity context) {
			super(context);
			initdate();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.time_dialog, null);
			cdate = (ListView) mMenuView.findViewById(R.id.cdate);
			cmin = (ListView) mMenuView.findViewById(R.id.cmin);
			ctime = (ListView) mMenuView.findViewById(R.id.ctime);
			ok = (TextView) mMenuView.findViewById(R.id.ok);
			cancel = (TextView) mMenuView.findViewById(R.id.cancel);
			final MyAdapter ada1 = new MyAdapter(RepairOrderActivity.this,
					datestr);
			cdate.setAdapter(ada1);
			final MyAdapter ada2 = new MyAdapter(RepairOrderActivity.this,
					timestr);
			ctime.setAdapter(ada2);
			final MyAdapter ada3 = new MyAdapter(RepairOrderActivity.this,
					minstr);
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

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// A touch released above the top of pop_layout, on the dimmed area, closes the
					// popup; every touch is consumed.
					int height = mMenuView.findViewById(R.id.pop_layout)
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

			ok.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("ShowToast")
				public void onClick(View arg0) {
					// Example: a picked date with "14:" and "30" shows the date plus " 14:30" and
					// stores it in myOrder with ":00" appended.
					if (v_subdate.equals("") || v_subtime.equals("")
							|| v_submin.equals("")) {
						Toast.makeText(RepairOrderActivity.this, "请选择时间",
								2000).show();
					} else {
						dismiss();
						subtime.setText(v_subdate + " " + v_subtime + v_submin);
						try {
							UserInfoHelper.myOrder.setSubTime(v_subdate + " "
									+ v_subtime + v_submin + ":00");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					dismiss();
				}
			});

			// Opening selects the first date, so v_subdate and postion start at index 0; v_subtime
			// and v_submin keep whatever an earlier popup left.
			ada1.setSelection(0);
			v_subdate = datestr[0];
			postion = 0;
			cdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// A new date clears the hour and minute picks, so both must be chosen again
					// before OK succeeds.
					ada1.setSelection(arg2);
					ada1.notifyDataSetChanged();
					ada2.setSelection(-1);
					v_subtime = "";
					ada2.notifyDataSetChanged();
					ada3.setSelection(-1);
					v_submin = "";
					ada3.notifyDataSetChanged();
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					v_subdate = datestr[arg2];
					int s = 0;
					int z = 0;
					int j = 24;
					// Index 0 is today unless the list starts tomorrow; today recomputes the hour
					// and minute lists from the clock, repeating the rules in initdate.
					if (arg2 == 0 && datestr[0].equals(sdf.format(now))) {
						v_subdate = sdf.format(now);
						int h = 24 - now.getHours();
						z = 0; 
						if (String.valueOf(typecode).substring(0, 1).equals("4")) {
							j = h;
							int lag = 0;
							int m = now.getMinutes();
							if (m < 40) {
								z = now.getHours();
								s = now.getHours();
								if (m < 5) {
									lag = 20;
								}
								if (5 <= m && m < 10) {
									lag = 30;
								}
								if (m >= 10) {
									String t = (m + "").substring(1, 2);
									if (Integer.parseInt(t) >= 5) {
										lag = Integer.parseInt((m + "")
												.substring(0, 1) + "0")
												+ 10 + 20;
									}
									if (Integer.parseInt(t) < 5) {
										lag = Integer.parseInt((m + "")
												.substring(0, 1) + "0")
												+ 20;
									}
									if (m >= 35) {
										lag = 0;
										z = now.getHours() + 1;
										s = now.getHours() + 1;
										j = h - 1;
									}
								}
							}
							if (m >= 40) {
								z = now.getHours() + 1;
								s = now.getHours() + 1;
								j = h - 1;
								String t = (m + "").substring(1, 2);
								if (Integer.parseInt(t) >= 5) {
									lag = Integer.parseInt((m + "").substring(
											0, 1) + "0")
											+ 10 + 20 - 60;
								}
								if (Integer.parseInt(t) < 5) {
									lag = Integer.parseInt((m + "").substring(
											0, 1) + "0")
											+ 20 - 60;
								}
							}

							int minus = lag;
							minstr = new String[6];
							int k = 0;
							while (minus <= 50) {
								if (minus == 0) {
									minstr[k] = "00分";
								} else {
									minstr[k] = minus + "分";
								}
								minus += 10;
								k++;
							}
						} else {
							j = h - 2;
							z = now.getHours() + 2;
						}
						if (z >= 8 && z <= 23) {
							timestr = new String[j];
							for (int i = 0; i < j; i++) {
								if (z < 10) {
									timestr[i] = "0" + z++ + "时";
								} else {
									timestr[i] = z++ + "时";
								}
							}
						} else {
							timestr = new String[16];
							for (int i = 0; i < 16; i++) {
								if (i + 8 < 10) {
									timestr[i] = "0" + (i + 8) + "时";
								} else {
									timestr[i] = i + 8 + "时";
								}
							}
						}
						ada2.setData(timestr);
						ada2.notifyDataSetChanged();
					} else {
						Calendar calendar = new GregorianCalendar();
						calendar.add(calendar.DATE, 1); // 增加一天
						v_subdate = datestr[arg2];
						// Any other date offers every hour 08时 to 23时 and all six minutes.
						timestr = new String[16];
						for (int i = 0; i < 16; i++) {
							if (i + 8 < 10) {
								timestr[i] = "0" + (i + 8) + "时";
							} else {
								timestr[i] = i + 8 + "时";
							}
						}
						ada2.setData(timestr);
						ada2.notifyDataSetChanged();
						String[] minstrarry = { "00分", "10分", "20分", "30分", "40分",
								"50分" };
						ada3.setData(minstrarry);
						ada3.notifyDataSetChanged();
					}
					// Stored so the hour handler knows whether the first hour of today is being
					// picked.
					postion = arg2;
				}
			});

			ctime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					int minus = 0;
					Date now = new Date();
					int s = 0;
					int z = 0;
					// The label "14时" becomes "14:" by dropping its last character.
					ada2.setSelection(arg2);
					ada2.notifyDataSetChanged();
					v_subtime = timestr[arg2].substring(0,
							timestr[arg2].length() - 1)
							+ ":";
					ada3.setSelection(-1);
					v_submin = "";
					int h = 24 - now.getHours();
					// Only the first hour listed for today gets the clock-based minute list; any
					// other hour gets all six minutes.
					if (arg2 == 0 && postion == 0
							&& datestr[0].equals(new SimpleDateFormat("yyyy-MM-dd").format(now))) {
						int lag = 0;
						int m = now.getMinutes();
						if (m < 40) {
							z = now.getHours();
							s = now.getHours();
							if (m < 5) {
								lag = 20;
							}
							if (5 <= m && m < 10) {
								lag = 30;
							}
							if (m >= 10) {
								String t = (m + "").substring(1, 2);
								if (Integer.parseInt(t) >= 5) {
									lag = Integer.parseInt((m + "").substring(
											0, 1) + "0")
											+ 10 + 20;
								}
								if (Integer.parseInt(t) < 5) {
									lag = Integer.parseInt((m + "").substring(
											0, 1) + "0")
											+ 20;
								}
								// Only lag is reset here, so the next-hour slot that heads the
								// list offers all six minutes.
								if (m >= 35) {
									lag = 0;
								}
							}
						}
						if (m >= 40) {
							z = now.getHours() + 1;
							s = now.getHours() + 1;
							String t = (m + "").substring(1, 2);
							if (Integer.parseInt(t) >= 5) {
								lag = Integer.parseInt((m + "").substring(0, 1)
										+ "0")
										+ 10 + 20 - 60;
							}
							if (Integer.parseInt(t) < 5) {
								lag = Integer.parseInt((m + "").substring(0, 1)
										+ "0")
										+ 20 - 60;
							}
						}

						minus = lag;
						minstr = new String[6];
						int k = 0;
						while (minus <= 50) {
							if (minus == 0) {
								minstr[k] = "00分";
							} else {
								minstr[k] = minus + "分";
							}
							minus += 10;
							k++;
						}
						ada3.setData(minstr);
						ada3.notifyDataSetChanged();
					} else {
						// Overwrites the six entries in place; minstr is always a six-element
						// array at this point.
						minstr[0] = "00分";
						minstr[1] = "10分";
						minstr[2] = "20分";
						minstr[3] = "30分";
						minstr[4] = "40分";
						minstr[5] = "50分";
						ada3.setData(minstr);
						ada3.notifyDataSetChanged();
					}
				}
			});
			cmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// Drops the trailing 分, so "30分" gives "30"; a click on an unfilled null
						// entry throws inside the try and leaves the pick unchanged.
						v_submin = minstr[position].substring(0,
								minstr[position].length() - 1);
						ada3.setSelection(position);
						ada3.notifyDataSetChanged();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.repair_order, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each picker is matched by its request code and the result code it returns; any other
		// pair, such as a cancelled picker, leaves the form unchanged.
		if (requestCode == 0 && resultCode == 1) {
			Log.d("testloc", "in***********");
			Log.d("testloc", "in***********" + data.getStringExtra("loc_name"));
			location.setText(data.getStringExtra("loc_name"));
		} else if (requestCode == 1 && resultCode == 2) {

			// The picked worker arrives through the shared UserInfoHelper.selworker, not the
			// intent; the prompt text is hidden and the worker row shown instead.
			if (UserInfoHelper.selworker != null) {
				chooseman.setVisibility(View.GONE);
				workline.setVisibility(View.VISIBLE);
				ImageView seliv = (ImageView) workline.findViewById(R.id.wwpic);
				TextView selname = (TextView) workline.findViewById(R.id.wname);
				TextView baseinfox = (TextView) workline
						.findViewById(R.id.baseinfo);
				FileCache fcache = new FileCache(RepairOrderActivity.this);
				File pic;
				// The photo comes from the file FileCache maps the face path to; without a path
				// the row keeps its layout image.
				if (UserInfoHelper.selworker.getUserFacePath() != null) {
					pic = fcache.getFile(UserInfoHelper.selworker
							.getUserFacePath());
					seliv.setImageDrawable(Drawable
							.createFromPath(pic.getAbsolutePath()));
				}
				selname.setText(UserInfoHelper.selworker.getUserName());
				baseinfox
						.setText(UserInfoHelper.selworker.getSex() + "  "
								+ UserInfoHelper.selworker.getHomeAddress()
								+ "  " + UserInfoHelper.selworker.getAge()
								+ "岁             " + UserInfoHelper.selworker.getRange());
			}
		} else if (requestCode == 3 && resultCode == 3) {
			Log.d("testcash", "back:" + UserInfoHelper.usecash);
			// The chosen cash text also arrives through a shared field rather than the intent.
			if (UserInfoHelper.usecash != null) {
				cashbox.setText(UserInfoHelper.usecash);
			}

		}
	}

	/**
	 * Posts the order off the main thread and handles the reply back on it.
	 */
	class SubOrderTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... param) {
			Log.d("testorder", "param:" + param[1] + param[2]);
			// param[0] is the URL, param[1] the action name and param[2] the JSON body.
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("testorder", "result:" + result);
			// A null result is taken as a timeout; only state "1" moves on to the confirm screen
			// and closes this one, a refusal or an unreadable reply is told and the form stays.
			if (result == null) {
				Toast.makeText(RepairOrderActivity.this, "访问超时，请重试", 2000).show();
			} else {
				CreateOrderRespBean bean = null;
				// The reply is a MessageRespBean whose content is itself JSON for
				// CreateOrderRespBean; any parse error leaves bean null, which the check below
				// reports as a failed order.
				try {
					MessageRespBean resbean = new Gson().fromJson(result,
							MessageRespBean.class);
					bean = new Gson().fromJson(resbean.getContent(),
							CreateOrderRespBean.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (bean != null && CreateOrderRespBean.state_success.equals(bean.getState())) {
					Intent intent = new Intent(RepairOrderActivity.this,
							ConfirmOrderActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(RepairOrderActivity.this, "下单失败，请重试", 2000).show();
				}
			}
		}
	}
}
