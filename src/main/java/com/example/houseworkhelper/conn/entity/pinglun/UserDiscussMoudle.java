/*
 * One review row as shown in a list: reviewer id and phone number, review time as text, the
 * content and the worker rating.
 */
package com.example.houseworkhelper.conn.entity.pinglun;

public class UserDiscussMoudle {
	private Long userInfoId;
	private String userInfoTelPhone;
	/**
	 * Kept as a string, so it is shown as received and is not parsed or ordered as a date here.
	 */
	private String discussTime;
	private String discussContent;
	/**
	 * Plain int, so a missing rating reads as 0.
	 */
	private int workerLevel;
	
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
