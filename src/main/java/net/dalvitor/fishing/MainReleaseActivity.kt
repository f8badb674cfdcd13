/*
 * Drives the home screen. It wires each tile so that it either opens TotalWebViewActivity with a
 * "localUrl" extra or starts a native activity, depending on useWeb. It also fills an image
 * carousel from a news request and plays it only between onResume and onStop. A second back press
 * within 2000 ms closes the screen. The location listener callbacks only write to the log.
 */
package net.dalvitor.fishing

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.transformers.Transformer
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import kotlinx.android.synthetic.main.activity_main_release.*
import me.telnozo.appui.bookingfish.BookingFishPlaceActivity
import me.telnozo.appui.civilization.CivilizationListActivity
import me.telnozo.appui.event.EventListActivity
import me.telnozo.appui.fishteach.FishTeachListActivity
import me.telnozo.appui.headlines.HeadLinesActivity
import me.telnozo.appui.mall.MallListActivity
import me.telnozo.appui.youdiao.YouDiaoListActivity
import me.telnozo.business.factory.ServiceFactory
import me.telnozo.business.service.DemoService
import me.telnozo.business.util.RequestUtils
import me.telnozo.common.BaseActivity
import me.telnozo.model.response.NewsResp
import me.telnozo.util.conf.startActivity
import me.telnozo.util.conf.toast
import net.dalvitor.fishing.ui.TotalWebViewActivity
import net.dalvitor.fishing.utils.ContantsUtil
import java.util.Timer
import java.util.TimerTask

/**
 * 首页正式版 主界面可以替换Webview
 *
 */
class MainReleaseActivity : BaseActivity(), TencentLocationListener {

    /**
     * The first back press sets this flag, and a timer clears it 2000 ms later.
     */
    private var mBackKeyPressed: Boolean = false
    /**
     * This one Intent is reused by every web click, so extras put by earlier clicks stay on it.
     * For example, localCity from the weather click is still present when the login page is opened
     * later. It must be built in init before any listener fires.
     */
    lateinit var jumpIntent: Intent
    /**
     * This is fixed at false, so every tile below starts its native activity, and banner clicks
     * open MainActivity.
     */
    val useWeb = false;
    /**
     * It is assigned only in the weather click handler, where null is replaced by a fixed default
     * city.
     */
    private var localCity: String? = null
    /**
     * Created when the activity object is constructed, before init runs.
     */
    val service: DemoService = ServiceFactory().createService(DemoService::class.java)

    override fun getLayoutId(): Int = R.layout.activity_main_release

    override fun getToolBar(): Toolbar? = null

    override fun init() {
        jumpIntent = Intent(this, TotalWebViewActivity::class.java)

        tv_weather.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // If no city has been set, the fixed default city is written back into the field,
                // so later clicks reuse it.
                localCity = if (localCity == null) "济南" else localCity
                jumpIntent.putExtra("localCity", localCity)
                jumpIntent.putExtra("localUrl", ContantsUtil.URL_WEATHER)
                startActivity(jumpIntent)
            }
        })

        iv_mine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpIntent.putExtra("localUrl", ContantsUtil.URL_LOGIN)
                startActivity(jumpIntent)
            }
        })

        iv_vip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpIntent.putExtra("localUrl", ContantsUtil.URL_VIP)
                startActivity(jumpIntent)
            }
        })

        // The same pattern repeats for every tile below: the web branch puts its URL on the shared
        // intent, and the other branch starts the matching native screen.
        iv_dcyd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_BOOKING)
                    startActivity(jumpIntent)
                } else {
                    startActivity<BookingFishPlaceActivity>()
                }

            }
        })


        iv_cdjx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_TEACH)
                    startActivity(jumpIntent)
                } else {
                    startActivity<FishTeachListActivity>()
                }
            }
        })

        tv_toutiao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_HEADLINES)
                    startActivity(jumpIntent)
                } else {
                    startActivity<HeadLinesActivity>()
                }
            }
        })


        tv_wenhua.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_CIVILIZATION)
                    startActivity(jumpIntent)
                } else {
                    startActivity<CivilizationListActivity>()
                }
            }
        })


        tv_saishi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_EVENT)
                    startActivity(jumpIntent)
                } else {
                    startActivity<EventListActivity>()
                }
            }
        })

        tv_youdiao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_YOU_DIAO)
                    startActivity(jumpIntent)
                } else {
                    startActivity<YouDiaoListActivity>()
                }
            }
        })

        tv_shangcheng.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (useWeb) {
                    jumpIntent.putExtra("localUrl", ContantsUtil.URL_MALL)
                    startActivity(jumpIntent)
                } else {
                    startActivity<MallListActivity>()
                }
            }
        })




        // Each banner model is cast to NewsResp and each item view to ImageView. Data of any other
        // type would throw a ClassCastException.
        banner.setmAdapter(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                val news = model as NewsResp
                Glide.with(this@MainReleaseActivity).load(news.picture).into(view as ImageView)
            }
        })
        // With useWeb false, tapping any item opens MainActivity and shows a toast with the item's
        // position.
        banner.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner, position: Int) {
                if (!useWeb) {
                    startActivity<MainActivity>()
                    toast("clicked on " + position + " !!!")
                }
            }
        })

        banner.setPageTransformer(Transformer.Default)

        // The banner is filled asynchronously, so it stays empty until the request succeeds.
        requestBanner()

    }


    /**
     * 初始化轮播
     */
    fun requestBanner() {

        // bindToLifecycle ends the subscription according to the activity's lifecycle, so results
        // do not reach a finished screen.
        service.selFocusNewsList()
                .compose(bindToLifecycle())
                .subscribe {
                    // The banner is updated only when the request succeeds and the news list is
                    // non-null and non-empty. In any other case it keeps its earlier content.
                    if (RequestUtils.isRequestSuccess(it)) {
                        val banners = it.data?.news
                        if (!banners.isNullOrEmpty())
                            (findViewById(R.id.banner) as XBanner).setData(banners, null)
                    }
                }
    }

    /**
     * Pressing back once shows a toast, sets the flag and schedules a reset. A second press before
     * the reset calls finish().
     */
    override fun onBackPressed() {
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mBackKeyPressed = true
            val timer = Timer()
            // The TimerTask runs on the Timer's own thread. It clears the flag and cancels the
            // timer so that its thread ends.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    mBackKeyPressed = false
                    timer.cancel()
                }
            }, 2000)
        } else {//退出程序
            finish()
        }
    }

    /**
     * Status updates are only logged.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        Log.w(localClassName, "name : $name status : $status desc : $desc")
    }

    /**
     * The location is only logged and is never used for localCity.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {

        Log.w(localClassName, "location : $location error : $error reason : $reason")

    }

    override fun onResume() {
        super.onResume()
        // Autoplay starts here and stops in onStop, so the carousel runs only while the screen is
        // visible.
        banner.startAutoPlay()  //开始轮播
    }

    override fun onStop() {
        super.onStop()
        // This stops the autoplay that was started in onResume.
        banner.stopAutoPlay()//结束轮播
    }
}
