/*
 * Sends a user's feedback text together with the id of the user who wrote it; both fields are null
 * until set.
 */
package com.example.houseworkhelper.conn.entity.sug;

/*
 * 用户建议
 */
public class AddUserFeedBackReqBean {
	private Long userInfoID;
	private String descrContent;
	public Long getUserInfoID() {
		return userInfoID;
	}
	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}
	public String getDescrContent() {
		return descrContent;
	}
	public void setDescrContent(String descrContent) {
		this.descrContent = descrContent;
	}
	
}
