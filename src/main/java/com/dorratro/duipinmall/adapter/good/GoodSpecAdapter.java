/*
 * Drives a product specification picker with one row per spec group from the inherited item list;
 * each row shows its key and its values as tags. A tag click hands the value to the host through
 * ICallback, fills specMap with spec1_value and spec2_value, and posts that map with modelId to
 * the spec-desc endpoint. A reply with a true status stores the goods id and reports the price
 * through the callback; otherwise its message is stored. initModelId and setICallback must run
 * before the first click, and getSpecGoodId and getMessage only reflect replies that have already
 * arrived, since requests complete asynchronously.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.kevin.wraprecyclerview.BaseRecyclerAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodSpec;
import com.dorratro.duipinmall.bean.SpecDesc;
import com.dorratro.duipinmall.callbackinterface.ICallback;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.vholder.PopSpecVHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

public class GoodSpecAdapter extends BaseRecyclerAdapter<GoodSpec,PopSpecVHolder> {

    private String specGoodId;
    /**
     * 请求返回的错误信息
     */
    private String erorMessage;
    /*
     * 判断是否存在区域
     * */
    private boolean isExistArea = false;
    private String modelId;
    /*
       *请求回来的价格*/
    public ICallback mPrice;
    public GoodSpecAdapter(Context context) {
        super(context);
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public void initModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * 定义Map对象后加泛型对象，避免因类型不安全而发生ClassCastException
     */
    private Map<String, String> specMap = new HashMap<>();

    @Override
    public PopSpecVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_spec_values, parent, false);
        PopSpecVHolder popSpecVHolder = new PopSpecVHolder(view);
        return popSpecVHolder;
    }

    @Override
    public void onBindViewHolder( final PopSpecVHolder holder, final int specSelectPosition) {
        //检查规格中是否存在区域
        int i;
        // Scans every spec group on each bind, not only the row being bound.
        for (i=0;i<mItemLists.size();i++){
            if (mItemLists.get(i).getSpecKey().equals("区域")){
                isExistArea = true;
                break;
            }
        }

        holder.mTvSpecSelect.setText(mItemLists.get(specSelectPosition).getSpecKey());
        holder.mTflSpecValue.setAdapter(new TagAdapter<String>(mItemLists.get(specSelectPosition).getSpecList()) {
            @Override
            public View getView(final FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_good_spec, null);
                tv.setText(s);
                return tv;
            }
        });

        /*
        * 点击规格*/
        holder.mTflSpecValue.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String name = mItemLists.get(specSelectPosition).getSpecList().get(position);
                Log.i("520it","当前是："+name);
                mPrice.setname(name);
                //第一步，先记录为第一条规格
                if ((getSpecCount() - 1) == 0 || !specMap.containsKey("spec1_value")) {
                    specMap.put("spec1_value", mItemLists.get(specSelectPosition).getSpecList().get(position));
                }

                addMoreSpecGoodToCart(specMap);


                // With two groups and no area, tapping "红" in row 0 stores spec1_value=红 and
                // posts. Tapping "L" in row 1 then keeps spec1_value, posts {spec1_value=红},
                // stores spec2_value=L, and, with two keys now present, posts again with both.
                // With an area group, row 0 writes spec2_value and row 1 writes spec1_value. Rows
                // past index 1 change nothing here.
                if (getSpecCount() - 1 > 0) {
                    if (specSelectPosition == 0) {
                        if (isExistArea) {
                            specMap.put("spec2_value", mItemLists.get(specSelectPosition).getSpecList().get(position));
                        } else {
                            specMap.put("spec1_value", mItemLists.get(specSelectPosition).getSpecList().get(position));
                        }
                    } else if (specSelectPosition == 1) {
                        if (isExistArea) {
                            specMap.put("spec1_value", mItemLists.get(specSelectPosition).getSpecList().get(position));
                        } else {
                            specMap.put("spec2_value", mItemLists.get(specSelectPosition).getSpecList().get(position));
                        }
                    }

                  /*
                  * 如果条数等于2，每次都再次请求数据*/
                    if (specMap.size() == 2) {
                        addMoreSpecGoodToCart(specMap);
                    }
                }
                //如果只有一个规格，单独处理
                if ((getSpecCount() - 1) == 0) {
                    addOnlyOneSpecGoodToCart(mItemLists.get(specSelectPosition).getSpecList().get(position));
                }

                // Returning true marks the click as handled by this listener.
                return true;
            }
        });


    }

    /**
     * 获得商品的goodid和价格，或者异常处理
     *
     * @param specMap 规格
     */
    private void addMoreSpecGoodToCart(Map<String, String> specMap) {
                // Sends model_id plus whatever keys specMap holds at the moment of the call.
                // DialogCallback parses the body into SpecDesc.
                OkGo.<SpecDesc>post("http://pd.storefront.example/?r=goods/spec-desc")
                .params("model_id", modelId)
                .params(specMap)
                .execute(new DialogCallback<SpecDesc>(mContext, SpecDesc.class) {
                    @Override
                   public void onSuccess(Response<SpecDesc> response) {
                            SpecDesc specDesc = response.body();
                        Log.i("520it","做请求了1");
                        // A true status records the goods id and passes the price to the host; a
                        // false one records the message. Either way the other field keeps its
                        // earlier value.
                        if (specDesc.isStatus()) {
                            //如果请求成功,回调价格
                            specGoodId = specDesc.getData().getGoods_id();
                            double price = specDesc.getData().getGoods_price();
                            Log.i("520it","价钱"+price+"   "+specGoodId);
                             mPrice.porice(price);
                        } else {
                            erorMessage = specDesc.getMsg();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<SpecDesc> response) {
                        // A cached reply runs the same path as a network one, so the price
                        // callback can fire from cache too.
                        super.onCacheSuccess(response);
                        Log.i("520it","做请求了2");
                        onSuccess(response);
                          }

                    @Override
                    public void onError(Response<SpecDesc> response) {
                        super.onError(response);
                        Log.i("520it","333333333");
                        // Errors are only logged, and specGoodId and erorMessage keep their
                        // earlier values.
                        LogUtils.e(response.body());
                        LogUtils.e(response.getException());
                    }
                });
 }

    /**
     * 单独处理商家少规格的逻辑
     *
     * @param specValue 单独的规格
     */
    private void addOnlyOneSpecGoodToCart( String specValue) {
         OkGo.<SpecDesc>post("http://pd.storefront.example/?r=goods/spec-desc")
                .params("model_id", modelId)
                .params("spec1_value",specValue)
                .execute(new DialogCallback<SpecDesc>(mContext, SpecDesc.class) {
                    @Override
                    public void onSuccess(Response<SpecDesc> response) {
                        SpecDesc specDesc = response.body();

                        if (specDesc.isStatus()) {
                            specGoodId =   specDesc.getData().getGoods_id();

                        } else {
                            erorMessage = specDesc.getMsg();
                        }
                    }

                    @Override
                    public void onError(Response<SpecDesc> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 设置规格的监听器，某个选项被点击的时候，会回调这个监听器的这个方法
     *
     *
     */
    public void setICallback(Context context) {
        // Casts the given context to ICallback, so a context that doesn't implement it throws
        // ClassCastException.
        this.mPrice = (ICallback) context;
    }

    /**
     * 获得规格的条目数
     */
    private int getSpecCount() {
        return mItemLists.size();
    }

    /*
    * 获得商品的id*/
    public String getSpecGoodId() {
        // Returns the id from the most recent successful reply, or null before any. Because
        // requests are asynchronous, right after a click it may still hold the previous
        // selection's id.
        return specGoodId;
    }
    /*
    * 获得返回的信息*/
    public String getMessage() {
        return erorMessage;
    }
}
