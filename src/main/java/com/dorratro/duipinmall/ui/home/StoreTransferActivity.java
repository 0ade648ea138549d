/*
 * Runs a form for posting a store-transfer listing: the user fills text fields, picks province,
 * city and area from a popup picker, toggles store state and contact sex, and adds up to nine
 * photos through TakePhoto, which are shown in a ConvenientBanner. On load it asks the server
 * whether the user may publish and shows or hides a hint. Submitting uploads the photos one at a
 * time, each upload callback starting the next. The shared index and urlImage fields carry
 * progress between callbacks. Once the last photo is done, the fields are validated and the
 * listing is posted with the comma-joined image URLs. Activity lifecycle, result and permission
 * callbacks are forwarded to the TakePhoto instance.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoreTransferActivity  extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Used only as the log tag in takeFail and takeCancel.
     */
    private static final String TAG = AddCompliantActivity.class.getName();
    private TextView tv_title;

    private ImageView iv_back;
    private RelativeLayout ll_item_goods_img;
    private UploadImagePopup2 uploadImagePopup;
    private LinearLayout mLltMain;
    private LinearLayout item_goods_img;
    private ConvenientBanner vp_item_goods_img;
    /**
     * Every image TakePhoto has returned, in pick order; takeSuccess only appends to it. Its size
     * sets how many more can be picked and where the upload chain stops.
     */
    private ArrayList<TImage> mImagsList;
    private ClearEditText cet_title;
    private TextView tv_informat_province;
    private TextView tv_informat_city;
    private TextView tv_informat_area;
    private ClearEditText cet_ll_informat_Merchant_address;
    private ClearEditText cet_spzj;
    private ClearEditText cet_jzmj;
    private TextView tv_jy;
    private TextView tv_kz;
    private ClearEditText cet_fk_typ;
    private ClearEditText cet_zrf;
    private ClearEditText cet_zjs;
    private ClearEditText cet_sppt;
    private ClearEditText cet_x;
    private ClearEditText cet_phone;
    private ClearEditText cet_informat_Merchant_content;
    private TextView tv_men;
    private TextView tv_nv;
    private Button bt_informat_payment;
    private View mView;
    //弹窗
    private PopupWindow mPopupWindow;
    /**
     * URLs collected by the upload chain, in image order; a fresh list is made on each submit
     * click and later joined with commas in comfirmPostData.
     */
    private List<String> urlImage;
    /**
     * Cap on total images; the picker is asked for limitSize - mImagsList.size(), e.g. 3 already
     * picked leaves 6.
     */
    private int limitSize = 9;
    private LinearLayout ll_tishi;
    /**
     * "0" means no store state chosen yet and fails validation; tv_jy sets "1", tv_kz sets "2".
     * The value actually sent is store_state, set alongside it.
     */
    private String jyorkz = "0";
    /**
     * "0" means no contact option chosen and fails validation; the value sent is sex, set
     * alongside it to "1" or "0".
     */
    private String menornv = "0";
    /**
     * Position in mImagsList of the next image to upload; shared by uploadImages and its async
     * callbacks, reset to 0 on each submit.
     */
    private int index = 0;
    /**
     * Result of splitting the picker's address string on spaces; parts 0, 1 and 2 fill province,
     * city and area.
     */
    private String[] mSplitAddress;
    //上传图片（轮播图）

    private GoodsdWheelBean wheelBean = new GoodsdWheelBean();
    /**
     * Rebuilt from the whole of mImagsList on every takeSuccess and set as wheelBean's data for
     * the banner.
     */
    private List<GoodsdWheelBean.DataBean> itemList = new ArrayList<>();
    /**
     * Created lazily by getTakePhoto; the picker listener reads this field directly, so it depends
     * on onCreate having called getTakePhoto first.
     */
    public TakePhoto takePhoto;
    /**
     * Held when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    public InvokeParam invokeParam;
    private String title;
    private String province;
    private String city;
    private String area;
    private String adress;
    private String spzj;
    private String jzmj;
    private String fk_typ;
    private String zrf;
    private String zjs;
    private String sppt;
    private String x;
    private String phone;
    private String content;
    private String store_state;
    private String sex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_transfer;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creating TakePhoto here both restores its saved state and guarantees the takePhoto field
        // is non-null before any click handler uses it.
        getTakePhoto().onCreate(savedInstanceState);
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
        cet_zrf = (ClearEditText) findView(R.id.cet_zrf);
        cet_zjs = (ClearEditText) findView(R.id.cet_zjs);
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
        tv_title.setText("门店转让");
        ll_item_goods_img = (RelativeLayout) findView(R.id.ll_item_goods_img);

        bt_informat_payment = (Button) findView(R.id.bt_informat_payment);
        item_goods_img = (LinearLayout) findView(R.id.item_goods_img);
        //动态设置图片组
        vp_item_goods_img = (ConvenientBanner) findViewById(R.id.vp_item_goods_img);
        // Two drawables for the page dots: unselected first, selected second.
        vp_item_goods_img.setPageIndicator(new int[]{R.drawable.shape_circle_not_selected, R.drawable.shape_circle_selected});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Created here, so processClick's size reads rely on initViews having run.
        mImagsList = new ArrayList<>();
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        bt_informat_payment.setOnClickListener(this);
        // Before any images exist, a tap on the banner goes to processClick; setWheelData later
        // adds an item listener that opens the same picker.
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
        // The publish-permission check runs once per activity start.
        checkPublishPermission();
    }

    /**
     * GETs the publish check with the stored token, which is empty if none is saved. A true status
     * hides ll_tishi and false shows it; a null body leaves it unchanged.
     */
    private void checkPublishPermission() {
        String token = SPUtils.getString("token", "");
        OkGo.<AddressDelete>get("http://pd.shop.example/?r=v1/publish/isuser")
                .params("token", token)
                .execute(new DialogCallback<AddressDelete>(this, AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {
                        com.dorratro.duipinmall.bean.AddressDelete body = response.body();
                        if (body == null) return;
                        if (body.isStatus()) {
                            ll_tishi.setVisibility(View.GONE);
                        } else {
                            ll_tishi.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<AddressDelete> response) {
                        com.dorratro.duipinmall.bean.AddressDelete body = response.body();
                        // A toast appears only when the error response still parsed into a body.
                        if (body != null) {
                            Toast.makeText(DuiPinApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * @desc 给轮播图设置数据集合
     * @param wheelBean 轮播图数据
     */
    private void setWheelData(final GoodsdWheelBean wheelBean) {
        item_goods_img.setVisibility(View.GONE);
        List<String> listImage = new ArrayList<>();

        //添加图片
        int size = wheelBean.getData().size();
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }
        vp_item_goods_img
                .setPages(new CBViewHolderCreator<NetworkImageHolderViewss>() {
                    @Override
                    public NetworkImageHolderViewss createHolder() {
                        return new NetworkImageHolderViewss(wheelBean, getApplication());
                    }
                }, listImage)
                .setPointViewVisible(true)
                .startTurning(5000);
        vp_item_goods_img.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The remaining count is passed as is, which is 0 once nine images are held.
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
            //商铺状态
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

            // Same toggle pattern as the store state, with a different outline drawable.
            case R.id.tv_men:
                menornv = "1";
                sex = "1";
                tv_men.setTextColor(getResources().getColor(R.color.white));
                tv_men.setBackgroundResource(R.drawable.yudi);
                tv_nv.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_nv.setTextColor(getResources().getColor(R.color.text_10));
                break;
            case R.id.tv_nv:
                menornv = "2";
                sex = "0";
                tv_nv.setTextColor(getResources().getColor(R.color.white));
                tv_nv.setBackgroundResource(R.drawable.yudi);
                tv_men.setBackgroundResource(R.drawable.fabu_biankuan2);
                tv_men.setTextColor(getResources().getColor(R.color.text_10));
                break;

            // Starts the upload chain from the first image. Field validation runs only after every
            // upload succeeds; with no images, uploadImages goes straight to comfirmPostData.
            case R.id.bt_informat_payment:
                urlImage = new ArrayList<>();
                index = 0;
                urlImage.clear();
                uploadImages();

                break;
        }
    }
    /**
     * @desc  获取地址信息
     */
    private void popupAddress(){
        // Inflates a new picker view and window on each call.
        mView = LayoutInflater.from(StoreTransferActivity.this).inflate(R.layout.popwinds_address, null);
        com.ywp.addresspickerlib.AddressPickerView address = (com.ywp.addresspickerlib.AddressPickerView) mView.findViewById(R.id.address);
        address.setOnAddressPickerSure(new com.ywp.addresspickerlib.AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // Index 2 is read unconditionally, so the picked address must contain at least
                // three space-separated parts; e.g. "A B C" fills province A, city B, area C.
                mSplitAddress = address.split(" ");
                String province = mSplitAddress[0];
                // An empty part leaves the field's previous text in place.
                if (!StringUtils.isEmpty(province)) {
                    tv_informat_province.setText(province);
                }
                String city = mSplitAddress[1];
                if (!StringUtils.isEmpty(city)) {
                    tv_informat_city.setText(city);
                }
                String area = mSplitAddress[2];
                if (!StringUtils.isEmpty(area)) {
                    tv_informat_area.setText(area);
                }
                // mPopupWindow is assigned below, before the window is shown, so it is set by the
                // time the user can confirm.
                mPopupWindow.dismiss();
            }
        });
        //创建并显示popWindow
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touch enabled, tapping outside the
        // window dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }
    /***
     * @desc 获取商铺信息
     */
    public void comfirmPostData() {
        title = cet_title.getText().toString().trim();
        province = tv_informat_province.getText().toString().trim();
        city= tv_informat_city.getText().toString().trim();
        area= tv_informat_area.getText().toString().trim();
        adress= cet_ll_informat_Merchant_address.getText().toString().trim();
        spzj= cet_spzj.getText().toString().trim();
        jzmj= cet_jzmj.getText().toString().trim();
        fk_typ= cet_fk_typ.getText().toString().trim();
        zrf= cet_zrf.getText().toString().trim();
        zjs= cet_zjs.getText().toString().trim();
        sppt= cet_sppt.getText().toString().trim();
        x= cet_x.getText().toString().trim();
        phone= cet_phone.getText().toString().trim();
        content= cet_informat_Merchant_content.getText().toString().trim();

        if (title.equals("")){
            Toast.makeText(getApplication(), "请输入标题", Toast.LENGTH_SHORT).show();
        }else if (province.equals("")||city.equals("")||area.equals("")){
            Toast.makeText(getApplication(), "请选择省市区", Toast.LENGTH_SHORT).show();
        }else if (adress.equals("")){
            Toast.makeText(getApplication(), "请输入详细地址", Toast.LENGTH_SHORT).show();
        }else if (spzj.equals("")){
            Toast.makeText(getApplication(), "请输入商铺租金", Toast.LENGTH_SHORT).show();
        }else if (jzmj.equals("")){
            Toast.makeText(getApplication(), "请输入建筑面积", Toast.LENGTH_SHORT).show();
        }else if (jyorkz.equals("0")){
            Toast.makeText(getApplication(), "请选择商铺状态", Toast.LENGTH_SHORT).show();
        }else if (fk_typ.equals("")){
            Toast.makeText(getApplication(), "请输入付款方式", Toast.LENGTH_SHORT).show();
        }else if (zrf.equals("")){
            Toast.makeText(getApplication(), "请输入转让费", Toast.LENGTH_SHORT).show();
        }else if (zjs.equals("")){
            Toast.makeText(getApplication(), "请输入剩余租期", Toast.LENGTH_SHORT).show();
        }else if (sppt.equals("")){
            Toast.makeText(getApplication(), "请输入商铺配套", Toast.LENGTH_SHORT).show();
        }else if (x.equals("")){
            Toast.makeText(getApplication(), "请填写您的姓氏", Toast.LENGTH_SHORT).show();
        }else if (menornv.equals("0")){
            Toast.makeText(getApplication(), "请选择联系人", Toast.LENGTH_SHORT).show();
        }else if (phone.equals("")){
            Toast.makeText(getApplication(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        }else if (content.equals("")){
            Toast.makeText(getApplication(), "请输入商户描述内容", Toast.LENGTH_SHORT).show();
        } else {
            // urlImage is non-null here because only the upload chain calls this, after a submit
            // click has created the list.
            if (urlImage != null && urlImage.size() > 0) {
                // Joins URLs with a trailing comma, then drops the last character; e.g. [a, b]
                // gives "a,b,", then "a,b". The size check ensures there is a character to delete.
                StringBuffer sb = new StringBuffer();
                for (String url : urlImage) {
                    sb.append(url).append(",");
                }
                String strImg = sb.deleteCharAt(sb.length() - 1).toString();
                // type, sort and token go in the query string, and everything else goes as form
                // parameters. The validation above ensures store_state and sex have been set by
                // the toggles.
                OkGo.<BaseBean>post("http://pd.shop.example/?r=v1/publish/add&type="+2+"&sort="+1+"&token="+ SPUtils.getString("token", ""))
                        .params("imgs",strImg)
                        .params("title",title)
                        .params("contact_name",x)
                        .params("contact_mobile",phone)
                        .params("province_name",province)
                        .params("city_name",city)
                        .params("area_name",area)
                        .params("address_info",adress)
                        .params("desc",content)
                        .params("rent",spzj)
                        .params("surplus_time",zjs)
                        .params("sale_price",zrf)
                        .params("area",jzmj)
                        .params("store_state",store_state)
                        .params("pay_info",fk_typ)
                        .params("store_contain",sppt)
                        .params("sex",sex)
                        .tag(this)
                        .execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                BaseBean mMBody = response.body();
                                if (mMBody != null) {
                                    if (mMBody.isStatus()) {
                                        // Disables the button before finish so a second tap can't
                                        // post again while the activity closes.
                                        bt_informat_payment.setEnabled(false);
                                        Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Shown when the server answered but nothing could be parsed
                                    // into a body.
                                    Toast.makeText(DuiPinApplication.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onError(Response<BaseBean> response) {
                                super.onError(response);
                                if (response.body() != null) {
                                    Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }else {
                Toast.makeText(getApplication(), "请上传照片", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * @desc 商铺图片上传
     */
    public void uploadImages() {
        if (index == mImagsList.size()) {
            comfirmPostData();
        } else if (index < mImagsList.size()) {
            // An image flagged as already pushed is not uploaded again; its compressed path is
            // added in place of a server URL.
            if (mImagsList.get(index).isHasPush()) {
                String realPath = mImagsList.get(index).getCompressPath();
                urlImage.add(realPath);
                index++;
                // When the last image is one of these, index returns to 0 and this call returns
                // without calling comfirmPostData.
                if (index == mImagsList.size()) {
                    index = 0;
                } else {
                    uploadImages();
                }
            } else {
                // The stored mobile number is sent as member_id and is also part of the signed
                // key.
                String phone = SPUtils.getString("member_mobile", "");
                String realPath = mImagsList.get(index).getCompressPath();

                // Unix time in seconds; the same value is sent and signed so the two match.
                long timestamp = System.currentTimeMillis() / 1000;
                String key = getMd5Str(timestamp, phone);

                // Multipart upload of the compressed file.
                OkGo.<UploadResultBean>post("http://img.shop.example/upimgs/dynamic-up")
                        .tag(this)
                        .isMultipart(true)
                        .params("dynamic_imgs", new File(realPath))
                        .params("member_id", phone)
                        .params("types", 2)
                        .params("timestamp", timestamp + "")
                        .params("key", key)
                        .execute(new DialogCallback<UploadResultBean>(this, UploadResultBean.class) {
                            @Override
                            public void onSuccess(Response<UploadResultBean> response) {
                                // index advances before the status check, but a false status stops
                                // the chain anyway and the next submit resets it.
                                index++;
                                UploadResultBean body = response.body();
                                if (body != null && body.isStatus()) {
                                    // Without data no URL is added, yet the chain continues, so
                                    // urlImage can end up shorter than mImagsList.
                                    if (body != null && body.getData() != null) {
                                        UploadResultBean.DataBean avatarBean = body.getData();
                                        urlImage.add(avatarBean.getDynamic_imgs());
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
     * Builds "member_id=<phone>&timestamp=<seconds>" and returns Md5Helper.md5Capital of it; the
     * same phone and timestamp are sent as their own parameters with the upload.
     */
    public String getMd5Str(long timestamp, String phone) {
        String key = "member_id=" + phone + "&timestamp=" + timestamp;
        String md5Str = Md5Helper.md5Capital(key);
        return md5Str;
    }
    //上传图片
    public void uploadShowPopWindow(final int limitSizes) {

        uploadImagePopup = new UploadImagePopup2(StoreTransferActivity.this);
        uploadImagePopup.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);

        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int type) {
                // A millisecond-stamped file name under the external storage "temp" folder;
                // missing parent folders are created before the camera writes to it.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Keeps the library's own compression with a progress bar: max 1024 * 1000 =
                // 1,024,000 bytes and max pixel 1928, the larger of 1080 and 1928. The raw file is
                // not kept.
                configCompress(takePhoto, true, true, 1024 * 1000, 1080, 1928, false, true);
                // Uses TakePhoto's own gallery without image rotation correction.
                configTakePhotoOption(takePhoto, true, false);
                getCropOptions(false, 1024, 500, true, false);
                if (type == UploadImagePopup2.CAMERA) {
                    //从相机拍照
                    takePhoto.onPickFromCapture(imageUri);

                } else if (type == UploadImagePopup2.LOCAL) {
                    //多选
                    takePhoto.onPickMultiple(limitSizes);
                }
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state first so the pending capture survives the activity being
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so TakePhoto can turn camera and gallery results into takeSuccess, takeFail or
        // takeCancel calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type, then lets the library resume or drop the
        // call held in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Wraps TakePhotoImpl in a proxy bound to this activity as InvokeListener, so TakePhoto calls
     * pass through invoke for a permission check first. It is built once and reused afterwards.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(final TResult result) {
        // New images are appended, then itemList is rebuilt from the full list; e.g. picking 2 and
        // then 3 gives the banner 5 pages.
        ArrayList<TImage> images2 = result.getImages();
        mImagsList.addAll(images2);
        //设置图片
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
        // Failures are only logged; the user sees no message.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is now pending; the param is kept so the call can resume
        // once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * With isCompress false it turns compression off. Otherwise isKeepOuwn picks the built-in
     * compressor, bounded by size and the larger of width and height, or a Luban config bounded by
     * width, height and size. In both cases enableRawFile decides whether the original file is
     * kept.
     */
    public void configCompress(TakePhoto takePhoto, boolean isCompress, boolean isShowProgressBar, int maxSize,
                               int width, int height, boolean enableRawFile, boolean isKeepOuwn) {
        if (!isCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        if (isKeepOuwn) {
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(width >= height ? width : height)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(height)
                    .setMaxWidth(width)
                    .setMaxSize(maxSize)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);
        }
        takePhoto.onEnableCompress(config, isShowProgressBar);
    }

    /**
     * Only the flags passed as true are set; the others keep the builder's defaults.
     */
    public void configTakePhotoOption(TakePhoto takePhoto, boolean isWithOwnGallery, boolean isCorrectImage) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (isWithOwnGallery) {
            builder.setWithOwnGallery(true);
        }
        if (isCorrectImage) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Returns null when isCrop is false. With isCropHead, width and height become the crop aspect
     * ratio; otherwise they set the output size in pixels. Note the parameter order is height then
     * width.
     */
    public CropOptions getCropOptions(boolean isCrop, int height, int width, boolean withOwnCrop, boolean isCropHead) {
        if (!isCrop) return null;
        CropOptions options;
        CropOptions.Builder builder = new CropOptions.Builder();
        if (isCropHead) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        builder.setWithOwnCrop(withOwnCrop);
        options = builder.create();
        return options;
    }
}
