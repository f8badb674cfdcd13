/*
 * Sixty-second countdown for a resend button, ticking each second.
 */
package me.telnozo.util

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTimerHelper : CountDownTimer {

  var tvTime: TextView

  constructor(tvTime: TextView) : super(60000, 1000) {
    this.tvTime = tvTime
  }

  override fun onTick(millisUntilFinished: Long) {
    tvTime.isEnabled = false
    // Integer division truncates, so 59999 ms left shows 59.
    tvTime.text = "${millisUntilFinished / 1000}秒后可重发"
  }

  override fun onFinish() {
    tvTime.isEnabled = true
    tvTime.text = "获取验证码"
  }

  /**
   * Stops early and restores the idle state that onFinish sets.
   */
  fun onCancel() {
    cancel()
    tvTime.isEnabled = true
    tvTime.text = "获取验证码"
  }
}
