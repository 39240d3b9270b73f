/*
 * Result wrapping a list of CashMoudle cash cards. The list is null until set, and the getter
 * returns the stored list itself rather than a copy.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

public class QueryMyOrderCashRespBean {
    private List<CashMoudle> cashMoudleList;

    public List<CashMoudle> getCashMoudleList() {
        return cashMoudleList;
    }

    public void setCashMoudleList(List<CashMoudle> cashMoudleList) {
        this.cashMoudleList = cashMoudleList;
    }
}
