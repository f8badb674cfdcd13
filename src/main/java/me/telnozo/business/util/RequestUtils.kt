/*
 * Each check accepts a null response and gives false for it.
 */
package me.telnozo.business.util

import me.telnozo.business.BusinessCode
import me.telnozo.model.base.BaseResp

/**
 * 判断接口返回的状态
 */
object RequestUtils {

    fun isRequestSuccess(resp: BaseResp<*>?) = resp?.code == BusinessCode.SUCCESS.code

    fun isReqSuccAndHasData(resp: BaseResp<*>?): Boolean {
        val data = resp?.data
        // A success whose data is null or an empty collection counts as having no data; any other
        // non-null data counts, whatever its content.
        return isRequestSuccess(resp) && data != null && !(data is Collection<*> && data.isEmpty())
    }

    fun isEmpty(resp: BaseResp<*>?) = resp?.code == BusinessCode.NO_DATA.code
}
