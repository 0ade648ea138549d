/*
 * Shows one offline store's detail screen: a top title, an image banner and two tabs whose content
 * is swapped into a frame as fragments. The store id from the launching intent drives a single GET
 * request. Its response fills the banner and titles, is kept as offlineSellerInfoBean, and opens
 * the home-page fragment. Tab taps move the ViewPager, and once that bean exists they also replace
 * the frame with the matching fragment, passing the bean in a Bundle. Until the request succeeds,
 * tab taps only move the pager.
 */
package com.dorratro.duipinmall.activity.offline;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.MyBaseActivity;
import com.dorratro.duipinmall.bean.IsStatusBean;
import com.dorratro.duipinmall.bean.OfflineSellerInfoBean;
import com.dorratro.duipinmall.ui.offline.OfflineSellerDetailsFragment;
import com.dorratro.duipinmall.ui.offline.OfflineSellerHomePageFragment;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSellerDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private Banner bannerDetails;
    private FrameLayout flDetails;
    /**
     * Tab labels; index 0 is the store home page and index 1 the store introduction, matching the
     * branches in the title click listener.
     */
    private static final String[] CHANNELS = new String[]{"商家首页", "商家介绍"};
    private LinearLayout layoutBack;
    private TextView tvTopTitle;
    private TextView tvTitle;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private OfflineSellerAdapter offlineSellerDetailsAdapter;
    /**
     * The fragments are created once in initDatas and reused for every tab switch. The bean stays
     * null until the detail request succeeds.
     */
    FragmentManager fm;
    OfflineSellerDetailsFragment offlineSellerDetailsFragment;//商家介绍
    OfflineSellerHomePageFragment offlineSellerHomePageFragment;//商家首页
    OfflineSellerInfoBean offlineSellerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initMagicIndicator1 binds mViewPager, which
        // initViews assigns, so that assignment must already have happened when it runs.
        setContentView(R.layout.activity_offline_seller_details);
        super.onCreate(savedInstanceState);
        initMagicIndicator1();
        // With no storeId, as judged by BaseUtils.isNull, no request is made, so the banner,
        // titles and fragments stay empty.
        String storeId = getIntent().getStringExtra("storeId");
        if (!BaseUtils.isNull(storeId)) {
            httpSellerPage(storeId);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        layoutBack.setOnClickListener(this);
    }

    private void initMagicIndicator1() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.offline_seller_details_magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the indicator's full width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#7e7e7e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3f9cfb"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // Before the bean arrives there is nothing to pass, so the frame keeps
                        // whatever it already shows.
                        if (!BaseUtils.isNull(offlineSellerInfoBean)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("offlineSellerInfoBean", offlineSellerInfoBean);
                            FragmentTransaction fmTransaction = fm.beginTransaction();
                            if (index == 0) {//商家首页
                                // Arguments are attached only the first time. Later taps reuse the
                                // bundle the fragment already holds, which carries the bean.
                                if (BaseUtils.isNull(offlineSellerHomePageFragment.getArguments())) {
                                    offlineSellerHomePageFragment.setArguments(bundle);
                                }
                                fmTransaction.replace(R.id.offline_seller_details_frame_layout, offlineSellerHomePageFragment);
                            } else if (index == 1) {//商家介绍
                                if (BaseUtils.isNull(offlineSellerDetailsFragment.getArguments())) {
                                    offlineSellerDetailsFragment.setArguments(bundle);
                                }
                                fmTransaction.replace(R.id.offline_seller_details_frame_layout, offlineSellerDetailsFragment);
                            }
                            // Unlike goSellerHomePage, this uses commit, which throws if the
                            // activity's state has already been saved.
                            fmTransaction.commit();
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#3f9cfb"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the ViewPager's scroll and selection events to the indicator, so the
        // line and the title colours follow page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 商家首页
     */
    private void goSellerHomePage() {
        // Called from the request callback after offlineSellerInfoBean is set. The fragment is
        // swapped in and its arguments are set within the same pending transaction.
        // commitAllowingStateLoss lets the commit go through even if the response arrives after
        // the activity's state has been saved.
        Bundle bundle = new Bundle();
        bundle.putSerializable("offlineSellerInfoBean", offlineSellerInfoBean);
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.replace(R.id.offline_seller_details_frame_layout, offlineSellerHomePageFragment);
        offlineSellerHomePageFragment.setArguments(bundle);
        fmTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // fm must be set here, before any tab tap or the request callback begins a transaction.
        fm = getSupportFragmentManager();
        mViewPager = (ViewPager) findViewById(R.id.offline_seller_details_view_pager);
        bannerDetails = (Banner) findViewById(R.id.offline_seller_details_banner);
        flDetails = (FrameLayout) findViewById(R.id.offline_seller_details_frame_layout);
        layoutBack = (LinearLayout) findViewById(R.id.offline_seller_details_top_layout_back);
        tvTopTitle = (TextView) findViewById(R.id.offline_seller_details_top_title_tv);
        tvTitle = (TextView) findViewById(R.id.offline_seller_details_title_tv);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The pager is given the same label list as the indicator.
        offlineSellerDetailsAdapter = new OfflineSellerAdapter(mDataList);
        mViewPager.setAdapter(offlineSellerDetailsAdapter);
        //设置加载图片的框架
        bannerDetails.setImageLoader(new GlideImageLoader());
        offlineSellerDetailsFragment = new OfflineSellerDetailsFragment();//商家介绍
        offlineSellerHomePageFragment = new OfflineSellerHomePageFragment();//商家首页
    }

    /**
     * 请求商家详情
     *
     * @param id
     */
    private void httpSellerPage(String id) {
        // A GET with the store id as its only query parameter. Tagging it with the activity lets
        // OkGo requests be cancelled by this tag.
        GetRequest getRequest = OkGo.get("http://api.example/?r=store/info")
                .params("id", id);
        getRequest.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The body is parsed three times: into IsStatusBean to read status, as a raw
                // JSONObject for the banner array, and into OfflineSellerInfoBean for everything
                // else. A false status leaves the screen untouched.
                IsStatusBean isStatusBean = gson.fromJson(response.body(), IsStatusBean.class);
                boolean status = isStatusBean.isStatus();
                try {
                    if (status) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonA = jsonObject.optJSONObject("data").optJSONArray("banner");
                        // A missing or non-array data.banner makes optJSONArray return null, and
                        // the banner is hidden. Otherwise each element's image field is collected,
                        // and optString means a missing field does not throw.
                        if (!BaseUtils.isNull(jsonA)) {
                            bannerDetails.setVisibility(View.VISIBLE);
                            //放图片地址的集合
                            List<String> images = new ArrayList<>();
                            for (int i = 0; i < jsonA.length(); i++) {
                                JSONObject o = (JSONObject) jsonA.get(i);
                                String image = o.optString("image");
                                images.add(image);
                            }
                            bannerDetails.setImages(images);
                            //banner设置方法全部调用完毕时最后调用
                            bannerDetails.start();
                        } else {
                            bannerDetails.setVisibility(View.GONE);
                        }
                        // The bean is assigned before goSellerHomePage so that the bundle it
                        // builds carries this response. The same bean also lets the tab listeners
                        // swap fragments.
                        offlineSellerInfoBean = gson.fromJson(response.body(), OfflineSellerInfoBean.class);
                        tvTopTitle.setText(offlineSellerInfoBean.getData().getStore_name());
                        tvTitle.setText(offlineSellerInfoBean.getData().getStore_name());
                        goSellerHomePage();
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, and the screen keeps whatever was set
                    // before the failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors go only to the base StringCallback handling, and the screen stays
                // unfilled.
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offline_seller_details_top_layout_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
