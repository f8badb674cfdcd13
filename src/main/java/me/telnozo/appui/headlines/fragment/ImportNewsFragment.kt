/*
 * Shows a pull-to-refresh, paged list of news items fetched from DemoService, and opens each
 * tapped item in WebViewActivity. The initial load, a swipe refresh and the load-more listener all
 * call requestData, and the response handler decides whether to replace or append rows and whether
 * more pages can be loaded. startIndex is the shared state between them: the refresh and the
 * response handler change it, and the response handler reads it to choose between replace and
 * append.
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
import io.reactivex.functions.Consumer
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

class ImportNewsFragment : BaseFragment() {

    /**
     * Page number for the next request. It is reset to 1 on refresh and increased only after a
     * full page arrives, so a value of 1 means the next response replaces the list.
     */
    var startIndex = 1

    /**
     * A response of exactly this many items means more pages may exist; any shorter page is
     * treated as the last.
     */
    val pageSize = 20

    lateinit var recycler_view_common: RecyclerView

    lateinit var swipe_refresh_layout_common: SwipeRefreshLayout

    val service: DemoService = ServiceFactory().createService(DemoService::class.java)

    lateinit var loadMoreHelper : LoadMoreHelper

    lateinit var adapter: HeadLinesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_refresh_common_view, null)
        recycler_view_common = view.findViewById<View>(R.id.recycler_view_common) as RecyclerView
        swipe_refresh_layout_common = view.findViewById<View>(R.id.swipe_refresh_layout_common) as SwipeRefreshLayout
        recycler_view_common.layoutManager = LinearLayoutManager(context)
        adapter = HeadLinesAdapter(recycler_view_common)
        recycler_view_common.adapter = adapter
        loadMoreHelper = LoadMoreHelper.applyTo(recycler_view_common)
        // Stays off until a full first page has arrived.
        loadMoreHelper.setLoadMoreEnable(false)
        loadMoreHelper.setLoadMoreListener(object : LoadMoreHelper.LoadMoreListener{
            override fun onLoadMore(page: Int) {
                // the first page is loaded by the initial request or a refresh
                if (startIndex != 1) {
                    requestData()
                }
            }
        })

        swipe_refresh_layout_common.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resetting to 1 makes the response go through setData, replacing the old rows
                // instead of appending to them.
                startIndex = 1
                requestData()
            }
        })

        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
                val entity = WebViewEntity()
                entity.title = "热点详情"
                // The item's content field is used as the page URL; position indexes the adapter's
                // current data.
                entity.url = adapter.getData()[position].content
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(HttpConstant._entity, entity)
                activity.startActivity(intent)
            }
        })

        // Shows the spinner for the first request; the response handler clears it.
        swipe_refresh_layout_common.isRefreshing = true
        requestData()
        return view
    }

    fun requestData(){
        service.selImportNewsList(startIndex, pageSize).compose(bindToLifecycle())
                .subscribe(object : Consumer<BaseResp<List<NewsResp>>>{
                    override fun accept(t: BaseResp<List<NewsResp>>) {
                        // Both indicators are cleared before the result is checked, so every
                        // delivered response stops them.
                        swipe_refresh_layout_common.isRefreshing = false
                        loadMoreHelper.loadMoreComplete()
                        if (RequestUtils.isReqSuccAndHasData(t)){
                            // This is read before the increment below, which would otherwise turn
                            // it false. Example: startIndex 1 with 20 items gives startIndex 2,
                            // while firstPage stays true, so the rows are replaced.
                            val firstPage = startIndex == 1
                            // With 20 items the next page is enabled. With 7 items load-more is
                            // turned off and startIndex is left unchanged.
                            if(t.data!!.size == pageSize){
                                startIndex++
                                loadMoreHelper.setLoadMoreEnable(true)
                            } else {
                                loadMoreHelper.setLoadMoreEnable(false)
                            }
                            if (firstPage){
                                adapter.setData(t.data)
                            } else {
                                adapter.addMoreData(t.data)
                            }
                        } else {
                            // An empty result ends paging. On the first page the list is cleared
                            // and the message shown; on later pages the rows already loaded are
                            // kept.
                            if(RequestUtils.isEmpty(t)){
                                loadMoreHelper.setLoadMoreEnable(false)
                                if (startIndex == 1){
                                    adapter.clear()
                                    activity.toast(t.message)
                                }
                            } else {
                                // Any other unsuccessful response only shows its message, leaving
                                // the rows and the load-more state as they were.
                                activity.toast(t.message)
                            }
                        }
                    }

                })
    }
}
