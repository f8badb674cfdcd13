/*
 * Gives each service object its own ExecutorAdapter, plus the paging parameter names startIndex
 * and pageSize.
 */
package me.telnozo.business.service.base

import me.telnozo.business.service.adapter.ExecutorAdapter

/**
 * 业务实现的基类：执行器与分页参数名
 */
open class BaseService {
    val adapter = ExecutorAdapter()
    protected val _startIndex = "startIndex"
    protected val _pageSize = "pageSize"
}
