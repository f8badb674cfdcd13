package xyz.bratatra.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目点击事件
 */
public interface OnItemClickListener {
    /**
     * 条目点击监听
     */
    void onItemClick(ViewGroup parent, View view, int position);
}
