/*
 * Maps each service interface to its implementation class, and createService builds a new
 * implementation object on every call. The companion also keeps one listener, handed out by
 * getHandleResultListener, that logs the code and message of each response whose code differs from
 * the success code.
 */
package me.telnozo.business.factory

import android.util.Log
import me.telnozo.business.BusinessCode
import me.telnozo.business.listener.HandleResultListener
import me.telnozo.business.service.DemoService
import me.telnozo.business.service.base.IService
import me.telnozo.business.service.impl.DemoServiceImpl
import me.telnozo.model.base.BaseResp

/**
 * 业务接口的工厂：根据接口给出其实现
 */
class ServiceFactory {

    /**
     * getValue throws NoSuchElementException for an interface missing from services, and
     * newInstance needs a public no-argument constructor.
     */
    fun <T : IService> createService(clazz: Class<T>): T = clazz.cast(services.getValue(clazz).newInstance())

    companion object {
        private val services = mapOf<Class<*>, Class<*>>(DemoService::class.java to DemoServiceImpl::class.java)

        /** 记录每个不成功的返回 */
        private val handleResultListener = object : HandleResultListener {
            override fun handle(resp: BaseResp<*>) {
                if (resp.code != BusinessCode.SUCCESS.code) Log.w("ServiceFactory", "${resp.code} ${resp.message}")
            }
        }

        fun getHandleResultListener(): HandleResultListener = handleResultListener
    }
}
