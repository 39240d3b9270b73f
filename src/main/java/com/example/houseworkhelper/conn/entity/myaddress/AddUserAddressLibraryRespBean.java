package com.example.houseworkhelper.conn.entity.myaddress;

//地址增删改——————返回参数——————实体类
public class AddUserAddressLibraryRespBean {
    //成功
    public static final String state_success = "1";
    //失败
    public static final String state_fail = "0";

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
