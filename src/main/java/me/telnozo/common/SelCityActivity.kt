/*
 * Screen that requests the city list from DemoService once and shows it in a list. Tapping an
 * entry that is not a letter heading returns that city to the caller with the SEL_CITY result code
 * and closes the screen. bindToLifecycle ties the request to the activity's lifecycle, so it is
 * disposed when the screen is destroyed.
 */
package me.telnozo.common

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import me.telnozo.appui.R
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.adapter.SelCityAdapter
import me.telnozo.util.conf.Code4Result
import me.telnozo.util.conf.HttpConstant
import me.telnozo.util.conf.toast

/**
 * 选择城市：字母标题不可选，选中的城市经HttpConstant._entity返回
 */
class SelCityActivity : BaseActivity() {

    /**
     * This runs in a field initializer, so each screen instance gets its own service object.
     */
    val service = ServiceFactory().createService(DemoService::class.java)
    lateinit var adapter: SelCityAdapter

    override fun getLayoutId() = R.layout.activity_sel_city

    override fun getToolBar() = findViewById(R.id.toolbar) as Toolbar?

    override fun init() {
        (findViewById(R.id.toolbarTitle) as TextView).text = "选择城市"
        val recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SelCityAdapter(recyclerView)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val city = adapter.data[position]
            // Letter headings sit in the same list as cities, so a tap on one does nothing.
            if (!city.isWords) {
                // CityEntity is Serializable, which lets it travel in the result Intent; the
                // caller reads it under HttpConstant._entity.
                setResult(Code4Result.SEL_CITY.resultCode, Intent().putExtra(HttpConstant._entity, city))
                finish()
            }
        }
        service.selCities().compose(bindToLifecycle()).subscribe {
            // A failed request, or one that gives no cities, leaves the list unchanged and shows
            // the response message as a toast.
            if (RequestUtils.isReqSuccAndHasData(it)) adapter.data = it.data else toast(it.message)
        }
    }
}
