package com.im.imsdk.bean.message;

/**
 * 绩效待办数量更新(type perftodocountupdate)
 */
public class PerformanceOperationBean extends CustomOperationBean {
}
