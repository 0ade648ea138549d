/*
 * Shows a list of pictures in a ViewPager, one full-screen ImageView per page, with an "n/total"
 * counter in the title bar. startImagePagerActivity packs the list, the start index and the
 * thumbnail size into the intent, and initData reads them back, builds the adapter and jumps to
 * the start page. The adapter creates each page's view on demand. It loads the picture through
 * Glide after fullUrl has put the image host in front of relative paths, and it removes the view
 * when the pager drops that page. The page-change listener keeps the counter in step as the user
 * swipes.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipes through the pictures, showing "n/total" in the title bar.
 * Extras: "imgurls" (ArrayList of web addresses, image-host paths or local files), "position"
 * (the picture shown first) and "imagesize" (the ImageSize of the tapped thumbnail, not needed
 * here: each picture is fitted to the screen).
 */
public class ImagePagerActivity extends BaseActivity {

    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    private TextView mTvTitle;
    private ViewPager mViewPager;
    private List<String> mImgUrls;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into a new ArrayList because putStringArrayListExtra takes an
        // ArrayList, while callers may pass any List.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.tv_title);
        mViewPager = (ViewPager) findView(R.id.image_pager);
    }

    @Override
    public void initListener() {
        setOnClick(findView(R.id.iv_back));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra becomes an empty list, so getCount and showIndex never see null; the
        // pager then has no pages and the title is blank.
        mImgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        if (mImgUrls == null) {
            mImgUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // Some callers pass the row's position, not the picture's
        if (position < 0 || position >= mImgUrls.size()) {
            position = 0;
        }
        mViewPager.setAdapter(new ImageAdapter());
        mViewPager.setCurrentItem(position);
        // The counter for the first page is set directly here; later changes come from the
        // page-change listener.
        showIndex(position);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void showIndex(int position) {
        // position is zero-based, so index 0 of 4 pictures shows "1/4".
        mTvTitle.setText(mImgUrls.isEmpty() ? "" : (position + 1) + "/" + mImgUrls.size());
    }

    // Web addresses and local files are loaded as they are; other paths are on the image host
    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/") || url.startsWith("file:")) {
            return url;
        }
        return "http://img.shop.example/" + url;
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on the picture closes the viewer
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // While the image loads the placeholder drawable shows; if the load fails, the error
            // drawable shows.
            Glide.with(ImagePagerActivity.this)
                    .load(fullUrl(mImgUrls.get(position)))
                    .placeholder(R.drawable.load_the)
                    .error(R.drawable.load_erron)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the same view that instantiateItem added, so the container only holds
            // the pages the pager keeps alive.
            container.removeView((View) object);
        }
    }

    /**
     * Size of the tapped thumbnail, passed along in the intent.
     */
    public static class ImageSize implements Serializable {

        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
