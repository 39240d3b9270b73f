/*
 * Holds a list of review entries and a separate review count; the count is its own int field, set
 * independently and not derived from the list's size.
 */
package com.example.houseworkhelper.conn.entity.pinglun;

import java.util.List;

public class QueryDiscussListRespBean {

	private List<UserDiscussMoudle> userDiscussMoudleList;
	
	private int userDiscussCount;

	public List<UserDiscussMoudle> getUserDiscussMoudleList() {
		return userDiscussMoudleList;
	}

	public void setUserDiscussMoudleList(
			List<UserDiscussMoudle> userDiscussMoudleList) {
		this.userDiscussMoudleList = userDiscussMoudleList;
	}

	public int getUserDiscussCount() {
		return userDiscussCount;
	}

	public void setUserDiscussCount(int userDiscussCount) {
		this.userDiscussCount = userDiscussCount;
	}
	
	
}
