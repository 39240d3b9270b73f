/*
 * Shows one text row per string in the data array, and enlarges and recolors the row whose
 * position equals the index last passed to setSelection. setData and setSelection only change
 * fields; nothing here asks the list to redraw.
 */
package com.example.houseworkhelper.movehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.houseworkhelper.R;

public class MyAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so no row is highlighted until setSelection is called.
	 */
	private int sel=-1;
	private Context context;
	private String[] data;
	public MyAdapter( Context ctx,String[] data){
		this.context = ctx;
		this.data = data;
	}
	/**
	 * 替换适配器使用的数据数组
	 * */
	public void setData(String[]data){
		this.data = data;
	}

	@Override	
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the string stored at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelection(int i){
		this.sel = i;	
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is ignored, so the larger,
		// recolored style of an earlier selection never carries over to another row.
		LinearLayout view =(LinearLayout)
				LayoutInflater.from(context).inflate(R.layout.sim_text,null) ;
		TextView tv=(TextView)view.findViewById(R.id.content);
		if(position == sel){
			 int selected=context.getResources().getColor(R.color.selcolortex);
			 tv.setTextSize(25);
			 tv.setTextColor(selected);
		}
		tv.setText(data[position]);
		
		return view;
	}
}
