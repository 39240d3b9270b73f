package com.example.houseworkhelper.conn.entity.pay;

//会员卡充值——————请求参数——————实体类（payType 取 OrderPaySuccessReqBean.PAY_TYPE_*）
public class CardRechargeReqBean {
    private String payType;
    private String tradeNumber;
    private Double rechargeAmount;
    private Long userInfoID;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(Double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public Long getUserInfoID() {
        return userInfoID;
    }

    public void setUserInfoID(Long userInfoID) {
        this.userInfoID = userInfoID;
    }
}
