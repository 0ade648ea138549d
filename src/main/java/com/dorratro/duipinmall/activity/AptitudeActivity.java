/*
 * Shows a list of image paths, passed in as a string-list extra, as a three-column grid of
 * thumbnails under a fixed title. initViews reads the extra and sets the grid gaps. It builds and
 * attaches the adapter only when the extra is present. Tapping a thumbnail opens
 * ImagePagerActivity on that one image, and the back icon ends the activity through processClick.
 */
package com.dorratro.duipinmall.activity;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AptitudeActivity extends BaseActivity {
    private TextView mTvTitle;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter2;
    /**
     * Gap between grid cells in dp; it is converted to pixels once in initViews.
     */
    public int heightOffset = 6;//分割宽度
    private ArrayList<String> bean;
    private RecyclerView mRecycleView2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aptitude;
    }

    @Override
    public void initViews() {
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("营业资质");

        findView(R.id.iv_back).setOnClickListener(this);
        bean = getIntent().getStringArrayListExtra("bean");

        mRecycleView2 = findView(R.id.recycleview2);
        // Pixel gap used by the decoration below. For example, if 6 dp converts to 18 px, each
        // inner cell border gets 9 px on each side.
        final int distance = ScreenUtil.dp2px(heightOffset, this);
        GridLayoutManager gridManager2 = new GridLayoutManager(this, 3);
        mRecycleView2.setLayoutManager(gridManager2);
        mRecycleView2.setHasFixedSize(true);
        mRecycleView2.setNestedScrollingEnabled(false);
        mRecycleView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column comes from the adapter position modulo 3, which matches the span
                // count of 3. The outer edges of the first and last columns get no gap, and each
                // inner border is split into two halves, so an 18 px gap gives 0/9, 9/9 and 9/0 px
                // left/right. A view with no adapter position (-1) gives -1 % 3 == -1, so no
                // branch runs and only the bottom gap is set.
                int position = parent.getChildAdapterPosition(view);
                if (position % 3 == 0) {
                    outRect.left = 0;//第一列左边距为0
                    outRect.right = distance / 2;
                } else if (position % 3 == 1) {
                    outRect.left = distance / 2;
                    outRect.right = distance / 2;
                } else if (position % 3 == 2) {
                    outRect.left = distance / 2;
                    outRect.right = 0;//最后一列右边距为0
                }
                // Every cell gets the full gap below it, which separates the rows.
                outRect.bottom = distance;

            }
        });
        // Without the extra, no adapter is attached and the grid stays empty.
        if (bean != null) {


            mAdapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_detail_iv, bean) {

                @Override
                protected void convert(BaseViewHolder baseViewHolder, String s) {
                    ImageView mIv = baseViewHolder.getView(R.id.iv_image);
                    // Paths starting with http are loaded as given, other non-empty paths get the
                    // image host prefixed, and an empty entry is passed as an empty string. A
                    // failed load shows the default icon.
                    Glide.with(AptitudeActivity.this)
                            .load(TextUtils.isEmpty(s) ? "" : s.startsWith("http") ? s : "http://img.store.example/" + s)
                            .error(R.mipmap.icon_moren)
                            .into(mIv);
                    baseViewHolder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped view's measured size is passed to the pager together with
                            // a one-element list, so the pager opens at index 0 on just this
                            // image.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            List<String> photoUrls = new ArrayList<String>();
                            photoUrls.add(s);
                            ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);

                        }
                    });
                }
            };
            mRecycleView2.setAdapter(mAdapter2);

            mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }
}
