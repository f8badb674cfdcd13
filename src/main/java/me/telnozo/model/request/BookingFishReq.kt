/*
 * startIndex defaults to "1" and pageSize to "20", kept as strings like the other fields.
 */
package me.telnozo.model.request

import me.telnozo.model.base.BaseReq

/**
 * 钓场预定：城市与钓场类型(0.岸钓 1.海钓)
 */
class BookingFishReq : BaseReq() {
    var cityId: String? = null
    var placeType: String? = null
    var startIndex: String = "1"
    var pageSize: String = "20"
}
