// Small working replacement for IDCardCamera's CameraActivity: takes the ID-card photo with the
// system camera (or, without a camera app, lets the user pick an image), copies it into the app's
// picture folder and returns its path (request code 17, result code 18).
// Must be listed in the manifest.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library's own camera screen, which shows an ID-card frame over its preview and crops
 * the shot to that frame, this one hands over to the system camera or an image picker and returns
 * the whole picture uncropped.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CODE = 17;
    private static final int RESULT_CODE = 18;
    private static final String TAKE_TYPE = "take_type";
    private static final String IMAGE_PATH = "image_path";
    private static final int TAKE = 1;
    private static final int PICK = 2;
    private Uri output;

    public static void toCameraActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable("output");
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(getPackageManager()) != null) {
            try {
                output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                output = null;
            }
        }
        if (output != null) {
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(camera, TAKE);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "选择身份证照片"), PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri src = requestCode == TAKE ? output : (data == null ? null : data.getData());
        if (resultCode == RESULT_OK && src != null) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getFilesDir();
            }
            File file = new File(dir, "idcard_" + getIntent().getIntExtra(TAKE_TYPE, 1) + ".jpg");
            try {
                copy(src, file);
                setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, file.getPath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        if (requestCode == TAKE && output != null) {
            getContentResolver().delete(output, null, null);
        }
        finish();
    }

    private void copy(Uri src, File dst) throws IOException {
        InputStream in = getContentResolver().openInputStream(src);
        if (in == null) {
            throw new IOException("no data");
        }
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
