/*
 * Base for screens built on RxAppCompatActivity. onCreate first sets up DeviceInfoUtils, then the
 * subclass layout, the progress dialog and the optional toolbar, and only then calls init. As a
 * result, init can use views and loadDialog.
 */
package me.telnozo.common

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import me.telnozo.util.DeviceInfoUtils

/**
 * 所有界面的基类：布局、Toolbar、加载框，init()里初始化界面
 */
abstract class BaseActivity : RxAppCompatActivity() {

    lateinit var loadDialog: ProgressDialog

    abstract fun getLayoutId(): Int

    abstract fun getToolBar(): Toolbar?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 请求的公共参数(设备id、版本号)由它取得
        DeviceInfoUtils.onCreate(applicationContext)
        setContentView(getLayoutId())
        loadDialog = ProgressDialog(this)
        getToolBar()?.let {
            setSupportActionBar(it)
            // The default title text is hidden; SelCityActivity instead sets its own toolbarTitle
            // view.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        init()
    }
}
