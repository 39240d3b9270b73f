/*
 * First payment step. It reads the order details and the voucher amount from the launching intent,
 * shows whether a voucher applies, and lets the user type the amount to pay. On confirm, an amount
 * that is non-empty, parses as a number and is not zero goes to WXPayEntryActivity together with
 * the order extras, and this screen closes. Any other input shows a prompt to enter the amount
 * again.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.wxapi.WXPayEntryActivity;

public class AccountOneActivity extends Activity {
	private ImageView backarr;
	private EditText price;
	private TextView cash;
	private Button confirm;
	private double price_pay;
	private double cash_vv;
	private String oidNum;
	private String oidtype;
	private Long oid;
	private Long worker_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_one);
		init();
	}
	
	public void init(){
		
		backarr=(ImageView)findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccountOneActivity.this.finish();
			}
		});
		Intent intent=getIntent();
		oidtype=intent.getStringExtra("oidtype");
		oidNum=intent.getStringExtra("oidNum");
		// Missing long extras default to 0, so an absent order id or worker id is passed on as 0.
		oid=intent.getLongExtra("oid", 0L);
		worker_id=intent.getLongExtra("wid", 0L);
		// A voucher value of exactly 0 selects the "no voucher" text below.
		cash_vv=intent.getDoubleExtra("cash", 0);
		confirm=(Button)findViewById(R.id.button1);
		price=(EditText)findViewById(R.id.pricetv);
		cash=(TextView)findViewById(R.id.cashtv);
		if(cash_vv!=0){
		
		cash.setText("代金券"+cash_vv+"元");
		}
		else
		{
			cash.setText("没有使用代金券");	
		}
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String price_vv = price.getText().toString();
				if(price_vv.equals("") || price_vv == null){
					Toast.makeText(AccountOneActivity.this, "请输入支付金额", Toast.LENGTH_SHORT).show();
				}
				else{
					try {
						price_pay = Double.parseDouble(price_vv);
					} catch (NumberFormatException e) {
						// Text that does not parse becomes 0, so it takes the same prompt path as
						// a typed zero; for example, "abc" and "0.00" both ask for an amount
						// again.
						price_pay = 0;
					}
					if(price_pay == 0){
						Toast.makeText(AccountOneActivity.this, "请输入支付金额", Toast.LENGTH_SHORT).show();
						
					}
					else{
						Intent intent = new Intent(AccountOneActivity.this,WXPayEntryActivity.class);
						// The raw typed string is forwarded rather than price_pay, so the next
						// screen parses it again; for example, "12.50" arrives as "12.50".
						intent.putExtra("price", price_vv);
						intent.putExtra("cash", cash_vv);
						intent.putExtra("oidNum", oidNum);
						intent.putExtra("oid", oid);
						intent.putExtra("wid", worker_id);
						intent.putExtra("oidtype",oidtype);	
						AccountOneActivity.this.startActivity(intent);
						// Finishing removes this screen from the back stack, so going back from
						// the payment screen does not return here.
						AccountOneActivity.this.finish();
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_one, menu);
		return true;
	}

}
