/*
 * Shows a paged list of match entries fetched from DemoService, where pull-to-refresh reloads from
 * page 1 and scrolling to the end loads the next page. init wires up the list, the load-more
 * helper, the refresh gesture and item clicks, then calls requestData for the first page.
 * requestData's callback and the load-more listener share startIndex. A full page of pageSize
 * items advances it and turns load-more on, while a short page turns load-more off. Page 1
 * replaces the adapter's data and later pages append to it. Tapping a row opens WebViewActivity
 * with that entry's ruleContent as the URL.
 */
package me.telnozo.appui.event

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.functions.Consumer
import me.telnozo.appui.R
import me.telnozo.appui.event.adapter.EventAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseActivity
import me.telnozo.common.WebViewActivity
import me.telnozo.model.base.BaseResp
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.model.response.MatchInfoResp
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast
import xyz.bratatra.event.OnItemClickListener
import xyz.bratatra.loadmore.LoadMoreHelper

class EventListActivity : BaseActivity() {

    lateinit var adapter: EventAdapter
    /**
     * 分页加载辅助类
     * */
    lateinit var loadMoreHelper: LoadMoreHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_event_list
    }

    override fun getToolBar(): Toolbar? {
        return findViewById<Toolbar>(R.id.toolbar)
    }

    /**
     * Created once when the activity is constructed, and every requestData call issues a new
     * request through it.
     */
    val service = ServiceFactory().createService<DemoService>(DemoService::class.java)
    /*
    * 当前页
    */
    var startIndex = 1
    /*
    * 每页的item 数
    */
    val pageSize = 20

    override fun init() {
        findViewById<TextView>(R.id.toolbarTitle).text = "赛事"

        findViewById<RecyclerView>(R.id.recycler_view_common).layoutManager = LinearLayoutManager(this)
        adapter = EventAdapter(findViewById<RecyclerView>(R.id.recycler_view_common))
        findViewById<RecyclerView>(R.id.recycler_view_common).adapter = adapter

        loadMoreHelper = LoadMoreHelper.applyTo(findViewById<RecyclerView>(R.id.recycler_view_common))
        loadMoreHelper.setLoadMoreEnable(false)//默认关闭上拉加载更多，直到第一页数据加载完毕打开

        loadMoreHelper.setLoadMoreListener(object : LoadMoreHelper.LoadMoreListener {
            override fun onLoadMore(page: Int) {
                // Load-more only fetches once startIndex has moved past 1, which happens only
                // after a full first page. For example, a first reply of 20 items sets startIndex
                // to 2, and scrolling to the end then requests page 2.
                if(startIndex != 1){
                    requestData()
                }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).setOnRefreshListener {
            // Reset before requesting, so the callback treats the reply as the first page and
            // replaces the list instead of appending to it.
            startIndex = 1
            requestData()
        }
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(parent: ViewGroup, view: View, position: Int) {
                val entity = WebViewEntity()
                entity.title = "赛事"
                // position indexes the adapter's current data, so the URL is taken from the entry
                // shown in the tapped row.
                entity.url = adapter.getData().get(position).ruleContent
                val intent = Intent(this@EventListActivity, WebViewActivity::class.java)
                intent.putExtra(HttpConstant._entity, entity)
                this@EventListActivity.startActivity(intent)
            }
        })
        /*触发刷新*/
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).isRefreshing = true
        // First load. Load-more stays disabled until this reply arrives.
        requestData()
    }

    fun requestData() {
        // The stream is bound to the activity lifecycle through BaseActivity, so replies arriving
        // after the activity ends are not delivered to the callback.
        service.selMatchInfoList(startIndex,pageSize)
                .compose(this.bindToLifecycle())
                .subscribe(object : Consumer<BaseResp<List<MatchInfoResp>>> {
                    override fun accept(resp: BaseResp<List<MatchInfoResp>>) {
                        // The refresh spinner and the load-more indicator are both cleared first,
                        // so success, empty and error replies all end the loading state.
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_common).isRefreshing = false
                        loadMoreHelper.loadMoreComplete()
                        //是否相应成功并且也存在对应的数据
                        if (RequestUtils.isReqSuccAndHasData(resp)) {
                            // Captured before startIndex may be incremented below. Without this, a
                            // full first page would be appended as if it were page 2.
                            val isFirstPage = startIndex == 1
                            //更新分页信息，根据比对list的长度与页数目决定是否打开加载更多功能，增加当前页
                            if(resp.data!!.size == pageSize){
                                startIndex+=1
                                loadMoreHelper.setLoadMoreEnable(true)
                            }else{
                                loadMoreHelper.setLoadMoreEnable(false)
                            }
                            if(isFirstPage){
                                //第一页则刷新，非第一页则更多
                                adapter.setData(resp.data)
                            }else {
                                adapter.addMoreData(resp.data)
                            }
                        } else if (RequestUtils.isEmpty(resp)) {
                            /*
                            * 1-需要关闭上拉加载更多，
                            * 2-在第一页的情况（下拉刷新）清空数据 ，其它页不清空
                            * */
                            loadMoreHelper.setLoadMoreEnable(false)
                            // An empty reply on page 1 clears the list. On a later page the items
                            // already shown are kept.
                            if(startIndex == 1){
                                adapter.clear()
                                toast(resp.message)
                            }
                        } else {
                            //请求错误
                            toast(resp.message)
                        }
                    }
                })
    }
}
