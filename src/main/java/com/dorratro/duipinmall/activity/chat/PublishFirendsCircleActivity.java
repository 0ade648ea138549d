/*
 * Composes a post of text and pictures. Picked images collect in mImages through takeSuccess and
 * are shown by AddImageAdapter2 in a four-column grid. Tapping the right title button clears
 * mUploaded and starts uploadNext, which uploads one image per call through CircleModel and calls
 * itself again from each success callback. Once every image has a server path, publish sends the
 * text and the paths, and a true status closes the screen. mUploaded.size() serves as the index of
 * the next image to upload.
 */
package com.dorratro.duipinmall.activity.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.listener.IDataRequestListener;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.modle.CircleModel;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter2;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态: text and up to nine pictures. The pictures are uploaded one by one (dynamic-up), then
 * the post goes to huanxin/add-dynamic with the uploaded paths joined by ",". Finishes with
 * RESULT_OK once posted.
 */
public class PublishFirendsCircleActivity extends BaseUploadImageActivity {

    /**
     * LIMIT caps both the adapter and the count requested in each pick.
     */
    private static final int LIMIT = 9;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private EditText mEdtContent;
    private RecyclerView mRecyclerView;
    private AddImageAdapter2 mAddAdapter;
    private final List<TImage> mImages = new ArrayList<>();
    private final List<String> mUploaded = new ArrayList<>();
    private final CircleModel mCircleModel = new CircleModel();

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_firends_circle;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("发表动态");
        mTvRight = findView(R.id.tv_right);
        mEdtContent = findView(R.id.edt_content);
        mRecyclerView = findView(R.id.recycleview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAddAdapter = new AddImageAdapter2(this, LIMIT, mImages);
        mAddAdapter.setOnMyItemClickListener(new AddImageAdapter2.OnMyItemClickListener() {
            @Override
            public void addPicture() {
                configCompress(takePhoto, true, true, 1024 * 100, 800, 800, false, false);
                configTakePhotoOption(takePhoto, true, false);
                // Asks only for the remaining slots: with 4 pictures chosen, at most 5 more can be
                // picked.
                takePhoto.onPickMultiple(LIMIT - mImages.size());
            }

            @Override
            public void delete(int position) {
            }
        });
        mRecyclerView.setAdapter(mAddAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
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
            case R.id.tv_right:
                // Posting is refused only when both the trimmed text and the picture list are
                // empty; text alone or pictures alone are enough.
                if (TextUtils.isEmpty(mEdtContent.getText().toString().trim()) && mImages.isEmpty()) {
                    Toast.makeText(this, "请输入内容或选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared so that a retry after a failed upload starts again from the first
                    // picture.
                    mUploaded.clear();
                    uploadNext();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // New picks are appended after the earlier ones, so the upload order follows the order of
        // picking.
        mImages.addAll(result.getImages());
        mAddAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads the next picture not yet uploaded, and posts once all are.
     */
    private void uploadNext() {
        // With no pictures both sizes are 0, so publish runs at once with an empty imgs value.
        // With 3 pictures, sizes 0, 1 and 2 select pictures 0, 1 and 2, and at size 3 the post is
        // sent.
        if (mUploaded.size() == mImages.size()) {
            publish();
            return;
        }
        TImage image = mImages.get(mUploaded.size());
        // The compressed file is preferred; when compression left no path, the original file is
        // uploaded.
        String path = TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
        mCircleModel.uploadImages(path, this, new IDataRequestListener<UploadResultBean.DataBean>() {
            @Override
            public void loadSuccess(UploadResultBean.DataBean data) {
                // Each returned path is stored before the next upload starts, so the joined paths
                // follow the picture order.
                mUploaded.add(data.getDynamic_imgs());
                uploadNext();
            }

            @Override
            public void loadFaied(String msg) {
                // On failure the chain stops and nothing is posted until the button is tapped
                // again.
                Toast.makeText(PublishFirendsCircleActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void publish() {
        // The text is trimmed again here, and the paths are joined with commas, for example
        // a.jpg,b.jpg.
        OkGo.<BaseBean>post("http://pd.shop.example/?r=huanxin/add-dynamic")
                .params("token", SPUtils.getString("token", ""))
                .params("content", mEdtContent.getText().toString().trim())
                .params("imgs", TextUtils.join(",", mUploaded))
                .execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean body = response.body();
                        if (body != null && body.isStatus()) {
                            Toast.makeText(PublishFirendsCircleActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A null body shows 网络异常; otherwise the server message is shown and
                            // the screen stays open for another try.
                            Toast.makeText(PublishFirendsCircleActivity.this, body == null ? "网络异常" : body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
