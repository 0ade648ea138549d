/*
 * Binds a contact list to a RecyclerView whose row 0 is a fixed "选择一个群" group entry and whose
 * later rows show contacts. Every row inflates the same layout, and binding shows either its
 * header view or its contact row. getItemCount equals the list size, and row 0 never reads the
 * list, so the list's first element is never shown. For example, a list of 5 entries gives the
 * header plus contacts from indices 1 to 4. Taps go to the single registered listener, and a
 * delete first needs confirmation in a dialog.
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

public class MyFirendsListAdapter2 extends RecyclerView.Adapter<MyFirendsListAdapter2.ViewHolder> {

	protected Context                      mContext;
	protected List<AdressListBean>         mDatas;
	protected LayoutInflater               mInflater;
	/**
	 * Stays null until setOnIntemClickListern is called, and each handler checks it before use.
	 */
	private   MyFirendsListAdapter2.OnItemClickListener mListener;

	public MyFirendsListAdapter2(Context mContext, List<AdressListBean> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public List<AdressListBean> getDatas() {
		return mDatas;
	}

	/**
	 * Replaces the reference without notifying, so the caller must trigger a refresh.
	 */
	public MyFirendsListAdapter2 setDatas(List<AdressListBean> datas) {
		this.mDatas = datas;
		return this;
	}

	// 创建ViewHolder
	@Override
	public MyFirendsListAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_my_firends, parent, false);
		MyFirendsListAdapter2.ViewHolder viewHolder = new MyFirendsListAdapter2.ViewHolder(view);
		return viewHolder;
	}

	// 数据的绑定
	@Override
	public void onBindViewHolder(final MyFirendsListAdapter2.ViewHolder holder, final int position) {
		// Only position 0 is a header here, and its text and icon are fixed, so no data entry is
		// read for it.
		if (position == 0) {
			holder.mRltItem.setVisibility(View.GONE);
			holder.mHeadContactItemView.setVisibility(View.VISIBLE);
			holder.mHeadContactItemView.setTextName("选择一个群");
			holder.spaceview.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
			// Badge and separators are reset on every bind because holders are recycled between
			// header and contact rows.
			holder.mHeadContactItemView.hideUnreadMsgView();
			holder.mHeadContactItemView.setImage(R.mipmap.icon_group);
			holder.mHeadContactItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnCLickHeadItem(position);
					}
				}
			});
		} else {
			// Read only for contact rows, so index 0 of the list is skipped entirely.
			AdressListBean adressListBean = mDatas.get(position);
			// Restores the contact part and hides the header, because a recycled holder may have
			// shown row 0.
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
			// Deletion goes through a dialog; onLongClickItem receives the bound position only
			// after the user confirms.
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
					// The long press is consumed whether or not a listener exists.
					return true;
				}
			});

			// Absolute avatar URLs containing "http" load unchanged, and relative ones are
			// prefixed with the image host; an empty avatar loads the default icon so recycled
			// rows are overwritten.
			if (!TextUtils.isEmpty(adressListBean.getAvatar())) {
				if(adressListBean.getAvatar().contains("http")){
					Glide.with(mContext).load(adressListBean.getAvatar()).crossFade().error(R.mipmap.icon_user_defaut).into(holder.avatar);
				}else{
					Glide.with(mContext).load("http://img.shop.example/" + adressListBean.getAvatar()).crossFade().error(R.mipmap.icon_user_defaut).into(holder.avatar);
				}
			} else {
				Glide.with(mContext).load(R.mipmap.icon_user_defaut).error(R.mipmap.icon_user_defaut).into(holder.avatar);
			}
			holder.tvName.setText(adressListBean.getName());
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, which also means no header row.
		return mDatas != null ? mDatas.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		ImageView avatar;
		View     spaceview;
		View                viewLine;
		RelativeLayout      mRltItem;
		ContactItemView mHeadContactItemView;

		public ViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			avatar = (ImageView) itemView.findViewById(R.id.iv_headimg);
			spaceview = itemView.findViewById(R.id.view_space);
			viewLine = itemView.findViewById(R.id.view_line);
			mRltItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item);
			mHeadContactItemView = (ContactItemView) itemView.findViewById(R.id.application_item);
		}
	}

	/**
	 * OnCLickHeadItem only ever receives 0 here; the other two methods receive positions 1 and up.
	 */
	public interface OnItemClickListener {
		void OnCLickItem(int position);

		void OnCLickHeadItem(int position);

		void onLongClickItem(int position);
	}

	public void setOnIntemClickListern(MyFirendsListAdapter2.OnItemClickListener listener) {
		this.mListener = listener;
	}

}
