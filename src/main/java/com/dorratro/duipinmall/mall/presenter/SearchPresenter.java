/*
 * Loads data for the search screen: http asks a SearModer for a list of strings and hands it to
 * the SearchNewActivityS given at construction, or passes the error message to its onErron.
 */
package com.dorratro.duipinmall.mall.presenter;

import com.dorratro.duipinmall.mall.model.IsearModer;
import com.dorratro.duipinmall.mall.model.SearModer;
import com.dorratro.duipinmall.mall.ui.SearchNewActivityS;

import java.util.List;

/**
 * function: 搜索的p层
 */
public class SearchPresenter implements ISearchPresenter {

    /**
     * Typed as the concrete activity rather than the ISearchUI interface.
     */
    private SearchNewActivityS mISearchUI ;
    private IsearModer mIsearModer ;
    public SearchPresenter(SearchNewActivityS searchFragmentS) {
        this.mISearchUI = searchFragmentS;
        mIsearModer = new SearModer() ;

    }

    @Override
    public void http() {

        mIsearModer.gethttps(new IsearModer.IsearModerSA<List<String>>() {
            @Override
            public void onData(List<String> s) {

                if (mISearchUI!=null){
                    mISearchUI.setData(s);
                }
            }

            @Override
            public void onError(String msm) {
                mISearchUI.onErron(msm);
            }
        });
    }
}
