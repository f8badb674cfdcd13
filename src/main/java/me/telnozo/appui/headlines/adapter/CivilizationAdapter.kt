/*
 * Binds a NewsResp to the item_civilization row by loading its picture into the image view and
 * filling in the title, the click count and the creation time.
 */
package me.telnozo.appui.headlines.adapter

import android.support.v7.widget.RecyclerView

import me.telnozo.appui.R
import me.telnozo.model.response.NewsResp
import me.telnozo.util.ImageLoadUtils

import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

/**
 * 精神文明建设
 */
class CivilizationAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<NewsResp>(recyclerView, R.layout.item_civilization) {

    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, resp: NewsResp) {

        ImageLoadUtils.loadImage(mContext, viewHolderHelper.getImageView(R.id.iv_civiliztion_pic), resp.picture, R.mipmap.ic_launcher)
        viewHolderHelper.setText(R.id.tv_news_title, resp.title)
        // clickCount is turned into text and joined to a fixed suffix, so 12 shows as "12"
        // followed by that suffix.
        viewHolderHelper.setText(R.id.tv_news_comm_count, resp.clickCount.toString() + "人点击")
        viewHolderHelper.setText(R.id.tv_news_create_time, resp.createTime)
    }
}
