/*
 * Lists room options held as string arrays and highlights the one chosen through setSelection.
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

import java.util.List;

public class CleanRoomAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Each array needs at least three entries: index 1 is the room type and index 2 the price, and
	 * index 0 is not shown.
	 */
	private List<String[]> list;
	
	public CleanRoomAdapter(Context cont,List<String[]> listdata){
		context=cont;
		list=listdata;
	}
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int sel=-1;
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
	/**
	 * Only stores the position; the highlight appears once the list redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelection(int pos){
		this.sel=pos;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View vv=LayoutInflater.from(context).inflate(R.layout.roomtype_item_view, null);
		LinearLayout linexx=(LinearLayout) vv.findViewById(R.id.linexx);
		TextView roomType=(TextView) vv.findViewById(R.id.roomtype);
		TextView price=(TextView) vv.findViewById(R.id.price);
		String[] addr=list.get(arg0);
		// Each row is inflated fresh, so unselected rows keep the layout's own background without
		// any reset.
		if(arg0==sel){
			linexx.setBackgroundResource(R.drawable.corner_bg_sel);
		}
		roomType.setText(addr[1]);
		price.setText(addr[2]);
		return vv;
	}

}
