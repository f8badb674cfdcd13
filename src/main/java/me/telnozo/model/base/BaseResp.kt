package me.telnozo.model.base

import com.google.gson.Gson

/**
 *  统一路径 返回参数 从json 中添加
 */
open class BaseResp<out T> {

    /**
     * Data
     */
    var data: @UnsafeVariance T? = null

    /**
     * Total
     */
    var total = 0

    /**
     * Code
     */
    var code: String = ""

    /**
     * Message
     */
    var message: String = ""

    /**
     * Serializes the whole response, data included. Unfilled fields show as null, 0 or "".
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
