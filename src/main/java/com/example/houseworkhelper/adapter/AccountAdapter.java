/*
 * Turns account trade records into list rows that show the trade type, the business name, a signed
 * amount coloured by direction, and the formatted creation time.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.account.UserTradeDetailMoudle;
import com.example.houseworkhelper.util.TimeHelperParam;

import java.util.List;

public class AccountAdapter extends BaseAdapter{
	private Context context;
	private List<UserTradeDetailMoudle> list;
	public AccountAdapter(Context cont,List<UserTradeDetailMoudle> listdata){
		context=cont;
		list=listdata;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * getItem and getItemId both return the position itself, not the record.
	 */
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
		View vv=LayoutInflater.from(context).inflate(R.layout.account_list_view, null);
		TextView acc_type=(TextView) vv.findViewById(R.id.acc_type);
		TextView acc_yewu=(TextView) vv.findViewById(R.id.acc_yewu);
		TextView dotime=(TextView) vv.findViewById(R.id.dotime);
		TextView num_money=(TextView) vv.findViewById(R.id.num_money);
		UserTradeDetailMoudle trade=list.get(arg0);
		int redColor = context.getResources().getColor(R.color.fontred);
		int greenColor = context.getResources().getColor(R.color.fontgreen);
	// A dealType of "1" marks an online top-up, shown in green with a plus sign, so an amount of
	// 50 shows "+50". Any other value is treated as an order payment, shown in red with a minus.
	// dealType must not be null, since equals is called on it.
	if(trade.getDealType().equals("1")){
		acc_type.setText("在线充值");
		acc_yewu.setTextColor(greenColor);
		num_money.setTextColor(greenColor);
		 num_money.setText("+"+trade.getUserInfoAmount());
	}else{
		acc_type.setText("订单支付");
		acc_yewu.setTextColor(redColor);
		num_money.setTextColor(redColor);
		num_money.setText("-"+trade.getUserInfoAmount());
	}
	acc_yewu.setText(trade.getBussType());
	// The creation time is formatted with the shared TimeHelperParam.dateFormate.
	String timeinfo=TimeHelperParam.dateFormate.format(trade.getCreateTime());
	dotime.setText(timeinfo);
		return vv;
	}

}
