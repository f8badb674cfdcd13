/*
 * Shows a paged list of 游钓 items fetched from DemoService.selYdInfoList, with pull-to-refresh and
 * load-more. init wires up the RecyclerView, adapter, LoadMoreHelper and SwipeRefreshLayout, then
 * starts the first load. Every load goes through requestData, which reads and advances the shared
 * startIndex. When startIndex is 1, the next response replaces the list; when it is higher, the
 * response is appended. Tapping a row opens WebViewActivity with that item's ruleContent as the
 * url.
 */
package me.telnozo.appui.youdiao

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import me.telnozo.appui.R
import me.telnozo.appui.event.adapter.EventAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseActivity
import me.telnozo.common.WebViewActivity
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast

import xyz.bratatra.event.OnItemClickListener
import xyz.bratatra.loadmore.LoadMoreHelper

class YouDiaoListActivity : BaseActivity() {

    lateinit var adapter: EventAdapter
    lateinit var loadMoreHelper: LoadMoreHelper
    val service = ServiceFactory().createService(DemoService::class.java)
    /**
     * This is the page number of the next request, starting at 1. Refresh resets it to 1.
     */
    var startIndex = 1
    /**
     * A page of exactly this many items is taken to mean that more may follow.
     */
    val pageSize = 20

    override fun getLayoutId(): Int {
        return R.layout.activity_you_diao_list
    }

    override fun getToolBar(): Toolbar? {
        return findViewById(R.id.toolbar)
    }

    override fun init() {
        findViewById<TextView>(R.id.toolbarTitle).text = "游钓"
        findViewById<RecyclerView>(R.id.recycler_view_common).layoutManager = LinearLayoutManager(this)
        adapter = EventAdapter(findViewById(R.id.recycler_view_common))
        findViewById<RecyclerView>(R.id.recycler_view_common).adapter = adapter

        loadMoreHelper = LoadMoreHelper.applyTo(findViewById(R.id.recycler_view_common))
        // Load-more stays off until a full first page arrives, so an empty or short list never
        // asks for more.
        loadMoreHelper.setLoadMoreEnable(false)
        // startIndex only moves past 1 after a full page, so load-more cannot refetch page 1 and
        // append it twice.
        loadMoreHelper.setLoadMoreListener { if (startIndex != 1) requestData() }

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Setting startIndex to 1 makes requestData replace the list rather than append to
                // it.
                startIndex = 1
                requestData()
            }
        })

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(parent: ViewGroup?, itemView: View?, position: Int) {
                // 游钓规则
                val webViewEntity = WebViewEntity()
                webViewEntity.title = "游钓"
                webViewEntity.url = adapter.data.get(position).ruleContent
                val intent = Intent(this@YouDiaoListActivity, WebViewActivity::class.java)
                intent.putExtra(HttpConstant._entity, webViewEntity)
                startActivity(intent)
            }
        })

        // Turns on the spinner for the initial load, because this load is started directly and not
        // through the refresh listener.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).isRefreshing = true
        requestData()
    }

    /** Loads the page at startIndex and fills or extends the list. */
    fun requestData() {
        // 游钓活动
        service.selYdInfoList(startIndex, pageSize)
                .compose(bindToLifecycle())
                .subscribe {
                    // Both indicators are cleared whatever the outcome, so a failed or empty
                    // response leaves no spinner running.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).isRefreshing = false
                    loadMoreHelper.loadMoreComplete()
                    if (RequestUtils.isReqSuccAndHasData(it)) {
                        // remembered before startIndex is advanced for the next page
                        val isFirstPage = startIndex == 1
                        // With pageSize 20, a 20-item page moves startIndex from 1 to 2 and
                        // enables load-more. A 7-item page leaves startIndex unchanged and
                        // disables load-more.
                        if (it.data!!.size == pageSize) {
                            startIndex++
                            loadMoreHelper.setLoadMoreEnable(true)
                        } else {
                            loadMoreHelper.setLoadMoreEnable(false)
                        }
                        if (isFirstPage) {
                            adapter.data = it.data
                        } else {
                            adapter.addMoreData(it.data)
                        }
                    } else {
                        // An empty first page clears the list and shows the message. An empty
                        // later page only stops further paging, without any message.
                        if (RequestUtils.isEmpty(it)) {
                            loadMoreHelper.setLoadMoreEnable(false)
                            if (startIndex == 1) {
                                adapter.clear()
                                toast(it.message)
                            }
                        } else {
                            toast(it.message)
                        }
                    }
                }
    }

}
