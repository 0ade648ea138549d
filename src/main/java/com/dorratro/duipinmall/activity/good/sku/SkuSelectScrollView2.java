package com.dorratro.duipinmall.activity.good.sku;

import android.content.Context;
import android.util.AttributeSet;

import com.dorratro.duipinmall.bean.NewGoodDeatail;

import java.util.ArrayList;
import java.util.List;

/**
 * The chooser of an offline goods' traits (口味: 微辣 / 中辣 ...): one row per trait, at most one
 * value per row, any value can be chosen and tapping it again unchooses it. The traits do not
 * change the SKU; they go with the cart line.
 */
public class SkuSelectScrollView2 extends SkuRowsView {

    public SkuSelectScrollView2(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these traits, with nothing chosen. */
    public void setSkuList(List<NewGoodDeatail.DataBean.TraitBean> traits) {
        clearRows();
        if (traits != null) {
            for (NewGoodDeatail.DataBean.TraitBean trait : traits) {
                addValue(trait.getKey(), null);
                if (trait.getValue() != null) {
                    for (String value : trait.getValue()) {
                        addValue(trait.getKey(), value);
                    }
                }
            }
        }
        buildRows();
    }

    /** The chosen value of each trait that has one, in row order. */
    public List<SkuAttribute> getAllSelectedTese() {
        List<SkuAttribute> selected = new ArrayList<>();
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i] != null) {
                selected.add(new SkuAttribute(mKeys.get(i), mSelected[i]));
            }
        }
        return selected;
    }

    @Override
    protected void onItemClick(int row, String value) {
        mSelected[row] = value.equals(mSelected[row]) ? null : value;
        refreshItems();
    }
}
