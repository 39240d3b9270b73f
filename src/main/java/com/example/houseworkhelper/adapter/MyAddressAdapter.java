/*
 * Lists the user's saved addresses and gives the default one a different background.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.myaddress.UserAddressLibraryMoudle;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter{
	private Context context;
	private List<UserAddressLibraryMoudle> list;
	public MyAddressAdapter(Context cont,List<UserAddressLibraryMoudle> listdata){
		context=cont;
		list=listdata;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return the position, not the address record.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View vv=LayoutInflater.from(context).inflate(R.layout.address_list_view, null);
		TextView address=(TextView) vv.findViewById(R.id.address);
		UserAddressLibraryMoudle addr=list.get(arg0);
		address.setText(addr.getAdressContent());
		// A defaultType of "1" marks the default address, and it must not be null since equals is
		// called on it. The other rows keep the layout's background because each row is inflated
		// fresh.
		if(addr.getDefaultType().equals("1")){
			LinearLayout line_vv=(LinearLayout) vv.findViewById(R.id.line_view);
			line_vv.setBackgroundResource(R.drawable.default_corner_bg);
		}
		return vv;
	}

}
