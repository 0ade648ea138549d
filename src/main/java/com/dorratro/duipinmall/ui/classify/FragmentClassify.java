/*
 * Loads the top-level category list for typeId 1 into the left RecyclerView and shows a
 * FragmentClassifyRight for the chosen category in the right-hand container. The request callback
 * fills `data`, builds the adapter and preselects the first entry. Later clicks go through
 * selectedClassify, which reads that same `data`, so no selection can happen before a successful
 * response. Each click marks the row as current in the adapter, scrolls to it and replaces the
 * right panel with a new fragment. onSuccess uses mLeftRv, so it relies on initViews having set
 * that field first.
 */
package com.dorratro.duipinmall.ui.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.classify.ClassifyLeftAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.gson.ClassifyLeft;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class FragmentClassify extends BaseFragment {

    /**
     * Holds the last response body. selectedClassify indexes its list, so this must be filled
     * before any selection.
     */
    private ClassifyLeft data;
    private ClassifyLeftAdapter classifyLeftAdapter;
    private RecyclerView mLeftRv;
    /**
     * A new instance is created on every selection. The previous one is replaced, not reused.
     */
    private Fragment fragmentClassifyRight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_classify;
    }

    @Override
    public void initViews() {
        Log.i("520it","111");
        mLeftRv = (RecyclerView) findView(R.id.home_classify_left_rv);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Log.i("520it","222");
        // The request is tagged with this fragment so that OkGo can find or cancel it by that tag.
        OkGo.<ClassifyLeft>get("http://pd.shop.example/?r=category/prt-list")
                .params("typeId", 1)
                .tag(this).execute(new DialogCallback<ClassifyLeft>(getContext(), ClassifyLeft.class) {
            @Override
            public void onSuccess(Response<ClassifyLeft> response) {
                data = response.body();
                // When the status is false, no list is built and only the server message is shown.
                if (data.isStatus()) {
                    Log.i("520it","我成功了");

                    // A new adapter and click listener are built on each success, so a repeated
                    // call rebuilds the list from scratch.
                    classifyLeftAdapter = new ClassifyLeftAdapter(R.layout.item_classify_left);
                    classifyLeftAdapter.setNewData(data.getData());
                    mLeftRv.setAdapter(classifyLeftAdapter);
                    mLeftRv.setLayoutManager(new LinearLayoutManager(getContext()));

                    // Preselect the first category so the right panel has content at once. This
                    // is skipped when data.getData() holds no entry, as the index lookup in
                    // selectedClassify would fail.
                    if (!data.getData().isEmpty()) {
                        selectedClassify(0);
                    }

                    classifyLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Setting the current position and then notifying the whole data set
                            // rebinds every row against the new selection, not just the clicked
                            // one.
                            classifyLeftAdapter.setCurPositon(position);
                            classifyLeftAdapter.notifyDataSetChanged();
                            mLeftRv.smoothScrollToPosition(position);

                            /*跳转到右侧商品列表界面*/
                            selectedClassify(position);

                        }
                    });

                } else {
                    ToastUtils.showShort(data.getMsg());
                }
            }

            // A cached body goes through the same onSuccess path. Each call of either method
            // builds a new adapter and a new right panel.
            @Override
            public void onCacheSuccess(Response<ClassifyLeft> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
                Log.i("520it","失败了1");
            }

            @Override
            public void onError(Response<ClassifyLeft> response) {
                // On failure, nothing runs beyond the base handling and a log line, so the left
                // list stays empty.
                super.onError(response);
                Log.i("520it","失败2");
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Description 选中商品分类
     *
     * @param position 位置
     */
    private void selectedClassify(int position) {
        /*跳转到右侧商品列表界面*/
        fragmentClassifyRight = new FragmentClassifyRight();
        Bundle bundle = new Bundle();
        // `position` must be a valid index into data.getData(). For example, position 0 on an
        // empty list would throw, which is why the caller checks isEmpty first.
        bundle.putString("classifyId", data.getData().get(position).getClassify_id());/*商品分类id，用于获取右侧列表的信息*/
        bundle.putString("imgUrl", data.getData().get(position).getImg());/*左侧图片地址，用于加载Fragment初始化时的图片*/
        fragmentClassifyRight.setArguments(bundle);
        // The activity's fragment manager is used, so the container id is looked up in the
        // activity's view hierarchy. commitAllowingStateLoss does not throw after state is saved,
        // but the change can be lost if that state is later restored.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.home_classify_right_fl, fragmentClassifyRight);
        transaction.commitAllowingStateLoss();
    }

}
