package com.dorratro.duipinmall.activity.good.sku;

import android.content.Context;
import android.util.AttributeSet;

import com.dorratro.duipinmall.bean.NewGoodDeatail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SKU chooser: one row per attribute (颜色, 尺码, ...) of the goods' SKUs. A value can be
 * chosen only if some SKU in stock has it together with the values already chosen in the other
 * rows. Tapping a chosen value again unchooses it. Once every row has a value the listener gets
 * the SKU they name.
 */
public class SkuSelectScrollView extends SkuRowsView {

    private List<NewGoodDeatail.DataBean.SkusBean> mSkuList = new ArrayList<>();
    private OnSkuListener mListener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnSkuListener getListener() {
        return mListener;
    }

    public void setListener(OnSkuListener listener) {
        this.mListener = listener;
    }

    /** Shows the attributes of these SKUs, with nothing chosen. */
    public void setSkuList(List<NewGoodDeatail.DataBean.SkusBean> skuList) {
        mSkuList = skuList == null ? new ArrayList<NewGoodDeatail.DataBean.SkusBean>() : skuList;
        clearRows();
        for (NewGoodDeatail.DataBean.SkusBean sku : mSkuList) {
            if (sku.getAttributes() == null) {
                continue;
            }
            for (NewGoodDeatail.DataBean.SkusBean.AttributesBean attribute : sku.getAttributes()) {
                addValue(attribute.getKey(), attribute.getValue());
            }
        }
        buildRows();
    }

    /** Chooses the values of this SKU, without telling the listener. */
    public void setSelectedSku(NewGoodDeatail.DataBean.SkusBean sku) {
        Arrays.fill(mSelected, null);
        if (sku != null && sku.getAttributes() != null) {
            for (NewGoodDeatail.DataBean.SkusBean.AttributesBean attribute : sku.getAttributes()) {
                int row = mKeys.indexOf(attribute.getKey());
                if (row >= 0) {
                    mSelected[row] = attribute.getValue();
                }
            }
        }
        refreshItems();
    }

    /** The name of the first row with no value chosen, or "" when all have one. */
    public String getFirstUnelectedAttributeName() {
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i] == null) {
                return mKeys.get(i);
            }
        }
        return "";
    }

    @Override
    protected void onItemClick(int row, String value) {
        String key = mKeys.get(row);
        if (value.equals(mSelected[row])) {
            mSelected[row] = null;
            refreshItems();
            if (mListener != null) {
                mListener.onUnselected(new SkuAttribute(key, value));
            }
            return;
        }
        mSelected[row] = value;
        refreshItems();
        if (mListener == null) {
            return;
        }
        NewGoodDeatail.DataBean.SkusBean sku = findSelectedSku();
        if (sku != null) {
            mListener.onSkuSelected(sku);
        } else {
            mListener.onSelect(new SkuAttribute(key, value));
        }
    }

    @Override
    protected boolean isSelectable(int row, String value) {
        for (NewGoodDeatail.DataBean.SkusBean sku : mSkuList) {
            if (sku.getGoods_num() > 0 && value.equals(valueOf(sku, mKeys.get(row))) && matchesOtherRows(sku, row)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the SKU has the values chosen in every row but skipRow. */
    private boolean matchesOtherRows(NewGoodDeatail.DataBean.SkusBean sku, int skipRow) {
        for (int i = 0; i < mSelected.length; i++) {
            if (i != skipRow && mSelected[i] != null && !mSelected[i].equals(valueOf(sku, mKeys.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /** The SKU named by the chosen values, or null while a row has none. */
    private NewGoodDeatail.DataBean.SkusBean findSelectedSku() {
        for (String selected : mSelected) {
            if (selected == null) {
                return null;
            }
        }
        for (NewGoodDeatail.DataBean.SkusBean sku : mSkuList) {
            if (matchesOtherRows(sku, -1)) {
                return sku;
            }
        }
        return null;
    }

    private static String valueOf(NewGoodDeatail.DataBean.SkusBean sku, String key) {
        if (sku.getAttributes() != null) {
            for (NewGoodDeatail.DataBean.SkusBean.AttributesBean attribute : sku.getAttributes()) {
                if (key.equals(attribute.getKey())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }
}
