package xyz.bratatra.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目子View长按监听
 */
public interface OnItemChildLongClickListener {
    /**
     * Item子View长按事件监听
     */
    boolean onItemChildLongClick(ViewGroup parent, View view, int position);
}
