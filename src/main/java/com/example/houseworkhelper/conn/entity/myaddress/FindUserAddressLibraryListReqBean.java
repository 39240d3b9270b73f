/*
 * Asks for the saved address list of one user, named by the user id it carries.
 */
package com.example.houseworkhelper.conn.entity.myaddress;

public class FindUserAddressLibraryListReqBean {
	private Long userInfoID;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}
	
}
