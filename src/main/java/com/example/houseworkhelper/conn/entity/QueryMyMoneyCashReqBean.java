/*
 * Request body carrying a single user ID, a boxed Long that is null until set.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryMyMoneyCashReqBean {
    private Long userInfoID;

    public Long getUserInfoID() {
        return userInfoID;
    }

    public void setUserInfoID(Long userInfoID) {
        this.userInfoID = userInfoID;
    }
}
