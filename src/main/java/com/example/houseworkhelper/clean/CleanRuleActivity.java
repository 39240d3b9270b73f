/*
 * Static page for the cleaning rules: it loads its layout, sets the header title and runs the base
 * activity's common setup in init.
 */
package com.example.houseworkhelper.clean;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;

public class CleanRuleActivity extends BaseActivity {
private TextView tv_head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_rule);
		init();
	}
	public void init(){
		tv_head = (TextView)findViewById(R.id.headtext);
		tv_head.setText("保洁规则");
		super.init_x();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.clean_rule, menu);
		return true;
	}

}
