/*
 * Holds one customer comment: the user's id and phone number, the time as text, the comment
 * content and an integer score.
 */
package com.example.houseworkhelper.entity;

/**
 * 客户评论信息
 * */
public class UserDiscussMoudle {
	/**用户账号id*/
	private Long userInfoId;
	/**用户手机号*/
	private String userInfoTelPhone;
	/**评论时间*/
	private String discussTime;	
	/**评论内容*/
	private String discussContent;
	/**打分*/
	private int workerLevel;
	/**
	 * userInfoId is a Long and may be null, while workerLevel is an int and defaults to 0 when it
	 * is never set.
	 */
	public Long getUserInfoId() {
		return userInfoId;
	}
	public void setUserInfoId(Long userInfoId) {
		this.userInfoId = userInfoId;
	}
	public String getUserInfoTelPhone() {
		return userInfoTelPhone;
	}
	public void setUserInfoTelPhone(String userInfoTelPhone) {
		this.userInfoTelPhone = userInfoTelPhone;
	}
	public String getDiscussTime() {
		return discussTime;
	}
	public void setDiscussTime(String discussTime) {
		this.discussTime = discussTime;
	}
	public String getDiscussContent() {
		return discussContent;
	}
	public void setDiscussContent(String discussContent) {
		this.discussContent = discussContent;
	}
	public int getWorkerLevel() {
		return workerLevel;
	}
	public void setWorkerLevel(int workerLevel) {
		this.workerLevel = workerLevel;
	}
	
	
}
