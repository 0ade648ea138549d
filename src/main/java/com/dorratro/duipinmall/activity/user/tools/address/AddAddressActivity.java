/*
 * Collects a shipping address and posts it to the server, either as a new entry or, when Intent
 * extras prefill the form, as an edit of an existing one. The region fields (province, city,
 * district, the joined address text and the postal code) come from those extras or from a
 * CityPicker dialog. processClick validates these shared fields, and loadDatas or editDatas sends
 * them. An empty address id extra selects the add request, and a non-empty one selects the edit
 * request with that id. On a successful response the activity hands back the server's data under
 * "result", with result code 1 or 3 taken from the intentTag extra, and then finishes.
 */
package com.dorratro.duipinmall.activity.user.tools.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddAddressBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity {

    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private EditText mEdtAddressName;
    private EditText mEdtAddressTel;
    private TextView mTvAddressSelect;
    private EditText mEdtAddressDetail;
    private EditText mEdtAddressPostal;
    private RadioButton mRbAddressDefault;
    private Button mBtnAddressSave;
    private TextView tvAddress;
    private RelativeLayout rlayoutAddress;
    /**
     * These region parts stay null until the extras or the picker fill them, and the save handler
     * will not send while any of them, address or code is null.
     */
    private String province=null;
    private String city=null;
    private String district=null;
    /**
     * Holds the joined region text that is shown in the select field and sent as pca_info; picker
     * values P, C and D give "P C D".
     */
    private String address=null;
    /**
     * Holds the postal code from the extras or from the picker's fourth value; the requests send
     * the postal EditText text instead, which the picker overwrites with this value.
     */
    private String code=null;
    /**
     * Null or empty means a new address; otherwise this is the id sent with the edit request.
     */
    private String mAdressId;
    /**
     * Sent as is_default: 1 when the checkbox is checked at send time, and 0 otherwise.
     */
    private  int  tagdeft=0;
    private CheckBox mCheckbox_selector;
    private RelativeLayout mRela_check;
    private TextView mTv_deft;
    private String tagAddress="";
    /**
     * Sets the result code on success: 1 or 3 set that same code, and any other value (0 when the
     * extra is absent) sets none.
     */
    private int intentTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_add_address;
    }

    @Override
    public void initViews() {
        Log.i("520it","我进到添加新地址这个页面了");
        Intent intent =getIntent();
        Bundle extras  = intent.getExtras();
        // Extras can be absent when the screen opens for a new address, and then intentTag stays
        // 0.
        if(extras!=null)
        {
            intentTag = extras.getInt("intentTag");
            Log.i("520it","anInt是：" + tagdeft);
        }
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mEdtAddressName = (EditText) findView(R.id.addAddress_edt_name);
        mEdtAddressTel = (EditText) findView(R.id.addAddress_edt_tel);
        mEdtAddressDetail = (EditText) findView(R.id.addAddress_edt_address_detail);
        mEdtAddressPostal = (EditText) findView(R.id.addAddress_edt_postal);
        mBtnAddressSave = (Button) findView(R.id.addAddress_btn_save);
        mTvAddressSelect = (TextView) findView(R.id.addAddress_tv_address_select);
        tvAddress= (TextView) findView(R.id.addAddress_tv_address);
        rlayoutAddress = (RelativeLayout) findView(R.id.addAddress_rlayout_address);
        mRela_check= (RelativeLayout) findView(R.id.rela_check);
        mCheckbox_selector= (CheckBox) findView(R.id.checkbox_selector);
        // These extras prefill the form in edit mode; each missing one leaves its field null and
        // its view untouched.
        province=getIntent().getStringExtra("province");
        address=intent.getStringExtra("Addres");
        String Mobile=intent.getStringExtra("Mobile");
        mAdressId=intent.getStringExtra("Address_id");
        city=intent.getStringExtra("City");
        district=intent.getStringExtra("area");
        String Consignee=intent.getStringExtra("Consignee");
        String defaultaddress=intent.getStringExtra("default");
        code=intent.getStringExtra("Zipcode");
        String detailAdress=intent.getStringExtra("detailAdress");
        // Only the exact string "1" checks the default box; any other non-empty value unchecks it,
        // and an empty or missing value keeps the layout's state.
        if(!StringUtils.isEmpty(defaultaddress)){
            if(defaultaddress.equals("1")){
                mCheckbox_selector.setChecked(true);
            }else {
                mCheckbox_selector.setChecked(false);
            }
        }
        if(!TextUtils.isEmpty(detailAdress)){
            mEdtAddressDetail.setText(detailAdress);
            // Moves the caret to the end of the prefilled text so typing continues after it.
            mEdtAddressDetail.setSelection(mEdtAddressDetail.getText().length());
        }
        if(!StringUtils.isEmpty(code)){
            mEdtAddressPostal.setText(code);
            mEdtAddressPostal.setSelection(mEdtAddressPostal.getText().length());
        }
        if(!StringUtils.isEmpty(Consignee)){
            mEdtAddressName.setText(Consignee);
            mEdtAddressName.setSelection(mEdtAddressName.getText().length());

        }

        if(!StringUtils.isEmpty(address)){
            mTvAddressSelect.setText(address);
        }
        if(!StringUtils.isEmpty(Mobile)){
            mEdtAddressTel.setText(Mobile);
            mEdtAddressTel.setSelection(mEdtAddressTel.getText().length());
        }


    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mBtnAddressSave);
        // The row, its label and the value text all open the picker, so tapping any of the three
        // behaves the same.
        setOnClick(rlayoutAddress);
        setOnClick(mTvAddressSelect);
        setOnClick(tvAddress);
    }

    @Override
    public void initData() {
        mTvTitle.setText("添加新地址");

    }
    /**
     * Sends the add request. The checkbox is read into tagdeft first, so the flag reflects its
     * state at the moment of saving. The token is read from SPUtils under "token" (empty string if
     * absent) and goes both into the query string and into a form field. Edit-text contents are
     * read at send time, while region values come from the fields.
     */
    private void loadDatas(String token){

        Log.i("520it","province:"+province);
        Log.i("520it","city:"+city);
        Log.i("520it","district:"+district);
        Log.i("520it","address:"+address);
        Log.i("520it","code:"+code);
        boolean checked = mCheckbox_selector.isChecked();
        if (checked){
            tagdeft=1;
        }else {
            tagdeft=0;
        }
        Log.i("520it","第一次到这里");
        String tokens = SPUtils.getString("token", "");
        OkGo.<AddAddressBean>post("http://api.shop.example/?r=address/add2&token="+tokens)
                .params("address", mEdtAddressDetail.getText().toString())
                .params("area", district)
                .params("city", city)
                .params("consignee", mEdtAddressName.getText().toString())
                .params("is_default", tagdeft)
                .params("mobile", mEdtAddressTel.getText().toString())
                .params("pca_info", address)
                .params("province", province)
                .params("token", tokens)
                .params("zipcode", mEdtAddressPostal.getText().toString())
                .tag(this)
                .execute(new DialogCallback<AddAddressBean>(getApplicationContext(), AddAddressBean.class) {
                    @Override
                    public void onSuccess(Response<AddAddressBean> response) {
                        AddAddressBean data = response.body();
                        // A false status is a rejection by the server: the prompt shows an error
                        // and is dismissed, the server's message is toasted, and the form stays
                        // open so it can be corrected.
                        if(data.isStatus()){
                            Log.i("520it","我去获取地址列表了");
                            Intent intent = new Intent();
                            intent.putExtra("result", data.getData());
                            // Only tags 1 and 3 set a result; with any other tag the activity
                            // still finishes, but the caller gets no result data.
                            if (intentTag==1){
                                Log.i("520it","我是1:"+tagAddress);
                                setResult(1,intent);
                            }else if (intentTag==3){
                                Log.i("520it","我是2:"+tagAddress);
                                setResult(3,intent);
                            }
                            AddAddressActivity.this.finish();
                            Toast.makeText(getApplicationContext(),"添加地址成功",Toast.LENGTH_SHORT).show();
                            Log.i("520it","我在后面");
                            return;
                        }else{
                            mPromptDialog.showError("添加失败");
                            mPromptDialog.dismiss();
                            Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                    @Override
                    public void onError(Response<AddAddressBean> response) {
                        super.onError(response);
                        mPromptDialog.showError("添加失败");
                        mPromptDialog.dismiss();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.addAddress_rlayout_address:
                citySelect();
                break;
            case R.id.addAddress_tv_address:
                citySelect();
                break;
            case R.id.addAddress_tv_address_select:
                citySelect();
                break;
            case R.id.addAddress_btn_save:
                // The phone check runs first in both modes; the number is trimmed before
                // BaseUtils.isMobile, but the request later sends the untrimmed text.
                boolean isMobile = BaseUtils.isMobile(mEdtAddressTel.getText().toString().trim());
                if (!isMobile) {
                    ToastUtils.showToast(this, "手机号格式不正确！");
                    return;
                }else {
                    // No address id means add mode, which needs a non-empty token from
                    // UserAuthority, all five region values and a non-empty detail field; each
                    // missing piece shows a toast instead of sending.
                    if (TextUtils.isEmpty(mAdressId)) {
                        String token = UserAuthority.getToken();
                        if(!TextUtils.isEmpty(token)){
                            if(null!=province&&null!=city&&null!=district&&null!=address&&null!=code){
                                if(!TextUtils.isEmpty(mEdtAddressDetail.getText().toString())){
                                    // The loading prompt is shown before the request so that the
                                    // failure callbacks can turn it into an error and dismiss it.
                                    mPromptDialog.showLoading("加载中");
                                    loadDatas(token);
                                }else {
                                    Toast.makeText(getApplicationContext(),"请检查并完善收货信息！",Toast.LENGTH_SHORT).show();

                                }

                            }else {
                                Toast.makeText(getApplicationContext(),"请检查并完善收货信息！",Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(getApplicationContext(),"请先登录！",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Edit mode checks the token and the five region values but, unlike add
                        // mode, does not check the detail field.
                        String token = UserAuthority.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            if(null!=province&&null!=city&&null!=district&&null!=address&&null!=code){
                                mPromptDialog.showLoading("加载中");
                                editDatas(token);
                            }else {
                                Toast.makeText(getApplicationContext(),"请检查并完善收货信息！",Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(getApplicationContext(),"请先登录！",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;

        }
    }
    /**
     * Builds and shows a CityPicker that starts at a preset province, city and district, with
     * non-cyclic wheels showing seven items each; the listener is attached after show().
     */
    private void citySelect(){
        CityPicker cityPicker = new CityPicker.Builder(AddAddressActivity.this).textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#eeeeee")
                .titleTextColor("#222222")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("广东省")
                .city("深圳市")
                .district("宝安区")
                .textColor(Color.parseColor("#000000"))//滚轮文字的颜色
                .provinceCyclic(false)//省滚轮是否循环滚动
                .cityCyclic(false)//市滚轮是否循环滚动
                .districtCyclic(false)//区滚轮是否循环滚动
                .visibleItemsCount(7)//滚轮显示的item个数
                .itemPadding(10)

                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker delivers province, city, district and postal code at indexes 0 to 3;
                // choosing P, C, D and Z sets address to "P C D", shows it in the select field and
                // writes Z into the postal field, replacing any code typed there.
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                address=province+" "+city+" "+district;
                code = citySelected[3];
                mTvAddressSelect.setText(address);
                mEdtAddressPostal.setText(code);

            }

            // Cancelling leaves the earlier region values unchanged.
            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Sends the edit request with the same fields as the add request plus address_id; it uses the
     * passed token in the query string and does not repeat it as a form field. Success returns the
     * server data the same way the add path does, while a rejection shows the server message both
     * in the prompt and as a toast.
     */
    private void editDatas(String token){
        boolean checked = mCheckbox_selector.isChecked();
        if (checked){
            tagdeft=1;
        }else {
            tagdeft=0;
        }
        OkGo.<AddAddressBean>post("http://api.shop.example/?r=address/edit&token="+token)
                .params("address", mEdtAddressDetail.getText().toString())
                .params("area", district)
                .params("city", city)
                .params("consignee", mEdtAddressName.getText().toString())
                .params("is_default", tagdeft)
                .params("mobile", mEdtAddressTel.getText().toString())
                .params("pca_info", address)
                .params("province", province)
                .params("zipcode", mEdtAddressPostal.getText().toString())
                .params("address_id",mAdressId)
                .tag(this)
                .execute(new DialogCallback<AddAddressBean>(getApplicationContext(), AddAddressBean.class) {
                    @Override
                    public void onSuccess(Response<AddAddressBean> response) {
                        AddAddressBean data = response.body();
                        if(data.isStatus()){
                            Intent intent = new Intent();
                            intent.putExtra("result", data.getData());
                            if (intentTag==1){
                                setResult(1,intent);
                            }else if (intentTag==3){
                                setResult(3,intent);
                            }
                            AddAddressActivity.this.finish();
                            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            mPromptDialog.showError(""+data.getMsg());
                            mPromptDialog.dismiss();
                            Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    @Override
                    public void onError(Response<AddAddressBean> response) {
                        super.onError(response);
                        // Request failures keep the form open after the prompt shows the failure
                        // and is dismissed.
                        mPromptDialog.showError("修改失败");
                        mPromptDialog.dismiss();
                    }

                });
    }

}
