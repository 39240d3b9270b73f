package com.example.houseworkhelper.entity;

//搜索到的地点（名称、地址和百度坐标的 E6 整数值，可为 null）
public class MyAddress {
    private String name;
    private String address;
    private Integer latitudeE6;
    private Integer longitudeE6;

    public MyAddress(String name, String address, Integer latitudeE6, Integer longitudeE6) {
        this.name = name;
        this.address = address;
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    //纬度（度），没有坐标时为 null
    public Double getLatitude() {
        return latitudeE6 == null ? null : latitudeE6 / 1e6;
    }

    //经度（度），没有坐标时为 null
    public Double getLongitude() {
        return longitudeE6 == null ? null : longitudeE6 / 1e6;
    }
}
