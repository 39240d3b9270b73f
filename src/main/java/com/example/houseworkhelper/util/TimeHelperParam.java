package com.example.houseworkhelper.util;

import java.text.SimpleDateFormat;

//全局参数
public class TimeHelperParam {
    //服务器地址，以 "/" 结尾，"xxxPhone.action" 直接拼在后面
    public static String location = System.getProperty("houseworkhelper.location", "http://127.0.0.1:8080/");
    //价格表图片地址（<业务编号>.png）
    public static String picture = location + "picture/";
    //显示日期的格式
    public static SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
