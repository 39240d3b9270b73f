/*
 * Runs an order-payment screen and also serves as the WeChat SDK's callback activity for payment
 * results. onCreate registers this activity as the SDK event handler. It then either starts a
 * membership top-up WeChat payment straight away (action "chongzhi", with no layout) or builds the
 * order screen through init. The pay button routes on zhifu_type: Alipay reports back through
 * mHandler, WeChat through onResp, and cash or member payment goes straight to zhifuSuccess_web.
 * Every successful order payment ends in zhifuSuccess_web, whose PaySuccessTask reports it to the
 * server and opens FeedbackActivity. Top-up success is reported through ChongzhiTask instead. The
 * button is disabled on each click and re-enabled on failure or cancel.
 */
package com.example.houseworkhelper.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.example.houseworkhelper.conn.entity.pay.CardRechargeReqBean;
import com.example.houseworkhelper.conn.entity.pay.CardRechargeRespBean;
import com.example.houseworkhelper.conn.entity.pay.OrderPaySuccessReqBean;
import com.example.houseworkhelper.conn.entity.pay.OrderPaySuccessRespBean;
import com.example.houseworkhelper.custom.ChongZiSuccessActivity;
import com.example.houseworkhelper.order.FeedbackActivity;
import com.example.houseworkhelper.util.AlipayUtil;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.alipay.PayResult;
import com.example.houseworkhelper.util.wxpay.WeiXinPayutil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private ImageView backarr;
	private RadioGroup rg;
	private Button zhifu;
	private SharedPreferences sp;
	private Long oid;
	private Long worker_id;
	private Intent intent;
	private TextView ordermoney;
	private TextView pay_money;
	private String oidNum;
	private String oidtype;
	/**
	 * Service total, parsed from a String extra; cash is the voucher amount, and price - cash is
	 * what is actually charged, floored at zero wherever it is shown or sent.
	 */
	private double price;
	private double cash;
	private int zhifu_type = 4;// 1:支付宝；2：微信；4：会员；0：现金
	private Long uid;// 用户信息ID
	/**
	 * Top-up amount, read as a double extra under the key "price"; the order flow reads the same
	 * key as a String in init.
	 */
	private  double chongzhiprice = 0.0;
	/**
	 * Stays empty for the order flow. In the "chongzhi" flow no layout is set and the order-screen
	 * views stay null, so later code checks action before touching zhifu.
	 */
	private String action = "";
	PaySuccessTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		api = WXAPIFactory.createWXAPI(this,
				"WX_APP_ID_PLACEHOLDER");
		// Delivers any WeChat result carried by the launching intent to onReq or onResp.
		api.handleIntent(getIntent(), this);
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// Falls back to 0 when no user ID has been stored.
		uid = sp.getLong("uid", 0);
		chongzhiprice = intent.getDoubleExtra("price",0.0);
		if(intent.getStringExtra("action")!=null){
			action = intent.getStringExtra("action");
			if(action.equals("chongzhi")){
				zhifu_type = 2;
				// The helper is not kept; its result returns through onResp, which sends the
				// top-up to the server.
				new WeiXinPayutil(this,"时时帮会员充值",chongzhiprice);

			}
		}else{
			setContentView(R.layout.activity_account_two);

			init();
		}

	}

	public void init() {
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WXPayEntryActivity.this.finish();
			}
		});
		oid = intent.getLongExtra("oid", 0);
		worker_id = intent.getLongExtra("wid", 0);
		oidtype = intent.getStringExtra("oidtype");
		oidNum = intent.getStringExtra("oidNum");
		String str_price = intent.getStringExtra("price");
		// parseDouble throws on a missing or non-numeric value, so the order flow must pass price
		// as a numeric String.
		price = Double.parseDouble(str_price);
		cash = intent.getDoubleExtra("cash", 0.0);
		// Example: price "120" with cash 20.0 gives 100.0 and shows "100.0元"; with cash 150.0 it
		// gives -30.0 and shows "0元".
		double pay_price = price - cash;
		ordermoney = (TextView) findViewById(R.id.ordermoney);
		pay_money = (TextView) findViewById(R.id.usemoney);
		zhifu = (Button) findViewById(R.id.qzhifu);
		rg = (RadioGroup) findViewById(R.id.zhifuxuan);
		// The default of 0.0 for a missing extra makes this exact comparison pick the plain label.
		if (cash == 0) {
			ordermoney.setText(str_price + "元");
		} else {
			ordermoney.setText(str_price + "元" + "(代金券抵" + cash + ")");
		}
		if (pay_price <= 0) {
			pay_money.setText("0元");
		} else {
			pay_money.setText(pay_price + "元");
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rad_huiyuan) {
					zhifu_type = 4;
					
				} else if (checkedId == R.id.rad_weixin) {
					zhifu_type = 2;
				} else if (checkedId == R.id.rad_zhifubao) {
					zhifu_type = 1;
				} else if (checkedId == R.id.rad_xianjin) {
					zhifu_type = 0;
				}
			}
		});

		zhifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("testpay", "zhifu_type" + ":" + zhifu_type);
				// Blocks a second submission until a failure or cancel path re-enables the button.
				zhifu.setClickable(false);
				zhifu.setText("正在提交支付结果，请稍等");
				switch (zhifu_type) {
				case 0:
					zhifuSuccess_web();
					break;
				case 1:
					double paymm = price - cash;
					// When the voucher covers the whole price, no Alipay payment is started and
					// the order is reported as paid with amount 0.
					if ((price - cash) > 0.0) {
						AlipayUtil pay_util = new AlipayUtil(
								WXPayEntryActivity.this);
						// The outcome comes back to mHandler and is handled in its SDK_PAY_FLAG
						// case.
						pay_util.pay3(mHandler, oidNum, oidtype + "-" + uid,
								"时时帮订单支付", paymm + "");
					} else {
						zhifuSuccess_web();
					}
					break;
				case 2:
					double paymm1 = price - cash;
					if ((price - cash) > 0.0) {
						new WeiXinPayutil(
								WXPayEntryActivity.this, "时时帮订单支付", paymm1);
					} else {
						zhifuSuccess_web();
					}
					break;
				case 4:
					zhifuSuccess_web();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Reports the chosen payType, the charged amount (clamped at 0.0), the full total, the user
	 * and the order as JSON under "paySuccess". A new task is created on every call because an
	 * AsyncTask instance can be executed only once.
	 */
	public void zhifuSuccess_web() {
		task = new PaySuccessTask(WXPayEntryActivity.this);
		String urlstr = TimeHelperParam.location + "orderPhone.action";
		OrderPaySuccessReqBean reqBean = new OrderPaySuccessReqBean();
		reqBean.setPayType(zhifu_type + "");
		if (price - cash > 0) {
			reqBean.setOrderPrice(price - cash);
		} else {
			reqBean.setOrderPrice(0.0);
		}
		reqBean.setOrderPriceTotal(price);
		reqBean.setUserInfoID(uid);
		reqBean.setOrderID(oid);
		String jsonStr = Common.tojson(reqBean);
		task.execute(urlstr, "paySuccess", jsonStr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_two, menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls see the newest intent; the intent field still holds the one
		// captured in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5：微信支付结果
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			String result = "";
			// The order flow re-enables its button on failure so the user can retry; the top-up
			// flow has no button to restore.
			if (resp.errCode == -1) {
				result = "支付失败";
				if(!action.equals("chongzhi")){
				zhifu.setClickable(true);
				zhifu.setText("确定支付");
				}
			}
			if (resp.errCode == 0) {
				result = "支付成功";
				if(action.equals("chongzhi")){
					ChongzhiTask chongzhitask= new ChongzhiTask();
					String urlstr = TimeHelperParam.location + "userPhone.action";
					CardRechargeReqBean reqBean = new CardRechargeReqBean();
					reqBean.setPayType(zhifu_type + "");
					// The trade number is a 15-character time-based key plus the user ID, for
					// example "031214300548217-57".
					reqBean.setTradeNumber(getOutTradeNo() + "-" + uid);
					reqBean.setRechargeAmount(chongzhiprice);
					reqBean.setUserInfoID(uid);
					String jsonStr = Common.tojson(reqBean);
					chongzhitask.execute(urlstr, "cardRecharge", jsonStr);
				
				
				}else{
					// A successful WeChat order payment is reported through the same path as cash
					// and member payment.
					zhifuSuccess_web();
				}
			}
			if (resp.errCode == -2) {
				result = "支付取消";
				if(!action.equals("chongzhi")){
				zhifu.setClickable(true);
				zhifu.setText("确定支付");
				}
			}
			builder.setMessage(result);
			builder.show();
		}
	}


	/**
	 * Posts the payment report off the main thread and acts on the server's answer on the main
	 * thread.
	 */
	class PaySuccessTask extends AsyncTask<String, String, String> {
		private Context context;

		public PaySuccessTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result from httpPost is treated as a timeout, and the button is made usable
			// again.
			if (result == null) {
				Toast.makeText(context, "访问超时，请重试", 2000).show();
				zhifu.setClickable(true);
				zhifu.setText("确定支付");
			} else {
				Gson gson = new Gson();
				// The reply is an envelope whose content field is itself a JSON string, so it is
				// parsed twice.
				MessageRespBean resbean = gson.fromJson(result,
						MessageRespBean.class);
				OrderPaySuccessRespBean rBean = gson.fromJson(
						resbean.getContent(), OrderPaySuccessRespBean.class);
				if (rBean.getState().equals(OrderPaySuccessRespBean.state_success)) {
					Toast.makeText(context, "支付成功", 2000).show();
					Intent intent = new Intent(WXPayEntryActivity.this,
							FeedbackActivity.class);
					// FeedbackActivity gets the charged amount unclamped, so a voucher larger than
					// the price yields a negative pay_price here.
					intent.putExtra("pay_price", price - cash);
					intent.putExtra("serv_price", price);
					intent.putExtra("cash", cash);
					intent.putExtra("oid", oid);
					intent.putExtra("wid", worker_id);
					startActivity(intent);
					// Finishing removes the payment screen, so going back from feedback does not
					// return to it.
					finish();
				} else {
					Toast.makeText(context, "支付失败", 2000).show();
					zhifu.setClickable(true);
					zhifu.setText("确定支付");
				}
			}
		}
	}

	/**
	 * Sends the top-up record and, on success, opens the success screen with the paid amount and
	 * the new balance as strings; this activity is not finished.
	 */
	class ChongzhiTask extends AsyncTask<String, String, String> {
		@Override
		protected  String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(WXPayEntryActivity.this, "访问超时，请重试",
						2000).show();
			} else {
				Gson gson = new Gson();
				MessageRespBean resbean = gson.fromJson(result,
						MessageRespBean.class);
				CardRechargeRespBean rBean = gson.fromJson(
						resbean.getContent(), CardRechargeRespBean.class);
				if (rBean.getState().equals(CardRechargeRespBean.state_success)) {
					double yue = rBean.getAccountBalance();
					Intent intent = new Intent(WXPayEntryActivity.this,
							ChongZiSuccessActivity.class);
					intent.putExtra("zhifu_price", chongzhiprice+"");
					intent.putExtra("yue_price", yue+"");
					startActivity(intent);
				}
			}
		}
	}

	
	/**
	* @Descriptions 支付宝支付业务
	*/
	  private static final int SDK_PAY_FLAG = 1;
	  private static final int SDK_CHECK_FLAG = 2;

	  /**
	   * Created during activity construction, so it runs on the main thread and may update views
	   * directly.
	   */
	  private Handler mHandler = new Handler() {
	  public void handleMessage(Message msg) {
	  switch (msg.what) {
	  case SDK_PAY_FLAG: {
	  PayResult payResult = new PayResult((String) msg.obj);
	  // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
	  String resultStatus = payResult.getResultStatus();
	  // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
	  if (TextUtils.equals(resultStatus, "9000")) {
		  // A confirmed Alipay payment is reported to the server like any other order payment.
		  zhifuSuccess_web();
	  } else if (TextUtils.equals(resultStatus, "8000")) {
	  // 判断resultStatus 为非“9000”则代表可能支付失败
	  // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
	  Toast.makeText(WXPayEntryActivity.this, "支付结果确认中",
	  Toast.LENGTH_SHORT).show();
	  } else {
	  // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
	  Toast.makeText(WXPayEntryActivity.this, "支付失败",
	  Toast.LENGTH_SHORT).show();
	  // Only final failures re-enable the button; on "8000" it stays disabled while confirmation
	  // is pending.
	  zhifu.setClickable(true);
	  zhifu.setText("确定支付");
	  }
	  break;
	  }
	  case SDK_CHECK_FLAG: {
	  Toast.makeText(WXPayEntryActivity.this, "检查结果为：" + msg.obj,
	  Toast.LENGTH_SHORT).show();
	  break;
	  }
	  default:
	  break;
	  }
	  }
	  };
	/**
	* 生成订单编号
	*/
	public String getOutTradeNo() {
	// Ten digits from the month, day and time, for example "0312143005" on 12 March at 14:30:05.
	SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
	Locale.getDefault());
	Date date = new Date();
	String key = format.format(date);

	Random r = new Random();
	// The random part is always five digits (10000 to 99999), so the key is always 15 characters.
	key = key + (10000 + r.nextInt(90000));
	// With exactly 15 characters in every case, the cut keeps the whole key.
	key = key.substring(0, 15);
	return key;
	}
}
