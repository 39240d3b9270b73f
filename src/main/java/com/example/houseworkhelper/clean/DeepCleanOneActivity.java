/*
 * Deep-cleaning order page. A grid filled from RoomDataUtil lets the user pick a room type, and
 * plus and minus buttons change a count shown in an editable field. Submitting saves the selected
 * code and the parsed count to the shared order and opens CleanNormalOrderActivity with the code
 * and room name. The price link always shows the 2200 category's price details, not those of the
 * selected room.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.CleanRoomAdapter;
import com.example.houseworkhelper.db.RoomDataUtil;
import com.example.houseworkhelper.util.UserInfoHelper;

import java.util.List;

public class DeepCleanOneActivity extends BaseActivity {

	private TextView tv_head;
	private EditText wash_num;
	private ImageView addimg;
	private ImageView jianimg;
	private Button sub_but;
	private GridView clean_type;
	/**
	 * Stays empty until a grid item is tapped, so submitting with no pick sends an empty room
	 * name.
	 */
	String  selRoom ="";
	/**
	 * Default code sent when no room has been picked; each grid tap overwrites it with that row's
	 * code.
	 */
	String typecode = "2201";
	/**
	 * Count shown in the field, starting at 1; the plus and minus buttons change only this value
	 * and then rewrite the field.
	 */
	int num = 1;
	List<String[]> list;
	private TextView priceText;
private ImageView backarr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_clean_one);
		init();
	}

	public void init() {
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("深度保洁");
		super.init_x();

		priceText = (TextView) findViewById(R.id.priceText);
		priceText.setVisibility(View.VISIBLE);
		priceText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent = new Intent(DeepCleanOneActivity.this,PriceDetilActivity.class);
					intent.putExtra("typecode", "2200");
					startActivity(intent);
			}
		});
			wash_num = (EditText) findViewById(R.id.editText1);
			addimg = (ImageView) findViewById(R.id.ImageView01);
			jianimg = (ImageView) findViewById(R.id.imageView1);
			clean_type = (GridView)findViewById(R.id.clean_type);
			sub_but = (Button)findViewById(R.id.button1);
			RoomDataUtil roomDataUtil = new RoomDataUtil(this);
			// Each row is a String array whose index 0 is the type code and index 1 is the room
			// name, as the item click handler reads them.
			list =  roomDataUtil.readData();
			final CleanRoomAdapter adapter = new CleanRoomAdapter(this, list);
			clean_type.setAdapter(adapter);
			wash_num.setText(num+"");
			clean_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Telling the adapter about the new position and refreshing it redraws which
					// cell looks selected.
					adapter.setSelection(position);
					adapter.notifyDataSetChanged();
					 String[] data = list.get(position);
					 typecode = data[0];
					 selRoom = data[1];
				}
			});
			addimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   num++;
					   wash_num.setText(num+"");
				}
			});
			jianimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The count never goes below zero: from 1 a tap gives 0, and further taps keep
					// it at 0. Plus has no upper limit.
					if(num>0){
						--num;
					   }
					   wash_num.setText(num+"");
					
				}
			});
		sub_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read from the field, not from num, because the user may have typed a
				// value that the buttons never saw.
				String washnum = wash_num.getText().toString();
				Log.d("testdeep", washnum+"");
				
				Intent intent = new Intent(DeepCleanOneActivity.this,CleanNormalOrderActivity.class);
				intent.putExtra("typecode", typecode);
				intent.putExtra("selRoom", selRoom);
				// The business type is saved before the count is parsed, so it is already stored
				// even when a bad count stops the submit.
				UserInfoHelper.myOrder.setBusType(typecode);
				// The field is editable, so an empty or too long count is asked for again.
				try {
					UserInfoHelper.myOrder.setOrder_Request_number(Integer.parseInt(washnum));
				} catch (NumberFormatException e) {
					Toast.makeText(DeepCleanOneActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(intent);
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.deep_clean_one, menu);
		return true;
	}

}
