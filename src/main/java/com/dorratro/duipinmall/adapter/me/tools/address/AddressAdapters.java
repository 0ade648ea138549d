/*
 * A plain RecyclerView adapter for the address list. It binds each row to the Holder views, and on
 * a click of a row's setaddsite view it builds a popup with select, delete and edit actions. Each
 * action listener is created in onBindViewHolder and closes over that row's position, so it reads
 * the address from mdata at that index when tapped. The popup views are held in public fields that
 * are replaced on every click. setempty swaps the whole list in place and redraws it.
 */
package com.dorratro.duipinmall.adapter.me.tools.address;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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

public class AddressAdapters extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private int mlayoutResId;
    private View mMViews;
    private List<Address.DataBean> mdata;
    /**
     * Holds the popup shown by the most recent row click; a new one is built on each click rather
     * than reused.
     */
    public PopupWindow mPp;
    public TextView mTvTheSelected;
    public TextView mTvDelete;
    public TextView mTvTheEditor;
    /**
     * Receives the chosen address. It must be set with setIGetSite before select is tapped, or
     * that tap throws a NullPointerException.
     */
    public IGetSite isite;


    public AddressAdapters(@LayoutRes int layoutResId, @Nullable List<Address.DataBean> data, Context comtext) {
        mlayoutResId = layoutResId;
        mdata = data;
        mContext = comtext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = View.inflate(mContext, mlayoutResId, null);
        Holder holder = new Holder(views);
        return holder;
    }

    //给接口赋值
    public void setIGetSite(IGetSite IGetSite) {
        isite = IGetSite;
    }

    /**
     * The holder is cast to Holder, which is the only type onCreateViewHolder returns.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((Holder) holder).mAddressTvName.setText(mdata.get(position).getConsignee());
        ((Holder) holder).mAddressTvTel.setText(mdata.get(position).getMobile());
        ((Holder) holder).mAddressTvInfo.setText(mdata.get(position).getPca_info() + mdata.get(position).getAddress());
        // An is_default of 1 shows the 默认 (default) label. Other values set empty text, so a
        // recycled row loses any earlier label.
        int isDefault = mdata.get(position).getIs_default();
        if (1 == isDefault) {
            ((Holder) holder).mAddressTvDefault.setText("默认");
        } else {
            ((Holder) holder).mAddressTvDefault.setText("");
        }

        ((Holder) holder).setaddsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address_id = mdata.get(position).getAddress_id();
                Log.i("520it","我走这里了吗");
                // A new popup view is inflated on each click, and dlogView points the three public
                // action fields at its children before listeners are attached.
                mMViews = View.inflate(mContext, R.layout.address_adapter_popwindows,null);
                //初始化子布局的三个textView(id)
                dlogView(mMViews);

                mTvTheSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the address at the bound position to the callback.
                        isite.getSiteDate(mdata.get(position));

                    }
                });
                mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes with a GET request that carries the UserAuthority token in the
                        // query and this row's address id as the id parameter. DialogCallback
                        // receives AddressDelete.class to convert the reply.
                        OkGo.<AddressDelete>get("http://shop.example/?r=address/del&token=" + UserAuthority.getToken())
                                .tag(this)
                                .params("id", mdata.get(position).getAddress_id())
                                .execute(new DialogCallback<AddressDelete>(mContext, AddressDelete.class) {
                                    @Override
                                    public void onSuccess(Response<AddressDelete> response) {
                                        AddressDelete result = response.body();
                                        // Only a true status counts as success. The popup then
                                        // slides 1000 px to the right over 500 ms, and the hosting
                                        // Context reloads the addresses; it must implement
                                        // IRefreshAddress, or the cast fails.
                                        if (result.isStatus()){
                                            Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                            ObjectAnimator obj = ObjectAnimator.ofFloat(mMViews, "translationX", 1000);
                                            obj.setDuration(500);
                                            obj.start();
                                            IRefreshAddress refreshAddress = (IRefreshAddress) mContext;
                                            refreshAddress.refreshAddress();
                                        }

                                    }

                                    @Override
                                    public void onCacheSuccess(Response<AddressDelete> response) {
                                        super.onCacheSuccess(response);
                                        // Cached replies go through the same success path.
                                        onSuccess(response);
                                    }

                                    @Override
                                    public void onError(Response<AddressDelete> response) {
                                        super.onError(response);
                                    }
                                });


                    }
                });

                mTvTheEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext,"暂未开放",Toast.LENGTH_SHORT).show();
                    }
                });
                // The popup content starts 400 px to the right of its place and slides in over 500
                // ms.
                mMViews.setTranslationX(400);
                ObjectAnimator obj = ObjectAnimator.ofFloat(mMViews, "translationX", 0);
                obj.setDuration(500);
                obj.start();

                mPp = new PopupWindow(mMViews, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Focusable lets the popup take input focus, so the Back key closes it.
                mPp.setFocusable(true);
                // 设置允许在外点击消失
                mPp.setBackgroundDrawable(new BitmapDrawable());//这里如果没有设置为一个空的背景  就会点击外面不会消失了
                mPp.setOutsideTouchable(true);
                mPp.setTouchable(true);

                // Gravity.RIGHT places the popup against the right edge, where the slide-in ends.
                mPp.showAtLocation(mMViews, Gravity.RIGHT, 0, 0);

            }
        });


    }
    /**
     * Holds the row's four text views and the setaddsite container, which are looked up once when
     * the row view is created.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView mAddressTvName;
        private TextView mAddressTvTel ;
        private TextView mAddressTvInfo ;
        private TextView mAddressTvDefault;
       public  LinearLayout  setaddsite  ;

        public Holder(View itemView) {
            super(itemView);

            mAddressTvName  = (TextView) itemView.findViewById(R.id.address_tv_name);
            mAddressTvTel  = (TextView) itemView.findViewById(R.id.address_tv_tel);
            mAddressTvInfo  = (TextView) itemView.findViewById(R.id.address_tv_info);
            mAddressTvDefault  = (TextView) itemView.findViewById(R.id.address_tv_default);
            setaddsite  = (LinearLayout) itemView.findViewById(R.id.setaddsite);
        }
    }
    //设置事件
    private void mViewEvent() {
        //选中
        mTvTheSelected.setOnClickListener(this);
        //删除
        mTvDelete.setOnClickListener(this);

        //编辑
        mTvTheEditor.setOnClickListener(this);

    }

    //内部的点击逻辑
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_the_selected:
                break;
            case R.id.tv_default:
                break;
            case R.id.tv_the_editor:
                break;

        }

    }



    @Override
    public int getItemCount() {
        // The count follows mdata directly, so a null list passed to the constructor makes this
        // throw.
        return mdata.size();
    }

    /**
     * Replaces the contents of mdata with empty.getData() and redraws every row. The list object
     * itself is kept, so the list the caller passed in changes too, and a null getData() makes
     * addAll throw.
     */
    public void setempty(Address empty) {
        mdata.clear();
        mdata.addAll(empty.getData());
        notifyDataSetChanged();
    }

    //mMViews子布局
    private void dlogView(View mViews) {
        //选中
        mTvTheSelected = (TextView) mViews.findViewById(R.id.tv_the_selected);
        //默认
        mTvDelete = (TextView) mViews.findViewById(R.id.tv_default);
        //编辑
        mTvTheEditor = (TextView) mViews.findViewById(R.id.tv_the_editor);
    }





}
