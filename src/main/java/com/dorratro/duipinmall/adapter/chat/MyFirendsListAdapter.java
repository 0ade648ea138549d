/*
 * Binds a contact list to a RecyclerView where each row inflates one layout that holds both a
 * header entry view and a contact row, and shows one of them by position. The first two positions
 * become fixed header entries, and every later position shows the contact's avatar and name.
 * onBindViewHolder reads the list given to the constructor or to setDatas, and getItemCount
 * follows that list's size. Taps and deletions are passed to the single listener set through
 * setOnIntemClickListern. A long press opens a delete dialog, and the listener hears about it only
 * after the user confirms.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.dialog.CommentFirendsDialog;
import com.dorratro.duipinmall.activity.chat.widget.ContactItemView;
import com.dorratro.duipinmall.bean.AdressListBean;

import java.util.List;

public class MyFirendsListAdapter extends RecyclerView.Adapter<MyFirendsListAdapter.ViewHolder> {

	protected Context                      mContext;
	/**
	 * The same list backs the header rows and the contact rows, so indices 0 and 1 must hold
	 * entries for the two header rows.
	 */
	protected List<AdressListBean>         mDatas;
	protected LayoutInflater               mInflater;
	/**
	 * Null until setOnIntemClickListern is called; every click path checks it, so taps do nothing
	 * without it.
	 */
	private   MyFirendsListAdapter.OnItemClickListener mListener;

	public MyFirendsListAdapter(Context mContext, List<AdressListBean> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public List<AdressListBean> getDatas() {
		return mDatas;
	}

	/**
	 * Only swaps the reference and returns this for chaining; it does not call
	 * notifyDataSetChanged, so the caller must refresh the view.
	 */
	public MyFirendsListAdapter setDatas(List<AdressListBean> datas) {
		this.mDatas = datas;
		return this;
	}

	// 创建ViewHolder
	@Override
	public MyFirendsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses this one layout, and binding toggles visibility between its header view
		// and its contact view.
		View view = mInflater.inflate(R.layout.item_my_firends, parent, false);
		MyFirendsListAdapter.ViewHolder viewHolder = new MyFirendsListAdapter.ViewHolder(view);
		return viewHolder;
	}

	// 数据的绑定
	@Override
	public void onBindViewHolder(final MyFirendsListAdapter.ViewHolder holder, final int position) {
		// Read for every position, including the header rows, so the list needs at least as many
		// entries as rows to avoid an index error.
		AdressListBean adressListBean = mDatas.get(position);

		// Positions 0 and 1 are header entries, so the contact part is hidden and the header item
		// is shown instead.
		if (position < 2) {
			holder.mRltItem.setVisibility(View.GONE);
			holder.mHeadContactItemView.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.mHeadContactItemView.setTextName("新的朋友");
				// For the first header row, the entry's isSeleced flag decides whether the unread
				// badge shows; both branches set it so a recycled row does not keep the old badge.
				if (adressListBean.isSeleced()) {
					holder.mHeadContactItemView.showUnreadMsgView();
				}else{
					holder.mHeadContactItemView.hideUnreadMsgView();
				}
				holder.mHeadContactItemView.setImage(R.mipmap.icon_new_firends);
				holder.spaceview.setVisibility(View.GONE);
				holder.viewLine.setVisibility(View.GONE);
			} else if(position == 1){
				holder.mHeadContactItemView.setTextName("群聊");
				holder.spaceview.setVisibility(View.GONE);
				holder.viewLine.setVisibility(View.GONE);
				holder.mHeadContactItemView.hideUnreadMsgView();
				holder.mHeadContactItemView.setImage(R.mipmap.icon_group);
			}else{
				holder.mHeadContactItemView.setTextName("标签");
				holder.mHeadContactItemView.hideUnreadMsgView();
				holder.mHeadContactItemView.setImage(R.mipmap.icon_tag);
			}
			// The position is captured when the row is bound, so the listener gets the index that
			// was bound, not one read at click time.
			holder.mHeadContactItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnCLickHeadItem(position);
					}
				}
			});
		} else {
			// Visibility of both parts is reset here because a recycled holder may last have been
			// bound as a header row.
			holder.mRltItem.setVisibility(View.VISIBLE);
			holder.mHeadContactItemView.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
			holder.spaceview.setVisibility(View.GONE);
			holder.mRltItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnCLickItem(position);
					}
				}
			});
			// A confirmed delete in the dialog calls onLongClickItem and then dismisses the
			// dialog; without a listener no dialog is shown.
			holder.mRltItem.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mListener != null) {
						final CommentFirendsDialog commentFirendsDialog = new CommentFirendsDialog(mContext);
						commentFirendsDialog.setOnDeleteListener(new CommentFirendsDialog.OnDeleteListener() {
							@Override
							public void delete() {
								mListener.onLongClickItem(position);
								commentFirendsDialog.dismiss();
							}
						});
						commentFirendsDialog.show();
					}
					// Returns true even without a listener, so the long press is always consumed
					// and no click fires after it.
					return true;
				}
			});

			// An avatar containing "http" is loaded as given, and any other non-empty value is
			// prefixed with the image host; load failures fall back to the default icon.
			if (!TextUtils.isEmpty(adressListBean.getAvatar())) {
				if(adressListBean.getAvatar().contains("http")){
					Glide.with(mContext).load(adressListBean.getAvatar()).crossFade().error(R.mipmap.icon_user_defaut).into(holder.avatar);
				}else{
					Glide.with(mContext).load("http://img.shop.example/" + adressListBean.getAvatar()).crossFade().error(R.mipmap.icon_user_defaut).into(holder.avatar);
				}
			} else {
				// Loads the default icon explicitly so a recycled row does not keep the previous
				// contact's avatar.
				Glide.with(mContext).load(R.mipmap.icon_user_defaut).error(R.mipmap.icon_user_defaut).into(holder.avatar);
			}
			holder.tvName.setText(adressListBean.getName());
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows instead of throwing.
		return mDatas != null ? mDatas.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView           tvName;
		ImageView          avatar;
		View               spaceview;
		View               viewLine;
		RelativeLayout     mRltItem;
		ContactItemView mHeadContactItemView;

		public ViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			avatar = (ImageView) itemView.findViewById(R.id.iv_headimg);
			spaceview = itemView.findViewById(R.id.view_space);
			viewLine = itemView.findViewById(R.id.view_line);
			mRltItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item);
			// The header entry view comes from the same inflated row as the contact views above.
			mHeadContactItemView = (ContactItemView) itemView.findViewById(R.id.application_item);
		}
	}

	/**
	 * OnCLickHeadItem gets header positions 0 or 1; OnCLickItem and onLongClickItem get contact
	 * positions from 2 upward.
	 */
	public interface OnItemClickListener {
		void OnCLickItem(int position);

		void OnCLickHeadItem(int position);

		void onLongClickItem(int position);
	}

	public void setOnIntemClickListern(MyFirendsListAdapter.OnItemClickListener listener) {
		this.mListener = listener;
	}

}
