/*
 * Decodes the whole bitmap synchronously on the caller's thread and reports success or failure;
 * nothing in this stub ever calls onRotate or onScale.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for com.kevin.crop's TransformImageView (not served): an ImageView that loads its
 * bitmap from a Uri and reports the load to a TransformImageListener.
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap mBitmap;
    protected TransformImageListener mTransformImageListener;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    public void setImageUri(Uri imageUri) throws Exception {
        InputStream in = getContext().getContentResolver().openInputStream(imageUri);
        try {
            mBitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (mBitmap == null) {
            Exception e = new IllegalArgumentException("Cannot decode " + imageUri);
            if (mTransformImageListener != null) mTransformImageListener.onLoadFailure(e);
            return;
        }
        setImageBitmap(mBitmap);
        if (mTransformImageListener != null) mTransformImageListener.onLoadComplete();
    }
}
