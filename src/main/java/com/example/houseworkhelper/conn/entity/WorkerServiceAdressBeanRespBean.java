/*
 * Result wrapping the list of WorkerServiceAdressBean service addresses. The list is null until
 * set and is returned as stored, so callers need to check for null.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

public class WorkerServiceAdressBeanRespBean {
//现在工人所服务的地址列表
private List<WorkerServiceAdressBean> workerServiceAdressBeanList;

    public List<WorkerServiceAdressBean> getWorkerServiceAdressBeanList() {
        return workerServiceAdressBeanList;
    }

    public void setWorkerServiceAdressBeanList(List<WorkerServiceAdressBean> workerServiceAdressBeanList) {
        this.workerServiceAdressBeanList = workerServiceAdressBeanList;
    }
}
