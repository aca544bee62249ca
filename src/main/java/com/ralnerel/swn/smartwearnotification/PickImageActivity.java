/*
 * Picks an image with the Crop library, crops it to a square, then scales and saves it as a user
 * picture or background and tells the launching screen to reload. onCreate starts the picker at
 * once; onActivityResult sends a successful pick to cropImage and the crop result to
 * handleCropResult, and closes on any other result. The "type" extra chooses how the image is
 * stored, and the "parent" extra names the local broadcast action that receives "refreshlist".
 * PickImageReceiver listens on "PickImageActivity" while the activity exists.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user pick and crop an image, then stores it as a background or user picture.
 */

public class PickImageActivity extends Activity {

    String type;

    String parent;

    /**
     * Id of the last broadcast PickImageReceiver handled; it starts empty, so any non-empty first
     * id counts as new.
     */
    String lastId = "";

    /** The mode. */
    private int mode = 1;

    private BroadcastReceiver messageReceiver = new PickImageReceiver(this);


    /**
     * The application context.
     */
    public static Context appContext;
    /**
     * The activity context.
     */
    public static Context activity;

    String logTag = "PickImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activity = this;

        setContentView(R.layout.pickimage_layout);
        final Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        parent = extras.getString("parent");
        Crop.pickImage(this);
        // Registered after the picker is launched; onDestroy unregisters it before
        // super.onDestroy.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("PickImageActivity"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            cropImage(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, result);
        } else {
            // A cancelled pick or an unknown request closes the activity.
            finish();
        }
    }

    private void cropImage(Uri uri) {
        // Every crop writes to the same "cropped" file in the cache directory, and asSquare fixes
        // the aspect ratio to 1:1.
        Crop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped")))
                .asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), Crop.getOutput(result));

                // Any other type stores nothing and leaves the activity open.
                switch (type) {
                    case "userpics":

                        // Both branches scale to Utils.imageSize in width and height, then store
                        // under an id made of a prefix plus Utils.newId().
                        Bitmap profileHolder = Utils.scaleBitmap(appContext, bitmap, Utils.imageSize, Utils.imageSize);

                        String profileid = "userpic" + Utils.newId();
                        Utils.saveUserPicture(appContext, profileid, profileHolder);
                        // parent is used as the broadcast action, so the launching screen must
                        // listen on an action of that name, as SelectSwappBackgroundActivity does
                        // with "SelectBackgroundActivity".
                        Utils.sendLocalMessage(parent, "refreshlist");
                        finish();
                        break;
                    case "background":

                        Bitmap bgdHolder = Utils.scaleBitmap(appContext, bitmap, Utils.imageSize, Utils.imageSize);
                        String bgdid = "userbgd" + Utils.newId();
                        Utils.saveUserBackground(appContext, bgdid, bgdHolder);
                        Utils.sendLocalMessage(parent, "refreshlist");
                        finish();
                        break;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            Utils.log(logTag, "Crop.getOutput(result)", Crop.getOutput(result).toString());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.logWithContext(appContext, logTag, "PickImageActivity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.logWithContext(appContext, logTag, "PickImageActivity", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.logWithContext(appContext, logTag, "PickImageActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }


}
