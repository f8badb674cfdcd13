/*
 * Shows a shop screen with an expandable list of product categories and a two-column grid of
 * products, with pull-to-refresh and load-more paging. init wires the views and requests the
 * categories. When they arrive, the first child category is checked and its first product page is
 * requested. Picking another child category, pulling to refresh or reaching the grid's end all go
 * through requestProduct, which reads the shared classId and startIndex fields. startIndex is
 * reset to 1 before a fresh load and advanced only after a full page, so it decides whether
 * results replace or extend the grid.
 */
package me.telnozo.appui.mall

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_mall_list.*

import me.telnozo.appui.R
import me.telnozo.appui.mall.adapter.ProductAdapter
import me.telnozo.appui.mall.adapter.ProductClassExpandableAdapter
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseActivity
import me.telnozo.common.WebViewActivity
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.model.request.ProductReq
import me.telnozo.model.response.ProductClassResp
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast

import xyz.bratatra.loadmore.LoadMoreHelper

class MallListActivity : BaseActivity() {

    val productClassList: MutableList<ProductClassResp> = mutableListOf()
    lateinit var adapter: ProductClassExpandableAdapter
    lateinit var productAdapter: ProductAdapter
    val service = ServiceFactory().createService(DemoService::class.java)
    lateinit var loadMoreHelper: LoadMoreHelper
    /**
     * Page number sent with each product request; while it is 1 the next successful response
     * replaces the grid instead of appending.
     */
    var startIndex = 1
    var classId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_list
    }

    override fun getToolBar(): Toolbar? {
        return toolbar
    }

    override fun init() {
        toolbarTitle.text = "商城"
        requestProductClass()
        adapter = ProductClassExpandableAdapter(this, productClassList)
        expandable_list_view.setAdapter(adapter)
        expandable_list_view.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val currentClassId = productClassList[groupPosition].childClasses[childPosition].id
            // Tapping the already selected category does nothing; otherwise the check mark moves
            // to the tapped child across every group and paging restarts from page 1.
            if (classId != currentClassId) {
                classId = currentClassId
                startIndex = 1
                swipe_refresh_layout.isRefreshing = true
                productClassList.forEach { group ->
                    group.childClasses.forEach { it.isChecked = it.id == classId }
                }
                adapter.notifyDataSetChanged()
                requestProduct(classId)
            }
            // Returning true marks the child click as handled.
            true
        }
        productAdapter = ProductAdapter(recycler_view)
        recycler_view.layoutManager = GridLayoutManager(this, 2)
        recycler_view.adapter = productAdapter
        productAdapter.setOnItemClickListener { parent, itemView, position ->
            val entity = WebViewEntity()
            entity.title = "商品详情"
            // The tapped product's descn is used as the URL that WebViewActivity opens.
            entity.url = productAdapter.data[position].descn
            val intent = Intent(this@MallListActivity, WebViewActivity::class.java)
            intent.putExtra(HttpConstant._entity, entity)
            startActivity(intent)
        }
        loadMoreHelper = LoadMoreHelper.applyTo(recycler_view)
        // Load-more stays off until a response returns a full page.
        loadMoreHelper.isLoadMoreEnable = false
        loadMoreHelper.setLoadMoreListener { page ->
            if (startIndex != 1) {
                requestProduct(classId)
            }
        }
        swipe_refresh_layout.isRefreshing = false
        swipe_refresh_layout.setOnRefreshListener {
            startIndex = 1
            requestProduct(classId)
            // A refresh also retries the categories when none have been loaded yet.
            if (productClassList.size == 0) {
                requestProductClass()
            }
        }
    }

    fun requestProduct(classId: Int) {
        val req = ProductReq()
        req.classId = classId.toString()
        req.startIndex = startIndex.toString()
        service.selProductsByClassId(req).compose(bindToLifecycle()).subscribe(Consumer { resp ->
            swipe_refresh_layout.isRefreshing = false
            loadMoreHelper.loadMoreComplete()
            if (RequestUtils.isReqSuccAndHasData(resp)) {
                // Captured before the increment below, which would otherwise make a first page
                // look like a later one.
                val firstPage = startIndex == 1
                // A full page means there may be more to load
                if (resp.data!!.size == req.pageSize.toInt()) {
                    // With a pageSize of 10, ten items on page 1 move startIndex to 2 and enable
                    // load-more, while seven items leave it at 1 and disable it.
                    startIndex++
                    loadMoreHelper.isLoadMoreEnable = true
                } else {
                    loadMoreHelper.isLoadMoreEnable = false
                }
                if (firstPage) {
                    productAdapter.setData(resp.data)
                } else {
                    productAdapter.addMoreData(resp.data)
                }
            } else if (RequestUtils.isEmpty(resp)){
                loadMoreHelper.isLoadMoreEnable = false
                if (startIndex == 1) {
                    productAdapter.clear()
                    toast(resp.message)
                }
            } else {
                toast(resp.message)
            }
        })
    }

    fun requestProductClass() {
        loadDialog.show()
        // The dialog is dismissed only inside this callback, when a response is emitted.
        service.selClassInfoByProductClass().compose(bindToLifecycle()).subscribe(Consumer { resp ->
            loadDialog.dismiss()
            if (RequestUtils.isReqSuccAndHasData(resp)) {
                resp.data?.let {
                    // Groups are appended, so the refresh listener requests categories again only
                    // while this list is still empty.
                    productClassList.addAll(it)
                    adapter.notifyDataSetChanged()
                    // Auto-selects the first child of the first group and stores its id in
                    // classId, so later refreshes and load-more requests use that category.
                    if (it[0] != null && it[0].childClasses.isNotEmpty()) {
                        swipe_refresh_layout.isRefreshing = true
                        it[0].childClasses[0].isChecked = true
                        classId = it[0].childClasses[0].id
                        requestProduct(it[0].childClasses[0].id)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }
}
