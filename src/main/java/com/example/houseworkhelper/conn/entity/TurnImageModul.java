package com.example.houseworkhelper.conn.entity;

//轮播图片：图片地址 picPath，点击后打开的地址 picUrl
public class TurnImageModul {
    private String picPath;
    private String picUrl;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
