/*
 * Plain data holder for one cash card: its type code and name, face value, state, ID, batch
 * number, use and validity times, and the user it belongs to. Each field is read and written only
 * through a matching getter and setter that does no checks. The class can be written with Java
 * serialization because every field type (String, double, Long) is serializable.
 */
package com.example.houseworkhelper.conn.entity;

import java.io.Serializable;

//现金卡的实体类
public class CashMoudle  implements Serializable {
    //现金卡的状态————未使用
    public static final String CASH_STATE_unused = "1";
    //现金卡的状态————已过期
    public static final String CASH_STATE_timeout = "2";
    //现金卡的状态————使用
    public static final String CASH_STATE_used = "3";

    private String busTypeCodeName;//现金卡的类型名称
    /**
     * A primitive double, so an unset amount reads as 0.0. By contrast, cashID and userInfoID are
     * boxed Longs that stay null until set.
     */
    private double cashMoney;//现金多少钱
    private String busTypeCode;//现金卡的类型编号
    /**
     * Meant to hold one of the CASH_STATE_ strings "1", "2" or "3", but nothing here enforces
     * that. Because these are strings, compare them with equals rather than ==.
     */
    private String cashState;//现金卡的状态
    private Long cashID;//现金卡的ID
    private String cashBatchNum;//现金卡的批次号
    /**
     * useTime, validDate and validDateBeginTime are kept as plain text, so this class does no date
     * parsing, ordering or range checks on them.
     */
    private String useTime;
    private String validDate;
    private String validDateBeginTime;
    private Long userInfoID;//使用现金卡的用户

    public Long getUserInfoID() {
        return userInfoID;
    }

    public void setUserInfoID(Long userInfoID) {
        this.userInfoID = userInfoID;
    }

    public String getValidDateBeginTime() {
        return validDateBeginTime;
    }

    public void setValidDateBeginTime(String validDateBeginTime) {
        this.validDateBeginTime = validDateBeginTime;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCashBatchNum() {
        return cashBatchNum;
    }

    public void setCashBatchNum(String cashBatchNum) {
        this.cashBatchNum = cashBatchNum;
    }

    public Long getCashID() {
        return cashID;
    }

    public void setCashID(Long cashID) {
        this.cashID = cashID;
    }

    public String getBusTypeCodeName() {
        return busTypeCodeName;
    }

    public void setBusTypeCodeName(String busTypeCodeName) {
        this.busTypeCodeName = busTypeCodeName;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getBusTypeCode() {
        return busTypeCode;
    }

    public void setBusTypeCode(String busTypeCode) {
        this.busTypeCode = busTypeCode;
    }

    public String getCashState() {
        return cashState;
    }

    public void setCashState(String cashState) {
        this.cashState = cashState;
    }
}
