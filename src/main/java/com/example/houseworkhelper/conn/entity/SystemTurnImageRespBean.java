/*
 * Result for the rotating banner images. It holds a list of TurnImageModul items that is null
 * until set and returned as stored.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

/**
 * 系统的轮播图片——————返回参数————实体类
 */
public class SystemTurnImageRespBean {
    //对应多张轮播图片的对象————TurnImageModul对象列表
    private List<TurnImageModul>  turnImageModulList;

    public List<TurnImageModul> getTurnImageModulList() {
        return turnImageModulList;
    }

    public void setTurnImageModulList(List<TurnImageModul> turnImageModulList) {
        this.turnImageModulList = turnImageModulList;
    }
}
