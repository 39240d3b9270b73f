/*
 * Result wrapping a list of UserOrderMoudle order rows. The list is null until set, and the getter
 * hands back the stored list itself.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

//用户的订单列表的——————返回参数——————实体类
public class QueryUserInfoOrderRespBean {
    //用户的订单列表列表
    private List<UserOrderMoudle> userOrderMoudleList;

    public List<UserOrderMoudle> getUserOrderMoudleList() {
        return userOrderMoudleList;
    }

    public void setUserOrderMoudleList(List<UserOrderMoudle> userOrderMoudleList) {
        this.userOrderMoudleList = userOrderMoudleList;
    }
}
