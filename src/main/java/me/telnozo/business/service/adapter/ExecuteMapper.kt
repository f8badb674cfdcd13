/*
 * Returns each response unchanged after giving it to the adapter's listener; when no listener is
 * set, that step is skipped.
 */
package me.telnozo.business.service.adapter

import io.reactivex.functions.Function
import me.telnozo.model.base.BaseResp

/**
 * 把每个返回交给执行器的监听
 */
class ExecuteMapper<T>(val adapter: ExecutorAdapter) : Function<BaseResp<T>, BaseResp<T>> {
    override fun apply(resp: BaseResp<T>): BaseResp<T> {
        adapter.listener?.handle(resp)
        return resp
    }
}
