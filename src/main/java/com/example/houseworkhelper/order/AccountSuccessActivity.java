/*
 * Receipt shown after payment. It reads the paid amount, the service price and the voucher amount
 * from the intent, each defaulting to 0, and shows them with a currency suffix. Its back control
 * returns to TabIndexActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.TabIndexActivity;

public class AccountSuccessActivity extends Activity {
	private TextView tvzhifu;
	private TextView tvserv, tvcash;
	public RelativeLayout backarrlin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_success);
		// init must run after setContentView, because it looks up views in this layout.
		init();

		backarrlin = (RelativeLayout) findViewById(R.id.backarrlin);
		backarrlin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountSuccessActivity.this,
						TabIndexActivity.class);
				// CLEAR_TOP drops any activities above an existing TabIndexActivity in the task,
				// so going back from the tabs does not revisit the order screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AccountSuccessActivity.this.startActivity(intent);
				AccountSuccessActivity.this.finish();
			}
		});
	}

	public void init() {
		Intent intent = getIntent();
		double pay_price = intent.getDoubleExtra("pay_price", 0);
		double serv_price = intent.getDoubleExtra("serv_price", 0);
		double cash = intent.getDoubleExtra("cash", 0);
		tvzhifu = (TextView) findViewById(R.id.zhifuprice);
		tvserv = (TextView) findViewById(R.id.servprice);
		tvcash = (TextView) findViewById(R.id.cash_vv);
		// Doubles are concatenated as they are; for example, 30 shows as "30.0元".
		tvzhifu.setText(pay_price + "元");
		tvserv.setText(serv_price + "元");
		tvcash.setText(cash + "元");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_success, menu);
		return true;
	}

}
