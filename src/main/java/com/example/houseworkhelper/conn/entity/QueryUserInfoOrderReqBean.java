/*
 * Query for a user's order list, filtered by order state and business type and paged by page
 * number. The order_state_ constants give the state codes as strings, from "0" for cancelled
 * through "4" for finished.
 */
package com.example.houseworkhelper.conn.entity;

//用户的订单列表的——————请求参数——————实体类
public class QueryUserInfoOrderReqBean {
    //订单的状态————取消
    public static final String order_state_cancel = "0";
    //订单的状态————接收
    public static final String order_state_accept = "1";
    //订单的状态————服务中
    public static final String order_state_service = "2";
    //订单的状态————支付
    public static final String order_state_payed = "3";
    //订单的状态————完成
    public static final String order_state_finish = "4";

    /**
     * Expected to hold one of the order_state_ strings. Compare with equals, since these are
     * strings.
     */
    private String order_state;//订单的状态number
    private String busType;//订单的业务类型编码
    private Long userID;
    /**
     * A primitive int, so a request that never sets it asks for page 0.
     */
    private int pageNO;//页码

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    /**
     * Explicit no-argument constructor. It sets nothing, leaving object fields null and pageNO at
     * 0.
     */
    public QueryUserInfoOrderReqBean() {
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }
}
