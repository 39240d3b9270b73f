/*
 * Shows each worker service address as a single text row holding its name.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter{
	private Context context;
	private List<WorkerServiceAdressBean> list;
	public AreaAdapter(Context cont,List<WorkerServiceAdressBean> listdata){
		context=cont;
		list=listdata;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * getItem yields null and getItemId yields 0 for every position, so callers read the entries
	 * from the list by position.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Rows use the sim_text layout, and its content view receives the address name.
		View vv=LayoutInflater.from(context).inflate(R.layout.sim_text, null);
		TextView tv=(TextView) vv.findViewById(R.id.content);
		WorkerServiceAdressBean addr=list.get(arg0);
		tv.setText(addr.getAdress_name());
		
		return vv;
	}

}
