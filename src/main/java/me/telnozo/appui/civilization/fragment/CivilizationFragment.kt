/*
 * Shows one paged news list for a classId, with pull-to-refresh reloading page 1 and scrolling to
 * the end loading the next page through LoadMoreHelper. onCreateView restores classId and
 * fishTeach from the arguments, wires up the list, adapter, refresh and load-more listeners, and
 * then requests page 1. requestData is the only request path. startIndex decides whether a result
 * replaces or extends the list and whether the refresh spinner shows. The response handler
 * advances startIndex only when a full page of pageSize items arrives. Tapping an item opens
 * WebViewActivity with that item's content as the URL.
 */
package me.telnozo.appui.civilization.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.functions.Consumer

import me.telnozo.appui.R
import me.telnozo.appui.headlines.adapter.CivilizationAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseFragment
import me.telnozo.common.WebViewActivity
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.model.request.NewsReq
import me.telnozo.util.conf.toast
import me.telnozo.util.conf.startActivity
import me.telnozo.util.conf.HttpConstant

import xyz.bratatra.event.OnItemClickListener
import xyz.bratatra.loadmore.LoadMoreHelper

class CivilizationFragment() : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // a fragment the system makes again has only its arguments
        classId = arguments.getString("classId")
        fishTeach = arguments.getBoolean("fishTeach")
         // With a null parent, the layout params from the root's XML are not resolved against
         // container.
         val  view = inflater.inflate(R.layout.layout_refresh_common_view, null)
        recycler_view_common = view.findViewById(R.id.recycler_view_common) as RecyclerView
        recycler_view_common.layoutManager  = LinearLayoutManager(context)
        adapter = CivilizationAdapter(recycler_view_common)
        recycler_view_common.adapter = adapter
       swipe_refresh_layout_common = view.findViewById(R.id.swipe_refresh_layout_common) as SwipeRefreshLayout
        // Load-more starts off and is switched on only after a full page has arrived.
        loadMoreHelper = LoadMoreHelper.applyTo(recycler_view_common)
        loadMoreHelper.setLoadMoreEnable(false)
        // the first page is loaded by refresh, not by load-more
        loadMoreHelper.setLoadMoreListener { if (startIndex != 1) requestData() }
        // A refresh always starts again at page 1, so its response replaces the whole list.
        swipe_refresh_layout_common.setOnRefreshListener {
            startIndex = 1
            requestData()
        }

        // Both branches open the same activity with the tapped row's content as the URL. Only the
        // title depends on fishTeach.
        adapter.setOnItemClickListener { parent, itemView, position ->
            val entity = WebViewEntity()
            if (fishTeach) {
                entity.title = "垂钓教学"
                entity.url = adapter.data[position].content
                activity.startActivity<WebViewActivity>(HttpConstant._entity, entity)
            }
            else {
                entity.title = "文化"
                entity.url = adapter.data[position].content
                activity.startActivity<WebViewActivity>(HttpConstant._entity, entity)

            }
        }
        // Every creation of the view starts a fresh load from page 1.
        startIndex = 1
        requestData()
       return  view
    }

    lateinit var recycler_view_common:RecyclerView
    lateinit var swipe_refresh_layout_common:SwipeRefreshLayout
    lateinit var  adapter:CivilizationAdapter
    /**
     * Sends startIndex as a string page number. The spinner is turned on here only for page 1.
     */
    fun requestData() {
        val req = NewsReq()
        req.startIndex = startIndex.toString()
        req.classId = classId
        if(startIndex == 1){
            swipe_refresh_layout_common.isRefreshing = true
        }
        // bindToLifecycle disposes the subscription when the fragment's lifecycle ends, so this
        // handler does not touch views that are gone.
        service.selNewsListByClassId(req)
                .compose(this@CivilizationFragment.bindToLifecycle())
                .subscribe(Consumer {
                    // Both loading indicators are reset first, whatever the outcome.
                    swipe_refresh_layout_common.isRefreshing = false
                    loadMoreHelper.loadMoreComplete()
                    if (RequestUtils.isReqSuccAndHasData(it)) {
                        // This is read before the increment below, which would otherwise make the
                        // first page look like a later one. For example, if page 1 returns 20
                        // items, firstPage is true, startIndex becomes 2 and load-more is enabled.
                        // If page 1 returns 7 items, startIndex stays 1 and load-more stays off.
                        val firstPage = startIndex == 1
                        // Only an exactly full page suggests that more items exist.
                        if (it.data!!.size == pageSize) {
                            startIndex++
                            loadMoreHelper.setLoadMoreEnable(true)
                        } else {
                            loadMoreHelper.setLoadMoreEnable(false)
                        }
                        if (firstPage){
                            adapter.setData(it.data)
                        }else{
                            adapter.addMoreData(it.data)
                        }

                    } else {
                        // An empty result ends paging. On page 1 it also clears the old rows, so a
                        // refresh with nothing new shows an empty list, while an empty later page
                        // keeps the rows already shown.
                        if(RequestUtils.isEmpty(it)){
                            loadMoreHelper.setLoadMoreEnable(false)
                            if(startIndex == 1){
                                adapter.clear()
                                activity.toast(it.message)
                            }
                        }else{
                            // Any other failure only shows the server message and leaves the list
                            // and paging state unchanged.
                            activity.toast(it.message)
                        }

                    }
                })
    }

    val service = ServiceFactory().createService(DemoService::class.java)
    lateinit var loadMoreHelper: LoadMoreHelper
    /**
     * A 1-based page number for the next request. Refresh resets it to 1, and only full pages
     * advance it.
     */
    var startIndex = 1
    val pageSize = 20
    var fishTeach = true
    lateinit var classId:String
    /**
     * The constructor callers use. It also stores both values in arguments, because the system
     * recreates the fragment with the empty constructor, and onCreateView reads them from there.
     */
    constructor(classId_:String, fishTeach_:Boolean) : this() {
        this.classId = classId_
        this.fishTeach = fishTeach_
        arguments = Bundle().apply { putString("classId", classId_); putBoolean("fishTeach", fishTeach_) }
    }


}
