package com.example.houseworkhelper.conn.entity;

//查询某业务可用的现金卡——————请求参数——————实体类
public class QueryMyOrderCashReqBean {
    private String busTypeCode;
    private Long userId;
    private int pageNO;

    public String getBusTypeCode() {
        return busTypeCode;
    }

    public void setBusTypeCode(String busTypeCode) {
        this.busTypeCode = busTypeCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }
}
