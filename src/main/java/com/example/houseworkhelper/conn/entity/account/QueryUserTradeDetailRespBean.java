/*
 * Wraps the list of trade detail entries returned by the trade-record query; the list stays null
 * until set.
 */
package com.example.houseworkhelper.conn.entity.account;

import java.util.List;

/**
 * 响应实体类，用于承载账户明细查询返回信息
 */
public class QueryUserTradeDetailRespBean {
	
	/**
	 * AccountDetailsActivity reads this list and appends it to the rows it shows.
	 */
	private List<UserTradeDetailMoudle>  userTradeDetailMoudleList;

	public List<UserTradeDetailMoudle> getUserTradeDetailMoudleList() {
		return userTradeDetailMoudleList;
	}

	public void setUserTradeDetailMoudleList(
			List<UserTradeDetailMoudle> userTradeDetailMoudleList) {
		this.userTradeDetailMoudleList = userTradeDetailMoudleList;
	}

}
