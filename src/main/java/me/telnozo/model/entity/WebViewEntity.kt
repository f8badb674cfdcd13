/*
 * Serializable, so it can travel as an Intent extra; both fields stay null until set.
 */
package me.telnozo.model.entity

import java.io.Serializable

/**
 * 打开WebViewActivity的参数
 */
class WebViewEntity : Serializable {
    var title: String? = null
    var url: String? = null
}
