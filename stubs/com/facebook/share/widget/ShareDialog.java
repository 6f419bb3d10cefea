// Stand-in for Facebook's share dialog (not served here; Facebook's sharing is not rebuilt).
// canShow answers whether the Facebook app is installed; show() logs what would be shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    /**
     * The callback is never called here; Facebook's dialog reports success, cancel or error
     * through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public static boolean canShow(Class<?> contentType) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void show(Activity activity, SharePhotoContent content) {
        Log.i(TAG, "share " + content.getPhotos().size() + " photo(s)");
        for (SharePhoto photo : content.getPhotos()) {
            Bitmap bitmap = photo.getBitmap();
            Log.i(TAG, "photo " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
