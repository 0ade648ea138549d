/*
 * Builds a confirmation dialog that shows a single avatar or a nine-grid of avatars, a name, an
 * optional message with smiley spans, an optional picture, an OK button and an optional Cancel
 * button. The constructors only store values. onCreate inflates the layout and binds those values,
 * so everything must be set before the dialog is first shown. Either button dismisses the dialog
 * and then reports the choice to the AlertDialogUser callback along with the stored Bundle. The
 * type field picks the mode: 0 shows one head image, and any other value splits headImgstr on
 * commas to fill the grid.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageView;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageViewAdapter;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.dorratro.duipinmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示提示的dialog
 *
 */

public class EaseAlertDialog2 extends Dialog {
    /**
     * Cancel is made visible only when this is true. Otherwise it keeps the visibility the layout
     * gives it.
     */
    private boolean showCancel = false;
    private AlertDialogUser user;
    private Bundle bundle;
    private String title;
    private String msg;
    /**
     * Holds one avatar path in mode 0. In any other mode it holds a comma-separated list of paths.
     */
    private String headImgstr;
    private String imagstr;
    private String strMessage;
    private Context mContext;
    /**
     * Constructors that take no type argument leave this at 0, which is single-avatar mode.
     */
    private int type;
    /**
     * Filled from headImgstr only in grid mode, and only when that string is non-empty. Otherwise
     * it stays null.
     */
    private List<String> mList;
    private String nickName;
    private String userName;

    /**
     * Resource-based constructors like this one never set headImgstr, nickName or strMessage.
     * onCreate then shows the default avatar, an empty name and a hidden message text.
     */
    public EaseAlertDialog2(Context context, int msgId) {
        super(context);
        this.mContext = context;
        this.title = context.getResources().getString(R.string.prompt);
        this.msg = context.getResources().getString(msgId);
        // Touching outside closes the dialog without going through onCancel, so the callback is
        // not told.
        this.setCanceledOnTouchOutside(true);
    }

    public EaseAlertDialog2(Context context, int titleId, int msgId) {
        super(context);
        this.mContext = context;
        this.title = context.getResources().getString(titleId);
        this.msg = context.getResources().getString(msgId);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Adds a result callback, a Bundle that is handed back to it, and whether Cancel should show.
     */
    public EaseAlertDialog2(Context context, int titleId, int msgId, Bundle bundle, AlertDialogUser l, boolean cancel) {
        super(context);
        this.mContext = context;
        this.title = context.getResources().getString(titleId);
        this.msg = context.getResources().getString(msgId);
        this.user = l;
        this.bundle = bundle;
        this.showCancel = cancel;
        this.setCanceledOnTouchOutside(true);
    }

    public EaseAlertDialog2(Context context, String msg) {
        super(context);
        this.mContext = context;
        this.title = context.getResources().getString(R.string.prompt);
        this.msg = msg;
        this.setCanceledOnTouchOutside(true);
    }

    public EaseAlertDialog2(Context context, String title, String msg) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.msg = msg;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Sets type to 0. In that mode a non-empty iamges value is shown as one picture in place of
     * the text area, and strmessage drives the message text.
     */
    public EaseAlertDialog2(Context context, String title, String msg, Bundle bundle, AlertDialogUser l, boolean cancel, String user, String nickName, String strmessage, String iamges) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.user = l;
        this.bundle = bundle;
        this.showCancel = cancel;
        this.headImgstr = user;
        this.msg = strmessage;
        this.strMessage = strmessage;
        this.nickName = nickName;
        imagstr = iamges;
        this.mContext = context;
        this.setCanceledOnTouchOutside(true);
        this.type = 0;
    }

    /**
     * Same as the constructor above but with an explicit mode. A non-zero type makes user a
     * comma-separated list of avatar paths for the grid.
     */
    public EaseAlertDialog2(Context context, String title, String msg, Bundle bundle, AlertDialogUser l, boolean cancel, String user, String nickName, String strmessage, String iamges, int type) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.user = l;
        this.bundle = bundle;
        this.showCancel = cancel;
        this.headImgstr = user;
        this.msg = strmessage;
        this.strMessage = strmessage;
        this.nickName = nickName;
        imagstr = iamges;
        this.mContext = context;
        this.setCanceledOnTouchOutside(true);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ease_alert_dialog2);
        ImageView mIvHead = (ImageView) findViewById(R.id.iv_head);
        TextView mTvName = (TextView) findViewById(R.id.tv_name);
        RelativeLayout rltText = (RelativeLayout) findViewById(R.id.rlt_text);
        // The head image loads before the mode check and is hidden later in grid mode. Paths
        // without "http" get the image host prefix.
        if (!TextUtils.isEmpty(headImgstr)) {
            String headImagUrl = headImgstr.contains("http") ? headImgstr : "http://img.shop.example/" + headImgstr;
            Glide.with(mContext).load(headImagUrl).error(R.drawable.icon_avatar_default).into(mIvHead);
        } else {
            Glide.with(mContext).load(R.drawable.icon_avatar_default).into(mIvHead);
        }
        mTvName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        TextView mTvMessage = (TextView) findViewById(R.id.alert_message);
        if (!TextUtils.isEmpty(strMessage)) {
            mTvMessage.setVisibility(View.VISIBLE);
            // Turns the message text into a Spannable with smiley image spans before it is shown.
            Spannable span = EaseSmileUtils.getSmiledText(getContext(), strMessage);

            mTvMessage.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            mTvMessage.setVisibility(View.GONE);
        }
        ImageView mIvImage = (ImageView) findViewById(R.id.iv_message);
        LQRNineGridImageView nineImag = (LQRNineGridImageView) findViewById(R.id.nine_imageview);
        if (type == 0) {
            // Loads the picture URL as given, with no host prefix.
            if (!TextUtils.isEmpty(imagstr)) {
                rltText.setVisibility(View.GONE);
                mIvImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagstr).into(mIvImage);
            }
            nineImag.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
        } else {
            nineImag.setVisibility(View.VISIBLE);
            mIvHead.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(headImgstr)) {
                // For example, "a.jpg,b.jpg" yields two grid cells. String.split drops trailing
                // empty pieces, so "a.jpg," yields only one.
                String[] split = headImgstr.split(",");
                mList = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    mList.add(split[i]);
                }

            }
            if (mList != null && mList.size() > 0) {
                nineImag.setAdapter(new LQRNineGridImageViewAdapter<String>() {

                    @Override
                    protected void onDisplayImage(Context context, ImageView imageViews, String s, int position) {
                        // Each cell gets the host prefix unless its path contains "http". Any
                        // exception while the load is set up falls back to the default user icon.
                        if (mList != null && mList.size() > 0) {

                            try {
                                if (!s.contains("http")) {
                                    s = "http://img.shop.example/" + s;
                                }
                                Glide.with(context).load(s).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_avatar_default).error(R.drawable.icon_avatar_default).into(imageViews);
                            } catch (Exception e) {
                                Glide.with(context).load(R.mipmap.icon_user_defaut).into(imageViews);
                            }

                        } else {
                            Glide.with(context).load(R.mipmap.icon_user_defaut).into(imageViews);
                        }
                    }
                });
                nineImag.setImagesData(mList);
            }
        }

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        // One listener handles both buttons by checking the view id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_ok) {
                    onOk(v);
                } else if (v.getId() == R.id.btn_cancel) {
                    onCancel(v);
                }
            }
        };
        btnCancel.setOnClickListener(listener);
        btnOk.setOnClickListener(listener);
        if (showCancel) {
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses first, then reports true with the stored Bundle. With no callback set it just
     * closes.
     */
    public void onOk(View view) {
        dismiss();
        if (user != null) {
            user.onResult(true, bundle);
        }
    }

    public void onCancel(View view) {
        dismiss();
        if (user != null) {
            user.onResult(false, bundle);
        }
    }

    /**
     * Receives true from OK and false from Cancel, together with the Bundle passed to the
     * constructor. That Bundle is null when the constructor used did not take one.
     */
    public static interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }
}
