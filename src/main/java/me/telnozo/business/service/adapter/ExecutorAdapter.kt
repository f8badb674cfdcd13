/*
 * Builds encrypted POST (or chosen-method) requests and turns their responses into typed BaseResp
 * streams. Every execute overload follows the same pipeline: flatten the request to a map, encode
 * it with a key from the device id, sign the result, send it with RetrofitExecutor, then decode
 * via HandleResultDataFunc. The overloads differ only in where the parameters come from (a
 * BaseReq, a default BaseReq plus a map, or both) and whether files are attached. The listener
 * sees each successful response, and any error becomes a FAIL response instead of an error signal.
 */
package me.telnozo.business.service.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger

import io.reactivex.Observable

import java.io.File

import me.telnozo.business.BusinessCode
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.func.HandleResultDataFunc
import me.telnozo.business.listener.HandleResultListener
import me.telnozo.execute.HttpMethod
import me.telnozo.execute.retrofit.RetrofitExecutor
import me.telnozo.model.base.BaseReq
import me.telnozo.model.base.BaseResp
import me.telnozo.util.DeviceInfoUtils
import me.telnozo.util.conf.getMd5
import me.telnozo.util.conf.json
import me.telnozo.util.encrypt.DES3

/**
 * running service adapter方式
 */
open class ExecutorAdapter(var retrofitExecutor: RetrofitExecutor = RetrofitExecutor()) {

    /**
     * Read on every response rather than captured once, so reassigning it affects requests already
     * in flight that have not yet produced a response.
     */
    var listener: HandleResultListener? = ServiceFactory.getHandleResultListener()

    /**
     * Reified T lets the anonymous TypeToken below carry the real response type at each call site,
     * so HandleResultDataFunc can decode data into T.
     */
    private inline fun <reified T> execute(endPoint: String, req: BaseReq, files: Map<String, File>?): Observable<BaseResp<T>> {
        val method = HttpMethod.POST

        val did = DeviceInfoUtils.get().deviceId
        // Round-tripping through JSON into an untyped map means Gson turns numeric fields into
        // Double, so an int field of 1 is logged and encoded as 1.0.
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val reqParam: HashMap<String, Any> = Gson().fromJson<HashMap<String, Any>>(req.json(), type)

        // Logs the plain parameters only in debug mode, before encoding.
        if (retrofitExecutor.isDebug) Logger.w("请求参数..{ $endPoint } --> ${reqParam.json()}")

        // The encoded string's key depends on the device id, so the server must use the same did
        // from the header to decode it.
        val params = DES3.encode(reqParam.json(), DES3.getSecretKey(did))
        // The sign is computed from the encoded string, not the plain JSON, so any change to
        // params must happen before this line.
        val sign = params.getMd5()

        val headers = linkedMapOf("did" to did, "sign" to sign)
        // The swagger_ui value is the current epoch milliseconds, so two calls with identical
        // params still send different bodies.
        val body = linkedMapOf("params" to params,
                "swagger_ui" to "${System.currentTimeMillis()}")
        val filesMap: MutableMap<String, File> = linkedMapOf()

        // A null files map leaves filesMap empty, and a non-null one is copied in its original
        // iteration order.
        files?.forEach { (key, value) ->
            filesMap[key] = value
        }

        // Order matters: decoding runs first, then the listener, then onErrorReturn, so the
        // listener never sees the fallback FAIL response.
        return retrofitExecutor.execute(method, endPoint, headers, body, filesMap)
                .flatMap(HandleResultDataFunc<T>(retrofitExecutor.isDebug,
                        endPoint,
                        object : TypeToken<T>() {}.type))
                .map { resp ->
                    listener?.handle(resp)
                    // The same response is passed on unchanged after the listener has seen it.
                    resp
                }
                .onErrorReturn { BaseResp<T>().apply {
                    // Any failure upstream, whether transport, decoding or a listener exception,
                    // ends in exactly one FAIL response and normal completion; the data field
                    // keeps its default.
                    code = BusinessCode.FAIL.code
                    message = BusinessCode.FAIL.message
                } }
    }

    /**
     * Same pipeline as above with no attachments, so an empty file map is always sent.
     */
    private inline fun <reified T> execute(endPoint: String, req: BaseReq): Observable<BaseResp<T>> {
        val method = HttpMethod.POST

        val did = DeviceInfoUtils.get().deviceId
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val reqParam: HashMap<String, Any> = Gson().fromJson<HashMap<String, Any>>(req.json(), type)

        if (retrofitExecutor.isDebug) Logger.w("请求参数..{ $endPoint } --> ${reqParam.json()}")

        val params = DES3.encode(reqParam.json(), DES3.getSecretKey(did))
        val sign = params.getMd5()

        val headers = linkedMapOf("did" to did, "sign" to sign)
        val body = linkedMapOf("params" to params,
                "swagger_ui" to "${System.currentTimeMillis()}")
        val files: MutableMap<String, File> = linkedMapOf()
        return retrofitExecutor.execute(method, endPoint, headers, body, files)
                .flatMap(HandleResultDataFunc<T>(retrofitExecutor.isDebug,
                        endPoint,
                        object : TypeToken<T>() {}.type))
                .map { resp ->
                    listener?.handle(resp)
                    resp
                }
                .onErrorReturn { BaseResp<T>().apply {
                    code = BusinessCode.FAIL.code
                    message = BusinessCode.FAIL.message
                } }
    }

    /**
     * Parameters come from a default BaseReq, with the caller's map merged on top.
     */
    private inline fun <reified T> execute(endPoint: String, reqMap: MutableMap<String, Any>?): Observable<BaseResp<T>> {
        val method = HttpMethod.POST

        // A fresh BaseReq supplies the base fields that every request carries.
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val reqParam: HashMap<String, Any> = Gson().fromJson<HashMap<String, Any>>(req.json(), type)

        // putAll lets caller keys replace base fields of the same name; a null map sends only the
        // base fields.
        reqMap?.let { reqParam.putAll(it) }

        if (retrofitExecutor.isDebug) Logger.w("请求参数..{ $endPoint } --> ${reqParam.json()}")

        val params = DES3.encode(reqParam.json(), DES3.getSecretKey(did))
        val sign = params.getMd5()

        val headers = linkedMapOf("did" to did, "sign" to sign)
        val body = linkedMapOf("params" to params,
                "swagger_ui" to "${System.currentTimeMillis()}")
        val files: MutableMap<String, File> = linkedMapOf()

        return retrofitExecutor.execute(method, endPoint, headers, body, files)
                .flatMap(HandleResultDataFunc<T>(retrofitExecutor.isDebug,
                        endPoint,
                        object : TypeToken<T>() {}.type))
                .map { resp ->
                    listener?.handle(resp)
                    resp
                }
                .onErrorReturn { BaseResp<T>().apply {
                    code = BusinessCode.FAIL.code
                    message = BusinessCode.FAIL.message
                } }
    }

    /**
     * Combines the map-based parameters with optional file attachments.
     */
    private inline fun <reified T> execute(endPoint: String, reqMap: MutableMap<String, Any>?, files: Map<String, File>?): Observable<BaseResp<T>> {
        val method = HttpMethod.POST

        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val reqParam: HashMap<String, Any> = Gson().fromJson<HashMap<String, Any>>(req.json(), type)

        reqMap?.let { reqParam.putAll(it) }

        if (retrofitExecutor.isDebug) Logger.w("请求参数..{ $endPoint } --> ${reqParam.json()}")

        val params = DES3.encode(reqParam.json(), DES3.getSecretKey(did))
        val sign = params.getMd5()

        val headers = linkedMapOf("did" to did, "sign" to sign)
        val body = linkedMapOf("params" to params,
                "swagger_ui" to "${System.currentTimeMillis()}")
        val filesMap: MutableMap<String, File> = linkedMapOf()

        files?.forEach { (key, value) ->
            filesMap[key] = value
        }

        return retrofitExecutor.execute(method, endPoint, headers, body, filesMap)
                .flatMap(HandleResultDataFunc<T>(retrofitExecutor.isDebug,
                        endPoint,
                        object : TypeToken<T>() {}.type))
                .map { resp ->
                    listener?.handle(resp)
                    resp
                }
                .onErrorReturn { BaseResp<T>().apply {
                    code = BusinessCode.FAIL.code
                    message = BusinessCode.FAIL.message
                } }
    }

    /**
     * General form: the caller chooses the HTTP method and may merge an extra map into the given
     * BaseReq. Because endPoint follows a defaulted parameter, keeping the POST default needs
     * named arguments.
     */
    private inline fun <reified T> execute(httpMethod: HttpMethod = HttpMethod.POST,
                                           endPoint: String,
                                           req: BaseReq,
                                           reqMap: Map<String, Any>? = null,
                                           files: Map<String, File>?): Observable<BaseResp<T>> {
        val method = httpMethod

        val did = DeviceInfoUtils.get().deviceId
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val reqParam: HashMap<String, Any> = Gson().fromJson<HashMap<String, Any>>(req.json(), type)

        // As in the map overloads, entries here override same-named BaseReq fields.
        reqMap?.let { reqParam.putAll(it) }

        if (retrofitExecutor.isDebug) Logger.w("请求参数..{ $endPoint } --> ${reqParam.json()}")

        val params = DES3.encode(reqParam.json(), DES3.getSecretKey(did))
        val sign = params.getMd5()

        val headers = linkedMapOf("did" to did, "sign" to sign)
        val body = linkedMapOf("params" to params,
                "swagger_ui" to "${System.currentTimeMillis()}")
        val filesMap: MutableMap<String, File> = linkedMapOf()

        files?.forEach { (key, value) ->
            filesMap[key] = value
        }

        // Unlike the other overloads, the method passed to RetrofitExecutor is the caller's choice
        // rather than a fixed POST.
        return retrofitExecutor.execute(method, endPoint, headers, body, filesMap)
                .flatMap(HandleResultDataFunc<T>(retrofitExecutor.isDebug,
                        endPoint,
                        object : TypeToken<T>() {}.type))
                .map { resp ->
                    listener?.handle(resp)
                    resp
                }
                .onErrorReturn { BaseResp<T>().apply {
                    // The fallback code and message match every other overload, so callers cannot
                    // tell the failure cause from the response alone.
                    code = BusinessCode.FAIL.code
                    message = BusinessCode.FAIL.message
                } }
    }

}
