/*
 * Feeds a RecyclerView from a GetListBean, with one row for each entry of getData().getList().
 * Each entry's sort string chooses between a title row, which is bound with no data, and a content
 * row, which shows an image, title, address, area and rent, a line that depends on type, and an
 * offline overlay. setDate must supply the bean, and the Context that Glide loads with, before any
 * row is bound; until then getItemCount reports zero. Clicks on content rows go to the optional
 * OnItemClickListener along with the row position.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GetListBean;

public class OpenRecordAddapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private GetListBean getListBean;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; only
     * ITEM_CONTENT gets the content layout.
     */
    private int ITEM_TITLE = 1;
    private int ITEM_CONTENT = 2;


    /**
     * Replaces the whole list and rebinds every row; the context kept here is the one Glide loads
     * images with, so it must not be null.
     */
    public void setDate( GetListBean getListBean, Context mcontext) {
        this.getListBean = getListBean;
        this.context = mcontext;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Any type other than ITEM_CONTENT inflates the title layout, including 0 from the
        // fallback in getItemViewType; e.g. sort "3" gives 0 and so a title row.
        if (viewType != ITEM_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_record_title, parent, false);
            viewHolder = new ViewHolderTitle(view);
        } else if (viewType == ITEM_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_record_content, parent, false);
            viewHolder = new ViewHolderContent(view);
        }

        return viewHolder;
    }

    public OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View view, int position,int type);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Title rows are left exactly as inflated; nothing from the entry is written to them.
        if (holder instanceof ViewHolderTitle) {

        } else if (holder instanceof ViewHolderContent) {

            // Only the first image is shown; for an empty array null is passed, so Glide has no
            // model to load for that row.
            Glide.with(context)
                    .load(getListBean.getData().getList().get(position).getImgs().length > 0
                            ? getListBean.getData().getList().get(position).getImgs()[0] : null)
                    .centerCrop()
                    .placeholder(R.drawable.load_the)
                    .error(R.drawable.img_err)
                    .into(((ViewHolderContent) holder).iv_img);

            ((ViewHolderContent) holder).tv_title.setText(getListBean.getData().getList().get(position).getTitle());
        ((ViewHolderContent)holder).tv_adress.setText(getListBean.getData().getList().get(position).getCity_name()
                +getListBean.getData().getList().get(position).getArea_name()+getListBean.getData().getList().get(position).getAddress_info());
            ((ViewHolderContent) holder).tv_text1.setText(getListBean.getData().getList().get(position).getArea() + "㎡/" + getListBean.getData().getList().get(position).getRent() + "元/月");


            // Type "1" shows the pay info, "2" shows the sale price followed by the transfer-fee
            // label, and "3" clears text2; no other type value writes to these two views.
            if (getListBean.getData().getList().get(position).getType().equals("1")) {
//            出租
                ((ViewHolderContent) holder).tv_text2.setText(getListBean.getData().getList().get(position).getPay_info());
                ((ViewHolderContent) holder).tv_text3.setText("出租");
            } else if (getListBean.getData().getList().get(position).getType().equals("2")) {
//           转让
                ((ViewHolderContent) holder).tv_text2.setText(getListBean.getData().getList().get(position).getSale_price() + "转让费");
                ((ViewHolderContent) holder).tv_text3.setText("转让");
            } else if (getListBean.getData().getList().get(position).getType().equals("3")) {
//           出售
                ((ViewHolderContent) holder).tv_text2.setText("");
                ((ViewHolderContent) holder).tv_text3.setText("出售");

            }

            // State "2" shows both offline views and every other state hides them, which matters
            // because holders are reused between rows; the offline reason text is set whatever the
            // state.
            if (getListBean.getData().getList().get(position).getState().equals("2")) {
//            待定中
                ((ViewHolderContent) holder).ll_xiajia.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).iv_xiajia.setVisibility(View.VISIBLE);

            }else{
                ((ViewHolderContent) holder).ll_xiajia.setVisibility(View.GONE);
                ((ViewHolderContent) holder).iv_xiajia.setVisibility(View.GONE);
            }
            ((ViewHolderContent) holder).tv_xiajia.setText(getListBean.getData().getList().get(position).getOffline_reason());

            ((ViewHolderContent) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional; content rows always report type 1, and position is
                    // the value captured when the row was bound.
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view,position,1);
                    }
                }
            });


        }
    }


    @Override
    public int getItemViewType(int position) {

        // getSort must not be null; "2" maps to a title row, "1" to a content row, and anything
        // else falls to super, which returns 0.
        if (getListBean.getData().getList().get(position).getSort().equals("2")) {
            return ITEM_TITLE;
        } else if (getListBean.getData().getList().get(position).getSort().equals("1")) {
            return ITEM_CONTENT;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        // The count is zero until setDate has run, so no bind or type lookup reads the bean before
        // then.
        return getListBean == null ? 0 : getListBean.getData().getList().size();
    }

}
