package me.telnozo.appui.event.adapter

import android.support.v7.widget.RecyclerView
import me.telnozo.appui.R
import me.telnozo.model.response.MatchInfoResp
import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

class EventAdapter(recyclerView:RecyclerView): BaseRecyclerViewAdapter<MatchInfoResp>(recyclerView, R.layout.item_event) {
    override fun bindData(p0: ViewHolderHelper, p1: Int, p2: MatchInfoResp) {
        p0.setText(R.id.tv_title,p2.name)
        p0.setText(R.id.tv_time,p2.startTime+" - "+p2.endTime)
        p0.setText(R.id.tv_address,p2.address)
    }
}
