/*
 * Shows one headline article. initViews configures the WebView to fit HTML to the screen width,
 * and initData fetches the article whose id arrives in the "TAG" intent extra. On success, Jsoup
 * rewrites the article HTML so every img scales to the view width, and the result is loaded into
 * the WebView. The returned title replaces the toolbar's default text, and Glide loads the cover
 * image into a separate ImageView. Any empty field is skipped, leaving what initViews set up.
 */
package com.dorratro.duipinmall.activity.webview;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.HeadlinesWebBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//头条详情：标题栏 + WebView，从后台获取内容的html字符串和标题后显示
public class HeadlinesWebActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;
    private ImageView imageWebview;
    public WebView wv_detail;

    public int getLayoutId() {
        return R.layout.activity_headlines_details_item;
    }

    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        wv_detail = (WebView) findView(R.id.webview);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        // Default title, kept if the server returns no title.
        mToolbar_tv_title.setText("头条详情");
        wv_detail = (WebView) findViewById(R.id.webview);
        imageWebview=(ImageView)findView(R.id.image_webview);
        // The WebView cannot take focus, so focus stays with the rest of the screen.
        wv_detail.setFocusable(false);
        wv_detail.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays enabled while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        wv_detail.getSettings().setBuiltInZoomControls(true);
        wv_detail.getSettings().setDisplayZoomControls(false);
        wv_detail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv_detail.getSettings().setDomStorageEnabled(true);
        wv_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_detail.getSettings().setBlockNetworkImage(false);
        // SINGLE_COLUMN, overview mode and a wide viewport together lay the page out to the screen
        // width instead of a wide desktop page.
        wv_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_detail.getSettings().setLoadWithOverviewMode(true);//针对页面过大的解决办法
        wv_detail.getSettings().setUseWideViewPort(true);
        wv_detail.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        wv_detail.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        //按屏幕密度设置默认缩放
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // densityDpi is compared against exact bucket values only. For example, a 480 dpi device
        // matches none of them and gets MEDIUM from the final else.
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            wv_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // setMixedContentMode exists only from Lollipop on, so older devices skip it and keep
        // their default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            wv_detail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    public void initData() {
        // The article id from the caller is sent to the server as ar_id.
        String tag = getIntent().getStringExtra("TAG");
        OkGo.<HeadlinesWebBean>get("http://shop.example/?r=index/pub-notice")
                .params("type","2")
                .params("ar_id",tag)
                .execute(new DialogCallback<HeadlinesWebBean>(HeadlinesWebActivity.this, HeadlinesWebBean.class) {
                    @Override
                    public void onSuccess(Response<HeadlinesWebBean> response) {
                        HeadlinesWebBean Headlines=response.body();
                        // When status is false, the WebView stays blank and the toolbar keeps
                        // "头条详情".
                        if (Headlines.isStatus()){
                            HeadlinesWebBean.DataBean  headlinesData=Headlines.getData();
                            String content=headlinesData.getContent();

                            if(!TextUtils.isEmpty(content)){
                                // The images are resized before loading so wide pictures do not
                                // force horizontal scrolling.
                                String newContent = getNewContent(content);
                                Log.i("520it","newContent:"+newContent);
                                // With a null base URL, relative resource paths in the HTML have
                                // nothing to resolve against, so only absolute URLs load.
                                wv_detail.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);

                            }
                            String title=headlinesData.getTitle();
                            if(!TextUtils.isEmpty(title)){
                                mToolbar_tv_title.setText(title);
                            }
                            String cover_img=headlinesData.getCover_img();
                            if(!TextUtils.isEmpty(cover_img)){
                                // The placeholder shows until the cover loads; with an empty
                                // cover_img, the ImageView keeps whatever the layout gives it.
                                Glide.with(HeadlinesWebActivity.this)
                                        .load(cover_img)
                                        .placeholder(R.drawable.ic_default)
                                        .into(imageWebview);
                            }
                        }
                    }
                });
    }

    //标签的样式进行修改-》更改WebView的样式
    private String getNewContent(String htmltext) {
        //Jsoup解析：string -》 document
        Document doc = Jsoup.parse(htmltext);
        // 通过document 可以去了解读取具体的标签数据
        Elements elements = doc.getElementsByTag("img");
        //得到是image标签
        for (Element element : elements) {
            // Width 100% with height auto scales each image to the WebView width and keeps its
            // aspect ratio. For example, a 1200px-wide picture in a 360px-wide view is drawn 360
            // wide.
            element.attr("width", "100%").attr("height", "auto");//element是标签，attr设置标签属性
        }
        Log.d("VACK", doc.toString());
        // Jsoup.parse wraps a fragment in html, head and body tags, so the returned string is a
        // full document, not the original fragment.
        return doc.toString();
    }

    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
