/*
 * Reports a paid order: order and user ids, two price fields and a payment type string. The type
 * is expected to hold one of the five PAY_TYPE codes, "0" to "4" for cash, Alipay, WeChat, online
 * banking and card.
 */
package com.example.houseworkhelper.conn.entity.pay;

/*
 * 订单支付成功请求
 *
 */
public class OrderPaySuccessReqBean {
	private Long orderID;
	private Long userInfoID;
	private Double orderPrice;
	public static final String PAY_TYPE_CASHPAY="0"; /*现金支付*/
	public static final String PAY_TYPE_AILIPAY="1"; /*支付宝支付*/
	public static final String PAY_TYPE_WECHART="2"; /*微信支付*/
	public static final String PAY_TYPE_EBANK="3"; /*网银支付*/
	public static final String PAY_TYPE_Card="4"; /*刷卡支付*/
	
	/**
	 * Holds a PAY_TYPE code as a string, so it must be compared by string value, e.g. "1" for
	 * Alipay.
	 */
	private String payType;
	/**
	 * Kept apart from orderPrice; the setter assigns it without this. because the field name
	 * differs from the parameter only by case.
	 */
	private Double  OrderPriceTotal;
	public Double getOrderPriceTotal() {
		return OrderPriceTotal;
	}
	public void setOrderPriceTotal(Double orderPriceTotal) {
		OrderPriceTotal = orderPriceTotal;
	}
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
	public Long getUserInfoID() {
		return userInfoID;
	}
	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}
	public Double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}

	
}
