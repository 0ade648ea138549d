// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The camera and the gallery are devices outside the app, so this stand-in starts neither:
 * each pick method writes one solid-colour PNG into the app's cache dir (sized by the crop
 * options, if any), compresses it when compression is on, and hands it to the listener's
 * takeSuccess on the main thread. The output Uri of a capture is not written. As no activity is
 * started, there is no activity result and no state to keep.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int SIDE = 600;
    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F, 0xFFBA68C8};
    private static int sCount;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CompressConfig mCompressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver(null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(options);
    }

    @Override
    public void onPickMultiple(int limit) {
        deliver(null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        deliver(options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        deliver(options);
    }

    @Override
    public void onPickFromDocuments() {
        deliver(null);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void deliver(final CropOptions crop) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<TImage> images = new ArrayList<>();
                try {
                    images.add(makeImage(crop));
                } catch (IOException e) {
                    mListener.takeFail(new TResult(images), String.valueOf(e));
                    return;
                }
                mListener.takeSuccess(new TResult(images));
            }
        });
    }

    private TImage makeImage(CropOptions crop) throws IOException {
        int width = SIDE;
        int height = SIDE;
        if (crop != null && crop.getOutputX() > 0 && crop.getOutputY() > 0) {
            width = crop.getOutputX();
            height = crop.getOutputY();
        } else if (crop != null && crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            height = SIDE * crop.getAspectY() / crop.getAspectX();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[sCount++ % COLORS.length]);
        File original = new File(mActivity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + sCount + ".png");
        try (OutputStream out = new FileOutputStream(original)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TImage image = new TImage(original.getAbsolutePath());
        if (mCompressConfig != null) {
            image.setCompressPath(compress(original, bitmap));
        }
        bitmap.recycle();
        return image;
    }

    /** A JPEG copy whose longest side fits maxPixel, at the best quality that fits maxSize. */
    private String compress(File original, Bitmap bitmap) throws IOException {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (longest > mCompressConfig.getMaxPixel()) {
            float scale = (float) mCompressConfig.getMaxPixel() / longest;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > mCompressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File compressed = new File(original.getParentFile(), "compress_" + original.getName().replace(".png", ".jpg"));
        try (OutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
        }
        if (!mCompressConfig.isEnableReserveRaw()) {
            original.delete();
        }
        return compressed.getAbsolutePath();
    }
}
