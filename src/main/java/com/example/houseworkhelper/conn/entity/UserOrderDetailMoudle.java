/*
 * Detail of one order. It combines the order data (ID, state code and name, business type, submit
 * time, both addresses), the ordering user's profile (name, sex, home address, age, face image
 * path, credit level), the cash card used with its amount, and the worker's ID. Every field has a
 * plain getter and setter with no checks. The class can be written with Java serialization because
 * every field type is serializable.
 */
package com.example.houseworkhelper.conn.entity;

import java.io.Serializable;
import java.util.Date;

//订单详情的实体类
public class UserOrderDetailMoudle implements Serializable {
    private Long orderID;//订单ID
    /**
     * The state is kept twice: as a code here and as display text in orderStateName. The two are
     * set separately, so nothing keeps them in step.
     */
    private String orderState;//订单的状态
    private String busType;//订单的业务类型
    /**
     * A java.util.Date, unlike the String times in CashMoudle and CreateOrderReqBean. Date is
     * mutable and is stored and returned without copying, so a caller that changes the returned
     * Date changes this object.
     */
    private Date subTime;//提交时间
    private String myLocation;//用户的地址
    private String goalLocation;//指定带洁地址
    private String orderStateName;//订单的状态名称

    private String userName;//用户名
    private String sex;//用户性别
    private String homeAddress;//用户住址
    /**
     * age and creditLevel are primitive ints, so an unknown age or credit level reads as 0.
     */
    private int age;//用户年龄
    private String userFacePath;//用户头像路径
    private int creditLevel;//用户的信誉等级
    /**
     * cashID is a boxed Long that is null when no card is recorded. cashMoney is a primitive
     * double, so it then reads 0.0.
     */
    private Long cashID;//领取的现金卡的编号
    private double cashMoney;//领取的现金卡的面额


    /**
     * Null when no worker is set, since the field is boxed.
     */
    private Long workerID;//接单阿姨的ID

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public Date getSubTime() {
        return subTime;
    }

    public void setSubTime(Date subTime) {
        this.subTime = subTime;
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

    public String getBusType() {
        return busType;
    }

    public Long getWorkerID() {
        return workerID;
    }

    public void setWorkerID(Long workerID) {
        this.workerID = workerID;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUserFacePath() {
        return userFacePath;
    }

    public void setUserFacePath(String userFacePath) {
        this.userFacePath = userFacePath;
    }

    public int getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public Long getCashID() {
        return cashID;
    }

    public void setCashID(Long cashID) {
        this.cashID = cashID;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }
}
