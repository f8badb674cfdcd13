/*
 * Enumerates API result statuses, each pairing a code string with a display message.
 */
package me.telnozo.business

/**
 * 项目接口返回状态参数
 */
enum class BusinessCode(code: String, message: String) {

    SUCCESS("C10000","请求成功"),
    FAIL("E00001","请求失败，请稍后重试"),
    NO_DATA("C10008","暂无数据")
    ;

    var code:String = ""
        internal set
    var message:String = ""
        internal set

    /**
     * Copies the constructor arguments into the module-settable properties.
     */
    init {
        this.code=code
        this.message=message
    }
}
