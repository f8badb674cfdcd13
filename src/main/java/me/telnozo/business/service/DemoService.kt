package me.telnozo.business.service

import io.reactivex.Observable
import me.telnozo.business.service.base.IService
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

/**
 * 测试API的接口
 */
interface DemoService: IService {

    /**
     * 分频道的资讯列表
     */
    fun selNewsListByClassId(newsReq: NewsReq): Observable<BaseResp<List<NewsResp>>>

    /**
     * 首页的资讯列表：头条+要闻+焦点新闻
     */
    fun selFocusNewsList(startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<NewsDataResp>>

    /**
     * 首页的头条列表
     */
    fun selHeadLinesList(startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<List<NewsResp>>>

    /**
     * 首页的要闻列表
     */
    fun selImportNewsList(startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<List<NewsResp>>>

    /**
     * 资讯列表下拉更多
     */
    fun selNewsByItemId(itemId:Int?, startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<NewsDataResp>>

    /**
     * 渔翁经纪
     */
    fun selYdInfoList(startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<List<MatchInfoResp>>>

    /**
     * 竞赛资讯
     */
    fun selMatchInfoList(startIndex:Int= 1, pageSize:Int=20): Observable<BaseResp<List<MatchInfoResp>>>

    /**
     * 获取开放的城市
     */
    fun selCities()
            : Observable<BaseResp<List<CityEntity>>>

    /**
     * 根据城市code和产品类型：产品分类 1.参赛 2.预约 3.乘船
     */
    fun selProductsByClassId(productReq: ProductReq)
            : Observable<BaseResp<List<ProductResp>>>

    /**
     * 根据大分类：0.商城首页带分页下拉刷新；1.竞赛 2.乘船 3.商城 查询分类
     */
    fun selClassInfoByProductClass()
            : Observable<BaseResp<List<ProductClassResp>>>

    /**
     * 单个产品的钓位信息：渔船订购的过海料
     */
    fun selProductFishPlaces(bookingFishReq: BookingFishReq)
            : Observable<BaseResp<List<FishPlaceInfoResp>>>
}
