package com.dorratro.duipinmall.activity.chat.circlefirends;

import android.view.View;

import com.dorratro.duipinmall.bean.db.CIrcleNotifationBeanDb;

/**
 * 动态详情: the one post a circle notification ("bean") is about (huanxin/one-friend), with the
 * same actions as the feed.
 */
public class SIngleCircliFirendsActivity extends MyCircliFirendsActivity2 {

    private CIrcleNotifationBeanDb mBean;

    @Override
    public void initViews() {
        mBean = (CIrcleNotifationBeanDb) getIntent().getSerializableExtra("bean");
        super.initViews();
        mOwnCircle = false;
        mTvTitle.setText("详情");
        mTvRight.setVisibility(View.GONE);
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void loadCircles(int loadType, int page) {
        mPresenter.loadDataSingle(loadType, mBean.getCircleId(), mBean.getCircleUerId());
    }
}
