package com.example.houseworkhelper.conn.entity.pay;

//会员卡充值——————返回参数——————实体类
public class CardRechargeRespBean {
    //成功
    public static final String state_success = "1";
    //失败
    public static final String state_fail = "0";

    private String state;
    private Double accountBalance;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }
}
