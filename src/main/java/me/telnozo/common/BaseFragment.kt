package me.telnozo.common

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * 所有Fragment的基类，请求随生命周期解除
 */
abstract class BaseFragment : RxFragment()
