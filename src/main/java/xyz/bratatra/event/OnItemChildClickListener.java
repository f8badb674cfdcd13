package xyz.bratatra.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目子View点击事件
 */
public interface OnItemChildClickListener {
    /**
     * Item子View点击事件
     */
    void onItemChildClick(ViewGroup parent, View view, int position);
}
