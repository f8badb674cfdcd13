/*
 * Shows a paged, pull-to-refresh list of headline news and opens an item's content URL in a web
 * view when the item is tapped. startIndex is the shared page cursor: a refresh resets it to 1,
 * and each full page moves it forward. requestData reads startIndex to choose which page to
 * request, and again to decide whether to replace the adapter's data or append to it. Load-more
 * stays disabled until a page comes back with exactly pageSize items.
 */
package me.telnozo.appui.headlines.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import me.telnozo.appui.R
import me.telnozo.appui.headlines.adapter.HeadLinesAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseFragment
import me.telnozo.common.WebViewActivity
import me.telnozo.model.base.BaseResp
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.model.response.NewsResp
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast

import xyz.bratatra.event.OnItemClickListener
import xyz.bratatra.loadmore.LoadMoreHelper

/**
 * 头条新闻
 */
class HeadLinesFragment : BaseFragment() {
    val service: DemoService = ServiceFactory().createService(DemoService::class.java)
    /**
     * A 1-based page number, sent with each request and read again when the response arrives.
     */
    var startIndex = 1
    val pageSize = 20
    lateinit var loadMoreHelper: LoadMoreHelper
    lateinit var adapter: HeadLinesAdapter
    lateinit var recycler_view_common: RecyclerView
    lateinit var swipe_refresh_layout_common: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_refresh_common_view, null)
        recycler_view_common = rootView.findViewById(R.id.recycler_view_common) as RecyclerView
        swipe_refresh_layout_common = rootView.findViewById(R.id.swipe_refresh_layout_common) as SwipeRefreshLayout

        recycler_view_common.layoutManager = LinearLayoutManager(context)
        adapter = HeadLinesAdapter(recycler_view_common)
        recycler_view_common.adapter = adapter

        loadMoreHelper = LoadMoreHelper.applyTo(recycler_view_common)
        // Starts disabled, so reaching the end of the list does nothing before the first full page
        // arrives.
        loadMoreHelper.setLoadMoreEnable(false)
        loadMoreHelper.setLoadMoreListener {
            // While startIndex is still 1, no full page has moved the cursor, so a load-more here
            // would fetch page 1 again.
            if (startIndex != 1) {
                requestData()
            }
        }
        swipe_refresh_layout_common.setOnRefreshListener {
            startIndex = 1
            requestData()
        }

        // Shows the spinner for the first load. The response handler turns it off.
        swipe_refresh_layout_common.isRefreshing = true
        requestData()

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {

                val entity = WebViewEntity()
                entity.title = "热点详情"
                // position indexes the adapter's current data, and that item's content field
                // becomes the URL.
                entity.url = adapter.data[position].content
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(HttpConstant._entity, entity)
                activity.startActivity(intent)
            }
        })

        return rootView
    }

    fun requestData() {
        service.selHeadLinesList(startIndex, pageSize)
                .compose(bindToLifecycle<BaseResp<List<NewsResp>>>())
                .subscribe { resp ->
                    swipe_refresh_layout_common.isRefreshing = false
                    // Both indicators are reset before the result is checked, so they stop on
                    // success, on an empty result and on an error alike.
                    loadMoreHelper.loadMoreComplete()
                    if (RequestUtils.isReqSuccAndHasData(resp)) {
                        if (startIndex == 1) {
                            adapter.setData(resp.data)
                        } else {
                            adapter.addMoreData(resp.data)
                        }
                        // A full page means more may exist. With pageSize 20, a reply of 20 items
                        // moves startIndex from 1 to 2 and enables load-more, while a reply of 7
                        // items disables it.
                        if (resp.data!!.size == pageSize) {
                            startIndex += 1
                            loadMoreHelper.setLoadMoreEnable(true)
                        } else {
                            loadMoreHelper.setLoadMoreEnable(false)
                        }
                    } else if (RequestUtils.isEmpty(resp)) {
                        loadMoreHelper.setLoadMoreEnable(false)
                        // The list is cleared only for the first page, so an empty later page
                        // leaves the items already loaded in place.
                        if (startIndex == 1) {
                            adapter.clear()
                            activity.toast(resp.message)
                        }
                    } else {
                        // Any other outcome only shows the message and leaves both the list and
                        // startIndex unchanged.
                        activity.toast(resp.message)
                    }
                }
    }
}
