/*
 * Result wrapping a list of WorkerMoudle workers.
 */
package com.example.houseworkhelper.conn.entity;

import com.example.houseworkhelper.entity.WorkerMoudle;

import java.util.ArrayList;
import java.util.List;

//工人列表查询——————返回参数————实体类
public class QueryWorkerListRespBean {
    //工人列表对象
    private List<WorkerMoudle> workerMoudleList = new ArrayList<>();

    /**
     * The field starts as an empty ArrayList, so this getter returns a non-null list unless null
     * was passed to the setter.
     */
    public List<WorkerMoudle> getWorkerMoudleList() {
        return workerMoudleList;
    }

    public void setWorkerMoudleList(List<WorkerMoudle> workerMoudleList) {
        this.workerMoudleList = workerMoudleList;
    }
}
