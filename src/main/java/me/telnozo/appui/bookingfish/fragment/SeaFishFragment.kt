/*
 * Loads a paged list of fishing places from the demo service and shows it in a pull-to-refresh
 * list that can load more rows at its end. The shared startIndex is the page to fetch next. A
 * refresh resets it to 1, a full page of pageSize rows moves it on and turns load-more on, and a
 * short page turns load-more off. Tapping a row opens a web view for that place.
 */
package me.telnozo.appui.bookingfish.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import me.telnozo.appui.R
import me.telnozo.appui.bookingfish.adapter.BookingFishPlaceAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseFragment
import me.telnozo.common.WebViewActivity
import me.telnozo.model.base.BaseResp
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.model.request.BookingFishReq
import me.telnozo.model.response.FishPlaceInfoResp
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast

import xyz.bratatra.event.OnItemClickListener
import xyz.bratatra.loadmore.LoadMoreHelper

class SeaFishFragment : BaseFragment() {
    lateinit var recycler_view_common: RecyclerView
    lateinit var swipe_refresh_layout_common: SwipeRefreshLayout

    val service: DemoService = ServiceFactory().createService(DemoService::class.java)

    lateinit var loadMoreHelper: LoadMoreHelper
    /**
     * Next page to request, counted from 1. Page 1 replaces the list and later pages are appended
     * to it.
     */
    var startIndex = 1
    val pageSize = 20

    var cityId: String? = null

    lateinit var adapter: BookingFishPlaceAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_refresh_common_view, null)
        recycler_view_common = view.findViewById(R.id.recycler_view_common) as RecyclerView
        swipe_refresh_layout_common = view.findViewById(R.id.swipe_refresh_layout_common) as SwipeRefreshLayout
        recycler_view_common.layoutManager = LinearLayoutManager(context)
        adapter = BookingFishPlaceAdapter(recycler_view_common)
        recycler_view_common.adapter = adapter
        loadMoreHelper = LoadMoreHelper.applyTo(recycler_view_common)
        // Stays off until a full first page arrives, so scrolling cannot fire a request before any
        // rows are shown.
        loadMoreHelper.setLoadMoreEnable(false)
        loadMoreHelper.setLoadMoreListener(object : LoadMoreHelper.LoadMoreListener {
            override fun onLoadMore(page: Int) {
                // startIndex is still 1 only while no full page has loaded, so no request is made
                // until a second page can exist.
                if (startIndex != 1) {
                    requestData(cityId)
                }
            }
        })
        swipe_refresh_layout_common.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                startIndex = 1
                requestData(cityId)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(parent: ViewGroup, clickedView: View, position: Int) {
                val webviewEntity = WebViewEntity()
                webviewEntity.title="钓场预定"
                // The row's productId is used as the page URL, and the entity reaches
                // WebViewActivity under HttpConstant._entity.
                webviewEntity.url=adapter.data[position].productId
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(HttpConstant._entity, webviewEntity)
                activity.startActivity(intent)
            }
        })

        // The first load passes no city, so it also resets the stored cityId to null.
        requestData()
        return view
    }

    /**
     * A startIndex_ of null or 0 keeps the current page, and any other value replaces it. The
     * cityId argument always overwrites the stored one, so callers must pass it again to keep the
     * city.
     */
    fun requestData(cityId: String? = null, startIndex_: Int? = 0) {
        val req: BookingFishReq = BookingFishReq()
        if (startIndex_ != null && startIndex_ != 0) {
            startIndex = startIndex_
        }
        req.startIndex = startIndex.toString()
        this.cityId=cityId
        if (startIndex == 1) {
            swipe_refresh_layout_common.isRefreshing = true
        }
        req.cityId = cityId
        req.placeType = "1"
        service.selProductFishPlaces(req)
                .compose<BaseResp<List<FishPlaceInfoResp>>>(bindToLifecycle())
                .subscribe {
                    swipe_refresh_layout_common.isRefreshing = false
                    loadMoreHelper.loadMoreComplete()
                    if (RequestUtils.isReqSuccAndHasData(it)) {
                        // remember the requested page before the index moves on
                        val firstPage = startIndex == 1
                        // With 20 rows on page 1, startIndex moves to 2 and load-more is allowed.
                        // A later reply of 7 rows leaves it at 2 and stops further loads.
                        if (it.data!!.size == pageSize) {
                            startIndex += 1
                            loadMoreHelper.setLoadMoreEnable(true)
                        } else {
                            loadMoreHelper.setLoadMoreEnable(false)
                        }
                        // A full page has already moved startIndex past 1 by this point, so
                        // testing startIndex here would make page 1 append to the old rows.
                        if (firstPage) {
                            adapter.setData(it.data)
                        } else {
                            adapter.addMoreData(it.data)
                        }
                    } else {
                        // An empty result on a later page only stops load-more and keeps the rows
                        // already shown. On the first page the list is cleared and the server
                        // message is shown.
                        if (RequestUtils.isEmpty(it)) {
                            loadMoreHelper.setLoadMoreEnable(false)
                            if (startIndex == 1) {
                                adapter.clear()
                                activity.toast(it.message)
                            }
                        } else {
                            // Other failures keep the current rows and load-more state, and only
                            // show the message.
                            activity.toast(it.message)
                        }
                    }
                }
    }
}
