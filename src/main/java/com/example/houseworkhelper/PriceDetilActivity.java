/*
 * Shows a price image for the service type passed in the "typecode" extra. The first two
 * characters set the header title for prefixes 10, 21, 22 and 23. ImageLoader loads
 * TimeHelperParam.picture plus typecode plus ".png" into priceImg.
 */
package com.example.houseworkhelper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.util.ImageLoader;
import com.example.houseworkhelper.util.TimeHelperParam;

public class PriceDetilActivity extends BaseActivity {
	private ImageLoader imgLoader;
	private String typecode;
	private ImageView priceImg;
	private TextView headText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_layout);
		super.init_x();
		initView();
	}

	private void initView() {
		imgLoader = new ImageLoader(this);
		headText=(TextView) findViewById(R.id.headtext);
		priceImg = (ImageView) findViewById(R.id.priceImg);
		typecode = getIntent().getStringExtra("typecode");
		// substring(0, 2) requires at least two characters. A prefix matching none of the four
		// keeps the layout's header text.
		if(typecode.substring(0, 2).equals("10")){
			headText.setText("搬家");
			
		}
		if(typecode.substring(0, 2).equals("21")){
			headText.setText("日常保洁");
			
		}
		if(typecode.substring(0, 2).equals("22")){
			headText.setText("深度保洁");
			
		}
		if(typecode.substring(0, 2).equals("23")){
			headText.setText("居家养护");
			
		}
		// The full typecode, not just its prefix, names the image file.
		imgLoader.DisplayImage(TimeHelperParam.picture + typecode+".png",
				priceImg);

	}

}
