package com.example.houseworkhelper.conn.entity;

//查询用户的现金卡——————请求参数——————实体类
public class QueryUserInfoCashReqBean {
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
