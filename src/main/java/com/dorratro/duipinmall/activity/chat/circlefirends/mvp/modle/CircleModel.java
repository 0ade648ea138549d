/*
 * Network layer for the friends-feed feature: each working method builds an asynchronous OkGo
 * request, and its callback reports back through an IDataRequestListener. The common pattern sends
 * a parsed body whose isStatus() is true to loadSuccess and forwards a false status's getMsg() to
 * loadFaied. A missing body or a request error sends a fixed network-error text instead.
 * Credentials are not passed in but read from SPUtils on each call: the token for feed paging, and
 * member_mobile for uploads and background changes. The upload signature ties a timestamp and the
 * mobile number together through getMd5Str.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.modle;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.AddCommontBean;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleFirendBean;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.listener.IDataRequestListener;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;

/**
 * Has no fields, so all request data comes from arguments and SPUtils; results arrive later on the
 * listener, never as return values.
 */
public class CircleModel {
    /**
     * 请求朋友圈数据
     */
    public void loadData(IDataRequestListener<CircleFirendBean> listener, Context context, int pageInde, String firend) {
        // Thin wrapper over requestServer; an empty or null firend selects the general feed rather
        // than a single friend's posts.
        requestServer(listener, context, pageInde, firend);
    }

    /**
     * 请求朋友圈数据
     */
    public void loadDataSingle(IDataRequestListener<CircleFirendBean> listener, Context context, String dynamic_id,String friendPhone) {
        // Thin wrapper over requestServerSingle, passing the post id and friend phone straight
        // through.
        requestServerSingle(listener, context,dynamic_id,friendPhone);
    }
    //删除动态
    public void deleteCircle(final IDataRequestListener<BaseBean> listener, final Context context, String dynamic_id) {
        // Deletes a post by dynamic_id. The BaseBean here is the imported
        // com.dorratro.duipinmall.bean.BaseBean, which exposes isStatus() and getMsg(); it is not
        // the empty serializable bean in the mvp package.
        OkGo.<BaseBean>post("http://pd.shop.example/?r=huanxin/del-dynamic")
                .params("dynamic_id",dynamic_id)
                .execute(new DialogCallback<BaseBean>(context, BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response!=null){
                            BaseBean body = response.body();
                            if (body!=null){
                                // A parsed body with a false status is a server-side refusal, so
                                // the server's own message is passed on instead of the fixed text.
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                // A response with no parsed body is reported with the fixed
                                // network-error text rather than a server message.
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseBean> response) {
                        // A cached response is treated exactly like a live one, so the listener
                        // may be called from either path.
                        super.onCacheSuccess(response);
                        if (response!=null){
                            BaseBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        // The user sees a toast here and the listener is still told, so the caller
                        // learns of the failure even though feedback was already shown.
                        Toast.makeText(context, "网络异常: ", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");
                    }
                });
    }
//点赞
    public void addFavort(IDataRequestListener listener, final Context context) {

    }

    //删除点赞
    public void deleteFavort(final IDataRequestListener<BaseBean> listener, final Context context, String comment_id) {
        // Removes a like by sending its id under the parameter name comment_id; the result
        // handling matches deleteCircle.
        OkGo.<BaseBean>post("http://pd.shop.example/?r=huanxin/del-comment")
                .params("comment_id",comment_id)

                .execute(new DialogCallback<BaseBean>(context, BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response!=null){
                            BaseBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseBean> response) {
                        super.onCacheSuccess(response);
                        if (response!=null){
                            BaseBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");
                    }
                });
    }

//发表评论
    public void addComment(final IDataRequestListener<AddCommontBean> listener, final Context context, String dynamic_id, String comment, String reply_id, String replyed_id,int type) {

        // Posts a new comment with all five values, including the int type, sent as form fields.
        // On success the listener receives the whole AddCommontBean so the caller can read the
        // returned data.
        OkGo.<AddCommontBean>post("http://pd.shop.example/?r=huanxin/add-comment")
                .params("dynamic_id",dynamic_id)
                .params("comment",comment)
                .params("reply_id",reply_id)
                .params("replyed_id",replyed_id)
                .params("type",type)
                .execute(new DialogCallback<AddCommontBean>(context, AddCommontBean.class) {
                    @Override
                    public void onSuccess(Response<AddCommontBean> response) {
                        if (response!=null){
                            AddCommontBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<AddCommontBean> response) {
                        super.onCacheSuccess(response);
                        if (response!=null){
                            AddCommontBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<AddCommontBean> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");
                    }
                });
    }

//删除评论
    public void deleteComment(IDataRequestListener listener, Context context) {

    }

    /**
     * 请求朋友圈数据,friend 不为空时请求该好友的动态
     */
    private void requestServer(final IDataRequestListener<CircleFirendBean> listener, final Context context, int pageIndex, String friend) {
        // An absent token is read as the empty string and is still sent as the token parameter.
        String token = SPUtils.getString("token","");
        HashMap<String,String> params = new HashMap<>();
        String url = "http://pd.shop.example/?r=huanxin/friends";
        params.put("token",token);
        // The page index travels as text, e.g. 3 becomes "3".
        params.put("page",pageIndex+"");
        // TextUtils.isEmpty is true for both null and "", so either one keeps the general feed
        // endpoint. Any other value, e.g. "abc", switches the endpoint and adds friend=abc
        // alongside token and page.
        if (!TextUtils.isEmpty(friend)){
            url = "http://pd.shop.example/?r=huanxin/my-friends";
            params.put("friend",friend+"");
        }

        // For a GET, OkGo appends these params to the query string; the anonymous callback runs
        // when the request completes.
        OkGo.<CircleFirendBean>get(url)
                .params(params)
                .execute(new DialogCallback<CircleFirendBean>(context, CircleFirendBean.class) {
                    @Override
                    public void onSuccess(Response<CircleFirendBean> response) {
                        if (response!=null){
                            CircleFirendBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }

                        }else {
                            // A null response is reported to the listener as a failure too.
                            listener.loadFaied("网络异常");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<CircleFirendBean> response) {
                        super.onCacheSuccess(response);

                        if (response!=null){
                            CircleFirendBean body = response.body();
                            if (body.isStatus()){
                                listener.loadSuccess(body);
                            }else {
                                // Concatenating with "" turns a null getMsg() into the
                                // four-character text "null", so the listener never receives a
                                // null message on this path.
                                listener.loadFaied(body.getMsg()+"");
                            }
                        }else {
                            listener.loadFaied("网络异常");

                        }
                    }

                    @Override
                    public void onError(Response<CircleFirendBean> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");

                    }
                });
    }

    /**
     * 请求好友的单条动态
     */
    private void requestServerSingle(final IDataRequestListener<CircleFirendBean> listener, final Context context, String dynamic_id, String friend) {
        // Fetches one post by sending dynamic_id and friend without a token, unlike requestServer,
        // and reuses the same success, cache and error handling.
        HashMap<String,String> params = new HashMap<>();

        String url = "http://pd.shop.example/?r=huanxin/one-friend";
        params.put("dynamic_id",dynamic_id);
            // friend is put into the map even when null or empty; there is no endpoint switch in
            // this path.
            params.put("friend",friend);

        OkGo.<CircleFirendBean>get(url)
                .params(params)
                .execute(new DialogCallback<CircleFirendBean>(context, CircleFirendBean.class) {
                    @Override
                    public void onSuccess(Response<CircleFirendBean> response) {
                        if (response!=null){
                            CircleFirendBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                listener.loadFaied("网络异常");
                            }

                        }else {
                            listener.loadFaied("网络异常");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<CircleFirendBean> response) {
                        super.onCacheSuccess(response);

                        if (response!=null){
                            CircleFirendBean body = response.body();
                            if (body.isStatus()){
                                listener.loadSuccess(body);
                            }else {
                                listener.loadFaied(body.getMsg()+"");
                            }
                        }else {
                            listener.loadFaied("网络异常");

                        }
                    }

                    @Override
                    public void onError(Response<CircleFirendBean> response) {
                        super.onError(response);
                        // The toast wording differs from the text passed to loadFaied, so the user
                        // and the listener see different messages for the same error.
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");

                    }
                });
    }

    /**
     * 上传图片
     * @param compressPath
     * @param context
     */
    public void uploadImages(String compressPath, final Context context, final IDataRequestListener<UploadResultBean.DataBean> listener) {
        // Reads the stored mobile number, defaulting to ""; it is both the member_id field and
        // part of the signed string.
        String mobile = SPUtils.getString("member_mobile","");
        // Whole seconds come from integer division, e.g. 42999 ms gives 42. The value is computed
        // once so the timestamp field and the signed string carry the same number.
        long times = System.currentTimeMillis()/1000;
        String Md5Str = getMd5Str(times,mobile);
        // Multipart upload of the compressed file under dynamic_imgs; tag(this) lets pending
        // uploads from this model be cancelled with OkGo.cancelTag(this).
        OkGo.<UploadResultBean>post("http://img.shop.example/upimgs/dynamic-up")
                .tag(this)
                .isMultipart(true)
                .params("dynamic_imgs", new File(compressPath))
                .params("member_id", mobile)
                .params("types", 2)
                .params("timestamp", times + "")
                .params("key", Md5Str)
                .execute(new DialogCallback<UploadResultBean>(context,UploadResultBean.class) {
                    @Override
                    public void onSuccess(Response<UploadResultBean> response) {
                        UploadResultBean body = response.body();
                        if (body!=null){
                            // Success needs both a true status and non-null data, and a true
                            // status without data is reported as an upload failure. Only the
                            // DataBean, not the wrapper, reaches the listener.
                            if (body.isStatus()&&body.getData()!=null){
                                UploadResultBean.DataBean data = body.getData();
                                listener.loadSuccess(data);
                            }else {
                                listener.loadFaied("上传失败");
                            }
                        }else {
                            listener.loadFaied("网络异常");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<UploadResultBean> response) {
                        // Only the default handling runs, so a cached upload result is not
                        // forwarded to the listener.
                        super.onCacheSuccess(response);

                    }


                    @Override
                    public void onError(Response<UploadResultBean> response) {
                        super.onError(response);
                        // The toast uses the application context from DuiPinApplication rather
                        // than the context passed in.
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");
                    }
                });


    }

    /**
     * 获取Md5Str
     * @param times
     * @param mobile
     * @return
     */
    public String getMd5Str(long times, String mobile) {
        // Builds the text to sign, e.g. mobile "123" and times 42 give
        // "member_id=123&timestamp=42". Any change to field order or separators yields a different
        // key.
        String str = new StringBuilder("member_id=")
                .append(mobile)
                .append("&")
                .append("timestamp=")
                .append(times).toString();
        // The digest comes from Md5Helper.md5Capital and is sent as the key field alongside
        // member_id and timestamp.
        return Md5Helper.md5Capital(str);
    }

    /**
     * Saves a new feed background by sending the stored member_mobile and the image string, then
     * reports through the listener like the other posts.
     */
    public void updateCircleBg(final IDataRequestListener<BaseBean> listener, final Context context, String imageS) {
        String mobile = SPUtils.getString("member_mobile","");

        OkGo.<BaseBean>post("http://pd.shop.example/?r=huanxin/up-back")
                .params("member_mobile",mobile)
                .params("image",imageS)
                .execute(new DialogCallback<BaseBean>(context,BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response!=null){
                            BaseBean body = response.body();
                            if (body!=null){
                                if (body.isStatus()){
                                    listener.loadSuccess(body);
                                }else {
                                    listener.loadFaied(body.getMsg());
                                }
                            }else {
                                // Here a null body also shows a toast before failing, the only
                                // success path in this class that does so.
                                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                listener.loadFaied("网络异常");
                            }
                        }
                    }

                    // There is no onCacheSuccess override, so a cached response reaches only the
                    // default handling and not the listener.
                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        listener.loadFaied("网络异常");
                    }
                });

    }
}
