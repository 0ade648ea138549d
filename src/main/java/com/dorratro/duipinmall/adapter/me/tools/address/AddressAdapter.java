/*
 * Shows a list of shipping addresses, and for each row a popup that slides in with select, delete
 * and edit actions. convert binds each row and wires its setaddsite view to build the popup, and
 * the popup's three action views get this adapter as their click listener. The clicked address is
 * kept in the shared fields getAddress_id and mdata, which onClick reads. Select reports through
 * IGetSite, and a successful delete asks the hosting Context, as IRefreshAddress, to reload.
 */
package com.dorratro.duipinmall.adapter.me.tools.address;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.callbackinterface.IGetSite;
import com.dorratro.duipinmall.callbackinterface.IRefreshAddress;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address.DataBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Holds the id of the address whose popup was opened last, which is sent as the id parameter
     * of the delete request.
     */
    public String getAddress_id;
    /**
     * Receives the chosen address. It must be set with setIGetSite before select is tapped, or
     * that tap throws a NullPointerException.
     */
    public IGetSite isite;
    private TextView mTvTheSelected;
    private TextView mTvDelete;
    private TextView mTvTheEditor;
    private PopupWindow mPp;
    private Context mContext;
    private View mViews;
    /**
     * Holds the address that select acts on. convert overwrites it with each row it binds, and the
     * row click handler sets it back to the clicked row.
     */
    private Address.DataBean mdata;

    public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<Address.DataBean> data, Context comtext) {
        super(layoutResId, data);
        mContext = comtext;
    }

    @Override
    protected void convert(BaseViewHolder hold, final Address.DataBean data) {
        mdata = data;
        hold.getView(R.id.setaddsite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address_id = data.getAddress_id();
                Log.i("520it","我走这里了吗");
                // A new popup view and new action views are created on every click, replacing the
                // fields set by any earlier click.
                mViews = View.inflate(mContext, R.layout.address_adapter_popwindows, null);
                mViewInit(mViews);
                mViewEvent();
                getAddress_id = data.getAddress_id();
                // the popup acts on the address that was clicked
                mdata = data;

                // The popup content starts 400 px to the right of its place and slides in over 500
                // ms.
                mViews.setTranslationX(400);
                ObjectAnimator obj = ObjectAnimator.ofFloat(mViews, "translationX", 0);
                obj.setDuration(500);
                obj.start();

                mPp = new PopupWindow(mViews, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                mPp.setFocusable(true);
                // 设置允许在外点击消失
                mPp.setBackgroundDrawable(new BitmapDrawable());//这里如果没有设置为一个空的背景  就会点击外面不会消失了
                mPp.setOutsideTouchable(true);
                mPp.setTouchable(true);

                mPp.showAtLocation(mViews, Gravity.RIGHT, 0, 0);

            }
        });
        hold.setText(R.id.address_tv_name, data.getConsignee());
        hold.setText(R.id.address_tv_tel, data.getMobile());
        // The full address is the region string followed directly by the street address, with no
        // separator.
        hold.setText(R.id.address_tv_info, data.getPca_info() + data.getAddress());
        int isDefault = data.getIs_default();
        // Only an is_default of 1 shows the 默认 (default) label. Any other value clears the label,
        // so a recycled row does not keep an old one.
        if (1 == isDefault) {
            hold.setText(R.id.address_tv_default, "默认");
        } else {
            hold.setText(R.id.address_tv_default, "");
        }

    }

    private void mViewEvent() {
        //选中
        mTvTheSelected.setOnClickListener(this);
        //删除
        mTvDelete.setOnClickListener(this);

        //编辑
        mTvTheEditor.setOnClickListener(this);

    }

    /**
     * Looks up the select, delete and edit views in the popup; note that the delete view has the
     * id tv_default.
     */
    private void mViewInit(View views) {
        //选中
        mTvTheSelected = (TextView) views.findViewById(R.id.tv_the_selected);

        //删除
        mTvDelete = (TextView) views.findViewById(R.id.tv_default);

        //编辑
        mTvTheEditor = (TextView) views.findViewById(R.id.tv_the_editor);
    }

    //给接口赋值
    public void setIGetSite(IGetSite IGetSite) {
        isite = IGetSite;
    }

    @Override
    public void onClick(View view) {
        //内部的点击逻辑
        switch (view.getId()) {
            case R.id.tv_default:
                // Delete sends a GET request with the UserAuthority token in the query and the
                // address id as a parameter. The callback is given AddressDelete.class to convert
                // the reply.
                OkGo.<AddressDelete>get("http://shop.example/?r=address/del&token=" + UserAuthority.getToken())
                        .tag(this)
                        .params("id", getAddress_id)
                        .execute(new DialogCallback<AddressDelete>(mContext, AddressDelete.class) {
                            @Override
                            public void onSuccess(Response<AddressDelete> response) {
                                AddressDelete result = response.body();
                                // On a true status the popup slides 1000 px to the right. The host
                                // Context then reloads the list; it must implement
                                // IRefreshAddress, or the cast throws a ClassCastException.
                                if (result.isStatus()) {
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                    ObjectAnimator obj = ObjectAnimator.ofFloat(mViews, "translationX", 1000);
                                    obj.setDuration(500);
                                    obj.start();
                                    IRefreshAddress  refreshAddress = (IRefreshAddress) mContext;
                                    refreshAddress.refreshAddress();
                                }

                            }

                            @Override
                            public void onCacheSuccess(Response<AddressDelete> response) {
                                super.onCacheSuccess(response);
                                // A cached reply is handled exactly like a network reply.
                                onSuccess(response);
                            }

                            @Override
                            public void onError(Response<AddressDelete> response) {
                                super.onError(response);
                            }
                        });


                break;
            case R.id.tv_the_selected:
                // Hands the address kept in mdata to the IGetSite callback.
                isite.getSiteDate(mdata);
                break;
            case R.id.tv_the_editor:
                Toast.makeText(mContext, "未开放", Toast.LENGTH_SHORT).show();
                break;

        }


    }
}
