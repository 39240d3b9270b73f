/*
 * Result of a user review query, holding a count and a list of UserDiscussMoudle items, each
 * reached through a plain getter and setter.
 */
package com.example.houseworkhelper.conn.entity;

import com.example.houseworkhelper.entity.UserDiscussMoudle;

import java.util.List;

//用户点评列表的——————返回参数——————实体类
public class QueryDiscussListRespBean {
    //用户评语对象的数量
    private int userDiscussCount;
    //用户评语对象的列表
    private List<UserDiscussMoudle> userDiscussMoudleList;

    public List<UserDiscussMoudle> getUserDiscussMoudleList() {
        return userDiscussMoudleList;
    }

    public void setUserDiscussMoudleList(List<UserDiscussMoudle> userDiscussMoudleList) {
        this.userDiscussMoudleList = userDiscussMoudleList;
    }

    /**
     * The count is stored separately and is not derived from the list, so it can differ from
     * getUserDiscussMoudleList().size(). It reads 0 when unset, while the list reads null.
     */
    public int getUserDiscussCount() {
        return userDiscussCount;
    }

    public void setUserDiscussCount(int userDiscussCount) {
        this.userDiscussCount = userDiscussCount;
    }
}
