package com.example.houseworkhelper.conn.entity;

//查询服务区域（按上级区域编号）——————请求参数——————实体类
public class WorkerServiceAdressBeanReqBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
