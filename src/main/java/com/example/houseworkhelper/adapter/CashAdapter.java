/*
 * Renders CashMoudle records as list rows that show the amount, business type name, state, and
 * start and end dates.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.CashMoudle;

import java.util.List;

public class CashAdapter extends BaseAdapter{
	private Context context;
	private List<CashMoudle> list;
	public CashAdapter(Context cont,List<CashMoudle> listdata){
		context=cont;
		list=listdata;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; the records are reachable
	 * only through the list itself.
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
		View vv=LayoutInflater.from(context).inflate(R.layout.cash_list_view, null);
		TextView cash_vv=(TextView) vv.findViewById(R.id.cash_vv);
		TextView cashtype=(TextView) vv.findViewById(R.id.cashtype);
		TextView cashState=(TextView) vv.findViewById(R.id.cashstate);
		TextView cashtypeenddate=(TextView) vv.findViewById(R.id.cashtypeenddate);
		TextView cashtypestartdate=(TextView) vv.findViewById(R.id.cashtypestartdate);
		CashMoudle dis=list.get(arg0);
		// The amount is concatenated with an empty string to make it text, because setText given
		// an int would treat it as a resource id.
		cash_vv.setText(dis.getCashMoney()+"");
		cashtype.setText(dis.getBusTypeCodeName());
		cashState.setText(dis.getCashState());
		// Both dates appear exactly as the getters return them, after their labels, with no extra
		// formatting.
		cashtypestartdate.setText("开始日期："+dis.getValidDateBeginTime());
		cashtypeenddate.setText("截止日期："+dis.getValidDate());
		return vv;
	}

}
