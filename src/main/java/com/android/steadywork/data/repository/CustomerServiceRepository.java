/*
 * Hands out a new, empty ArrayList on each call, so every caller gets its own mutable list that no
 * other call shares.
 */
package com.android.steadywork.data.repository;

import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitingInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持：客服等待列表仓库。
 */
public final class CustomerServiceRepository {

    // 当前固定返回空列表
    @NotNull
    public final List<CustomerServiceWaitingInfo> fetchWaitingList() {
        return new ArrayList<>();
    }
}
