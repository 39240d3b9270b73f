/*
 * Description page for one home-care service. It reads the "typecode" extra to choose the picture,
 * description text and header title. Its next button passes the same code on to
 * CleanNormalOrderActivity to place the order.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;

public class LiveTendDesActivity extends BaseActivity {
private TextView tv_head;
private TextView price;
private ImageView iv_des;
private TextView des_info;
private Button  but_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_tend_des);
		init();
	}
	public void init(){
		tv_head = (TextView)findViewById(R.id.headtext);
		super.init_x();
		Intent intent = getIntent();
		iv_des = (ImageView)findViewById(R.id.iv_pic);
		price=  (TextView)findViewById(R.id.price);
		des_info =(TextView)findViewById(R.id.des_info);
		but_next =(Button)findViewById(R.id.but_next);
		
		// Only 2300, 2301 and 2302 set content here; any other code leaves the views as the layout
		// sets them. The value is final so the click listener below can use it.
		final String typecode = intent.getStringExtra("typecode");
		if(typecode.equals("2300")){
			iv_des.setImageResource(R.drawable.pic_dala);
			des_info.setText(R.string.dala_info);
			tv_head.setText("地板打蜡");
		}else if(typecode.equals("2301")){
			iv_des.setImageResource(R.drawable.pic_shafa);
			des_info.setText(R.string.pishafa_info);
			tv_head.setText("皮沙发护理");
		}else if(typecode.equals("2302")){
			iv_des.setImageResource(R.drawable.pic_chuchong);
			des_info.setText(R.string.chuchen_info);
			tv_head.setText("除尘除螨");
		}
				// The code is passed on as the extra only; this page does not write it to the
				// shared order.
				but_next.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(LiveTendDesActivity.this,CleanNormalOrderActivity.class);
						intent.putExtra("typecode", typecode);
						startActivity(intent);
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.live_tend_des, menu);
		return true;
	}

}
