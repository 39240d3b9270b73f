/*
 * Shows a static about screen: it loads its layout, runs the base class setup, then sets the
 * header title.
 */
package com.example.houseworkhelper.custom;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;

public class AboutUsActivity extends BaseActivity {
	private TextView tv_head;
	private ImageView banben;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Called after setContentView, so whatever init_x does runs with this screen's layout
		// already in place.
		super.init_x();
		tv_head=(TextView)findViewById(R.id.headtext);
		tv_head.setText("关于我们");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_us, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
