/*
 * Holds one help-center entry: a title TextView, an HtmlTextView for the expanded content, which
 * renders HTML markup into styled text, and an arrow ImageView.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HelpCenterVHolder extends BaseViewHolder {
    public TextView mTvHelp;
    public HtmlTextView mHTvHelpExpand;
    public ImageView mIvHelpArrow;

    /**
     * The HtmlTextView is found like any other view, but its content must be set through that
     * library's HTML methods to be rendered as markup.
     */
    public HelpCenterVHolder(View itemView) {
        super(itemView);
        mTvHelp = itemView.findViewById(R.id.help_tv_text);
        mHTvHelpExpand = itemView.findViewById(R.id.help_expand_tv_text);
        mIvHelpArrow = itemView.findViewById(R.id.help_iv_arrow);
    }
}
