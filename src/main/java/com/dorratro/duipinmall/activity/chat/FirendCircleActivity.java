/*
 * Sets up a feed screen: a RecyclerView wrapped in a SmartRefreshLayout, with an inflated header
 * that holds a large cover image. The list adapter is backed by mDatas, which starts empty, so the
 * header is what appears. Pull-to-refresh and load-more only end their animations. Taps go through
 * processClick. The back arrow closes the screen, the right-hand text opens
 * PublishFirendsCircleActivity, and the cover opens an upload popup. That popup configures the
 * inherited takePhoto to capture or pick an image and crop it into a timestamped file. The take
 * callbacks only pass their results on to the superclass.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirendCircleActivity extends BaseUploadImageActivity {

    private ImageView ivBack;
    private TextView mTvRight;
    private RecyclerView mRecycleView;
    private List<String> mDatas;
    private BaseQuickAdapter mAdapter;
    private LinearLayout mLltMain;
    private UploadImagePopup uploadImagePopup;
    private SmartRefreshLayout mRefreshOrderlist;
    private int limit = 1;
    private ImageView mIvBigHeadImg;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_firend_circle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        Log.e("111", "22222222");
        mDatas = new ArrayList<>();
        mLltMain = (LinearLayout) findViewById(R.id.llt_main);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleview);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("朋友圈");
        mRefreshOrderlist = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated with no parent, so layout_ attributes on the header's root element in the XML
        // are not applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_head_circle_firend, null);
        // The cover image lives in the header, not the activity layout, so it has to be found
        // through headerView.
        mIvBigHeadImg = (ImageView) headerView.findViewById(R.id.iv_big_head);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_adress_list, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        });
        mAdapter.addHeaderView(headerView);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        setOnClick(ivBack);
        setOnClick(mTvRight);
        // This works only because initViews has already found mIvBigHeadImg in the header.
        // initListener must therefore run after initViews.
        setOnClick(mIvBigHeadImg);
        mRefreshOrderlist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshOrderlist.finishRefresh();
            }
        });
        mRefreshOrderlist.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Ends both the refresh and the load-more state, so neither indicator stays on.
                refreshlayout.finishRefresh();
                mRefreshOrderlist.finishLoadmore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this, PublishFirendsCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_big_head:
                uploadImagePopup = new UploadImagePopup(FirendCircleActivity.this);
                uploadImagePopup.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                uploadImagePopup.setOnUpHeadListener(new UploadImagePopup.OnUpHeadListener() {
                    @Override
                    public void onUpHead(int index) {
                        // Each pick writes to a new file named after the current time in
                        // milliseconds under a temp folder on external storage, in the form
                        // temp/<millis>.jpg. Missing parent folders are created first.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and pick options are applied to takePhoto before either pick
                        // call starts.
                        configCompress(takePhoto, true, true, 1024 * 100, 800, 800, false, false);
                        configTakePhotoOption(takePhoto, true, true);
                        CropOptions cropOptions = getCropOptions(true, 1024, 500, true, false);
                        // Any index other than CAMERA or LOCAL starts no pick, although the temp
                        // folder has already been created.
                        if (index == UploadImagePopup.CAMERA) {
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                            configTakePhotoOption(takePhoto, true, true);
                        } else if (index == UploadImagePopup.LOCAL) {
                            /*from 相册*/
                            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                        }

                    }
                });
                break;
        }

    }

    /**
     * Passes the result on to BaseUploadImageActivity's handling with no extra work here.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * The failure message is passed up unchanged, so any error display comes from the superclass.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }


}
