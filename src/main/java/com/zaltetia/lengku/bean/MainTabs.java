/*
 * Fixed set of three tabs, each pairing a string resource id for its title with a drawable
 * resource id for its icon.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.R;

public enum  MainTabs {

    HOME(R.string.monitor_title, R.drawable.tab_monitor_selector),//监控

    ORDER(R.string.history_title, R.drawable.tab_history_selector),//历史

    USER_INFO(R.string.mine, R.drawable.tab_mine_selector); //我的



    /**
     * Enum constants exist once per process, so the setters below change the title or icon for
     * every place that reads that constant.
     */
    private int mTitle;
    private int mImgId;

    MainTabs(int title, int imgId) {
        mTitle = title;
        mImgId = imgId;

    }

    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    public int getImgId() {
        return mImgId;
    }

    public void setImgId(int imgId) {
        mImgId = imgId;
    }
}
