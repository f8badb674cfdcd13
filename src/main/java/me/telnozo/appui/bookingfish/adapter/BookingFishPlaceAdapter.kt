/*
 * Binds each fishing place response into a list row: name, address, a price line, an image with
 * the launcher icon as placeholder, and a read-only star rating. The rating is parsed as a number
 * first; if that throws, the code matches Chinese star-count text instead. Any other value shows
 * zero stars.
 */
package me.telnozo.appui.bookingfish.adapter

import android.support.v7.widget.RecyclerView
import android.widget.RatingBar

import me.telnozo.appui.R
import me.telnozo.model.response.FishPlaceInfoResp
import me.telnozo.util.ImageLoadUtils

import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

class BookingFishPlaceAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<FishPlaceInfoResp>(recyclerView, R.layout.item_booking_fish_place) {

    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, resp: FishPlaceInfoResp) {
        viewHolderHelper.setText(R.id.tv_fish_place_name, resp.name)
        viewHolderHelper.setText(R.id.tv_fish_place_address, resp.address)
        // For example, defaultPrice 80 and unit "hour" give "￥80 / hour"; a null part prints as
        // "null".
        viewHolderHelper.setText(R.id.tv_fish_place_price, "￥" + resp.defaultPrice + " / " + resp.unit)

        ImageLoadUtils.loadImage(mContext, viewHolderHelper.getImageView(R.id.iv_fish_place), resp.picuri, R.mipmap.ic_launcher)

        val rating_bar_score = viewHolderHelper.getView(R.id.rating_bar_score) as RatingBar
        // Disabled so the user cannot change the shown score.
        rating_bar_score.isEnabled = false
        try {
            // A value of "4.5" gives rating 4.5; text such as "三星" throws and falls through to the
            // catch.
            rating_bar_score.rating = resp.starRating.toFloat()
        } catch (e: Exception) {
            // Star ratings may also come as text like "三星"
            when(resp.starRating) {
                "一星" ->
                    rating_bar_score.rating = 1.0f
                "二星" ->
                    rating_bar_score.rating = 2.0f
                "三星" ->
                    rating_bar_score.rating = 3.0f
                "四星" ->
                    rating_bar_score.rating = 4.0f
                "五星" ->
                    rating_bar_score.rating = 5.0f
                else ->
                    rating_bar_score.rating = 0.0f
            }
        }
    }
}
