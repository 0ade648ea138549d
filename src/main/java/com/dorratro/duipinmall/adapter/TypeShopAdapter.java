/*
 * Binds the store category list. The selected entry is drawn in bold on white and the others in
 * normal weight on a gray background. A tap on a row reports that row's position to a registered
 * callback, and the host decides what selection means.
 */
package com.dorratro.duipinmall.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfffLineTypeBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TypeShopAdapter extends BaseQuickAdapter<OfffLineTypeBean,BaseViewHolder> {


    /**
     * Public as well as settable; taps are ignored while it is null.
     */
    public OnItermClickListerner mLinstener;

    public TypeShopAdapter(int layoutResId, @Nullable List<OfffLineTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfffLineTypeBean item) {

        TextView mTvName = helper.getView(R.id.tv_name);
        LinearLayout itme_main = helper.getView(R.id.llt_item_main);

        // Selection comes only from the bean's flag, so the host changes the flags and refreshes
        // the list to move the highlight.
        boolean selected = item.isSelected();
        if(selected){
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            itme_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            itme_main.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg));
        }
        // The position is read once at bind time, and the click later reports this stored value.
        final int adapterPosition = helper.getAdapterPosition();
        mTvName.setText(item.getStore_category_name());
        itme_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLinstener!=null){
                    mLinstener.itemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Rescales the inflated row for the screen before the holder is created.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    public void setOnItermClickListerner(OnItermClickListerner listerner){
        this.mLinstener = listerner;
    }

    /**
     * Callback for row taps; it receives the adapter position recorded at bind.
     */
    public interface OnItermClickListerner{
        void itemClick(int position);
    }
}
