/*
 * Holds a login reply: the user's id and a state string whose expected values are the constants
 * "1" for success and "0" for failure.
 */
package com.example.houseworkhelper.conn.entity.account;

/*
 * 账户登陆响应实体类
 * */
public class LoginRespBean {
	/*
	 * userInfoID 用于承载用户id
	 * state 承载用户登陆状态
	 * */
	private Long userInfoID;
	private String state;
	public final static String state_success="1";  /*状态成功标志值*/
	public final static String state_fail="0";		/*状态失败标志值*/
	
	/**
	 * Boxed Long, so it stays null until set.
	 */
	public Long getUserInfoID() {
		return userInfoID;
	}
	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
}
