/*
 * Shows up to limit picked images in a list, plus one trailing "add" cell while fewer than limit
 * are held. The item count is 1 when the list is empty, size plus one while below limit, and limit
 * once full. Tapping an image opens ImagePagerActivity with that image's path. Tapping the add
 * cell calls the listener's addPicture. Deleting calls the listener's delete with the position,
 * then removes the item from the list given to the constructor and refreshes. Images marked
 * hasPush are treated as server paths and load through the image host unless the path already
 * contains "http".
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.widget.roundimg.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Intent extra keys read by ImagePagerActivity: image size, start position and the list of
     * image paths.
     */
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    //设置显示图片的个数
    public int limit;
    private LayoutInflater mInflater;
    public Context mContext;
    public List<TImage> datas;
    private OnMyItemClickListener mOnMyItemClickListener;



    /**
     * 构造方法，你需要知道显示图片的个数
     *
     * @param context
     * @param limit   显示item的个数 eg:3
     * @param demands 数据集合
     */
    public AddImageAdapter2(Context context, int limit, List<TImage> demands) {
        this.limit = limit;
        this.datas = demands;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils.auto rescales the inflated view's sizes with the autolayout library.
        View view = mInflater.inflate(R.layout.item_add_image2, parent, false);
        AutoUtils.auto(view);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rholder, final int position) {

        final ItemViewHolder holder = (ItemViewHolder) rholder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // True when this cell holds an image: the list is not empty and the cell is not
                // the trailing add cell. Example with limit 3: with 2 images, positions 0 and 1
                // open the viewer and position 2 calls addPicture; with 3 images every cell opens
                // the viewer.
                if (datas != null && datas.size() != 0 && (datas.size() >= limit || position != datas.size())) {

                    Intent intent = new Intent();
                    List<String> photoUrls = new ArrayList<>();
                    // The viewer gets a 1080 by 1920 image size and a one-element list holding the
                    // tapped image's compressed path.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(1080,1920);
                    photoUrls.add(datas.get(position).getCompressPath());
                    intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(photoUrls));
                    intent.putExtra(INTENT_POSITION, position);
                    intent.putExtra(INTENT_IMAGESIZE, imageSize);
                    // comeFrom is 0 for images marked hasPush and 1 for other images.
                    if (datas.get(position).isHasPush()){
                        intent.putExtra("comeFrom",0);
                    }else{
                        intent.putExtra("comeFrom",1);
                    }
                    intent.setClass(mContext, ImagePagerActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (mOnMyItemClickListener != null) {
                        mOnMyItemClickListener.addPicture();

                    }
                }
            }
        });
        holder.mIvAddImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the exact negation of the image-cell test above, so the add icon reacts
                // only on the add cell or when the list is empty.
                if (datas == null || datas.size() == 0 || (datas.size() < limit && position ==
                        datas.size())) {
                    if (mOnMyItemClickListener != null) {
                        mOnMyItemClickListener.addPicture();

                    }
                }
            }
        });
        //删除
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a listener set through setOnMyItemClickListener. The listener is told
                // before the removal, so it can still read the item at that position.
                if (datas.size() > 0) {
                    mOnMyItemClickListener.delete(position);
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        // Counter text such as "2/9"; an empty or null list counts as 0.
        holder.mTvSize.setText((datas == null ? 0 : datas.size())+"/"+limit);
        if (datas != null&&datas.size()!=0){

            if (datas.size() < limit) {

                // Below limit, the cell at index size is the add cell: add icon shown, delete
                // hidden.
                if (position == datas.size()) {
                    holder.mIvAddImag.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(R.mipmap.icon_add_imag2).into(holder.imageView);
                    holder.mTvSize.setVisibility(View.VISIBLE);
                    holder.deleteImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.mIvAddImag.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    // hasPush paths are used as they are when they contain "http"; otherwise they
                    // are appended to the image host base. Any load failure shows icon_moren.
                    if (datas.get(position).isHasPush()){
                        Glide.with(mContext).load(datas.get(position).getCompressPath().contains
                                ("http")?datas.get(position).getCompressPath():"http://img.shop.example/"+datas.get
                                (position).getCompressPath()).error(R.mipmap.icon_moren).into(holder.imageView);

                    }else{
                        Glide.with(mContext).load(datas.get(position).getCompressPath()).error(R.mipmap.icon_moren ).into(holder.imageView);

                    }
                    holder.deleteImage.setVisibility(View.VISIBLE);
                    holder.mTvSize.setVisibility(View.GONE);

                }
            } else if (datas.size() >= limit) {
                holder.mIvAddImag.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                if (datas.get(position).isHasPush()){
                    Glide.with(mContext).load(datas.get(position).getCompressPath().contains
                            ("http")?datas.get(position).getCompressPath():"http://img.shop.example/"+datas.get
                            (position).getCompressPath()).error(R.mipmap.icon_moren ).into(holder.imageView);

                }else {
                    Glide.with(mContext).load(datas.get(position).getCompressPath()).error(R.mipmap.icon_moren ).into(holder.imageView);

                }
                holder.mTvSize.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        }else{
            // An empty or null list shows only the single add cell.
            holder.mIvAddImag.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_add_imag2).into(holder.imageView);
            holder.mIvAddImag.setVisibility(View.VISIBLE);
            holder.mTvSize.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.INVISIBLE);
        }
        // Hides the counter on every cell, whichever branch ran above.
        holder.mTvSize.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // With limit 3: 0 images give 1 cell, 2 images give 3 cells, and 5 images give 3 cells.
        if (datas == null || datas.size() == 0) {
            return 1;
        } else if (datas.size() < limit) {
            return datas.size() + 1;
        } else if (datas.size() >= limit) {
            return limit;
        } else {
            return 0;
        }
    }

    /**
     * 删除和添加的回调
     *
     */
    public interface OnMyItemClickListener {
        /**
         * 添加
         */
        void addPicture();

        /**
         * 删除
         *
         * @param position
         */
        void delete(int position);

    }

    /**
     * 设置监听
     *
     * @param onMyItemClickListener
     */
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.mOnMyItemClickListener = onMyItemClickListener;
    }
    /**
     * Holds the image, delete button, counter text and add icon found in item_add_image2.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvAddImag;
        public RoundImageView imageView;
        public ImageView deleteImage;
        public TextView mTvSize;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.iv_small_image);
            deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete);
            mTvSize = (TextView) itemView.findViewById(R.id.tv_size);
            mIvAddImag = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

}
