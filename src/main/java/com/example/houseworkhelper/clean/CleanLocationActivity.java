/*
 * Screen where the user sets the cleaning address. Tapping the address row opens LocationActivity
 * for a result, and the returned place name fills the read-only address view. The confirm button
 * joins that name with the typed door number. It writes the result into the shared order in
 * UserInfoHelper and also hands it back to the calling activity with result code 2. init must run
 * after setContentView so the views it looks up exist.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.LocationActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class CleanLocationActivity extends BaseActivity {
private TextView tv_head;
private TextView et_loc;
private Button but;
private LinearLayout lin1;
private EditText et_menpai;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_location);
		super.init_x();
		init();
		
	}
	public void init(){
		tv_head =(TextView)findViewById(R.id.headtext);
		tv_head.setText("保洁地址");
		et_loc = (TextView)findViewById(R.id.addres_get);
		lin1 = (LinearLayout)findViewById(R.id.lin1);
		et_menpai = (EditText)findViewById(R.id.editText1);
		but =(Button)findViewById(R.id.ok);
		// Request code 0 is the one onActivityResult checks for, so the two must be kept in step.
		lin1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CleanLocationActivity.this,LocationActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		but.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
				// The address and door number are joined with no separator, e.g. "XX Road" +
				// "3-201" gives "XX Road3-201".
				String loc = et_loc.getText().toString();
				String menpai = et_menpai.getText().toString();
				UserInfoHelper.myOrder.setMyLocation(loc+menpai);
				Intent intent = new Intent();
				intent.putExtra("loc", loc+menpai);
				setResult(2, intent);
				finish();
					}
				});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply to request 0 with result code 1 is used; any other result, such as backing
		// out of the picker, leaves the address unchanged.
		if(requestCode==0){
			if(resultCode==1){
				String loc_name = data.getStringExtra("loc_name");
				et_loc.setText(loc_name);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.clean_location, menu);
		return true;
	}

}
