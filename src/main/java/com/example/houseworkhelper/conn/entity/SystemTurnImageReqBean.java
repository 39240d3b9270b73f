package com.example.houseworkhelper.conn.entity;

//系统的轮播图片——————请求参数————实体类
public class SystemTurnImageReqBean {
}
