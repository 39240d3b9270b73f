package com.example.houseworkhelper.conn.entity;

//服务器返回的外层消息——content 为内层 JSON 字符串
public class MessageRespBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
