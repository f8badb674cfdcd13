/*
 * Turns any error into a new response with the FAIL code and message. The Throwable itself is
 * dropped, so every error gives the same result.
 */
package me.telnozo.business.service.adapter

import io.reactivex.functions.Function
import me.telnozo.business.BusinessCode
import me.telnozo.model.base.BaseResp

/**
 * 请求出错时给出失败的返回
 */
object ExecuteErrorHandler : Function<Throwable, BaseResp<Nothing>> {
    override fun apply(t: Throwable): BaseResp<Nothing> = BaseResp<Nothing>().apply {
        code = BusinessCode.FAIL.code
        message = BusinessCode.FAIL.message
    }
}
