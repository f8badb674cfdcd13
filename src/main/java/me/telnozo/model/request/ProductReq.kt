/*
 * classId stays null until set; paging starts at "1" with 20 items.
 */
package me.telnozo.model.request

import me.telnozo.model.base.BaseReq

/**
 * 根据分类查询商品
 */
class ProductReq : BaseReq() {
    var classId: String? = null
    var startIndex: String = "1"
    var pageSize: String = "20"
}
