package com.example.houseworkhelper.conn.entity.account;

/*
 * 账户登陆请求实体类
 */
public class LoginReqBean {
	/*
	 * telPhone 用于发送用户手机号信息
	 * */
	private String telPhone;

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	
	
}
