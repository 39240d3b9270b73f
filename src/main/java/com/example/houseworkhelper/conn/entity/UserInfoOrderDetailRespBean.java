/*
 * Result wrapping one UserOrderDetailMoudle that holds an order's full details. It is null until
 * set.
 */
package com.example.houseworkhelper.conn.entity;

//用户的订单详情的——————返回参数——————实体类
public class UserInfoOrderDetailRespBean {
    //订单详情对象
    private UserOrderDetailMoudle userOrderDetailMoudle;

    public UserOrderDetailMoudle getUserOrderDetailMoudle() {
        return userOrderDetailMoudle;
    }

    public void setUserOrderDetailMoudle(UserOrderDetailMoudle userOrderDetailMoudle) {
        this.userOrderDetailMoudle = userOrderDetailMoudle;
    }
}
