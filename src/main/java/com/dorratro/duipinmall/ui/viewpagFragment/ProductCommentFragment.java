/*
 * Lists comment rows in a vertical RecyclerView once a coupon-list request made with the stored
 * token reports success. The adapter is given ten strings, "0" through "9", built locally rather
 * than taken from the response body.
 */
package com.dorratro.duipinmall.ui.viewpagFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.collect.FragmentProductComment;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.PreferentialListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 功能描述：商品评论
 */

public class ProductCommentFragment extends Fragment {
  private View      mView;
  private RecyclerView mRecycler;

  //在这个方法初始化的是View
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
          @Nullable final Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_product_comment, container, false);
    // initView must come first, because the request callback sets the adapter on mRecycler.
    initView();
    initData();
    return mView;
  }

  private void initView() {
    mRecycler = (RecyclerView) mView.findViewById(R.id.recycler);
    mRecycler.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
  }

  private void initData() {
    // Falls back to an empty token when none is stored, and the request is sent either way.
    String token = SPUtils.getString("token", "");
    OkGo.<PreferentialListBean>get("http://mall-api.example/?r=member/coupon-list&token=" + token).execute(new DialogCallback<PreferentialListBean>(BaseApplication.getContext(), PreferentialListBean.class) {
      @Override
      public void onSuccess(final Response<PreferentialListBean> response) {
        PreferentialListBean preferentialListBean = response.body();
        // With a false status no adapter is set and the list stays empty.
        if (preferentialListBean.isStatus()){
          setDatas();
        }
      }

      @Override
      public void onError(final Response<PreferentialListBean> response) {
        super.onError(response);
      }
    });
  }



  private void setDatas() {
    ArrayList<String> list = new ArrayList<>();
    // Builds ten strings: i from 0 to 9 gives "0", "1", up to "9".
    for (int i = 0; i < 10; i++) {
      list.add(String.valueOf(i));
    }
    // Each successful reply replaces the adapter with a new one.
    FragmentProductComment fragmentProductComment = new FragmentProductComment(getActivity(), list);
    mRecycler.setAdapter(fragmentProductComment);
  }


}
