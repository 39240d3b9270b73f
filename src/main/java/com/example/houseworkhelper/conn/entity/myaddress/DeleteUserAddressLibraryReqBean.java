/*
 * Carries the single id of the saved address to delete; as a boxed Long it is null until set.
 */
package com.example.houseworkhelper.conn.entity.myaddress;

/**
 * 用户删除地址
 */
public class DeleteUserAddressLibraryReqBean {
	
	private Long userAddressLibraryID;

	public Long getUserAddressLibraryID() {
		return userAddressLibraryID;
	}

	public void setUserAddressLibraryID(Long userAddressLibraryID) {
		this.userAddressLibraryID = userAddressLibraryID;
	}
	
	

}
