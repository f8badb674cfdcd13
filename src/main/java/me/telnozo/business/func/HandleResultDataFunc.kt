/*
 * Turns an encrypted response string into a typed BaseResp inside an RxJava stream. Empty input
 * becomes a NoResultException error. Otherwise the text is decrypted, parsed generically, and its
 * data re-parsed into the requested type.
 */
package me.telnozo.business.func

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import execute.exception.NoResultException
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.lang.reflect.Type
import me.telnozo.business.util.RequestUtils
import me.telnozo.model.base.BaseResp
import me.telnozo.util.DeviceInfoUtils
import me.telnozo.util.StringUtil
import me.telnozo.util.encrypt.DES3

/**
 * 处理解密的data
 */
class  HandleResultDataFunc<T>(val debug: Boolean, val endPoint: String,
                                     val type: Type) : Function<String, Observable<BaseResp<T>>> {

    var gson = Gson()

    override fun apply(t: String): Observable<BaseResp<T>> {
        if (debug)
            Logger.w("原始数据...{$endPoint} --> $t")

        if (StringUtil.isEmpty(t))
            return Observable.error(NoResultException())

        //解密
        val deResult = DES3.decode(t, DES3.getSecretKey(DeviceInfoUtils.get().deviceId))
        if (debug)
            Logger.w("解密数据...{$endPoint} --> $deResult")

        // The text is parsed untyped first because the target type is only given at runtime.
        val bean: BaseResp<*> = gson.fromJson(deResult, BaseResp::class.java)

        val beanT:BaseResp<T> = BaseResp()
        beanT.code = bean.code
        beanT.message  = bean.message

        // Code and message are always copied, but data stays null unless the request succeeded and
        // returned data.
        if (RequestUtils.isReqSuccAndHasData(bean) && bean.data != null) {
            val strResult = gson.toJson(bean.data)
            beanT.data = gson.fromJson(strResult, type)
        }
        return Observable.just(beanT)
    }
}
