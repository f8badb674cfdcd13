/*
 * SEL_CITY pairs request code 1001 with result code 1002, which SelCityActivity returns along with
 * the chosen city.
 */
package me.telnozo.util.conf

/**
 * startActivityForResult 的请求码与返回码
 */
enum class Code4Result(val requestCode: Int, val resultCode: Int) {
    SEL_CITY(1001, 1002)
}
