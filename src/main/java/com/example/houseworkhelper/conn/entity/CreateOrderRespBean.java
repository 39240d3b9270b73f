/*
 * Result of creating an order. state carries state_success ("1") or state_fail ("0") as a string,
 * and userInfoID carries a user ID that stays null until set.
 */
package com.example.houseworkhelper.conn.entity;

//用户创建订单的——————返回参数——————实体类
public class CreateOrderRespBean {
    //用户创建订单成功
    public static  final String state_success = "1";
    //用户创建订单失败
    public static  final String state_fail = "0";
    private String state;
    private Long userInfoID;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getUserInfoID() {
        return userInfoID;
    }

    public void setUserInfoID(Long userInfoID) {
        this.userInfoID = userInfoID;
    }
}
