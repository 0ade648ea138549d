/*
 * Collects a shop-rental listing (title, province/city/district, street address, rent, floor area,
 * open-or-vacant state, payment terms, facilities, contact surname and gender, phone, description)
 * and up to nine photos, then publishes it to a server. Photos come from the TakePhoto library by
 * camera or multi-pick, are compressed, added to mImagsList and shown in a ConvenientBanner
 * carousel. On submit, uploadImages sends the photos one at a time, each successful callback
 * starting the next, and once every photo is handled comfirmPostData validates the form and posts
 * it with the joined image URLs. At start a server check decides whether a hint layout is shown.
 * The TakePhoto instance is created in onCreate before super and is passed the saved-state,
 * activity-result and permission callbacks.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.GoodsdWheelBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.bulletin.NetworkImageHolderViewss;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.ClearEditText;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ywp.addresspickerlib.AddressPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TakeResultListener to receive picked or captured images, and InvokeListener so the
 * TakePhoto proxy can check permissions before a pick runs.
 */
public class ShopsRentalActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = AddCompliantActivity.class.getName();
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * 标题
     */
    private ClearEditText cet_title;
    /**
     * 省
     */
    private TextView tv_informat_province;
    /**
     * 市
     */
    private TextView tv_informat_city;
    /**
     * 区
     */
    private TextView tv_informat_area;
    /**
     * 地址
     */
    private ClearEditText cet_ll_informat_Merchant_address;
    /**
     * 商铺租金
     */
    private ClearEditText cet_spzj;
    /**
     * 建筑面积
     */
    private ClearEditText cet_jzmj;
    /**
     * 营业或空置
     */
    private TextView tv_jy;
    /**
     * Paired with tv_jy as a two-way choice: clicking one highlights it and resets the other's
     * background and text colour.
     */
    private TextView tv_kz;
    /**
     * 付款方式
     */
    private ClearEditText cet_fk_typ;
    /**
     * 商铺配套
     */
    private ClearEditText cet_sppt;
    /**
     * 姓氏
     */
    private ClearEditText cet_x;
    /**
     * Contact gender toggle, paired with tv_nv in the same way as tv_jy and tv_kz.
     */
    private TextView tv_men;
    private TextView tv_nv;
    /**
     * 电话
     */
    private ClearEditText cet_phone;
    /**
     * 商户描述内容
     */
    private ClearEditText cet_informat_Merchant_content;
    /**
     * Hint layout whose visibility comes from the status in the server reply read in
     * checkPublishPermission.
     */
    private LinearLayout ll_tishi;
    private String city;
    private String area;
    private String adress;
    private String spzj;
    private String jzmj;
    private String fk_typ;
    private String sppt;
    private String x;
    private String phone;
    private String content;
    private Button bt_informat_payment;
    /**
     * Parts of the last address confirmed in the picker, split on spaces.
     */
    private String[] mSplitAddress;
    private View mView;
    private PopupWindow mPopupWindow;
    private LinearLayout llt_main;
    /**
     * Maximum total photo count; the picker is asked for limitSize minus the photos already held,
     * so with 3 photos a multi-pick allows 6 more.
     */
    private int limitSize = 9;
    private UploadImagePopup2 uploadImagePopup;
    /**
     * Image URLs or paths gathered in upload order by uploadImages; a fresh list is created on
     * every submit.
     */
    private List<String> urlImage;
    /**
     * Cursor into mImagsList for the one-at-a-time upload chain; reset to 0 on every submit.
     */
    private int index = 0;
    private String title;
    private String province;
    /**
     * "0" means no shop state chosen yet and blocks submission; tv_jy sets "1" and tv_kz sets "2".
     * The value actually posted is store_state.
     */
    private String jyorkz = "0";
    /**
     * "0" means no contact gender chosen yet and blocks submission; the value actually posted is
     * sex.
     */
    private String menornv = "0";
    private ConvenientBanner vp_item_goods_img;
    private LinearLayout item_goods_img;
    /**
     * Every image returned by TakePhoto, gathered across picks; nothing here removes entries.
     */
    private ArrayList<TImage> mImagsList;
    private RelativeLayout ll_item_goods_img;
    /**
     * Carousel data rebuilt from mImagsList on each successful pick; itemList is cleared and
     * refilled, then set on wheelBean.
     */
    private GoodsdWheelBean wheelBean = new GoodsdWheelBean();
    private List<GoodsdWheelBean.DataBean> itemList = new ArrayList<GoodsdWheelBean.DataBean>();
    /**
     * Null until tv_jy or tv_kz is clicked; the jyorkz check in comfirmPostData ensures a click
     * happened before posting.
     */
    private String store_state;
    private String sex;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    public InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto; uploadShowPopWindow reads this field directly and relies on
     * onCreate having created it.
     */
    public TakePhoto takePhoto;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_transfers;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Creates the TakePhoto proxy and restores its state before super.onCreate, so the field
        // is set before any later code reads it directly.
        getTakePhoto().onCreate(savedInstanceState);//这个要加上
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        cet_title = (ClearEditText) findView(R.id.cet_title);
        tv_informat_province = (TextView) findView(R.id.tv_informat_province);
        tv_informat_city = (TextView) findView(R.id.tv_informat_city);
        tv_informat_area = (TextView) findView(R.id.tv_informat_area);
        cet_ll_informat_Merchant_address = (ClearEditText) findView(R.id.cet_ll_informat_Merchant_address);
        cet_spzj = (ClearEditText) findView(R.id.cet_spzj);
        cet_jzmj = (ClearEditText) findView(R.id.cet_jzmj);
        tv_jy = (TextView) findView(R.id.tv_jy);
        tv_kz = (TextView) findView(R.id.tv_kz);
        cet_fk_typ = (ClearEditText) findView(R.id.cet_fk_typ);
        cet_sppt = (ClearEditText) findView(R.id.cet_sppt);
        cet_x = (ClearEditText) findView(R.id.cet_x);
        tv_men = (TextView) findView(R.id.tv_men);
        tv_nv = (TextView) findView(R.id.tv_nv);
        cet_phone = (ClearEditText) findView(R.id.cet_phone);
        cet_informat_Merchant_content = (ClearEditText) findView(R.id.cet_informat_Merchant_content);
        ll_tishi = (LinearLayout) findView(R.id.ll_tishi);
        llt_main = (LinearLayout) findView(R.id.llt_main);
        iv_back = (ImageView) findView(R.id.iv_back);
        tv_title = (TextView) findView(R.id.tv_title);

        tv_title.setText("商铺出租");
        ll_item_goods_img = (RelativeLayout) findView(R.id.ll_item_goods_img);
        bt_informat_payment = (Button) findView(R.id.bt_informat_payment);
        item_goods_img = (LinearLayout) findView(R.id.item_goods_img);
        // Uses findViewById directly, unlike the findView calls above.
        vp_item_goods_img = (ConvenientBanner) findViewById(R.id.vp_item_goods_img);
        // ConvenientBanner takes the indicator drawables as a pair: the unselected state first,
        // then the selected state.
        vp_item_goods_img.setPageIndicator(new int[]{R.drawable.shape_circle_not_selected, R.drawable.shape_circle_selected});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Created here, before any pick, because takeSuccess and uploadImages call methods on this
        // list without a null check.
        mImagsList = new ArrayList<>();

    }

    @Override
    public void initListener() {
        // Each view registers the activity itself as its click listener; processClick switches on
        // the clicked view's id.
        iv_back.setOnClickListener(this);
        bt_informat_payment.setOnClickListener(this);
        vp_item_goods_img.setOnClickListener(this);
        tv_informat_province.setOnClickListener(this);
        tv_informat_city.setOnClickListener(this);
        tv_informat_area.setOnClickListener(this);
        tv_jy.setOnClickListener(this);
        tv_kz.setOnClickListener(this);
        tv_men.setOnClickListener(this);
        tv_nv.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // The server permission check is the only data loaded at start.
        checkPublishPermission();

    }

    /**
     * GETs the publish-permission status using the stored token. A true status hides the hint and
     * false shows it; a null body leaves the hint unchanged. On error the server message is shown
     * only when a body was parsed.
     */
    private void checkPublishPermission() {
        String token = SPUtils.getString("token", "");
        GetRequest<AddressDelete> isUserRequest = OkGo.<AddressDelete>get("http://api.example/?r=v1/publish/isuser").params("token", token);
        isUserRequest.execute(new DialogCallback<AddressDelete>(this, AddressDelete.class) {
            @Override
            public void onSuccess(Response<AddressDelete> response) {
                AddressDelete body = response.body();
                if (body == null) return;
                if (body.isStatus()) {
                    ll_tishi.setVisibility(View.GONE);
                } else {
                    ll_tishi.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<AddressDelete> response) {
                if (response.body() != null) {
                    Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the placeholder layout and rebuilds the whole carousel from every image in wheelBean,
     * auto-turning every 5000 ms. Called after each pick, so the pages always match the full
     * mImagsList.
     */
    private void setWheelData(final GoodsdWheelBean wheelBean) {
        item_goods_img.setVisibility(View.GONE);
        final List<String> listImage = new ArrayList<String>();
        int size = wheelBean.getData().size();
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }
        vp_item_goods_img.setPages(
                new CBViewHolderCreator<NetworkImageHolderViewss>() {
                    @Override
                    public NetworkImageHolderViewss createHolder() {
                        // Each holder receives the whole bean, not a single image.
                        return new NetworkImageHolderViewss(wheelBean, getApplication());
                    }
                }, listImage)
                .setPointViewVisible(true)
                .startTurning(5000);

        vp_item_goods_img.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is ignored; tapping any page reopens the picker for the
                // remaining capacity, e.g. 0 once nine images are held.
                uploadShowPopWindow(limitSize - mImagsList.size());
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.vp_item_goods_img:
                uploadShowPopWindow(limitSize - mImagsList.size());
                break;
            // All three address fields open the same picker, which fills all three at once.
            case R.id.tv_informat_province:
                popupAddress();
                break;
            case R.id.tv_informat_city:
                popupAddress();
                break;
            case R.id.tv_informat_area:
                popupAddress();
                break;
            // Marks the shop as open: jyorkz "1" passes validation, and store_state "1" is what
            // gets posted.
            case R.id.tv_jy:
                jyorkz = "1";
                store_state = "1";
                tv_jy.setTextColor(getResources().getColor(R.color.white));
                tv_jy.setBackgroundResource(R.drawable.yudi);
                tv_kz.setBackgroundResource(R.drawable.fabu_biankuan1);
                tv_kz.setTextColor(getResources().getColor(R.color.text_10));
                break;
            // Marks the shop as vacant: jyorkz "2" passes validation, and store_state "0" is
            // posted.
            case R.id.tv_kz:
                jyorkz = "2";
                store_state = "0";
                tv_kz.setTextColor(getResources().getColor(R.color.white));
                tv_kz.setBackgroundResource(R.drawable.yudi);
                tv_jy.setBackgroundResource(R.drawable.fabu_biankuan1);
                tv_jy.setTextColor(getResources().getColor(R.color.text_10));
                break;
            // Male contact: sex "1" is posted.
            case R.id.tv_men:
                menornv = "1";
                sex = "1";
                tv_men.setTextColor(getResources().getColor(R.color.white));
                tv_men.setBackgroundResource(R.drawable.yudi);
                tv_nv.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_nv.setTextColor(getResources().getColor(R.color.text_10));
                break;
            // Female contact: sex "0" is posted.
            case R.id.tv_nv:
                menornv = "2";
                sex = "0";
                tv_nv.setTextColor(getResources().getColor(R.color.white));
                tv_nv.setBackgroundResource(R.drawable.yudi);
                tv_men.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_men.setTextColor(getResources().getColor(R.color.text_10));
                break;
            // Submit does not post directly. It resets the upload state and starts the upload
            // chain, which calls comfirmPostData at the end. With no photos, index already equals
            // the list size (0), so comfirmPostData runs at once and stops at the photo check
            // because urlImage is empty.
            case R.id.bt_informat_payment:
                urlImage = new ArrayList<>();
                index = 0;
                urlImage.clear();
                uploadImages();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a new address picker each time and shows it in a bottom popup. On confirm, the
     * picked text fills the province, city and district fields, each only if its part is
     * non-empty, and the popup closes.
     */
    private void popupAddress() {
        mView = LayoutInflater.from(this).inflate(R.layout.popwinds_address, null);
        AddressPickerView address = (AddressPickerView) mView.findViewById(R.id.address);
        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // Expects at least three space-separated parts, e.g. "A B C" gives province A,
                // city B, district C; indexes 1 and 2 are read without a length check.
                mSplitAddress = address.split(" ");
                String p_province = mSplitAddress[0];
                if (!StringUtils.isEmpty(p_province)) {
                    tv_informat_province.setText(p_province);
                }

                String p_city = mSplitAddress[1];
                if (!StringUtils.isEmpty(p_city)) {
                    tv_informat_city.setText(p_city);
                }

                String p_area = mSplitAddress[2];
                if (!StringUtils.isEmpty(p_area)) {
                    tv_informat_area.setText(p_area);
                }
                // mPopupWindow is assigned further down, before showAtLocation, so it is already
                // set when this confirm callback can run.
                mPopupWindow.dismiss();
            }
        });

        // Full screen width and a fixed height of 600 pixels.
        mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, 600);
        // 设置弹出窗的进出动画
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        // Focus, a background drawable and outside-touchable together let a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // 显示在底部
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads every field trimmed and checks them in a fixed order: title, region, address, rent,
     * area, shop state, payment terms, facilities, surname, gender, phone, description, photos.
     * The first failing check shows its message and nothing is posted. Only when all checks pass
     * is the listing posted. Reached only through uploadImages, after the photos are handled.
     */
    public void comfirmPostData() {
        title = cet_title.getText().toString().trim();
        province = tv_informat_province.getText().toString().trim();
        city = tv_informat_city.getText().toString().trim();
        area = tv_informat_area.getText().toString().trim();
        adress = cet_ll_informat_Merchant_address.getText().toString().trim();
        spzj = cet_spzj.getText().toString().trim();
        jzmj = cet_jzmj.getText().toString().trim();
        fk_typ = cet_fk_typ.getText().toString().trim();
        sppt = cet_sppt.getText().toString().trim();
        x = cet_x.getText().toString().trim();
        phone = cet_phone.getText().toString().trim();
        content = cet_informat_Merchant_content.getText().toString().trim();
        if (title.equals("")) {
            Toast.makeText(getApplication(), "请输入标题", Toast.LENGTH_SHORT).show();
        } else if (province.equals("") || city.equals("") || area.equals("")) {
            Toast.makeText(getApplication(), "请选择省市区", Toast.LENGTH_SHORT).show();

        } else if (adress.equals("")) {
            Toast.makeText(getApplication(), "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (spzj.equals("")) {
            Toast.makeText(getApplication(), "请输入商铺租金", Toast.LENGTH_SHORT).show();
        } else if (jzmj.equals("")) {
            Toast.makeText(getApplication(), "请输入建筑面积", Toast.LENGTH_SHORT).show();
        } else if (jyorkz.equals("0")) {
            Toast.makeText(getApplication(), "请选择商铺状态", Toast.LENGTH_SHORT).show();
        } else if (fk_typ.equals("")) {
            Toast.makeText(getApplication(), "请输入付款方式", Toast.LENGTH_SHORT).show();
        } else if (sppt.equals("")) {
            Toast.makeText(getApplication(), "请输入商铺配套", Toast.LENGTH_SHORT).show();
        } else if (x.equals("")) {
            Toast.makeText(getApplication(), "请填写您的姓氏", Toast.LENGTH_SHORT).show();
        } else if (menornv.equals("0")) {
            Toast.makeText(getApplication(), "请选择联系人", Toast.LENGTH_SHORT).show();
        } else if (phone.equals("")) {
            Toast.makeText(getApplication(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (content.equals("")) {
            Toast.makeText(getApplication(), "请输入商户描述内容", Toast.LENGTH_SHORT).show();
        } else if (urlImage == null || urlImage.size() <= 0) {
            Toast.makeText(getApplication(), "请上传照片", Toast.LENGTH_SHORT).show();
        } else {
            // Joins the URLs with commas, e.g. ["a","b"] gives "a,b,", then deleteCharAt drops the
            // trailing comma. The non-empty check above guarantees there is a comma to remove.
            StringBuffer sb = new StringBuffer();
            for (String url : urlImage) {
                sb.append(url).append(",");
            }
            String imageStr = sb.deleteCharAt(sb.length() - 1).toString();
            // The token and the fixed type and sort values go in the query string; the form fields
            // are sent as request parameters. tag(this) groups the request with this activity's
            // other requests under one tag.
            PostRequest<BaseBean> publishRequest = OkGo.<BaseBean>post("http://api.example/?r=v1/publish/add&type=1&sort=1&token=" + SPUtils.getString("token", "")).params("imgs", imageStr)
                    .params("title", title)
                    .params("contact_name", x)
                    .params("contact_mobile", phone)
                    .params("province_name", province)
                    .params("city_name", city)
                    .params("area_name", area)
                    .params("address_info", adress)
                    .params("desc", content)
                    .params("rent", spzj)
                    .params("area", jzmj)
                    .params("store_state", store_state)
                    .params("pay_info", fk_typ)
                    .params("store_contain", sppt)
                    .params("sex", sex)
                    .tag(this);
            publishRequest.execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    BaseBean mMBody = response.body();
                    if (mMBody != null) {
                        if (mMBody.isStatus()) {
                            // Disables the button before finish so a second tap cannot post again
                            // while the activity closes. A null body does nothing at all.
                            bt_informat_payment.setEnabled(false);
                            Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Processes mImagsList from index onward, one image per call. An image already marked as
     * pushed reuses its compressed path with no network call. Any other image is sent as a
     * multipart upload, and the success callback either recurses for the next image or, after the
     * last one, calls comfirmPostData. A failed upload shows a toast and ends the chain, leaving
     * urlImage partial until the next submit resets it.
     */
    public void uploadImages() {
        // Covers an empty photo list and a call made after every image has been handled.
        if (index == mImagsList.size()) {
            comfirmPostData();
        } else if (index < mImagsList.size()) {
            if (mImagsList.get(index).isHasPush()) {//已上传过的图片直接使用其路径
                String compressPath = mImagsList.get(index).getCompressPath();
                urlImage.add(compressPath);
                index++;
                if (index == mImagsList.size()) {
                    index = 0;
                } else {
                    uploadImages();
                }
            } else {
                String mobile = SPUtils.getString("member_mobile", "");
                String compressPath = mImagsList.get(index).getCompressPath();
                // Unix time in seconds; the same value is sent and signed in the key.
                long timestamp = System.currentTimeMillis() / 1000;
                // The stored mobile number serves as member_id, both in the signature and in the
                // form field.
                String md5Str = getMd5Str(timestamp, mobile);
                PostRequest<UploadResultBean> uploadRequest = OkGo.<UploadResultBean>post("http://img.example/upimgs/dynamic-up")
                        .tag(this)
                        .isMultipart(true)
                        .params("dynamic_imgs", new File(compressPath))
                        .params("member_id", mobile)
                        .params("types", 2)
                        .params("timestamp", timestamp + "")
                        .params("key", md5Str);
                uploadRequest.execute(new DialogCallback<UploadResultBean>(this, UploadResultBean.class) {
                    @Override
                    public void onSuccess(Response<UploadResultBean> response) {
                        // Advanced before the status check, so a rejected upload still moves the
                        // cursor. The chain still stops, because the else branch below only shows
                        // a toast.
                        index++;
                        UploadResultBean body = response.body();
                        //服务器返回的URL
                        if (body != null && body.isStatus()) {
                            // A successful reply with null data still advances without adding a
                            // URL, so urlImage can end up shorter than mImagsList.
                            if (body.getData() != null) {
                                UploadResultBean.DataBean data = body.getData();
                                urlImage.add(data.getDynamic_imgs());
                            }
                            if (index == mImagsList.size()) {
                                comfirmPostData();
                            } else {
                                uploadImages();
                            }
                        } else {
                            ToastUtils.showShort("图片上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<UploadResultBean> response) {
                        super.onError(response);
                        ToastUtils.showShort("图片上传失败");
                    }
                });
            }
        }
    }

    /**
     * Builds "member_id=<id>&timestamp=<ts>", with keys in a to z order, and returns
     * Md5Helper.md5Capital of it; e.g. id "m" and timestamp 1000 give the input
     * "member_id=m&timestamp=1000".
     */
    public String getMd5Str(long timestamp, String member_id) {
        //参数按key从a到z排列
        String content = "member_id=" + member_id + "&" + "timestamp=" + timestamp;
        String md5Str = Md5Helper.md5Capital(content);
        return md5Str;
    }

    /**
     * Shows a new choice popup centred over llt_main each time. The choice sets the compression
     * and gallery options on the shared takePhoto, then starts either a camera capture into a new
     * temp file or a multi-pick capped at limitSizes. Results arrive later in takeSuccess.
     */
    public void uploadShowPopWindow(final int limitSizes) {
        uploadImagePopup = new UploadImagePopup2(ShopsRentalActivity.this);
        uploadImagePopup.showAtLocation(llt_main, Gravity.CENTER,
                0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int which) {
                // Temp file name is the current milliseconds under /temp on external storage; the
                // parent folder is created if missing so the camera has somewhere to write.
                final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                final Uri imageUri = Uri.fromFile(file);
                // Turns compression on with a progress dialog and the library's own compressor:
                // 1024000 bytes at most and a max pixel size of max(1080, 1928) = 1928; the raw
                // file is not kept.
                configCompress(takePhoto, true, true,1024000, 1080,1928, false,true);
                // Uses TakePhoto's own gallery and leaves photo rotation uncorrected.
                configTakePhotoOption(takePhoto, true, false);
                // Returns null here, because enableCrop is false.
                CropOptions cropOptions = getCropOptions(false, 1024, 500, true,false);
                switch (which) {
                    case UploadImagePopup2.CAMERA:
                        takePhoto.onPickFromCapture(imageUri);
                        break;
                    case UploadImagePopup2.LOCAL:
                        takePhoto.onPickMultiple(limitSizes);
                        break;
                }
            }
        });
    }

    /*
     * 保存TakePhoto的状态
     * */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state so a capture can complete after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /*
     * 将拍照或选图的结果交给TakePhoto处理
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results so TakePhoto can compress them and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
       * 处理权限的回调
       * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a TakePhoto permission type; handlePermissionsResult
        // uses the invokeParam saved in invoke to resume or drop the pending call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /*
        获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in a proxy so every TakePhoto call first passes through invoke for a
        // permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * 拍照或选图成功回调
     */
    @Override
    public void takeSuccess(final TResult result) {
        // Appends the new images to those already held, then rebuilds the carousel from all of
        // them using their compressed paths; e.g. 2 held plus 3 new gives 5 pages.
        ArrayList<TImage> images = result.getImages();
        mImagsList.addAll(images);
        itemList.clear();
        for (int i = 0; i < mImagsList.size(); i++) {
            GoodsdWheelBean.DataBean dataBean = new GoodsdWheelBean.DataBean();
            dataBean.setImage(mImagsList.get(i).getCompressPath());
            itemList.add(dataBean);
        }
        wheelBean.setData(itemList);
        setWheelData(wheelBean);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancels are only logged; the picked list and carousel stay unchanged.
        Log.i(TAG, "takeFail:" + msg);
    }
    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method about to run. WAIT means a system
        // request is pending, so the call is saved for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 快速方法
     * 设置Takephoto压缩参数
     *
     * @param maxSize      最大容量
     * @param maxPixel     最大宽度
     * @param maxHeigth    最大高度
     * @param enableRawFile 是否开启原图功能
     * @param CompareOwn  true--使用自带压缩，false--使用鲁班压缩
     */
    public void configCompress(TakePhoto takePhoto, boolean enablecCompress, boolean showCompressDialog, int maxSize,int maxPixel,int maxHeigth, boolean enableRawFile,boolean CompareOwn) {
        // With compression disabled, a null config turns compression off and the remaining
        // parameters are ignored.
        if (!enablecCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        if (CompareOwn) {
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(maxPixel >= maxHeigth ? maxPixel : maxHeigth)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {
            // The Luban path keeps width and height as separate limits, plus the same byte cap.
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(maxHeigth)
                    .setMaxWidth(maxPixel)
                    .setMaxSize(maxSize)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);
        }

        takePhoto.onEnableCompress(config, showCompressDialog);
    }


    /**
     * 设置是否使用自带的相册
     *
     * @param ownGallery 是否
     * @param correctImg 是否纠正拍摄的图片
     */
    public void configTakePhotoOption(TakePhoto takePhoto, boolean ownGallery, boolean correctImg) {
        // Options not switched on stay at the builder defaults.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (ownGallery)//设置是否使用自己带的相册
            builder.setWithOwnGallery(true);
        if (correctImg)//设置是否纠正图片
            builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * * 设置裁剪参数，快速方法
     *
     * @param enableCrop          是否开启裁剪
     * @param aspectH             宽高比的Y值/输出高度
     * @param aspectW             宽高比的X值/输出宽度
     * @param enableCropWithTkPhoto 是否使用takephoto自带的裁剪功能
     * @param fixAspectRatio      false--按输出宽高裁剪/true--宽高比以aspectW/aspectH的比例被固定
     *   @return 返回裁剪参数
     */
    public CropOptions getCropOptions(boolean enableCrop, int aspectH, int aspectW, boolean enableCropWithTkPhoto,boolean fixAspectRatio) {
        // With fixAspectRatio the crop keeps the aspectW:aspectH ratio; otherwise the output is
        // exactly aspectW by aspectH pixels, e.g. (1024, 500) gives X 500 and Y 1024.
        if (!enableCrop) return null;
        CropOptions.Builder builder = new CropOptions.Builder();
        if (fixAspectRatio)
            builder.setAspectX(aspectW).setAspectY(aspectH);
        else
            builder.setOutputX(aspectW).setOutputY(aspectH);
        builder.setWithOwnCrop(enableCropWithTkPhoto);
        return builder.create();
    }

}
