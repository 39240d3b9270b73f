/*
 * Result wrapping a list of CashMoudle cash cards. The list is null until set and is stored and
 * returned as given, not copied.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

public class QueryUserInfoCashRespBean {
    private List<CashMoudle> cashMoudleList;

    public List<CashMoudle> getCashMoudleList() {
        return cashMoudleList;
    }

    public void setCashMoudleList(List<CashMoudle> cashMoudleList) {
        this.cashMoudleList = cashMoudleList;
    }
}
