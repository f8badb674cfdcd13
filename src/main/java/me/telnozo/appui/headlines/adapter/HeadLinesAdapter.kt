/*
 * Binds a NewsResp to the item_news row by setting the title, a count text built from readCount
 * plus a fixed suffix, and the creation time. It loads no image.
 */
package me.telnozo.appui.headlines.adapter

import android.support.v7.widget.RecyclerView

import me.telnozo.appui.R
import me.telnozo.model.response.NewsResp

import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

/**
 * 头条新闻
 */
class HeadLinesAdapter : BaseRecyclerViewAdapter<NewsResp> {

    constructor(recyclerView: RecyclerView) : super(recyclerView, R.layout.item_news)

    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, resp: NewsResp) {

        viewHolderHelper.setText(R.id.tv_news_title,resp.title)
        viewHolderHelper.setText(R.id.tv_news_comm_count,resp.readCount.toString() + "条评论")
        viewHolderHelper.setText(R.id.tv_news_create_time,resp.createTime)
    }
}
