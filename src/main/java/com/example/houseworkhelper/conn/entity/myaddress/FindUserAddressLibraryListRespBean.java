/*
 * Holds the address list returned for a user; each element is a UserAddressLibraryMoudle, and the
 * setter stores the given list reference without copying it.
 */
package com.example.houseworkhelper.conn.entity.myaddress;

import java.util.List;

public class FindUserAddressLibraryListRespBean {
	private List<UserAddressLibraryMoudle> userAddressLibraryMoudleList;

	public List<UserAddressLibraryMoudle> getUserAddressLibraryMoudleList() {
		return userAddressLibraryMoudleList;
	}

	public void setUserAddressLibraryMoudleList(
			List<UserAddressLibraryMoudle> userAddressLibraryMoudleList) {
		this.userAddressLibraryMoudleList = userAddressLibraryMoudleList;
	}
	
	
}
