package com.example.houseworkhelper.conn.entity.account;

import java.util.Date;

//账户交易明细的实体类（dealType "1" 为在线充值，其他为订单支付）
public class UserTradeDetailMoudle {
    private String dealType;
    private Double userInfoAmount;
    private String bussType;
    private Date createTime;

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public Double getUserInfoAmount() {
        return userInfoAmount;
    }

    public void setUserInfoAmount(Double userInfoAmount) {
        this.userInfoAmount = userInfoAmount;
    }

    public String getBussType() {
        return bussType;
    }

    public void setBussType(String bussType) {
        this.bussType = bussType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
