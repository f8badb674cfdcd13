package xyz.bratatra.event;

import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 条目接件点击状态改变
 */
public interface OnItemChildCheckedChangeListener {
    /**
     * 条目子View状态改变事件
     */
    void onItemChildCheckedChanged(ViewGroup parent, CompoundButton buttonView, int position, boolean isChecked);
}
