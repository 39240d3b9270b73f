/*
 * Shows the details of one household-service order. It reads the order id, order number and
 * contact phone from the launching Intent, then posts the id as JSON on a background task. When
 * the reply is parsed, it fills progress markers, order fields, worker info and credit stars. The
 * order state decides whether the pay button or the rate button shows; each opens another screen
 * with data from the loaded order. `detailOrd` and `worker_id` are shared between the reply
 * handler and the click listeners, which read them only when clicked.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoOrderReqBean;
import com.example.houseworkhelper.conn.entity.UserInfoOrderDetailReqBean;
import com.example.houseworkhelper.conn.entity.UserInfoOrderDetailRespBean;
import com.example.houseworkhelper.conn.entity.UserOrderDetailMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.ImageLoader;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class OrderDetailActivity extends Activity {

	/**
	 * Four star bars for worker credit. The credit level picks at most one of them by range and
	 * gives it a progress of 1 to 5.
	 */
	private RatingBar rbar,rbar1,rbar2,rbar3; 
	private ImageView backarr,callphone,workerpic;
	private String oidNum,phone;
	/**
	 * `oid` comes from the Intent with a default of 0. `worker_id` stays null until `setUI` runs.
	 */
	private Long oid,worker_id;
	private LinearLayout linearLayout2, linearLayout4,worker_line,xinyuphone;
	private TextView txt_progress1,txt_progress2,txt_progress3,txt_progress4;
	private ImageView pic_progress1,pic_progress2,pic_progress3,pic_progress4;
	private TextView ord_state,ord_time,ord_address,ord_type;
	private TextView wname,baseinfo;
	private Button zhifu,pingjia;
	private ProgressDialog progressDialog;
	/**
	 * Kept in a field so the progress dialog's cancel listener can cancel the running request.
	 */
	GetOrderDetailTask task;
	/**
	 * Starts as an empty object so the button listeners have something to read before the reply
	 * arrives. `onPostExecute` replaces it with the parsed order.
	 */
	UserOrderDetailMoudle detailOrd = new UserOrderDetailMoudle();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// `init` must run first, because `getNetData` sends the `oid` that `init` reads from the
		// Intent.
		init();
		getNetData();
		zhifu.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The order number is passed on as received from the Intent. The type, id and cash
				// come from the loaded order, and the worker id is the one stored by `setUI`.
				Intent intent=new Intent(OrderDetailActivity.this,AccountOneActivity.class);
				intent.putExtra("oidtype", detailOrd.getBusType());
				intent.putExtra("oidNum", oidNum);
				intent.putExtra("oid", detailOrd.getOrderID());
				intent.putExtra("wid", worker_id);
				intent.putExtra("cash", detailOrd.getCashMoney());
				startActivity(intent);
			}
		});
		pingjia.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens feedback for this order and its worker. The button is shown only when the
				// order state is the paid one.
				Intent intent=new Intent(OrderDetailActivity.this,FeedbackActivity.class);
				intent.putExtra("oid", detailOrd.getOrderID());
				intent.putExtra("wid", worker_id);
				startActivity(intent);
			}
			
		});
	}
	

	/**
	 * Reads the Intent extras, finds the views and wires the header buttons.
	 */
	private void init() {
		Intent intent=this.getIntent();
		// A missing extra gives 0, and that also skips the view lookups below.
		oid=intent.getLongExtra("oid", 0);
		oidNum=intent.getStringExtra("oidNum");
		phone=intent.getStringExtra("phone");
		callphone=(ImageView)findViewById(R.id.callphone);
		backarr=(ImageView)findViewById(R.id.backarr);
        backarr.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }});
        callphone.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // This local `phone` hides the field, so the header button always dials the
                // service number from resources, not the phone passed in the Intent.
                String phone=OrderDetailActivity.this.getResources().getString(R.string.serv_phone);
                UserInfoHelper.callPhone(phone,OrderDetailActivity.this);
            }});
        zhifu=(Button)findViewById(R.id.zhifu);
        pingjia=(Button)findViewById(R.id.pingjia);
		//获取电话联系信息并设置监听事件
        if(oid!=0){
                // The views that `setUI` writes to are looked up only inside this block, that is,
                // only when `oid` is nonzero.
                linearLayout2=(LinearLayout)findViewById(R.id.linearLayout2);
        		linearLayout4=(LinearLayout)findViewById(R.id.linearLayout4);
        		
        		worker_line=(LinearLayout)findViewById(R.id.worker_line);
        		xinyuphone=(LinearLayout)findViewById(R.id.xinyuphone);
                // Asks for confirmation before dialling the phone passed in the Intent.
                xinyuphone.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				 new AlertDialog.Builder(OrderDetailActivity.this)
        		         .setTitle("是否拨打帮客电话？")
        		         .setMessage(phone)
        		         .setNeutralButton("取消", new DialogInterface.OnClickListener(){
        		             // Cancel does nothing more than close the dialog.
        		             public void onClick(DialogInterface dialog, int which) {
        		             }
        		         })
        		         .setPositiveButton("确定", new DialogInterface.OnClickListener(){
        		             public void onClick(DialogInterface dialog, int whichButton){
        		            	 UserInfoHelper.callPhone(phone,OrderDetailActivity.this);
        		             }
        		         }).show();
        			}
        		});
        		//进度
        		pic_progress1=(ImageView)findViewById(R.id.jindupic1);
        		pic_progress2=(ImageView)findViewById(R.id.jindupic2);
        		pic_progress3=(ImageView)findViewById(R.id.jindupic3);
        		pic_progress4=(ImageView)findViewById(R.id.jindupic4);
        		txt_progress1=(TextView)findViewById(R.id.jindutxt1);
        		txt_progress2=(TextView)findViewById(R.id.jindutxt2);
        		txt_progress3=(TextView)findViewById(R.id.jindutxt3);
        		txt_progress4=(TextView)findViewById(R.id.jindutxt4);
                ord_state=(TextView)findViewById(R.id.orderState);
        		ord_time=(TextView)findViewById(R.id.orderTime);
        		ord_address=(TextView)findViewById(R.id.orderAddress);
                ord_type=(TextView)findViewById(R.id.orderType);
        		
        		workerpic=(ImageView)findViewById(R.id.wwpic);
        		wname=(TextView)findViewById(R.id.wname);
                baseinfo=(TextView)findViewById(R.id.baseinfo);
                rbar=(RatingBar)findViewById(R.id.xinyubar);
                rbar1=(RatingBar)findViewById(R.id.xinyubar1);
                rbar2=(RatingBar)findViewById(R.id.xinyubar2);
                rbar3=(RatingBar)findViewById(R.id.xinyubar3);
        }
		
	}

	//从网络获取数据
	public void getNetData() {
		
		// Creates a new task on each call, because one `AsyncTask` instance can be executed only
		// once.
		task=new GetOrderDetailTask();
		String urlstr=TimeHelperParam.location+"orderPhone.action";
		UserInfoOrderDetailReqBean wreqBean=new UserInfoOrderDetailReqBean();
		wreqBean.setOrderID(oid);
		String jsonStr = Common.tojson(wreqBean);
		// The three arguments arrive in `doInBackground` as `param[0]` (URL), `param[1]` (the name
		// `userOrderDetail`) and `param[2]` (the JSON body).
		task.execute(urlstr,"userOrderDetail",jsonStr);
		
	}
	//设置UI
	public void setUI(UserOrderDetailMoudle detailOrd) {
		
		// Stored here for the pay and rate buttons, so before a successful reply they send null.
		worker_id=detailOrd.getWorkerID();
		// State "0" hides `linearLayout2`, shows `linearLayout4` and hides both buttons. This is a
		// separate `if`, so the chain below is still checked.
		if (detailOrd.getOrderState().equals("0")) {

			linearLayout2.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.VISIBLE);
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.GONE);
		}
		// Only the step matching the state gets its icon swapped and its text turned red; the
		// other steps keep their layout look. Accepted shows no button, in service shows pay, paid
		// shows rate, finished shows neither. Any other state leaves the buttons as the layout or
		// the check above set them.
		if (detailOrd.getOrderState().equals(QueryUserInfoOrderReqBean.order_state_accept)) {
			pic_progress1.setImageResource(R.drawable.icon_jindu1);
			txt_progress1.setTextColor(getResources().getColor(R.color.fontred));
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.GONE);
		}else if(detailOrd.getOrderState().equals(QueryUserInfoOrderReqBean.order_state_service)){
			pic_progress2.setImageResource(R.drawable.icon_jindu2);
			txt_progress2.setTextColor(getResources().getColor(R.color.fontred));
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.VISIBLE);
		}else if(detailOrd.getOrderState().equals(QueryUserInfoOrderReqBean.order_state_payed)){
			pic_progress3.setImageResource(R.drawable.icon_jindu3);
			txt_progress3.setTextColor(getResources().getColor(R.color.fontred));
			zhifu.setVisibility(View.GONE);
			pingjia.setVisibility(View.VISIBLE);
		}else if(detailOrd.getOrderState().equals(QueryUserInfoOrderReqBean.order_state_finish)){
			pic_progress4.setImageResource(R.drawable.icon_jindu4);
			txt_progress4.setTextColor(getResources().getColor(R.color.fontred));
			zhifu.setVisibility(View.GONE);
			pingjia.setVisibility(View.GONE);
		}
        		ord_state.setText(detailOrd.getOrderStateName());
        		// `subTime` is formatted with the shared formatter from `TimeHelperParam`.
        		ord_time.setText(TimeHelperParam.dateFormate.format(detailOrd.getSubTime()));
        		ord_address.setText(detailOrd.getMyLocation());
        		ord_type.setText(detailOrd.getBusType());
             // Worker details and credit are filled only when a user name is present. Otherwise
             // the worker row is made invisible but still takes its space.
             if(detailOrd.getUserName()!=null&&!detailOrd.getUserName().equals("")){
                		wname.setText(detailOrd.getUserName());
                        // A null sex shows as "null" instead of failing. The home
                        // address and age are appended as they are.
                        baseinfo.setText(detailOrd.getSex() + "  " + detailOrd.getHomeAddress()
                                + "   " + detailOrd.getAge() + "岁");
                        
                        
                		//显示信用度
                		if(detailOrd.getCreditLevel()<=3&&detailOrd.getCreditLevel()>=1){
                			// The credit ranges below do not overlap, so at most one bar is shown.
                			// Levels 1–30 use `rbar` in five bands: 1–3, 4–6, 7–10, 11–18 and
                			// 19–30. For example, 5 falls in 4–6, so `rbar` shows progress 2. A
                			// level below 1 or above 6000 shows no bar.
                			rbar.setProgress(1);
                			rbar.setVisibility(View.VISIBLE);
                		}
                		if(detailOrd.getCreditLevel()<=6&&detailOrd.getCreditLevel()>=4){
                			rbar.setVisibility(View.VISIBLE);
                			rbar.setProgress(2);
                			
                		}
                		if(detailOrd.getCreditLevel()<=10&&detailOrd.getCreditLevel()>=7){
                			rbar.setVisibility(View.VISIBLE);
                			rbar.setProgress(3);
                		}
                		if(detailOrd.getCreditLevel()<=18&&detailOrd.getCreditLevel()>=11){
                			rbar.setVisibility(View.VISIBLE);
                			rbar.setProgress(4);
                		}
                		if(detailOrd.getCreditLevel()<=30&&detailOrd.getCreditLevel()>=19){
                			rbar.setVisibility(View.VISIBLE);
                			rbar.setProgress(5);
                		}
                		
                		// Levels 31–260 move to `rbar1`, with bands 31–50, 51–80, 81–140, 141–200
                		// and 201–260. For example, 150 lies in 141–200 and gives progress 4.
                		if(detailOrd.getCreditLevel()>=31&&detailOrd.getCreditLevel()<=50){
                			rbar1.setVisibility(View.VISIBLE);
                			rbar1.setProgress(1);
                		}
                		if(detailOrd.getCreditLevel()>=51&&detailOrd.getCreditLevel()<=80){
                			rbar1.setVisibility(View.VISIBLE);
                			rbar1.setProgress(2);
                			
                		}
                		if(detailOrd.getCreditLevel()>=81&&detailOrd.getCreditLevel()<=140){
                			rbar1.setVisibility(View.VISIBLE);
                			rbar1.setProgress(3);
                		}
                		if(detailOrd.getCreditLevel()>=141&&detailOrd.getCreditLevel()<=200){
                			rbar1.setVisibility(View.VISIBLE);
                			rbar1.setProgress(4);
                		}
                		if(detailOrd.getCreditLevel()>=201&&detailOrd.getCreditLevel()<=260){
                			rbar1.setVisibility(View.VISIBLE);
                			rbar1.setProgress(5);
                		}
                		
                		// Levels 261–960 use `rbar2`, with bands 261–360, 361–460, 461–560,
                		// 561–760 and 761–960.
                		if(detailOrd.getCreditLevel()>=261&&detailOrd.getCreditLevel()<=360){
                			rbar2.setVisibility(View.VISIBLE);
                			rbar2.setProgress(1);
                		}
                		if(detailOrd.getCreditLevel()>=361&&detailOrd.getCreditLevel()<=460){
                			rbar2.setVisibility(View.VISIBLE);
                			rbar2.setProgress(2);
                			
                		}
                		if(detailOrd.getCreditLevel()>=461&&detailOrd.getCreditLevel()<=560){
                			rbar2.setVisibility(View.VISIBLE);
                			rbar2.setProgress(3);
                		}
                		if(detailOrd.getCreditLevel()>=561&&detailOrd.getCreditLevel()<=760){
                			rbar2.setVisibility(View.VISIBLE);
                			rbar2.setProgress(4);
                		}
                		if(detailOrd.getCreditLevel()>=761&&detailOrd.getCreditLevel()<=960){
                			rbar2.setVisibility(View.VISIBLE);
                			rbar2.setProgress(5);
                		}
                		
                		// Levels 961–6000 use `rbar3`, with bands 961–1300, 1301–1800, 1801–2600,
                		// 2601–3600 and 3601–6000.
                		if(detailOrd.getCreditLevel()>=961&&detailOrd.getCreditLevel()<=1300){
                			rbar3.setVisibility(View.VISIBLE);
                			rbar3.setProgress(1);
                		}
                		if(detailOrd.getCreditLevel()>=1301&&detailOrd.getCreditLevel()<=1800){
                			rbar3.setVisibility(View.VISIBLE);
                			rbar3.setProgress(2);
                			
                		}
                		if(detailOrd.getCreditLevel()>=1801&&detailOrd.getCreditLevel()<=2600){
                			rbar3.setVisibility(View.VISIBLE);
                			rbar3.setProgress(3);
                		}
                		if(detailOrd.getCreditLevel()>=2601&&detailOrd.getCreditLevel()<=3600){
                			rbar3.setVisibility(View.VISIBLE);
                			rbar3.setProgress(4);
                		}
                		if(detailOrd.getCreditLevel()>=3601&&detailOrd.getCreditLevel()<=6000){
                			rbar3.setVisibility(View.VISIBLE);
                			rbar3.setProgress(5);
                		}
             }else {
            	 worker_line.setVisibility(View.INVISIBLE);
             }
        		
             //load图片
             ImageLoader imgLoader;
     		 // A new `ImageLoader` is made on each call and loads the face image path into the
     		 // worker picture.
     		 imgLoader = new ImageLoader(this);
     		 imgLoader.DisplayImage(detailOrd.getUserFacePath(), workerpic);
     		 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_detail, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	/**
	 * Posts the request off the UI thread. The pre- and post-execute steps run on the UI thread,
	 * so they can touch the dialog and the views.
	 */
	class GetOrderDetailTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... param) {
			// A null result is read by `onPostExecute` as a timeout.
			String result=HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}
		protected void onPostExecute(String result) {
			// On a null result it closes the dialog if one was made and shows a retry toast; the
			// views stay empty.
			if (result == null) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(OrderDetailActivity.this,
						"访问超时，请重试", 2000).show();
			} else {
				// The reply is parsed twice: first as an envelope, then its content string as the
				// order-detail response.
				MessageRespBean resbean=new Gson().fromJson(result, MessageRespBean.class);
				UserInfoOrderDetailRespBean resBeanx=new Gson().fromJson(resbean.getContent(), UserInfoOrderDetailRespBean.class);
				// If Gson gets null content it returns null, so `detailOrd` becomes null and
				// `setUI` is skipped.
				detailOrd=resBeanx==null?null:resBeanx.getUserOrderDetailMoudle();
				if (detailOrd!= null) {
					setUI(detailOrd);
				}
				// The dialog is closed whether or not an order was found.
				progressDialog.dismiss();
			}
		}
		/**
		 * Runs before the request starts and shows a loading dialog. If the user cancels it, the
		 * task is cancelled with interruption, and then `onPostExecute` is not called.
		 */
		protected void onPreExecute() {
			try {
				// Any failure while building or showing the dialog is only printed, and the
				// request still goes ahead.
				progressDialog = new ProgressDialog(OrderDetailActivity.this);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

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
		
	}

}
