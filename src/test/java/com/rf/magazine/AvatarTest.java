/*
 * Walks the avatar flow end to end. Tapping the profile tab's picture starts an image pick, and a
 * generated 800 by 600 blue PNG is fed back as the pick result. The crop screen is then run and
 * its result returned. Finally the uploaded file is fetched from the URL the backend stored.
 * Native graphics mode gives bitmaps real pixels, so sizes and colours survive encoding and
 * decoding.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TabHost;

import com.rf.magazine.activity.CropActivity;
import com.rf.magazine.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pick an image, crop it square and upload it as the avatar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTestCase {

    @Test
    public void pickedImageIsCroppedAndUploaded() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.iv_user_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(main.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers the file's Uri as the pick result, which leads the main screen to start the
        // crop screen for a result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropActivity = start(CropActivity.class, crop.intent);
        click(cropActivity, R.id.crop_act_save_fab);
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        // Hands the crop screen's own result intent back to the main screen, which then starts the
        // upload.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());

        waitForToast("头像上传成功");
        String avatar = backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("avatar").getAsString();
        InputStream in = new URL(avatar).openStream();
        Bitmap uploaded = BitmapFactory.decodeStream(in);
        in.close();
        // The uploaded image is a 400 by 400 square, made from the 800 by 600 source.
        assertEquals(400, uploaded.getWidth());
        assertEquals(400, uploaded.getHeight());
        int pixel = uploaded.getPixel(200, 200);
        // The thresholds leave room for small colour shifts from compression; within them, the
        // centre pixel must still be pure blue.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
    }
}
