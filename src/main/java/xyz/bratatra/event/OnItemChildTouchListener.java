package xyz.bratatra.event;

import android.view.MotionEvent;
import android.view.View;

import xyz.bratatra.viewholder.RecyclerViewHolder;

/**
 * 条目子View接触监听
 */
public interface OnItemChildTouchListener {
    /**
     * Item子View接触监听
     */
    boolean onItemChildTouch(RecyclerViewHolder holder, View child, MotionEvent event);
}
