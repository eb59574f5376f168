/*
 * Gets a photo for a screen, from the camera or the album (TakePhotoDialog's choices 0 and 1), and
 * keeps a copy in the app's own files. The copy's file:// url is what the screens show with
 * Picasso and send to the server, which stores the name it is given (the app has no image store
 * to upload to). The camera writes through the FileProvider into the cache first.
 */
package com.beltavo.zhyl.user.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoTools {
    private final Activity activity;
    private final int requestCode;
    private File cameraFile;

    public PhotoTools(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * 0 opens the camera (asking for the permission first when it is missing: the user then taps
     * again), 1 the album; other values (2 is cancel) do nothing.
     */
    public void start(int which) {
        if (which == 0) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
                return;
            }
            cameraFile = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, "com.beltavo.zhyl.user.fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } else if (which == 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }

    /**
     * Called from onActivityResult: returns the url of the kept copy, or null when the result is
     * not this helper's, nothing was taken, or the image can't be read.
     */
    public String onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri source = data != null && data.getData() != null ? data.getData()
                : cameraFile != null ? Uri.fromFile(cameraFile) : null;
        if (source == null) {
            return null;
        }
        File copy = new File(activity.getFilesDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastTool.showToast(activity, "图片读取失败");
            return null;
        }
        return Uri.fromFile(copy).toString();
    }
}
