package com.example.houseworkhelper.util;

import com.google.gson.Gson;

//公共方法
public class Common {
    //对象转 JSON（按字段名，null 字段省略）
    public static String tojson(Object obj) {
        return new Gson().toJson(obj);
    }
}
