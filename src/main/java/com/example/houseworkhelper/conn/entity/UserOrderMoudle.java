/*
 * One row of a user's order list: order ID and number, business type code and name, state code and
 * name, submit time, both addresses and the worker's phone. Fields are plain, with unchecked
 * getters and setters, and the class can be written with Java serialization.
 */
package com.example.houseworkhelper.conn.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户的订单列表项
 */
public class UserOrderMoudle implements Serializable {
    /**
     * orderID is a boxed Long and orderNumber is a separate String. They are independent values,
     * and either may be null.
     */
    private Long orderID;//订单ID
    private String busType;//订单的业务类型
    private String orderState;//订单的状态
    /**
     * A Date that is stored and returned without copying, so changing the returned object changes
     * this row.
     */
    private Date subTime;//提交时间
    private String myLocation;//用户的地址
    private String goalLocation;//指定带洁地址
    /**
     * Each code and display-name pair (orderState with orderStateName, busType with busTypeName)
     * is set separately. Nothing here keeps the pairs matched.
     */
    private String orderStateName;//订单的状态名称
    private String busTypeName;
    private String workerTelphone;//指定带洁阿姨的联系方式

    private String orderNumber;//订单的编号

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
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

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public String getWorkerTelphone() {
        return workerTelphone;
    }

    public void setWorkerTelphone(String workerTelphone) {
        this.workerTelphone = workerTelphone;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
