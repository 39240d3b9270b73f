/*
 * Result holding one boxed Double amount, which is null until set.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryMyMoneyCashRespBean {
    private Double Account;

    public Double getAccount() {
        return Account;
    }

    /**
     * The parameter differs from the capitalized field only in case, so the bare assignment
     * reaches the field without this.
     */
    public void setAccount(Double account) {
        Account = account;
    }
}
