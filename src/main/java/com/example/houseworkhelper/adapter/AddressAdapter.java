/*
 * Lists MyAddress entries, with one name and one address per row. The constructor keeps the
 * caller's list reference, so later changes to that list appear after notifyDataSetChanged.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.MyAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter{
	private Context context;
	private List<MyAddress> list;
	public AddressAdapter(Context cont,List<MyAddress> listdata){
		context=cont;
		list=listdata;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View vv=LayoutInflater.from(context).inflate(R.layout.address_adapter_layout, null);
		TextView name=(TextView) vv.findViewById(R.id.name);
		TextView address=(TextView) vv.findViewById(R.id.address);
		// The position indexes straight into the list; because getCount reports the list size,
		// positions stay in range.
		MyAddress addr=list.get(arg0);
		name.setText(addr.getName());
		address.setText(addr.getAddress());
		return vv;
	}

}
