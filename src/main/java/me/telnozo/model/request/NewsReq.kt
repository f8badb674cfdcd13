/*
 * Uses the same paging defaults as the other list requests: startIndex "1" and pageSize "20".
 */
package me.telnozo.model.request

import me.telnozo.model.base.BaseReq

/**
 * 分频道的资讯列表
 */
class NewsReq : BaseReq() {
    var classId: String? = null
    var startIndex: String = "1"
    var pageSize: String = "20"
}
