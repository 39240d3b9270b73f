/*
 * Request body for creating an order. It carries who asks, which business type, where and when, a
 * contact phone with its SMS code, a remark, an optional cash card and chosen worker, the request
 * type with its repeat count, and coordinates. Fields are filled one by one through setters, with
 * no validation. Object and boxed fields stay null until set, and the int count stays 0.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.Date;

//用户创建订单的——————请求参数——————实体类
public class CreateOrderReqBean {
    //用户请求类型————周期包洁阿姨
    public static final String Order_Request_type_richangbaojie_Cleaner_yes = "1";
    //用户请求类型————普通的单独包洁阿姨
    public static final String Order_Request_type_richangbaojie_Cleaner_no = "0";

    private Long userInfoID;//用户的ID

    private String busType;//请求的业务类型
    private String myLocation;//用户位置
    private String goalLocation;//请求地点
    private String subTime;//时间
    private String phone;//联系方式
    private String telPhoneCode;//未登录时发往phone的短信验证码，由服务器核对
    private String markdescr;//备注信息
    /**
     * Same Long type as CashMoudle.cashID. It is null when no card is given.
     */
    private Long cashID;
    /**
     * Null when the user has not picked a worker, since the field is boxed.
     */
    private Long workerID;//用户所指定的工人的ID

    /**
     * Expected to be Order_Request_type_richangbaojie_Cleaner_yes ("1") or
     * Order_Request_type_richangbaojie_Cleaner_no ("0"). Both are strings, so compare with equals.
     */
    private String order_Request_type;//用户请求类型
    /**
     * A primitive int, so an unset count reads as 0. According to its comment, it only carries
     * meaning when order_Request_type is "1".
     */
    private int order_Request_number;//如果是周期包洁阿姨请求的话，则有请求次数
    private Date subTime1;//请求提交时间

    /**
     * Boxed Double coordinates, so null can mean that no position was given, which a primitive
     * double could not express.
     */
    private Double longitude;
    private Double latitude;


    public Long getUserInfoID() {
        return userInfoID;
    }

    public void setUserInfoID(Long userInfoID) {
        this.userInfoID = userInfoID;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(String myLocation) {
        this.myLocation = myLocation;
    }

    public String getGoalLocation() {
        return goalLocation;
    }

    public void setGoalLocation(String goalLocation) {
        this.goalLocation = goalLocation;
    }

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTelPhoneCode(String telPhoneCode) {
        this.telPhoneCode = telPhoneCode;
    }

    public String getMarkdescr() {
        return markdescr;
    }

    public void setMarkdescr(String markdescr) {
        this.markdescr = markdescr;
    }

    public Long getCashID() {
        return cashID;
    }

    public void setCashID(Long cashID) {
        this.cashID = cashID;
    }

    public Long getWorkerID() {
        return workerID;
    }

    public void setWorkerID(Long workerID) {
        this.workerID = workerID;
    }

    public String getOrder_Request_type() {
        return order_Request_type;
    }

    public void setOrder_Request_type(String order_Request_type) {
        this.order_Request_type = order_Request_type;
    }

    public int getOrder_Request_number() {
        return order_Request_number;
    }

    public void setOrder_Request_number(int order_Request_number) {
        this.order_Request_number = order_Request_number;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
