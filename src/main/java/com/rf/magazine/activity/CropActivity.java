/*
 * Hosts an image crop screen. It reads input and output content Uris and optional aspect-ratio and
 * maximum-size extras from the launching Intent, loads the input into the crop view, and on the
 * save button writes the cropped bitmap as JPEG to the output Uri. initViews must run before
 * initEvent and initViewData, because both use the view fields it assigns. Success returns
 * RESULT_OK with the output Uri and aspect ratio. Failures return result code 96 with the
 * Throwable, and most failure paths then finish the activity.
 */
package com.rf.magazine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kevin.crop.util.BitmapLoadUtils;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.rf.magazine.R;

import java.io.OutputStream;

public class CropActivity extends BaseActivity {

    final private static String TAG = CropActivity.class.getSimpleName();
    private TextView mTitleTv;
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private FloatingActionButton mSaveFab;
    /**
     * Destination supplied by the caller, read in setImageData. cropAndSaveImage writes the JPEG
     * to it and also returns it in the success result.
     */
    private Uri mOutputUri;
    /**
     * Reacts to the crop view's image loading. A successful load fades the view in; a failed load
     * ends the screen with an error result.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onLoadComplete() {
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view is made visible and the image is fitted to the crop frame at the
                    // moment the fade starts, so the user first sees it already fitted.
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mUCropView.startAnimation(fadeIn);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A load failure ends the screen with the error result instead of leaving an empty
            // crop view.
            setResultException(e);
            finish();
        }

        // Rotation is switched off in initCropView and scale changes need no reaction, so these
        // callbacks do nothing.
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_crop);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mUCropView = (UCropView) findViewById(R.id.weixin_act_ucrop);
        mSaveFab = (FloatingActionButton) findViewById(R.id.crop_act_save_fab);
        // The image and overlay views come from the UCropView itself, not from id lookups, so they
        // always belong to that crop view.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mTitleTv.setText("图片裁剪");
    }

    @Override
    protected void initEvent() {
        // The listener must be in place before initCropView starts loading, because it is what
        // reveals the view or reports the failure.
        mGestureCropImageView.setTransformImageListener(mImageListener);
        mSaveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {
        initCropView();
    }

    private void initCropView() {

        // Zoom is allowed but rotation is not. The overlay dims the area outside a rectangular
        // frame with black at alpha 0xAA (170 of 255) and draws no grid.
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);

        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(false);
        // Image loading starts last, after every view option is set.
        setImageData(getIntent());
    }


    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setImageData(Intent intent) {
        // If either Uri is missing, the screen ends with a NullPointerException result.
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        mOutputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");

        if (inputUri != null && mOutputUri != null) {
            try {
                // The load outcome arrives through mImageListener. This catch only covers
                // exceptions thrown while starting the load.
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        // Aspect ratio is applied only when the caller marks it as set. For example, X=16 and Y=9
        // give 16/9 ≈ 1.78. If either side is zero or negative, 0.0F is passed instead.
        if(intent.getBooleanExtra("com.kevin.crop.AspectRatioSet",false)){
            float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }

        // Maximum output size is also opt-in. Both dimensions must be positive; otherwise only a
        // warning is logged and no limit is set from the Intent.
        if(intent.getBooleanExtra("com.kevin.crop.MaxSizeSet",false)){
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);

            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    /**
     * Crops the image, writes it as JPEG to the output Uri and returns the result.
     */
    private void cropAndSaveImage() {

        // Declared outside the try so the finally block can reach it. It is still null there if
        // cropping fails before the stream is opened.
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            // A null crop records the error result but returns without finishing, so the user
            // stays on the screen.
            if (croppedBitmap == null) {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
                return;
            }
            outputStream = getContentResolver().openOutputStream(mOutputUri);
            // Always JPEG at quality 85. The bitmap is recycled right after compressing, so it
            // must not be used again.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            croppedBitmap.recycle();
            // The returned ratio is the crop view's current target ratio, which may be the one
            // taken from the Intent.
            setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
            finish();
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            BitmapLoadUtils.close(outputStream);
        }

    }


    /**
     * Puts the output Uri and aspect ratio under the crop library's extra keys for the caller to
     * read.
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", uri)
                .putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
    }

    // 96 is the crop library's error result code
    private void setResultException(Throwable throwable) {
        // Throwable is Serializable, so the exception travels as a Serializable extra.
        setResult(96, new Intent()
                .putExtra("com.kevin.crop.Error", throwable));
    }


}
