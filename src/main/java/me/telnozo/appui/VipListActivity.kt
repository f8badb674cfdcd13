/*
 * A screen that fills the base activity's layout and toolbar hooks with the VIP list layout, and
 * sets the toolbar title text to VIP.
 */
package me.telnozo.appui

import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import me.telnozo.common.BaseActivity

class VipListActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_vip_list

    override fun getToolBar() = findViewById<View>(R.id.toolbar) as Toolbar?


    override fun init() {
        (findViewById<View>(R.id.toolbarTitle) as TextView).text = "VIP"
    }

}
