/*
 * Drives a two-level expandable help list in which level-0 rows are IntegralHelp headers and
 * level-1 rows are IntegralHelpExpand bodies, each with its own layout. Clicking a header expands
 * or collapses its children through the base adapter. The header's arrow icon follows its expanded
 * flag at bind time.
 */
package com.dorratro.duipinmall.adapter.me.property.integral;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.IntegralHelp;
import com.dorratro.duipinmall.bean.IntegralHelpExpand;
import com.dorratro.duipinmall.vholder.HelpCenterVHolder;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

/**
 * 积分——帮助中心
 */
public class IntegralHelpAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HelpCenterVHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public IntegralHelpAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_integral_help);
        addItemType(TYPE_LEVEL_1, R.layout.item_integral_help_expand);
    }

    @Override
    protected void convert(final HelpCenterVHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final IntegralHelp integralHelp = (IntegralHelp) item;
                holder.mTvHelp.setText(integralHelp.getTitle());
                // ic_arrow_b is used while the header is expanded and ic_arrow_r while it is
                // collapsed.
                holder.mIvHelpArrow.setImageResource(integralHelp.isExpanded() ? R.drawable.ic_arrow_b : R.drawable.ic_arrow_r);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is clicked, not when it is bound,
                        // because expanding or collapsing rows above this header shifts its
                        // position.
                        int pos = holder.getAdapterPosition();
                        if (integralHelp.isExpanded()){
                            // The false argument turns off the expand and collapse animation.
                            IntegralHelpAdapter.this.collapse(pos,false);
                        }else {
                            IntegralHelpAdapter.this.expand(pos,false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                IntegralHelpExpand integralHelpExpand = (IntegralHelpExpand) item;
                // The body text is parsed as HTML, and HtmlHttpImageGetter loads any images it
                // references from the web into the same view.
                holder.mHTvHelpExpand.setHtml(integralHelpExpand.getTitle(),new HtmlHttpImageGetter(holder.mHTvHelpExpand));
                break;
            default:
                break;
        }
    }

}
