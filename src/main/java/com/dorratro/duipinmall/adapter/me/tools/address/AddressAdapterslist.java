/*
 * Shows the user's delivery addresses in a RecyclerView, each row with consignee, phone, region
 * joined to street, and a default marker. Tapping a row's options area inflates a fresh popup,
 * repoints the shared action fields at its views through dlogView, slides it in from the right and
 * wires delete, select and edit. Delete asks the server to remove the row's address id and, on a
 * true status, drops the row locally and refreshes. Select acts only when the adapter was built
 * with tag 1: it hands the chosen address back to AddressManagerActivity as result code 2 and
 * finishes it.
 */
package com.dorratro.duipinmall.adapter.me.tools.address;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.tools.address.AddressManagerActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.Address;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddressAdapterslist extends RecyclerView.Adapter {
    /**
     * Holds the latest popup; the select handler dismisses it before closing the activity.
     */
    public PopupWindow mPp;//高级选项对话框
    /**
     * These three action views are valid only after dlogView has run on the popup just inflated,
     * and each new popup replaces them.
     */
    public TextView mTvTheSelected;
    public TextView mTvDelete;
    public TextView mTvTheEditor;
    private Context mContext;
    private List<Address.DataBean> mData;
    /**
     * A value of 1 puts the list in picking mode: select is made visible and returns a result; any
     * other value leaves select as the layout sets it and makes its tap do nothing.
     */
    private int mTag;
    /**
     * Root of the latest popup, kept so the delete callback can slide the same view out.
     */
    private View mMViews;

    /**
     * The list is kept by reference, so removals here and setClear also change the caller's list.
     */
    public AddressAdapterslist(Context context, List<Address.DataBean> data, int tag) {
        mContext = context;
        mData = data;
        mTag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_address, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * position is captured as final, so every handler made here works on the index the row had
     * when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((Holder) holder).mAddressTvName.setText(mData.get(position).getConsignee());
        ((Holder) holder).mAddressTvTel.setText(mData.get(position).getMobile());
        ((Holder) holder).mAddressTvInfo.setText(mData.get(position).getPca_info() + mData.get(position).getAddress());
        // Only rows with is_default equal to 1 get the label. Other rows have the label cleared.
        if (mData.get(position).getIs_default() == 1) {
            ((Holder) holder).mAddressTvDefault.setText("默认");
        } else {
            ((Holder) holder).mAddressTvDefault.setText("");
        }

        ((Holder) holder).mSetaddsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.get(position).getAddress_id();
                // A new popup view is inflated on every tap, and dlogView must follow at once so
                // the shared action fields point into it.
                mMViews = View.inflate(mContext, R.layout.address_adapter_popwindows, null);
                dlogView(mMViews);
                // Starts 400 px to the right and animates translationX to 0 over 500 ms, so the
                // panel slides in.
                mMViews.setTranslationX(400);
                ObjectAnimator obj = ObjectAnimator.ofFloat(mMViews, "translationX", 0);
                obj.setDuration(500);
                obj.start();
                if (mTag == 1) {
                    mTvTheSelected.setVisibility(View.VISIBLE);
                }
                mPp = new PopupWindow(mMViews, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Focus, a background drawable and outside touch together let a tap elsewhere
                // close the popup.
                mPp.setFocusable(true);
                mPp.setBackgroundDrawable(new BitmapDrawable());
                mPp.setOutsideTouchable(true);
                mPp.setTouchable(true);
                mPp.showAtLocation(mMViews, Gravity.RIGHT, 0, 0);
                mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The token travels in the query and the address id as parameter "id";
                        // DialogCallback parses the reply into AddressDelete.
                        OkGo.<AddressDelete>get("https://api.shop.example/?r=address/del&token=" + UserAuthority.getToken())
                                .tag(this)
                                .params("id", mData.get(position).getAddress_id())
                                .execute(new DialogCallback<AddressDelete>(mContext, AddressDelete.class) {
                                    @Override
                                    public void onSuccess(Response<AddressDelete> response) {
                                        AddressDelete result = response.body();
                                        // Only a true status changes anything; a false status
                                        // leaves the list as it is and shows no message.
                                        if (result.isStatus()) {
                                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                            // Moves the panel 1000 px to the right over 500 ms,
                                            // out of sight.
                                            ObjectAnimator obj = ObjectAnimator.ofFloat(mMViews, "translationX", 1000);
                                            obj.setDuration(500);
                                            obj.start();
                                            // The row is removed by its bound index, then a full
                                            // refresh rebinds every row so each gets its new
                                            // position.
                                            mData.remove(position);
                                            notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onCacheSuccess(Response<AddressDelete> response) {
                                        // A cached reply is handled exactly like a fresh one, so a
                                        // cached success also removes the row.
                                        super.onCacheSuccess(response);
                                        onSuccess(response);
                                    }

                                    @Override
                                    public void onError(Response<AddressDelete> response) {
                                        super.onError(response);
                                    }

                                });

                    }
                });


                mTvTheSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTag == 1) {
                            Address.DataBean bean = mData.get(position);
                            Intent intent = new Intent();
                            // The bean goes into the Intent whole, which compiles only because
                            // DataBean is Serializable or Parcelable.
                            intent.putExtra("address", bean);
                            // The popup is closed before the activity finishes so its window is
                            // not left attached.
                            mPp.dismiss();
                            ((AddressManagerActivity) mContext).setResult(2, intent);
                            ((AddressManagerActivity) mContext).finish();
                        }
                    }
                });

                mTvTheEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit only shows a not-yet-available toast, using the application
                        // context.
                        Toast.makeText(BaseApplication.context, "暂未开放", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    /**
     * Looks up the three actions in the popup just inflated; the delete action is the view with id
     * tv_default.
     */
    private void dlogView(View mViews) {
        mTvTheSelected = (TextView) mViews.findViewById(R.id.tv_the_selected);
        mTvDelete = (TextView) mViews.findViewById(R.id.tv_default);
        mTvTheEditor = (TextView) mViews.findViewById(R.id.tv_the_editor);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Refills the list in place instead of swapping the reference; if the argument is the same
     * list as mData, clear empties it first and the rows end up empty.
     */
    public void setClear(List<Address.DataBean> empty) {
        mData.clear();
        mData.addAll(empty);
        notifyDataSetChanged();

    }


    class Holder extends RecyclerView.ViewHolder {

        public TextView mAddressTvName;
        public TextView mAddressTvTel;
        public TextView mAddressTvDefault;
        public TextView mAddressTvInfo;
        public LinearLayout mSetaddsite;

        public Holder(View itemView) {
            super(itemView);
            mSetaddsite = (LinearLayout) itemView.findViewById(R.id.setaddsite);
            mAddressTvName = (TextView) itemView.findViewById(R.id.address_tv_name);
            mAddressTvTel = (TextView) itemView.findViewById(R.id.address_tv_tel);
            mAddressTvDefault = (TextView) itemView.findViewById(R.id.address_tv_default);
            mAddressTvInfo = (TextView) itemView.findViewById(R.id.address_tv_info);

        }
    }
}
