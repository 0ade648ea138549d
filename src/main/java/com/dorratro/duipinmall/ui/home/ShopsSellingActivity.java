/*
 * Lets a logged-in user publish a shop-for-sale listing, made of text fields, two-way toggles, a
 * region picker and up to nine photos shown in an auto-turning banner. On start, a GET with the
 * stored token decides whether the hint panel is shown. Photos come from the TakePhoto library,
 * whose results arrive in takeSuccess, are appended to mImagsList and are mirrored into the
 * banner. Tapping publish resets urlImage and index, then uploadImages sends the photos one at a
 * time, each successful response triggering the next, and after the last one comfirmPostData
 * validates the form and posts it with the comma-joined image URLs. Permission prompts raised by
 * TakePhoto are parked in invokeParam and picked up again in onRequestPermissionsResult.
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
import android.view.ViewGroup;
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
import com.ywp.addresspickerlib.AddressPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商铺出售
 */
public class ShopsSellingActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * 图片上传
     * 签名算法：(注md5大写)
     * key = md5("member_id=$member_id&timestamp=$timestamp");
     * 参数：dynamic_imgs 图片内容（form表单）
     * member_id  会员ID
     * timestamp 当前时间戳
     * key md5签名
     * types 来源类型
     */
    private static final String TAG = AddCompliantActivity.class.getName();
    /**
     * Maximum number of photos per listing. Each picker call is limited to this minus the number
     * already chosen; with three photos in the list, 9 - 3 = 6 more may be picked.
     */
    private int limitSize = 9;

    private ClearEditText cet_title;//标题
    private TextView tv_informat_province;//省份
    private TextView tv_informat_city;//城市
    private TextView tv_informat_area;//地区
    /**
     * Last picker result split on spaces; entries 0, 1 and 2 are read as province, city and
     * district.
     */
    private String[] mSplitAddress;
    private TextView tv_jy;//商铺状态（store_state=1）
    private TextView tv_kz;//商铺状态（store_state=0）
    private TextView tv_men;//男
    private TextView tv_nv;//女
    private ClearEditText cet_ll_informat_Merchant_address;//详细地址
    private ClearEditText cet_spzj;//商铺售价
    private ClearEditText cet_jzmj;//建筑面积
    private ClearEditText cet_fk_typ;//预期收益
    private ClearEditText cet_sppt;//商铺配套
    private ClearEditText cet_x;//姓氏
    private ClearEditText cet_phone;//手机号码
    private ClearEditText cet_informat_Merchant_content;//商户描述内容
    private Button bt_informat_payment;//立即发布
    /**
     * Banner of the chosen photos. A tap on the view or on any page reopens the upload popup.
     */
    private ConvenientBanner vp_item_goods_img;
    private View mView;
    private PopupWindow mPopupWindow;
    private RelativeLayout ll_item_goods_img;
    private UploadImagePopup2 uploadImagePopup;
    private LinearLayout item_goods_img;
    /**
     * Every photo picked so far, in pick order. It only grows (takeSuccess appends), so both the
     * banner and each publish attempt cover the whole list.
     */
    private ArrayList<TImage> mImagsList;
    private LinearLayout mLltMain;
    /**
     * URLs collected during publish, in upload order, later joined with commas as the imgs
     * parameter. A new list is made on each publish tap.
     */
    private List<String> urlImage;
    /**
     * Cursor into mImagsList for the sequential upload. It advances inside the upload success
     * callback; any failure stops the chain, and the next publish tap restarts from zero and
     * uploads every photo again.
     */
    private int index = 0;
    /**
     * Form values read by comfirmPostData. jyorkz and menornv start at "0", meaning no choice yet;
     * the toggles set them to "1" or "2", and validation rejects "0".
     */
    private String title, province, city, area, adress, spzj, jzmj, fk_typ, sppt, x, phone, jyorkz = "0", content, menornv = "0";
    private LinearLayout ll_tishi;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Values actually posted for gender and shop state. They stay null until a toggle is tapped,
     * but each toggle tap also sets jyorkz or menornv, so validation guarantees both are set
     * before any request.
     */
    private String sex,store_state;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shops_elling;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        // TakePhoto is created and given the saved state before super.onCreate, so the takePhoto
        // field is already non-null when the upload popup later uses the field directly instead of
        // the getter.
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化组件
     */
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
        mLltMain = (LinearLayout) findView(R.id.llt_main);
        iv_back = (ImageView) findView(R.id.iv_back);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText("商铺出售");
        ll_item_goods_img = (RelativeLayout) findView(R.id.ll_item_goods_img);
        bt_informat_payment = (Button) findView(R.id.bt_informat_payment);
        item_goods_img = (LinearLayout) findView(R.id.item_goods_img);
        vp_item_goods_img = (ConvenientBanner) findViewById(R.id.vp_item_goods_img);

        //设置指示器样式及位置
        vp_item_goods_img.setPageIndicator(new int[]{R.drawable.shape_circle_not_selected, R.drawable.shape_circle_selected});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Starts empty. With an empty list, publish skips uploading and goes straight to
        // validation, which ends with the "please upload photos" prompt.
        mImagsList = new ArrayList<>();
    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        bt_informat_payment.setOnClickListener(this);
        // A click on the banner view itself lands in processClick; clicks on individual pages are
        // wired separately in setWheelData.
        vp_item_goods_img.setOnClickListener(this);
        tv_informat_province.setOnClickListener(this);
        tv_informat_city.setOnClickListener(this);
        tv_informat_area.setOnClickListener(this);
        tv_jy.setOnClickListener(this);
        tv_kz.setOnClickListener(this);
        tv_men.setOnClickListener(this);
        tv_nv.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Nothing else in this class reads the result; only the hint panel's visibility depends on
        // it.
        checkPublishPermission();
    }

    /**
     * 查询当前用户状态，据此显示或隐藏提示
     */
    private void checkPublishPermission() {
        // The stored token, or an empty string if none was saved, is sent as a query parameter.
        String token = SPUtils.getString("token", "");
        OkGo.<AddressDelete>get("http://pd.store.example/?r=v1/publish/isuser")
                .params("token", token)
                .execute(new DialogCallback<AddressDelete>(this, AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {
                        AddressDelete body = response.body();
                        // A null body leaves the hint at whatever visibility the layout gives it.
                        if (body == null) return;
                        // Status true hides the hint panel; status false shows it.
                        if (body.isStatus()) {
                            ll_tishi.setVisibility(View.GONE);
                        } else {
                            ll_tishi.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<AddressDelete> response) {
                        // The server message is shown only when an error body was parsed;
                        // otherwise nothing is toasted here.
                        if (response.body() != null) {
                            String msg = response.body().getMsg();
                            Toast.makeText(DuiPinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shared between takeSuccess, which fills itemList, and setWheelData, which renders it;
     * itemList is rebuilt from mImagsList on every pick.
     */
    private GoodsdWheelBean wheelBean = new GoodsdWheelBean();
    private List<GoodsdWheelBean.DataBean> itemList = new ArrayList<>();
    //轮播数据适配
    private void setWheelData(final GoodsdWheelBean wheelBean) {
        // Once photos exist, the placeholder is hidden and the banner pages become the image paths
        // from wheelBean, in the same order.
        item_goods_img.setVisibility(View.GONE);
        List<String> listImage = new ArrayList<>();
        int size = wheelBean.getData().size();
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }

        //设置circle指示器显示
        vp_item_goods_img.setPages(new CBViewHolderCreator<NetworkImageHolderViewss>() {
            @Override
            public NetworkImageHolderViewss createHolder() {
                return new NetworkImageHolderViewss(wheelBean, getApplication());
            }
        }, listImage).setPointViewVisible(true).startTurning(5000);
        vp_item_goods_img.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any page tap offers the remaining slots, e.g. 9 - 4 = 5 when four photos are
                // chosen.
                uploadShowPopWindow(limitSize - mImagsList.size());
            }
        });
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.vp_item_goods_img:
                uploadShowPopWindow(limitSize - mImagsList.size());
                break;
            // All three region fields open the same picker, which fills province, city and
            // district together.
            case R.id.tv_informat_province:
                popupAddress();
                break;

            case R.id.tv_informat_city:
                popupAddress();
                break;
            case R.id.tv_informat_area:
                popupAddress();
                break;

            // Shop-state toggle: tv_jy posts store_state "1" and tv_kz posts "0". The chosen one
            // gets white text on the filled background and the other reverts to the outlined
            // style, so only one looks selected. jyorkz keeps "1" or "2" for validation.
            case R.id.tv_jy:
                jyorkz = "1";
                store_state = "1";
                tv_jy.setTextColor(getResources().getColor(R.color.white));
                tv_jy.setBackgroundResource(R.drawable.yudi);

                tv_kz.setBackgroundResource(R.drawable.fabu_biankuan1);
                tv_kz.setTextColor(getResources().getColor(R.color.text_10));

                break;

            case R.id.tv_kz:
                jyorkz = "2";
                store_state = "0";
                tv_kz.setTextColor(getResources().getColor(R.color.white));
                tv_kz.setBackgroundResource(R.drawable.yudi);

                tv_jy.setBackgroundResource(R.drawable.fabu_biankuan1);
                tv_jy.setTextColor(getResources().getColor(R.color.text_10));
                break;
            // Gender toggle, built the same way: tv_men posts sex "1" and tv_nv posts "0", while
            // menornv records "1" or "2" for validation.
            case R.id.tv_men://男
                menornv = "1";
                sex = "1";
                tv_men.setTextColor(getResources().getColor(R.color.white));
                tv_men.setBackgroundResource(R.drawable.yudi);

                tv_nv.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_nv.setTextColor(getResources().getColor(R.color.text_10));

                break;

            case R.id.tv_nv://女
                menornv = "2";
                sex = "0";
                tv_nv.setTextColor(getResources().getColor(R.color.white));
                tv_nv.setBackgroundResource(R.drawable.yudi);

                tv_men.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_men.setTextColor(getResources().getColor(R.color.text_10));

                break;
            // Publish starts with the photo uploads, not validation. The form is checked only
            // after every photo has been processed, so an incomplete form is reported after
            // uploading.
            case R.id.bt_informat_payment:
                // A fresh list and a zeroed cursor, so photos from an earlier failed attempt are
                // uploaded again.
                urlImage = new ArrayList<>();
                index = 0;
                urlImage.clear();

                uploadImages();
                break;
        }
    }

    /**
     * 选择地区
     */
    private void popupAddress() {
        //把自定义的布局文件转化成View
        mView = LayoutInflater.from(this).inflate(R.layout.popwinds_address, null);
        AddressPickerView address = (AddressPickerView) mView.findViewById(R.id.address);
        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String mAddress, String mProvinceCode, String mCityCode, String mDistrictCode) {
                // The picker's address string is split on single spaces. An empty part leaves the
                // matching field's earlier text unchanged.
                mSplitAddress = mAddress.split(" ");
                String province = mSplitAddress[0];
                if (!StringUtils.isEmpty(province)) {
                    tv_informat_province.setText(province);
                }
                String city = mSplitAddress[1];
                if (!StringUtils.isEmpty(city)) {
                    tv_informat_city.setText(city);
                }
                String district = mSplitAddress[2];
                if (!StringUtils.isEmpty(district)) {
                    tv_informat_area.setText(district);
                }
                // The popup closes only after all three fields have been updated.
                mPopupWindow.dismiss();
            }
        });
        // A new popup is built on every call: full width, 600 px high, shown at the bottom of the
        // window.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        /**
         * 设置显示的进入和退出动画
         */
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        // A background drawable is set because older Android versions need one before a
        // PopupWindow reacts to outside touches, as set on the next line.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);//点击Popupwindow非内容区可以使Popupwindow消失
        mPopupWindow.setTouchable(true);//Popupwindow可响应触摸事件

        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads and trims every field, then checks them in form order, showing a toast for the first
     * missing value only and stopping there. It posts only when all checks pass and at least one
     * image URL was collected. For example, with both the title and the phone empty, only the
     * title prompt appears.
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

        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (title.equals("")) {
            Toast.makeText(getApplication(), "请输入标题", Toast.LENGTH_SHORT).show();
        } else if (province.equals("") || city.equals("") || area.equals("")) {
            Toast.makeText(getApplication(), "请选择省市区", Toast.LENGTH_SHORT).show();
        } else if (adress.equals("") ) {
            Toast.makeText(getApplication(), "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (spzj.equals("") ) {
            Toast.makeText(getApplication(), "请输入商铺售价", Toast.LENGTH_SHORT).show();
        } else if (jzmj.equals("") ) {
            Toast.makeText(getApplication(), "请输入建筑面积", Toast.LENGTH_SHORT).show();
        } else if (jyorkz.equals("0")) {
            Toast.makeText(getApplication(), "请选择商铺状态", Toast.LENGTH_SHORT).show();
        } else if (fk_typ.equals("") ) {
            Toast.makeText(getApplication(), "请输入预期收益", Toast.LENGTH_SHORT).show();
        } else if (sppt.equals("") ) {
            Toast.makeText(getApplication(), "请输入商铺配套", Toast.LENGTH_SHORT).show();
        } else if (x.equals("") ) {
            Toast.makeText(getApplication(), "请填写您的姓氏", Toast.LENGTH_SHORT).show();
        } else if (menornv.equals("0")) {
            Toast.makeText(getApplication(), "请选择联系人", Toast.LENGTH_SHORT).show();
        } else if (phone.equals("") ) {
            Toast.makeText(getApplication(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (content.equals("") ) {
            Toast.makeText(getApplication(), "请输入商户描述内容", Toast.LENGTH_SHORT).show();
        } else {
            //提交发布数据
            if (urlImage != null && urlImage.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String url : urlImage) {
                    sb.append(url).append(",");
                }
                // sb is not empty here, because urlImage has at least one entry.
                String imageStr = sb.deleteCharAt(sb.length() - 1).toString();
                // The token and the fixed type=3 and sort=1 go in the query string; all other
                // values are sent as form parameters.
                OkGo.<BaseBean>post("http://pd.store.example/?r=v1/publish/add&type=3&sort=1&token=" + SPUtils.getString("token", ""))
                        .params("imgs", imageStr)
                        .params("title", title)
                        .params("contact_name", x)
                        .params("contact_mobile", phone)
                        .params("province_name", province)
                        .params("city_name", city)
                        .params("area_name", area)
                        .params("address_info", adress)
                        .params("desc", content)
                        .params("sale_price", spzj)
                        .params("area", jzmj)
                        .params("store_state", store_state)
                        .params("rent", fk_typ)
                        .params("store_contain", sppt)
                        .params("sex", sex)
                        .tag(this)
                        .execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                BaseBean mMBody = response.body();
                                if (mMBody != null) {
                                    if (mMBody.isStatus()) {
                                        // The button is disabled before finishing, so another tap
                                        // while the activity closes cannot send the listing twice.
                                        bt_informat_payment.setEnabled(false);

                                        String msg = mMBody.getMsg();
                                        Toast.makeText(DuiPinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

                                        finish();
                                    } else {
                                        String msg = mMBody.getMsg();
                                        Toast.makeText(DuiPinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A success callback with no parsed body is still reported as
                                    // a failed publish.
                                    String msg = "发布失败";
                                    Toast.makeText(DuiPinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<BaseBean> response) {
                                // The DialogCallback base handling runs first, then the server
                                // message is toasted if an error body exists.
                                super.onError(response);
                                if (response.body() != null) {
                                    String msg = response.body().getMsg();
                                    Toast.makeText(DuiPinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // Reached when no URL was collected, including the case where no photo was picked.
                Toast.makeText(getApplication(), "请上传照片", Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * 上传图片
     */
    public void uploadImages() {
        // Drives the sequential upload with index. For three new photos: index 0 uploads; its
        // success raises index to 1 and calls back in, and so on until index reaches 3, the list
        // size, which leads to comfirmPostData. With an empty list it validates at once.
        if (index == mImagsList.size()) {
            //添加详情页面的数据
            comfirmPostData();
        } else if (index < mImagsList.size()) {
            // Photos flagged as already pushed contribute their compressed local path instead of
            // an uploaded URL.
            if (mImagsList.get(index).isHasPush()) {
                //已经上传图片了
                String compressPath = mImagsList.get(index).getCompressPath();
                urlImage.add(compressPath);
                index += 1;
                if (index == mImagsList.size()) {
                    index = 0;
                } else uploadImages();

            }else {
                // The stored member_mobile is sent as member_id and is also part of the signature.
                String mobile = SPUtils.getString("member_mobile", "");
                String compressPath = mImagsList.get(index).getCompressPath();
                // Timestamp in whole seconds, the same value that is signed and sent.
                long timestamp = System.currentTimeMillis() / 1000L;
                String md5Str = getMd5Str(timestamp, mobile);
                // Multipart upload of one compressed file, with source type 2 and the signature
                // fields alongside it.
                OkGo.<UploadResultBean>post("http://img.store.example/upimgs/dynamic-up")
                        .tag(this)
                        .isMultipart(true)
                        .params("dynamic_imgs", new File(compressPath))
                        .params("member_id", mobile)
                        .params("types", 2)
                        .params("timestamp", timestamp + "")
                        .params("key", md5Str)
                        .execute(new DialogCallback<UploadResultBean>(this, UploadResultBean.class) {
                            @Override
                            public void onSuccess(Response<UploadResultBean> response) {
                                // index advances before the status check, so a response with
                                // status false still moves the cursor, but the chain stops there.
                                index += 1;
                                UploadResultBean body = response.body();
                                if (body != null && body.isStatus()) {
                                    if (body != null && body.getData() != null) {
                                        UploadResultBean.DataBean data = body.getData();
                                        // If data is null, no URL is added but the chain
                                        // continues, so urlImage can end up shorter than the photo
                                        // list.
                                        urlImage.add(data.getDynamic_imgs());
                                    }
                                    // After the last photo, the form is validated and posted;
                                    // otherwise the next photo is uploaded.
                                    if (index == mImagsList.size()) {
                                        //添加详情页面的数据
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
                                // On a transport error index is not advanced; the chain stops
                                // until publish is tapped again.
                                ToastUtils.showShort("图片上传失败");
                            }
                        });
            }
        }
    }

    /**
     * Builds "member_id=<mobile>&timestamp=<seconds>" and hashes it with md5Capital, giving the
     * uppercase MD5 described in the class comment. For mobile m and timestamp 100, the hashed
     * text is "member_id=m&timestamp=100".
     */
    public String getMd5Str(long timestamp, String mobile) {
        String key = "member_id=" + mobile + "&timestamp=" + timestamp;
        final String s = Md5Helper.md5Capital(key);
        return s;
    }

    /**
     * Shows the camera-or-album popup centred over mLltMain. limitSizes caps an album pick and is
     * fixed when the popup opens.
     */
    public void uploadShowPopWindow(final int limitSizes) {
        uploadImagePopup = new UploadImagePopup2(ShopsSellingActivity.this);
        uploadImagePopup.showAtLocation(mLltMain, Gravity.CENTER_VERTICAL | Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int type) {
                // Each capture gets a new file, temp/<millis>.jpg, under external storage; the
                // parent folder is created first if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                // Before each pick, compression is set to at most 1024000 bytes with the longer
                // side capped at max(1080, 1928) = 1928 px, using TakePhoto's own compressor and
                // not keeping the original. The library's own gallery is used, without orientation
                // correction.
                Uri imageUri = Uri.fromFile(file);
                //压缩配置
                configCompress(takePhoto, true, true, 1024000, 1080, 1928, false, true);
                //配置TakePhoto选项
                configTakePhotoOption(takePhoto, true, false);
                //参数1 是否剪切
                getCropOptions(false, 1024, 500, true, false);

                // Camera captures one photo into imageUri; album mode allows picking several, up
                // to limitSizes.
                if (type == UploadImagePopup2.CAMERA) {
                    //拍照
                    takePhoto.onPickFromCapture(imageUri);
                } else if (type == UploadImagePopup2.LOCAL) {
                    // 相册多选图片
                    takePhoto.onPickMultiple(limitSizes);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded so TakePhoto can keep its pending state when the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so TakePhoto can handle camera and gallery results, which then come back
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by invoke when a permission check has to wait, and handed back to PermissionManager once
     * the user answers.
     */
    public InvokeParam invokeParam;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission results are passed to PermissionManager, and the resulting type, together
        // with the saved invokeParam, goes to handlePermissionsResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理动态权限
        //获取的结果返回到PermissionManager中
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //执行权限处理
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto takePhoto;

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Created lazily through TakePhotoInvocationHandler, so TakePhoto calls pass through
        // invoke for permission checks; this activity serves as both context and result listener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.
                    of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 以下三个方法为 TakePhoto.TakeResultListener接口的实现方法
     */

    @Override
    public void takeSuccess(TResult result) {
        // New images are appended, not replacing earlier ones.
        ArrayList<TImage> images = result.getImages();
        mImagsList.addAll(images);

        // Cleared before rebuilding from the full list, so earlier photos are not added twice.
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
        // Failures and cancels are only logged; the list and the banner stay as they were.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the TakePhoto method about to run.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is stored, for use after the system permission dialog returns.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * isCompress false turns compression off and returns early. Otherwise compareOwn chooses
     * between TakePhoto's own compressor and Luban, and compression is then enabled with the
     * progress-bar flag.
     */
    public void configCompress(TakePhoto takePhoto, boolean isCompress, boolean showProgressBar, int maxSizeByte, int width, int height, boolean enableRawFile, boolean compareOwn) {
        //压缩配置
        if (!isCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        if (compareOwn) {
            // The own compressor takes one pixel limit, the longer of the two sides; for 1080 and
            // 1928 that is 1928.
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSizeByte)
                    .setMaxPixel(width >= height ? width : height)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {//使用鲁班压缩
            // Luban takes width and height limits separately, along with the same byte limit.
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(height)
                    .setMaxWidth(width)
                    .setMaxSize(maxSizeByte)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);//是否保留原图
        }
        takePhoto.onEnableCompress(config, showProgressBar);//启用压缩
    }

    /**
     * 配置TakePhoto选项
     *
     * @param takePhoto
     * @param pickOwen
     * @param isRoate   拍照时，自动纠正拍照的方向。
     */
    public void configTakePhotoOption(TakePhoto takePhoto, boolean pickOwen, boolean isRoate) {
        // A fresh options object on each call; flags left false keep the builder's defaults.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (pickOwen) {

            //使用TakePhoto自带相册
            builder.setWithOwnGallery(true);
        }

        if (isRoate) {
            //纠正拍照的方向,
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 获取裁切参数
     *
     * @param isCrop      是否需要裁切图片
     * @param height      裁切高度值
     * @param width       裁切宽度值
     * @param withWonCrop 是否使用TakePhoto自带裁切器
     * @param WxH         false 设置裁切宽高.true  设置裁切比例;
     * @return
     */
    public CropOptions getCropOptions(boolean isCrop, int height, int width, boolean withWonCrop, boolean WxH) {
        // Returns null when no crop is wanted, without building anything.
        if (!isCrop) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        // WxH true sets an aspect ratio; false sets an output size. With height 1024, width 500
        // and WxH false, the output is 500 wide by 1024 high.
        if (WxH) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        //是否使用TakePhoto自带裁切器
        builder.setWithOwnCrop(withWonCrop);
        CropOptions cropOptions = builder.create();
        return cropOptions;
    }
}
