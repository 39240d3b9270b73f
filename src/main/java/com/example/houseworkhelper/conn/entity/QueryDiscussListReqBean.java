package com.example.houseworkhelper.conn.entity;

//查询服务人员评论列表——————请求参数——————实体类
public class QueryDiscussListReqBean {
    private int pageNO;
    private Long workerId;

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public Long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }
}
