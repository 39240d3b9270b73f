/*
 * Adds a new saved address or edits an existing one for the logged-in user. The intent extra aid
 * picks the mode: a nonzero id switches the button label to edit and prefills the text from the
 * address extra. On click the text and stored user id go into an AddUserAddressLibraryReqBean,
 * which is passed to AddressNetData with the add or update operation name, the update call also
 * carrying the address id. The activity finishes right after starting the request, without waiting
 * for its result.
 */
package com.example.houseworkhelper.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.myaddress.AddUserAddressLibraryReqBean;
import com.example.houseworkhelper.conn.entity.myaddress.UserAddressLibraryMoudle;
import com.example.houseworkhelper.db.AddressDataUtil;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;

public class AddAddressActivity extends BaseActivity {
	private TextView tv_head;
	private  EditText et_address1;
	private Button sub;
	AddressDataUtil dataUtil;
	private String address;
	private Long aid;
	ProgressDialog progressDialog;
	private AddressNetData task;
	private SharedPreferences sp;
	/**
	 * User id from preferences; 0 when none is stored, and it is sent as is.
	 */
	Long id=0L;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		sp = getSharedPreferences("timehelper_userinfo",Context.MODE_PRIVATE);
		// Read before init so the click handler already has the user id.
		id = sp.getLong("uid", 0);
		init();
	}
	
	public	void init(){
		super.init_x();
		Intent intent=getIntent();
		// Defaults to 0 when the extra is absent, which selects add mode.
		aid=intent.getLongExtra("aid", 0);
		address=intent.getStringExtra("address");
		tv_head=(TextView) findViewById(R.id.headtext);
		tv_head.setText("添加地址");
		et_address1=(EditText) findViewById(R.id.address_f);
		sub=(Button) findViewById(R.id.ok);
		// 传入了地址ID时为编辑模式
		if(aid!=null && aid!=0){
			sub.setText("编   辑");
			et_address1.setText(address);
		}
		sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Read at click time, so any edits made after prefilling are what gets sent.
				String address=et_address1.getText().toString();
				
				
				UserAddressLibraryMoudle libraryMoudle = new UserAddressLibraryMoudle();
				AddUserAddressLibraryReqBean reqBean = new AddUserAddressLibraryReqBean();
				reqBean.setAdressContent(address);
				reqBean.setUserInfoID(id);	
				
				String urlstr = TimeHelperParam.location + "userPhone.action";
	            task=new AddressNetData(AddAddressActivity.this);
	            String jsonStr = Common.tojson(reqBean);
	          
	            if (aid==null || aid==0) {
					task.execute(urlstr,"addUserAddressLibrary", jsonStr);
				}else{
					// The id is set and the bean serialized again, since the earlier jsonStr was
					// made without it; without the second tojson call the update body would lack
					// the address id.
					reqBean.setAddressID(aid);
					jsonStr = Common.tojson(reqBean);
					task.execute(urlstr,"updateUserAddressLibrary", jsonStr);
				}
				
                // Closes the screen right after starting the request, not after it completes.
                finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_address, menu);
		return true;
	}

}
