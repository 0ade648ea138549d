package com.dorratro.duipinmall.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Web page screen: a title bar with back and title, and a WebView.
 * Extras: "title" (the title; without it the page's own title is shown), "type" (1: "url" is a
 * web address, 2: "url" holds the HTML of the page) and "url".
 * The other web screens (ActiviyWebview, WebviewAboutActiviy, BeamWebActivity) extend it and
 * only choose what to load in initData.
 */
public class WebviewActiviy extends BaseActivity {

    protected WebView mWebView;
    private TextView mTvTitle;
    private boolean mHasTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_page;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.tv_title);
        mWebView = (WebView) findView(R.id.webview);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // Links open inside this screen, not in a browser
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only when the caller gave no title
                if (!mHasTitle && !TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }
        });

        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initListener() {
        setOnClick(findView(R.id.iv_back));
    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra("type", 1);
        String url = getIntent().getStringExtra("url");
        if (type == 2) {
            loadHtml(url);
        } else {
            loadWebUrl(url);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the pages opened inside the WebView
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    protected void setTitleText(String title) {
        mHasTitle = !TextUtils.isEmpty(title);
        mTvTitle.setText(mHasTitle ? title : "");
    }

    protected void loadWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "页面地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        mWebView.loadUrl(url);
    }

    protected void loadHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Images in the HTML are fitted to the screen width
        Document doc = Jsoup.parse(html);
        for (Element element : doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("height", "auto");
        }
        mWebView.loadDataWithBaseURL(null, doc.toString(), "text/html", "UTF-8", null);
    }
}
