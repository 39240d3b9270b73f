/*
 * Builds a review request for a finished order: who wrote it, which worker and order it concerns,
 * the text and four separate ratings. Each rating is a plain int, so an unset one reads as 0,
 * below the smallest constant of either scale.
 */
package com.example.houseworkhelper.conn.entity.pinglun;

/*
 * 添加用户评论
 */
public class CreateUserDiscussReqBean {
	private Long userInfoId; /*用户ID*/
	private Long workerId;/*服务工人ID*/
	private String discussContent;/*评论内容*/
	
	/*评论等级常量*/
	public static final int dis_level_above=1;
	/**
	 * The three-step scale goes from above as 1 through middle as 2 to below as 3, and these
	 * values overlap with dis_level_one to dis_level_three.
	 */
	public static final int dis_level_below=3;
	public static final int dis_level_middl=2;
	/**
	 * Five-step scale from 1 to 5; the two scales share numbers, so a stored 2 alone does not say
	 * which scale was meant.
	 */
	public static final int dis_level_one=1;
	public static final int dis_level_two=2;
	public static final int dis_level_three=3;
	public static final int dis_level_four=4;
	public static final int dis_level_five=5;
	
	private int orderLevel;     /*订单完成评价*/
	private int workerLevel;    /*服务工人等级*/
	private int customerServiceLevel;  /*客户服务等级*/
	private int speedDoorLevel;     /*上门速度等级*/
	
	/**
	 * Capitalized field; setOrdersId assigns it without this. because the name differs from the
	 * parameter only by case.
	 */
	private Long  OrdersId;
	
	
	public Long getUserInfoId() {
		return userInfoId;
	}
	public void setUserInfoId(Long userInfoId) {
		this.userInfoId = userInfoId;
	}
	public Long getWorkerId() {
		return workerId;
	}
	public void setWorkerId(Long workerId) {
		this.workerId = workerId;
	}
	public String getDiscussContent() {
		return discussContent;
	}
	public void setDiscussContent(String discussContent) {
		this.discussContent = discussContent;
	}
	public int getOrderLevel() {
		return orderLevel;
	}
	public void setOrderLevel(int orderLevel) {
		this.orderLevel = orderLevel;
	}
	public int getWorkerLevel() {
		return workerLevel;
	}
	public void setWorkerLevel(int workerLevel) {
		this.workerLevel = workerLevel;
	}
	public int getCustomerServiceLevel() {
		return customerServiceLevel;
	}
	public void setCustomerServiceLevel(int customerServiceLevel) {
		this.customerServiceLevel = customerServiceLevel;
	}
	public int getSpeedDoorLevel() {
		return speedDoorLevel;
	}
	public void setSpeedDoorLevel(int speedDoorLevel) {
		this.speedDoorLevel = speedDoorLevel;
	}

	public Long getOrdersId() {
		return OrdersId;
	}
	public void setOrdersId(Long ordersId) {
		OrdersId = ordersId;
	}
	
}
