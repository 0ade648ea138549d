/*
 * Shows a points help page as an expandable list in which each help-center entry's title is a
 * parent row and its content a single child row. initData sets the title, reads the token from
 * shared preferences, and requests the help-center list. The success callback builds all rows
 * first and only then creates the adapter and attaches it with a vertical linear layout manager.
 * generateData builds a fixed list of the same parent-child shape from local strings.
 */
package com.dorratro.duipinmall.activity.user.property.integral.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.integral.IntegralHelpAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.HelpCenter;
import com.dorratro.duipinmall.bean.IntegralHelp;
import com.dorratro.duipinmall.bean.IntegralHelpExpand;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class IntegralHelpActivity extends BaseActivity{
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvIntegralHelp;
    private IntegralHelpAdapter mAdapter;
    private String token;
    private ArrayList<MultiItemEntity> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_help;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRvIntegralHelp = (RecyclerView) findView(R.id.integral_help_rv);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("积分说明");

        // The token is read from SPUtils under the key "token"; if no entry exists the default ""
        // is used and the request is still sent.
        token = SPUtils.getString("token", "");

        OkGo.<HelpCenter>get("http://api.example/?r=help-center/list&token="+ token)
                .execute(new DialogCallback<HelpCenter>(this,HelpCenter.class) {
                    @Override
                    public void onSuccess(Response<HelpCenter> response) {
                        HelpCenter helpCenter = response.body();
                        List<HelpCenter.DataBean.ListBean> helpList = helpCenter.getData().getList();
                        ArrayList<MultiItemEntity> res = new ArrayList<>();
                        // Each entry becomes one parent with exactly one child holding its
                        // content, so a list of three entries yields three parents with one child
                        // each.
                        for (int i = 0; i < helpList.size(); i++) {
                            IntegralHelp integralHelp = new IntegralHelp(helpList.get(i).getTitle());
                            integralHelp.addSubItem(new IntegralHelpExpand(helpList.get(i).getContent()));
                            res.add(integralHelp);
                        }
                        // A new adapter is built from each response, so a second success replaces
                        // the rows instead of appending to them.
                        mAdapter = new IntegralHelpAdapter(res);
                        mRvIntegralHelp.setAdapter(mAdapter);
                        mRvIntegralHelp.setLayoutManager(new LinearLayoutManager(IntegralHelpActivity.this));
                    }
                });
    }

    /**
     * Builds five parents titled "HELP 0" to "HELP 4", each with helpExpand (1) child named
     * "SUBMENU 0"; setting helpExpand to 2 would add "SUBMENU 1" under every parent.
     */
    private ArrayList<MultiItemEntity> generateData() {
        int helpMax = 5;
        int helpExpand = 1;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < helpMax; i++) {
            IntegralHelp integralHelp = new IntegralHelp("HELP " + i);
            for (int j = 0; j < helpExpand; j++) {
                integralHelp.addSubItem(new IntegralHelpExpand("SUBMENU " + j));
            }
            res.add(integralHelp);
        }
        return res;
    }

    @Override
    public void processClick(View v) {
        // Only the back button is registered for clicks, so its id is the only case handled.
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
