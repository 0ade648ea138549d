/*
 * Shows one category's banner image and its sub-category list. The fragment reads "classifyId" and
 * "imgUrl" from its arguments, so setArguments must be called before the view is created. The
 * banner is loaded through Glide with full disk caching. If the device reports a network
 * connection, the children of that parent id are requested for typeId 1 and put into the
 * RecyclerView; otherwise the relative_http view and a toast are shown instead.
 */
package com.dorratro.duipinmall.ui.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.classify.ClassifyRightAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.gson.ClassifyRight;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import me.leefeng.promptlibrary.PromptDialog;

public class FragmentClassifyRight extends Fragment {

    private View view;
    private ImageView ivBanner;
    private MyRecyclerView lvRight;
    private RelativeLayout mRelative_http;
    private PromptDialog mPromptDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_classify_right, container, false);
        initView();
        lvRight = (MyRecyclerView) view.findViewById(R.id.home_classify_right_lv);
        // Concatenating with "" turns a missing key's null into the text "null", which would then
        // be sent as the parentId parameter.
        String classifyId = "" + getArguments().get("classifyId");
        String imgUrl = "" + getArguments().get("imgUrl");
        /*加载banner图片*/
        Glide.with(getActivity()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBanner);
        // initView must already have run, because loadRightList shows or hides mRelative_http.
        loadRightList(classifyId);
        return view;
    }

    /**
     * Description 初始化View
     */
    private void initView() {
        ivBanner = (ImageView) view.findViewById(R.id.classify_right_banner);
        mRelative_http = (RelativeLayout) view.findViewById(R.id.relative_http);
        // In this class the dialog is only dismissed, in onError.
        mPromptDialog = new PromptDialog(getActivity());
    }

    /**
     * @param classifyId 左侧栏对应商品的ID
     */
    private void loadRightList(String classifyId) {

        // With no connection, no request is sent, so the list stays empty and only the error
        // layout and toast appear.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Hiding the error layout first means a successful load never leaves it on screen.
            mRelative_http.setVisibility(View.GONE);
            OkGo.<ClassifyRight>get("http://pd.shop.example/?r=category/chd-list")
                    .params("parentId", classifyId)
                    .params("typeId", 1)
                    .tag(this).execute(new DialogCallback<ClassifyRight>(getContext(), ClassifyRight.class) {
                @Override
                public void onSuccess(Response<ClassifyRight> response) {
                    ClassifyRight data = response.body();
                    if (data.isStatus()) {
                        // The adapter receives the response list directly in its constructor, so
                        // the rows match the server order.
                        ClassifyRightAdapter classifyRightAdapter = new ClassifyRightAdapter(R.layout.item_classify_gridview, data.getData());
                        lvRight.setAdapter(classifyRightAdapter);
                        // The application context is used here, not the fragment's own context.
                        lvRight.setLayoutManager(new LinearLayoutManager(DuiPinApplication.getContext()));
                        // Each call adds one divider decoration with size 1 and the
                        // default_clickable_color colour, in horizontal orientation.
                        lvRight.addItemDecoration(new RecyclerViewDivider(
                                DuiPinApplication.getContext(),
                                LinearLayoutManager.HORIZONTAL,
                                1,
                                ContextCompat.getColor(DuiPinApplication.getContext(), R.color.default_clickable_color))
                        );
                        classifyRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            }
                        });
                    } else {
                        // Prefixing "" turns a null message into the text "null", so the toast
                        // always gets a non-null string.
                        ToastUtils.showShort("" + data.getMsg());
                    }
                }

                @Override
                public void onError(Response<ClassifyRight> response) {
                    // The prompt dialog is dismissed before the base error handling runs.
                    mPromptDialog.dismiss();
                    super.onError(response);
                }
            });
        }

    }

}
