/*
 * Shows the signed-in user's shipping addresses in a list and reloads them from the address-list
 * endpoint each time the screen starts. A MultipleStatusView switches between loading, content,
 * empty, error and no-network states. After each successful load, row child taps can mark an
 * address as default, delete it after confirmation, open AddAddressActivity prefilled for editing,
 * or, when the launching intent carries a non-empty "anIntnen" extra, post the chosen address over
 * EventBus and close. Every change that succeeds calls goAddress again, so the list on screen
 * always comes from the server.
 */
package com.dorratro.duipinmall.activity.user.tools.address;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.address.AddressAdapterslist;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddAddressBean;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.bean.AddressManager;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private TextView mBtnAddAddress;
    private RecyclerView mRvAddress;
    private AddressManagerAdapter addressAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Replaced with the server's list on each successful load; deleteAddress reads the address id
     * from it by row position.
     */
    private List<Address.DataBean> addressData;
    /**
     * Refreshed from UserAuthority at the start of every goAddress call and appended to the list
     * URL.
     */
    private String token;
    private AddressAdapterslist mAdapterslist;
    /**
     * Read from the launch extras key "anInt" and only logged here; it stays 0 when the intent has
     * no extras.
     */
    private int anInt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_address;
    }

    /**
     * Gives each row's right-hand swipe menu one red delete item, 90 wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int height = LinearLayout.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(AddressManagerActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(90)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * 菜单项点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped menu first so the row slides back to its resting state.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

        }
    };

    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent was started without extras, so the read is
        // guarded.
        if (bundle!=null){
              anInt = bundle.getInt("anInt");
            Log.i("520it", "anInt是：" + anInt);
        }
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRvAddress = (RecyclerView) findView(R.id.address_rv);
        mBtnAddAddress = (TextView) findView(R.id.address_btn_add);
        multipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);
        RecyclerViewUtil.getRecyclerListViewType(this, mRvAddress, LinearLayoutManager.VERTICAL);
        addressAdapter = new AddressManagerAdapter(R.layout.item_tools_address);
        mRvAddress.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.prompt_button_color)));
        // The loading state stays up until a callback in goAddress switches it to content, empty
        // or error.
        multipleStatusView.showLoading();
        mRvAddress.setAdapter(addressAdapter);

        mTvTitle.setText("地址管理");
    }

    /**
     * Loading here rather than once in initViews means the list is fetched again whenever the user
     * returns from AddAddressActivity after adding or editing, so those changes appear.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mBtnAddAddress);
        // Retry taps on the error and no-network views reach processClick, which matches their
        // ids.
        multipleStatusView.setOnRetryClickListener(this);
    }

    /**
     * When offline, the user gets a toast and the no-network view, and no request is sent; the
     * retry button on that view calls goAddress directly, without this check.
     */
    @Override
    public void initData() {
        //判断网络
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
        } else {
            goAddress();
        }
    }

    /**
     * Fetches the address list with the token in the query string. A true status with one or more
     * items shows the content; a true status with zero items, or a false status, shows the empty
     * view.
     */
    private void goAddress() {
        token = UserAuthority.getToken();
        OkGo.<Address>get("http://api.example/?r=address/list&token=" + token)
                .execute(new DialogCallback<Address>(this, Address.class) {
                    @Override
                    public void onSuccess(Response<Address> response) {
                        Address address = response.body();
                        boolean status = address.isStatus();
                        if (status) {
                            addressData = address.getData();
                            if (addressData.size() > 0) {
                                multipleStatusView.showContent();
                                addressAdapter.setNewData(addressData);
                                // The child-click listener is attached only inside a non-empty
                                // success, so rows have no tap handling before the first such
                                // load; each reload sets it again.
                                addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                        // Uses the adapter's current data so that position matches
                                        // the row that was tapped.
                                        List<Address.DataBean> data = adapter.getData();
                                        switch (view.getId()) {
                                            case R.id.address_tv_default:
                                                Setdefault(position, data);
                                                break;
                                            case R.id.tv_add_shanc:
                                                // The dialog has an empty message and the title set
                                                // below; the delete runs only when confirm is true,
                                                // and a cancel does nothing in this listener.
                                                new CommomDialog(AddressManagerActivity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                        if (confirm) {
                                                            // Any exception from starting the delete is caught
                                                            // and printed, so the dialog below is still
                                                            // dismissed.
                                                            try {
                                                                deleteAddress(position);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }).setTitle("你确定要删除吗？").show();

                                                break;
                                            case R.id.imgae_class:
                                                // Each field of the tapped row goes into its own
                                                // extra; the keys, including "Addres", must match
                                                // what AddAddressActivity reads.
                                                Intent intent = new Intent(AddressManagerActivity.this, AddAddressActivity.class);
                                                intent.putExtra("Addres", data.get(position).getPca_info());
                                                intent.putExtra("Mobile", data.get(position).getMobile());
                                                intent.putExtra("Address_id", data.get(position).getAddress_id());
                                                intent.putExtra("City", data.get(position).getCity());
                                                intent.putExtra("Consignee", data.get(position).getConsignee());
                                                // Concatenating with "" turns the is_default value
                                                // into its string form, e.g. 1 becomes "1".
                                                intent.putExtra("default", "" + data.get(position).getIs_default());
                                                intent.putExtra("Zipcode", data.get(position).getZipcode());
                                                intent.putExtra("detailAdress", data.get(position).getAddress());
                                                intent.putExtra("area", data.get(position).getArea());
                                                intent.putExtra("province", data.get(position).getProvince());
                                                startActivity(intent);
                                                break;

                                            // Select mode depends on the "anIntnen" extra, not on
                                            // "anInt" read in initViews; if it is missing or
                                            // empty, tapping this view does nothing.
                                            case R.id.setaddsite:
                                                Intent intent1 = getIntent();
                                                final String aa = intent1.getStringExtra("anIntnen");
                                                if (!StringUtils.isEmpty(aa)){
                                                    AddressManager mAddressManager = new AddressManager();
                                                    mAddressManager.setAddress(data.get(position).getAddress());
                                                    mAddressManager.setMobile(data.get(position).getMobile());
                                                    mAddressManager.setAddress_id(data.get(position).getAddress_id());
                                                    mAddressManager.setCity(data.get(position).getCity());
                                                    mAddressManager.setConsignee(data.get(position).getConsignee());
                                                    mAddressManager.setIs_default(data.get(position).getIs_default());
                                                    mAddressManager.setPca_info(data.get(position).getPca_info());
                                                    // The subscriber receives address, mobile, id, city,
                                                    // consignee, default flag and pca_info; area,
                                                    // province and zipcode are not copied. finish then
                                                    // returns to the screen that asked for an address.
                                                    EventBus.getDefault().post(mAddressManager);
                                                    finish();
                                                }
                                        }
                                    }
                                });

                            } else {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }

                    // A cached response that OkGo delivers goes through the same onSuccess path as
                    // a network one.
                    @Override
                    public void onCacheSuccess(Response<Address> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<Address> response) {
                        super.onError(response);
                        // The error view's retry button leads back to goAddress through
                        // processClick.
                        multipleStatusView.showError();
                    }
                });
    }

    //设为默认收货地址
    private void Setdefault(int position, List<Address.DataBean> data) {
        String tokens = SPUtils.getString("token", "");
        OkGo.<AddAddressBean>post("http://api.example/?r=address/edit&token=" + tokens)
                .params("address", data.get(position).getAddress())
                .params("area", data.get(position).getArea())
                .params("city", data.get(position).getCity())
                .params("consignee", data.get(position).getConsignee())
                .params("is_default", "1")
                .params("mobile", data.get(position).getMobile())
                .params("pca_info", data.get(position).getPca_info())
                .params("province", data.get(position).getProvince())
                .params("zipcode", data.get(position).getZipcode())
                .params("address_id", data.get(position).getAddress_id())
                .tag(this)
                .execute(new DialogCallback<AddAddressBean>(getApplicationContext(), AddAddressBean.class) {
                    @Override
                    public void onSuccess(Response<AddAddressBean> response) {
                        AddAddressBean data = response.body();
                        if (data.isStatus()) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                            // Reloading shows the server's new default and clears the old one on
                            // the other rows.
                            goAddress();
                        } else {
                            // On a false status the prompt dialog shows the error and is
                            // dismissed, and the server's message appears in a toast.
                            mPromptDialog.showError("修改失败");
                            mPromptDialog.dismiss();
                            Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<AddAddressBean> response) {
                        super.onError(response);
                        // Network or parse failures show the same error in the prompt dialog but
                        // no toast.
                        mPromptDialog.showError("修改失败");
                        mPromptDialog.dismiss();
                    }


                });
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.error_retry_view:
                goAddress();
                break;
            case R.id.no_network_retry_view:
                goAddress();
                break;
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.address_btn_add:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("intentTag", 1);
                // Opens AddAddressActivity for a new address, tagged with intentTag 1 and request
                // code 1; the new address appears through the onStart reload on return.
                startActivityForResult(intent, 1);
                break;
        }
    }

    //删除地址
    private void deleteAddress(int adapterPosition) {
        String tokens = UserAuthority.getToken();
        OkGo.<AddressDelete>get("http://api.example/?r=address/del&token=" + tokens)
                .tag(this)
                .params("id", addressData.get(adapterPosition).getAddress_id())
                .execute(new DialogCallback<AddressDelete>(this, AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {
                        AddressDelete result = response.body();
                        boolean status = result.isStatus();
                        if (status) {
                            Toast.makeText(AddressManagerActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // The reload replaces the adapter's rows with the server's list once
                            // it arrives; notifyDataSetChanged runs right away, before that
                            // response.
                            goAddress();
                            addressAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<AddressDelete> response) {
                        // A cached delete response is handled like a network one, so a true status
                        // shows the toast and reloads.
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AddressDelete> response) {
                        // Failures only run the base callback; no state view or toast is shown
                        // here.
                        super.onError(response);
                    }
                });
    }
}
