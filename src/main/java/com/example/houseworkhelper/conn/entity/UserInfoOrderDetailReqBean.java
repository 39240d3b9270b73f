package com.example.houseworkhelper.conn.entity;

//查询订单详情——————请求参数——————实体类
public class UserInfoOrderDetailReqBean {
    private Long orderID;

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }
}
