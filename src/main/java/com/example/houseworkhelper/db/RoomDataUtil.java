/*
 * Reads and writes the clean_type table, which lists room types with a price. Like the address
 * helper, each method opens its own TimeHelperDataHelper, runs its SQL and closes the database.
 * delAllRoomType and saveRoomType together let the stored list be replaced.
 */
package com.example.houseworkhelper.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * 房间类型数据表-数据访问层
 */
public class RoomDataUtil {
	private Context mContext;  
    public RoomDataUtil(Context context){  
        super();  
        this.mContext = context;  
    }  
    //获取房间类型表里数据
    public List<String[]> readData() {
		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
        List<String[]> list=new ArrayList<String[]>();
		// Each row becomes a String[3] of tid, room_num and price in column order. Numeric columns
		// come back as their text form, so tid 2201 becomes "2201".
		Cursor cursor = database.rawQuery("select * from clean_type", null);
		while (cursor.moveToNext()) {
			String[] type={cursor.getString(0),cursor.getString(1),cursor.getString(2)};
			list.add(type);	
		}
		cursor.close();
		database.close();
		return list;
	}
    //保存房间类型
 	public void saveRoomType(int id,String roomnum,double price) {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
        //添加房间信息
 		database.execSQL("insert into clean_type(tid,room_num,price) values(?,?,?)",
 				new Object[] {id,roomnum,price });
 		database.close();  		
 	}
 	//删除所有
 	public void delAllRoomType() {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
        //清空房间类型表
 		database.execSQL("delete from clean_type");
 		database.close();  		
 	}
 	//设置默认地址
 	public void setDefault(Long id) {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
 		Date now = new Date();
 		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
 		dateFormat.format(now);
 		database.execSQL("update address set isdefault=0");//清除其余默认的记录
 		database.execSQL("update address set isdefault=1 where aid=?",
 				new Object[] {id});
 		database.close();  		
 	}
}
