// Stand-in for the according upload-image adapter (com.dorratro.according), written for this project from its callers; not the library's code.
package com.dorratro.according;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of picked images followed by an "add" cell. Tapping the add cell opens
 * the system gallery; the activity hands the answer to {@link #onActivityResult}, which copies
 * the picked image into the cache dir, shows it and tells the action with mode 1. Tapping an
 * image removes it and tells the action with mode 2.
 */
public class UploadImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of each image added or removed. */
    public interface Action2 {
        void call(File file, int mode);
    }

    private static final int MODE_ADDED = 1;
    private static final int MODE_REMOVED = 2;

    private static final int REQUEST_PICK = 0x3a1;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Activity mActivity;
    private final Action2 mAction;
    private final List<File> mFiles = new ArrayList<>();

    public UploadImgAdapter(Activity activity, Action2 action) {
        mActivity = activity;
        mAction = action;
    }

    @Override
    public int getItemCount() {
        return mFiles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mFiles.size() ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            image.setImageResource(android.R.drawable.ic_input_add);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    mActivity.startActivityForResult(pick, REQUEST_PICK);
                }
            });
            return;
        }
        File file = mFiles.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at < 0 || at >= mFiles.size()) {
                    return;
                }
                File removed = mFiles.remove(at);
                notifyDataSetChanged();
                mAction.call(removed, MODE_REMOVED);
            }
        });
    }

    /** Takes the gallery's answer; other request codes are not this adapter's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            return;
        }
        mFiles.add(file);
        notifyDataSetChanged();
        mAction.call(file, MODE_ADDED);
    }

    private File copyToCache(Uri uri) {
        File file = new File(mActivity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".img");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
