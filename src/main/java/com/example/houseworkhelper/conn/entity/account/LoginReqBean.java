/*
 * Holds the two string fields of a login request, the user's phone number and the SMS verification
 * code, each filled in through its setter.
 */
package com.example.houseworkhelper.conn.entity.account;

/*
 * 账户登陆请求实体类
 */
public class LoginReqBean {
	/*
	 * telPhone 用于发送用户手机号信息
	 * */
	private String telPhone;
	/*
	 * telPhoneCode 用户收到的短信验证码，由服务器核对
	 * */
	private String telPhoneCode;

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public void setTelPhoneCode(String telPhoneCode) {
		this.telPhoneCode = telPhoneCode;
	}
	
	
}
