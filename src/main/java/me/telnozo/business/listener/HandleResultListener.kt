/*
 * ExecuteMapper hands each response to an implementation of this callback; the one in
 * ServiceFactory logs responses whose code is not success.
 */
package me.telnozo.business.listener

import me.telnozo.model.base.BaseResp

/**
 * 每个接口返回的统一处理
 */
interface HandleResultListener {
    fun handle(resp: BaseResp<*>)
}
