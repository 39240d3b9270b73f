/*
 * Reads and writes rows of the local address table. Each method builds its own
 * TimeHelperDataHelper from the stored context, opens the database, runs its SQL and closes it
 * before returning, so the only thing kept between calls is the context. Rows are mapped to and
 * from UserAddressLibraryMoudle: aid is the id, address is the text and isdefault is the default
 * flag.
 */
package com.example.houseworkhelper.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.houseworkhelper.conn.entity.myaddress.UserAddressLibraryMoudle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * 针对用户地址数据表-数据访问层
 */
public class AddressDataUtil {
	private Context mContext;  
    public AddressDataUtil(Context context){  
        super();  
        this.mContext = context;  
    }  
    //获取地址信息表里数据
    public List<UserAddressLibraryMoudle> readData() {
		// Columns are read by position, which follows the schema in TimeHelperDataHelper: 0 is
		// aid, 1 is address, 2 is isdefault. Column 3 (addtime) is not read. An empty table gives
		// an empty list.
		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
        List<UserAddressLibraryMoudle> list=new ArrayList<UserAddressLibraryMoudle>();
		Cursor cursor = database.rawQuery("select * from address", null);
		while (cursor.moveToNext()) {
			Long id = cursor.getLong(0);
			String addressc = cursor.getString(1);
			int type = cursor.getInt(2); 
			UserAddressLibraryMoudle address=new UserAddressLibraryMoudle();
			address.setId(id);
			address.setAdressContent(addressc);
			// The integer flag becomes text, so 1 is stored on the entity as "1".
			address.setDefaultType(type+"");
			list.add(address);
			
		}
		cursor.close();
		database.close();
		return list;
	}
    // 保存地址
 	public void saveAddress(UserAddressLibraryMoudle mm) {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
 		Date now = new Date();
 		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
 		String nowtime = dateFormat.format(now);
 		// aid is left out, so SQLite assigns it and any id on mm is ignored. addtime holds only
 		// the day, for example "2020-01-31" with no time part.
 		database.execSQL("insert into address(address,isdefault,addtime) values(?,?,?)",
 				new Object[] { mm.getAdressContent(),mm.getDefaultType(),nowtime });
 		database.close();  		
 	}
 	//编辑地址
 	public void editAddress(UserAddressLibraryMoudle mm) {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
 		Date now = new Date();
 		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
 		String nowtime = dateFormat.format(now);
 		// isdefault is not touched here. The row is matched on aid, and if no row has that aid
 		// nothing changes.
 		database.execSQL("update address set address=?,addtime=? where aid=?",
 				new Object[] { mm.getAdressContent(),nowtime,mm.getId()});
 		database.close();  		
 	}
 	//设置默认地址
 	public void setDefault(Long id) {
 		TimeHelperDataHelper databaseHelper = new TimeHelperDataHelper(mContext);
 		SQLiteDatabase database = databaseHelper.getWritableDatabase();
 		Date now = new Date();
 		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
 		dateFormat.format(now);
 		// Clearing every flag before setting one leaves at most one default row. If id matches no
 		// row, every row ends with isdefault 0.
 		database.execSQL("update address set isdefault=0");//清除其余默认的记录
 		database.execSQL("update address set isdefault=1 where aid=?",
 				new Object[] {id});
 		database.close();  		
 	}
}
