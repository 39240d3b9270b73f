/*
 * Request for one page of a user's trade records, identified by user id and page number.
 */
package com.example.houseworkhelper.conn.entity.account;

/**
 * 用于查询用户账户明细的请求实体类
 */
public class QueryUserTradeDetailReqBean {
	private Long userInfoID;
	/**
	 * Primitive int, so an unset page is 0; AccountDetailsActivity sends 1.
	 */
	private int pageNO;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

}
