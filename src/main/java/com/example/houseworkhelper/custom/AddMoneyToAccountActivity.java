/*
 * Lets a logged-in user top up their account balance through Alipay or WeChat. The radio group
 * sets zhifu_type, and the pay button checks the amount and stores it in zhifu_price before
 * handing off to AlipayUtil or WXPayEntryActivity. An Alipay result comes back to mHandler. On
 * status 9000 the handler starts ChongzhiTask, which posts the recharge to the server. A
 * successful reply opens ChongZiSuccessActivity with the amount paid and the new balance.
 */
package com.example.houseworkhelper.custom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.pay.CardRechargeReqBean;
import com.example.houseworkhelper.conn.entity.pay.CardRechargeRespBean;
import com.example.houseworkhelper.util.AlipayUtil;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.alipay.PayResult;
import com.example.houseworkhelper.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时时会员充值类
 */
public class AddMoneyToAccountActivity extends BaseActivity {
    private Button but_zhifu;
    private EditText et_num;
    private RadioGroup rg;
    private SharedPreferences sp;
    /**
     * User ID read from preferences, 0 when none is stored; it is appended to every trade number
     * and sent as userInfoID.
     */
    private Long uid;
    /**
     * 1 means Alipay and 2 means WeChat; it starts at 1, so paying without touching the radio
     * group goes through Alipay.
     */
    private int zhifu_type = 1;  //支付类型
    /**
     * Set on each valid click and read again later by the Alipay result branch and by
     * ChongzhiTask, so it always holds the amount from the most recent click.
     */
    private double zhifu_price;
    ChongzhiTask task;
    /**
     * The handler reads obj of SDK_PAY_FLAG messages as the pay result string and shows obj of
     * SDK_CHECK_FLAG messages in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_to_account);
        // Same preference file and "uid" key that MyAddressActivity reads, so both screens see the
        // same logged-in user.
        sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
        uid = sp.getLong("uid", 0);
        init();
    }

    /**
     * Created during construction on the main thread, so it binds to the main looper and may touch
     * views and toasts directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a confirmed payment is reported to the server; the request reuses
                        // zhifu_type and zhifu_price from the click and builds a fresh trade
                        // number of the form number-uid.
                        task = new ChongzhiTask();
                        String urlstr = TimeHelperParam.location+"userPhone.action";
                        CardRechargeReqBean reqBean = new CardRechargeReqBean();
                        reqBean.setPayType(zhifu_type+"");
                        reqBean.setTradeNumber(getOutTradeNo()+"-"+uid);
                        reqBean.setRechargeAmount(zhifu_price);
                        reqBean.setUserInfoID(uid);
                        String jsonStr = Common.tojson(reqBean);			//数据对象转化为json字符串
                        // ChongzhiTask expects the URL, the server method name and the JSON body,
                        // in that order.
                        task.execute(urlstr,"cardRecharge",jsonStr);            //提交数据,发送响应
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AddMoneyToAccountActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(AddMoneyToAccountActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(AddMoneyToAccountActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    public void init(){
        // Runs the BaseActivity setup before this screen looks up its own views.
        super.init_x();
        but_zhifu = (Button) findViewById(R.id.but_zhifu);
        et_num = (EditText)findViewById(R.id.tv_mmnum);
        rg = (RadioGroup)findViewById(R.id.zhifuxuan);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked ID leaves zhifu_type unchanged.
                if(checkedId== R.id.rad_weixin){
                    zhifu_type=2;
                }else if(checkedId==R.id.rad_zhifubao){
                    zhifu_type=1;//支付宝
                }
            }
        });

        but_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_num.getText().toString().trim();
                if(price.equals("")||price==null){
                    Toast.makeText(AddMoneyToAccountActivity.this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                }else{
                    // Text that cannot be parsed becomes 0, so "abc" and "0" both end in the same
                    // "enter an amount" toast below.
                    try {
                        zhifu_price = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        zhifu_price = 0;
                    }
                    if(zhifu_price==0){
                        Toast.makeText(AddMoneyToAccountActivity.this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                    }else{
                        switch (zhifu_type){
                            case 1://支付宝
                                AlipayUtil pay_util = new AlipayUtil(AddMoneyToAccountActivity.this);
                                //订单号-用户ID
                                pay_util.pay3(mHandler, getOutTradeNo()+"-"+uid, "时时帮会员充值", "时时帮会员充值", price);
                                break;
                            case 2://微信
                                // The WeChat screen gets the parsed amount as a double extra plus
                                // the action "chongzhi"; this activity does not wait for a result
                                // from it.
                                Intent intent = new Intent(AddMoneyToAccountActivity.this,WXPayEntryActivity.class);
                                intent.putExtra("price",zhifu_price);
                                intent.putExtra("action","chongzhi");
                                startActivity(intent);


                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds a 15-character number: 10 digits from the MMddHHmmss format plus a random value from
     * 10000 to 99999 (always 5 digits), so the substring keeps the whole string. Two calls can
     * return different values.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + (10000 + r.nextInt(90000));
        key = key.substring(0, 15);
        return key;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_money_to_account, menu);
        return true;
    }
    /**
     * Posts the recharge in the background, then on the main thread turns a success reply into the
     * success screen.
     */
    class ChongzhiTask extends AsyncTask<String,String, String> {
        @Override
        protected String doInBackground(String... param) {				//doInBackground()方法表示后台在完成任务时需要调用的函数，我们可以通过publishProgress去回调函数onProgressUpdate实时更新任务的进度。
            String result = HttpConnection.httpPost(param[0],param[1],param[2]);//统一连接接口
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            // httpPost returning null is reported as a timeout; nothing else happens.
            if(null==result){
                Toast.makeText(AddMoneyToAccountActivity.this,"访问超时，请重试",2000).show();
            }else{
                // The reply is an envelope whose content field is itself a JSON string, so it is
                // parsed twice.
                MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);//将json字符串转成MessageRespBean实例
                CardRechargeRespBean rBean = new Gson().fromJson(resbean.getContent(), CardRechargeRespBean.class);
                // Only the success state opens the next screen, and other states show nothing;
                // both numbers travel as strings, e.g. 50.0 becomes "50.0", under the keys
                // ChongZiSuccessActivity reads.
                if(rBean.getState().equals(CardRechargeRespBean.state_success)){
                    double yue = rBean.getAccountBalance();
                    Intent intent = new Intent(AddMoneyToAccountActivity.this,ChongZiSuccessActivity.class);
                    intent.putExtra("zhifu_price",zhifu_price+"");
                    intent.putExtra("yue_price",yue+"");
                    startActivity(intent);
                }
            }
        }
    }

}
