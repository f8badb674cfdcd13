/*
 * Implements the DemoService calls by sending each request as a POST through the adapter's
 * retrofitExecutor and returning the reply as an RxJava Observable of BaseResp. Each method builds
 * a request object and round-trips it through Gson into a HashMap, adding paging or id fields
 * where needed. It then encrypts the map's JSON with DES3 under a key from the device id, signs
 * the ciphertext with its MD5, and sends the ciphertext plus a timestamp as form fields with did
 * and sign headers. The reply then passes through HandleResultDataFunc, which is given a Gson Type
 * built for that method's result, then ExecuteMapper, then ExecuteErrorHandler. The methods keep
 * no state of their own beyond the inherited adapter and key names, and each call reads the device
 * id and debug flag afresh.
 */
package me.telnozo.business.service.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import java.io.File
import java.lang.reflect.Type
import me.telnozo.business.func.HandleResultDataFunc
import me.telnozo.business.service.DemoService
import me.telnozo.business.service.adapter.ExecuteErrorHandler
import me.telnozo.business.service.adapter.ExecuteMapper
import me.telnozo.business.service.base.BaseService
import me.telnozo.execute.HttpMethod
import me.telnozo.model.base.BaseReq
import me.telnozo.model.base.BaseResp
import me.telnozo.model.request.BookingFishReq
import me.telnozo.model.request.NewsReq
import me.telnozo.model.request.ProductReq
import me.telnozo.model.response.CityEntity
import me.telnozo.model.response.FishPlaceInfoResp
import me.telnozo.model.response.MatchInfoResp
import me.telnozo.model.response.NewsDataResp
import me.telnozo.model.response.NewsResp
import me.telnozo.model.response.ProductClassResp
import me.telnozo.model.response.ProductResp
import me.telnozo.util.DeviceInfoUtils
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.getMd5
import me.telnozo.util.conf.json
import me.telnozo.util.encrypt.DES3

/**
 * Every request body is serialized to JSON, 3DES-encrypted with a key derived from the
 * device id and signed with the MD5 of the ciphertext.
 */
open class DemoServiceImpl : BaseService(), DemoService {
    /**
     * Pages through news with an optional item filter; with itemId 3, startIndex 0 and pageSize 20
     * the plaintext map holds the BaseReq fields plus itemId 3 and the two paging entries 0 and
     * 20.
     */
    override fun selNewsByItemId(itemId: Int?, startIndex: Int, pageSize: Int): Observable<BaseResp<NewsDataResp>> {
        val param = hashMapOf<String, Any>()
        // A null itemId leaves the key out of the body entirely rather than sending it as a JSON
        // null.
        if (itemId != null) {
            param["itemId"] = itemId
        }
        // _startIndex and _pageSize are inherited key names; because putAll runs after BaseReq is
        // parsed, these entries overwrite any same-named field that BaseReq serializes.
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selNewsByItemId
        val method = HttpMethod.POST
        val req = BaseReq()
        // deviceId is read once per call into did, so the key used for encryption and the did
        // header sent below come from the same value.
        val did = DeviceInfoUtils.get().deviceId
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Any> type that
        // erasure would otherwise drop, so Gson can be told to build a HashMap.
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        // Round-tripping BaseReq through JSON turns its fields into map entries that the paging
        // values can join; Gson reads untyped JSON numbers as Double, so a numeric BaseReq field
        // of 5 sits in the map as 5.0, while the Int paging values added afterwards stay Int.
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        // The map is logged only when the executor reports debug, and it is logged before
        // encryption, so the log shows the readable request.
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        // The map is serialized a second time here, after logging, so the encrypted JSON holds
        // exactly the entries that were logged.
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        // The sign is taken over the ciphertext, not the plaintext, so it can only be computed
        // after encoding.
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        // A linked map keeps params ahead of swagger_ui in the order they are put.
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        // swagger_ui carries the current time in milliseconds, so two otherwise identical calls
        // differ in this field; it sits outside the ciphertext and is not covered by sign.
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        // No file parts are sent; the empty map only fills the executor's files argument.
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // This Type must match both the type argument given to HandleResultDataFunc and the
        // BaseResp payload in the return type; here all three are NewsDataResp.
        val resultType: Type = object : TypeToken<NewsDataResp>() {}.type
        // flatMap lets HandleResultDataFunc turn each raw reply into a new Observable.
        // onErrorReturn then replaces any error from the chain above with one item from
        // ExecuteErrorHandler and completes, so subscribers receive failures as a value rather
        // than through onError.
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<NewsDataResp>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Builds the same body as selNewsByItemId without the item filter, namely BaseReq plus the two
     * paging keys, and expects a List<NewsResp>.
     */
    override fun selHeadLinesList(startIndex: Int, pageSize: Int): Observable<BaseResp<List<NewsResp>>> {
        val param = hashMapOf<String, Any>()
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selHeadLinesList
        val method = HttpMethod.POST
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // Because the result is a generic List, the TypeToken is what carries the element type
        // NewsResp past erasure to HandleResultDataFunc.
        val resultType: Type = object : TypeToken<List<NewsResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<NewsResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Differs from selHeadLinesList only in the endpoint constant; the parameters, result type and
     * reply chain are the same.
     */
    override fun selImportNewsList(startIndex: Int, pageSize: Int): Observable<BaseResp<List<NewsResp>>> {
        val param = hashMapOf<String, Any>()
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selImportNewsList
        val method = HttpMethod.POST
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        val resultType: Type = object : TypeToken<List<NewsResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<NewsResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * The caller's NewsReq is the whole body and nothing is merged in, so any paging or class id
     * must already be set on newsReq.
     */
    override fun selNewsListByClassId(newsReq: NewsReq): Observable<BaseResp<List<NewsResp>>> {
        val endPoint = HttpConstant.selNewsListByClassId
        val method = HttpMethod.POST
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        // No keys are added before encoding, so the encrypted JSON mirrors the fields newsReq
        // serializes, after the same Gson number handling as the other methods.
        val map = Gson().fromJson<HashMap<String, Any>>(newsReq.json(), type)
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        val resultType: Type = object : TypeToken<List<NewsResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<NewsResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Sends the same paged body as selHeadLinesList but expects a single NewsDataResp rather than
     * a list.
     */
    override fun selFocusNewsList(startIndex: Int, pageSize: Int): Observable<BaseResp<NewsDataResp>> {
        val param = hashMapOf<String, Any>()
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selFocusNewsList
        val method = HttpMethod.POST
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // Kept as NewsDataResp so that HandleResultDataFunc receives the same type the return
        // signature declares.
        val resultType: Type = object : TypeToken<NewsDataResp>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<NewsDataResp>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Takes no arguments, so the body carries only what a fresh BaseReq serializes.
     */
    override fun selCities(): Observable<BaseResp<List<CityEntity>>> {
        val endPoint = HttpConstant.selCities
        val req = BaseReq()
        val method = HttpMethod.POST
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        // With no paging there is no putAll; the parsed map goes straight to logging and
        // encryption.
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type)
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        val resultType: Type = object : TypeToken<List<CityEntity>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<CityEntity>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Like selCities, this method sends a bare BaseReq; it expects a list of ProductClassResp.
     */
    override fun selClassInfoByProductClass(): Observable<BaseResp<List<ProductClassResp>>> {
        val endPoint = HttpConstant.selClassInfoByProductClass
        val req = BaseReq()
        val method = HttpMethod.POST
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type)
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // A list result again needs the TypeToken to keep ProductClassResp as the element type.
        val resultType: Type = object : TypeToken<List<ProductClassResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<ProductClassResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * productReq supplies the whole body, as newsReq does in selNewsListByClassId; the result is a
     * list of ProductResp.
     */
    override fun selProductsByClassId(productReq: ProductReq): Observable<BaseResp<List<ProductResp>>> {
        val endPoint = HttpConstant.selProductsByClassId
        val method = HttpMethod.POST
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        // Only productReq's own serialized fields reach the map; no paging keys are merged here.
        val map = Gson().fromJson<HashMap<String, Any>>(productReq.json(), type)
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        val resultType: Type = object : TypeToken<List<ProductResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<ProductResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * bookingFishReq supplies the whole body; the reply is expected as a list of
     * FishPlaceInfoResp.
     */
    override fun selProductFishPlaces(bookingFishReq: BookingFishReq): Observable<BaseResp<List<FishPlaceInfoResp>>> {
        val endPoint = HttpConstant.selProductFishPlaces
        val method = HttpMethod.POST
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(bookingFishReq.json(), type)
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        // As elsewhere, sign depends only on the ciphertext, which in turn depends on both
        // bookingFishReq and did.
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        val resultType: Type = object : TypeToken<List<FishPlaceInfoResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<FishPlaceInfoResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Builds a paged body like selHeadLinesList; startIndex and pageSize pass through without
     * checks, so zero or negative values are encrypted and sent as given.
     */
    override fun selMatchInfoList(startIndex: Int, pageSize: Int): Observable<BaseResp<List<MatchInfoResp>>> {
        val param = hashMapOf<String, Any>()
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selMatchInfoList
        val method = HttpMethod.POST
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // The element type MatchInfoResp here is shared with selYdInfoList.
        val resultType: Type = object : TypeToken<List<MatchInfoResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<MatchInfoResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

    /**
     * Same request shape and result type as selMatchInfoList; only the endpoint constant differs.
     */
    override fun selYdInfoList(startIndex: Int, pageSize: Int): Observable<BaseResp<List<MatchInfoResp>>> {
        val param = hashMapOf<String, Any>()
        param[_startIndex] = startIndex
        param[_pageSize] = pageSize
        val endPoint = HttpConstant.selYdInfoList
        val method = HttpMethod.POST
        val req = BaseReq()
        val did = DeviceInfoUtils.get().deviceId
        val type: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
        val map = Gson().fromJson<HashMap<String, Any>>(req.json(), type).also { it.putAll(param) }
        if (adapter.retrofitExecutor.isDebug()) {
            Logger.w("请求参数..{ $endPoint } --> ${map.json()}")
        }
        val cipherParam = DES3.encode(map.json(), DES3.getSecretKey(did))
        val sign = cipherParam.getMd5()
        val headers = mutableMapOf<String, String>()
        headers["did"] = did
        headers["sign"] = sign
        val formParams = linkedMapOf<String, String>()
        formParams["params"] = cipherParam
        formParams["swagger_ui"] = System.currentTimeMillis().toString()
        val filesMap = linkedMapOf<String, File>()
        val debug = adapter.retrofitExecutor.isDebug()
        // Both this method and selMatchInfoList pass the same List<MatchInfoResp> Type downstream,
        // so their replies go through identical handling.
        val resultType: Type = object : TypeToken<List<MatchInfoResp>>() {}.type
        return adapter.retrofitExecutor.execute(method, endPoint, headers, formParams, filesMap)
                .flatMap(HandleResultDataFunc<List<MatchInfoResp>>(debug, endPoint, resultType))
                .map(ExecuteMapper(adapter))
                .onErrorReturn(ExecuteErrorHandler)
    }

}
