/*
 * Fetches one piece of HTML from an info endpoint and shows it in a WebView, with the screen title
 * taken from the intent. initData shows a loading dialog and starts the request. On success, Jsoup
 * rewrites the first data item's content so each img tag has full width and auto height, and the
 * WebView loads the result as HTML. A false status shows the server message as a toast, and a
 * missing body or empty data shows a generic network message. Both success and error dismiss the
 * loading dialog.
 */
package com.dorratro.duipinmall.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.bean.WebBean;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebviewActiviy3 extends BaseActivity {

    private WebView mWebView;
    private TextView mTvTittle;
    private String url;
    private int type=0;
    private String title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        mTvTittle = (TextView) findViewById(R.id.tv_title);
        url=getIntent().getStringExtra("url");
        type=getIntent().getIntExtra("type",0);
        title=getIntent().getStringExtra("title");

        // A null or empty title shows as an empty string.
        mTvTittle.setText(TextUtils.isEmpty(title)?"":title);
        mWebView = (WebView) findViewById(R.id.webview);

    }

    @Override
    public void initListener() {
        setOnClick(findViewById(R.id.iv_back));
    }

    @Override
    public void initData() {
        // A new dialog is created on each initData call, and whichever callback runs dismisses it.
        mPromptDialog = new PromptDialog(this);
        mPromptDialog.showLoading("正在加载");
        getNetData();

    }

    // Makes embedded images fit the screen width
    private String getNewContent(String htmltext) {
        // Jsoup.parse wraps a fragment in a full html, head and body document, so the returned
        // string is always a whole document.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Overwrites any width or height already present on each img.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers teardown before initViews has assigned the WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    public void getNetData() {
        OkGo.<WebBean>get("http://api.shop.example/?r=appinfo/get-one")
          .params("info_type","1")
          .execute(new DialogCallback<WebBean>(this,WebBean.class) {
              @Override
              public void onSuccess(Response<WebBean> response) {
                  if (mPromptDialog!=null)
                      mPromptDialog.dismiss();
                  if(response!=null){
                      WebBean body = response.body();
                      if(body!=null){
                          if(body.isStatus()){
                              List<WebBean.Data> data = body.getData();
                              // Only the first item is shown. An empty list or a null first item
                              // is reported as a network error.
                              if(data!=null&&data.size()>0&&data.get(0)!=null){
                                  String  content=data.get(0).getContent();
                                   String newContent = getNewContent(content);

                                  // The data is loaded as raw HTML with a null base URL. The
                                  // charset is given as the encoding.
                                  mWebView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
                              }else{
                                  Toast.makeText(WebviewActiviy3.this,"网络异常",Toast.LENGTH_SHORT).show();
                              }
                          }else{
                              Toast.makeText(WebviewActiviy3.this,body.getMsg(),Toast.LENGTH_SHORT).show();
                          }
                      }else{
                          Toast.makeText(WebviewActiviy3.this,"网络异常",Toast.LENGTH_SHORT).show();
                      }
                  }
              }

              @Override
              public void onError(Response<WebBean> response) {
                  // Error handling only dismisses the loading dialog, so the WebView stays empty.
                  super.onError(response);
                  if (mPromptDialog!=null)
                      mPromptDialog.dismiss();
              }
          });
    }
}
