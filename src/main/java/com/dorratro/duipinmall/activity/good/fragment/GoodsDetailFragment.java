/*
 * Renders a product's description HTML in a WebView. If the host activity already holds the
 * product detail, that detail is shown. Otherwise a GET request carrying the product id and the
 * saved token is sent, and a successful result is stored back on the activity before it is
 * rendered. Request success or failure is also reported to the activity through setState.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class GoodsDetailFragment extends BaseFragment {

    /**
     * Assigned in showWebView before the client is installed and the page loaded, so
     * onPageFinished reads a non-null value.
     */
    WebSettings settings;
    private WebView mWebview;
    private LinearLayout mLltTitle;
    private NewGoodsDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be NewGoodsDetailActivity; its mNewGoodDetail field is the detail shared
        // between this fragment and the activity.
        activity = (NewGoodsDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail_all;
    }

    @Override
    public void initViews() {
        mLltTitle = (LinearLayout) findView(R.id.llt_detaill_title);
        mLltTitle.setVisibility(View.GONE);
        mWebview = (WebView) findView(R.id.detail_good_show);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        Log.e("sdsdsd", "GGGGGG");
        // With a cached detail whose description is empty, nothing is rendered and no request is
        // made. Only a missing detail triggers the network fetch.
        if (activity.mNewGoodDetail != null) {

            if (activity.mNewGoodDetail.getData() != null && !TextUtils.isEmpty(activity.mNewGoodDetail.getData().getGoods_desc())) {
                showWebView(activity.mNewGoodDetail);
            }
        } else {
            //拉取网络数据。
            GoodsPrticulars();
        }


    }

    @Override
    public void processClick(View v) {


    }


    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once the page has finished, network images are allowed to load.
            settings.setBlockNetworkImage(false);//加载图片
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // links inside the description are not followed
            return true;
        }

    }

    public void showWebView(NewGoodDeatail goodDetail) {
        // The raw description is wrapped in a full HTML page before loading.
        String goodHtml = getHtmlData(goodDetail.getData().getGoods_desc());

        mWebview.setFocusable(false);//webview 失去焦点
        settings = mWebview.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        // Cached resources are used even when stale, and the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebview.setWebViewClient(new GoodsDetailWebViewClient());
        // With a null base URL the page has no address of its own to resolve relative links
        // against.
        mWebview.loadDataWithBaseURL(null, goodHtml, "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport fits the page to the device width, and the image rule scales wide images
        // down to the screen.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void GoodsPrticulars() {
        // The product id comes from the host intent's "goodId" extra, and the token falls back to
        // an empty string when none is saved.
        String goodId = getActivity().getIntent().getStringExtra("goodId");

        String token = SPUtils.getString("token", "");

        GetRequest<NewGoodDeatail> tGetRequest = OkGo.<NewGoodDeatail>get("http://shop.example/?r=goods/infox")
                .params("id", goodId)
                .params("token", token)
                .tag(this);
        tGetRequest.execute(new DialogCallback<NewGoodDeatail>(getActivity(), NewGoodDeatail.class) {
            @Override
            public void onSuccess(Response<NewGoodDeatail> response) {
                // State 1 is reported on any successful response, even one whose status is false.
                activity.setState(1);
                Log.i("520it", "11");
                NewGoodDeatail goodDetail = response.body();
                // A false status leaves the cached detail and the WebView unchanged.
                if (goodDetail.isStatus()) {
                    activity.mNewGoodDetail = goodDetail;
                    showWebView(activity.mNewGoodDetail);
                }
            }

            @Override
            public void onError(Response<NewGoodDeatail> response) {
                super.onError(response);
                // A failed request reports state -1 to the activity and shows nothing.
                activity.setState(-1);
            }
        });
    }

}
