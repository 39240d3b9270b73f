/*
 * Final payment screen. It computes the amount due as price minus voucher and lets the user pick a
 * pay type. On confirm it disables the button, then either reports the payment straight to the
 * server (types 3 and 4) or starts AlipayUtil (type 1) or WeiXinPayutil (type 2). AlipayUtil's
 * result comes back through mHandler, which reports to the server only on a success status.
 * zhifuSuccess_web posts the pay type, net amount, user id and order id through PaySuccessTask.
 * Its result either opens AccountSuccessActivity or re-enables the button.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.pay.OrderPaySuccessReqBean;
import com.example.houseworkhelper.conn.entity.pay.OrderPaySuccessRespBean;
import com.example.houseworkhelper.util.AlipayUtil;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.alipay.PayResult;
import com.example.houseworkhelper.util.wxpay.WeiXinPayutil;
import com.google.gson.Gson;

/**
 * 确认支付
 * 
 * 选择支付方式，使用微信和支付宝的支付类WeiXinPayutil和AlipayUtil类
 * */
public class AccountTwoActivity extends Activity {
	/**
	 * Holds the most recent upload; a new task is created per report because an AsyncTask can
	 * execute only once.
	 */
	PaySuccessTask task;
	private SharedPreferences sp;
	private Long uid;
	private ImageView backarr;
	private RadioGroup rg;
	private Button zhifu;
	/**
	 * Starts at 4, so confirming without touching the radio group takes the same server-only path
	 * as rad_huiyuan.
	 */
	private int zhifu_type=4;
	private Long oid;
	private String oidtype;
	private String oidNum;
	private double price;
	private double cash;
	private TextView ordermoney;
	private TextView pay_money;
	/**
	 * Message codes for mHandler; SDK_PAY_FLAG messages carry the raw result string that PayResult
	 * parses.
	 */
	private static final int SDK_PAY_FLAG = 1;   
    private static final int SDK_CHECK_FLAG = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_two);
		sp=getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// A missing stored id arrives as 0 and is still sent in requests.
		uid=sp.getLong("uid", 0);
		init();
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread and may change zhifu.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Only this status triggers the server report; the button stays disabled until
					// PaySuccessTask finishes.
					zhifuSuccess_web();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					if (TextUtils.equals(resultStatus, "8000")) {
						// In this case nothing is sent to the server and the button stays
						// disabled.
						Toast.makeText(AccountTwoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 该笔订单支付失败
						Toast.makeText(AccountTwoActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						// Re-enabling the button lets the user retry, possibly with another pay
						// type.
						zhifu.setClickable(true);
						zhifu.setText("确定支付");
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(AccountTwoActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
	public void init(){
		backarr=(ImageView)findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccountTwoActivity.this.finish();
			}
		});
		Intent intent=getIntent();
		oid=intent.getLongExtra("oid", 0L);
		oidtype=intent.getStringExtra("oidtype");//订单类型
		oidNum=intent.getStringExtra("oidNum");//订单编号
		String str_price = intent.getStringExtra("price");
		// The price extra is a string, because AccountOneActivity forwards the typed text;
		// parseDouble throws if the text is missing or not a number.
		price = Double.parseDouble(str_price);
		cash = intent.getDoubleExtra("cash", 0);
		// For example, price 100 with voucher 20 shows 80.0元; the same subtraction is repeated in
		// each payment path.
		double pay_price = price - cash;
		ordermoney=(TextView)findViewById(R.id.ordermoney);
		pay_money=(TextView)findViewById(R.id.usemoney);
		zhifu=(Button)findViewById(R.id.qzhifu);
		rg=(RadioGroup)findViewById(R.id.zhifuxuan);
		if(cash==0){
			ordermoney.setText(str_price+"元");
		}
		else{
		// The order amount is shown as the original typed string, followed by the voucher value.
		ordermoney.setText(str_price+"元(代金券抵"+cash+")");
		}
		pay_money.setText(pay_price+"元");
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// A checked id that matches none of these leaves zhifu_type unchanged.
				if(checkedId==R.id.rad_huiyuan){
					zhifu_type=4;
				}else if(checkedId==R.id.rad_weixin){
					zhifu_type=2;
				}
				else if(checkedId==R.id.rad_zhifubao){
					zhifu_type=1;
				}
				else if(checkedId==R.id.rad_xianjin){
					zhifu_type=3;
				}
				
			}
		});
		zhifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("testpay", "zhifu_type:"+zhifu_type);
				// The button is disabled before dispatch, so a second tap cannot start another
				// payment while one is pending; the failure paths re-enable it.
				zhifu.setClickable(false);
				zhifu.setText("正在提交支付结果，请稍等");
				switch(zhifu_type){
				case 4://会员支付                                                   
					zhifuSuccess_web();
					break;
				case 3://现金支付
					zhifuSuccess_web();
					break;
				case 1://支付宝支付
					// Only the amount left after the voucher is charged, passed as a string such
					// as "80.0".
					double paymm = price - cash;
					AlipayUtil pay_util = new AlipayUtil(AccountTwoActivity.this);
					//主要参数为回调得到的handle对象；订单号；订单类型-用户ID；备注信息；支付的价格（支付宝支付的金额大小为所支付的现金，不包括代金券的价格）；
					pay_util.pay3(mHandler, oidNum, oidtype+"-"+uid, "时时帮订单支付", paymm+"");
					break;
				case 2://微信支付
					double weixinPrice = price - cash;
					@SuppressWarnings("unused")
					WeiXinPayutil wxpay = new WeiXinPayutil(AccountTwoActivity.this, "时时帮订单支付", weixinPrice);
					break;
				}
			}
		});
	}
	/**
	 * 支付成功后将订单总金额，代金券，类型等提交服务器
	 * */
	public void zhifuSuccess_web(){
		task=new PaySuccessTask(AccountTwoActivity.this);
		String urlstr=TimeHelperParam.location+"orderPhone.action";
		OrderPaySuccessReqBean reqBean = new OrderPaySuccessReqBean();
		reqBean.setPayType(zhifu_type+"");
		// The server receives the net amount after the voucher, not the order total.
		reqBean.setOrderPrice(price - cash);
		reqBean.setUserInfoID(uid);
		reqBean.setOrderID(oid);
		String jsonStr = Common.tojson(reqBean);
		// The arguments are the URL, the action name and the JSON body, read as param[0], param[1]
		// and param[2] in doInBackground.
		task.execute(urlstr,"paySuccess",jsonStr);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_two, menu);
		return true;
	}
	class PaySuccessTask extends AsyncTask<String, String, String>{

		private Context context;
		public PaySuccessTask(Context context){
			this.context=context;
		}
		@Override
		protected String doInBackground(String... param) {
			// Runs off the UI thread; onPostExecute treats a null result as a timeout.
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result==null){
				// A null result restores the button text and clickability so the user can
				// resubmit.
				Toast.makeText(context, "访问超时，请重试", 2000).show();
				zhifu.setClickable(true);
				zhifu.setText("确定支付");
			}
			else{
				Gson gson=new Gson();
				MessageRespBean resbean=gson.fromJson(result, MessageRespBean.class);//接口作用类
				// The response is wrapped twice: the MessageRespBean envelope holds a content
				// string that is parsed again into the business bean.
				OrderPaySuccessRespBean rBean=gson.fromJson(resbean.getContent(), OrderPaySuccessRespBean.class);//业务类
				if(rBean.getState().equals(OrderPaySuccessRespBean.state_success)){
					Toast.makeText(context, "支付成功", 2000).show();
					Intent intent=new Intent(AccountTwoActivity.this,AccountSuccessActivity.class);
					// pay_price, serv_price and cash are the keys AccountSuccessActivity reads.
					intent.putExtra("pay_price", price - cash);
					intent.putExtra("serv_price", price);
					intent.putExtra("cash",cash);
					AccountTwoActivity.this.startActivity(intent);
					AccountTwoActivity.this.finish();
				}
				else{
					Toast.makeText(context, "支付失败", 2000).show();
					zhifu.setClickable(true);
					zhifu.setText("确定支付");
				}
			}
		}
		
	}

}
