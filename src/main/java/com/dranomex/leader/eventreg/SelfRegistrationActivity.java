/*
 * Hosts the registration form for one event and feeds photos into it. onCreate builds a
 * RegistrationFragment from the event id and three message strings in the launching intent. Each
 * successful photo result comes back through onActivityResult, where the image ends up as a file
 * whose path is kept in settings.password. Camera and gallery results are wrapped in a content Uri
 * and passed to the crop screen through imageUploader. Results under code 4431 are saved as a
 * JPEG, and a DispatchTask is then queued on the single-thread executor, which onDestroy shuts
 * down.
 */
package com.dranomex.leader.eventreg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionBarProvider;
import unnamed.AppModule;
import unnamed.CallbackDispatcher2;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.DispatchTask;
import unnamed.RegistrationCallback;
import unnamed.RegistrationFragment;

public class SelfRegistrationActivity extends ActionBarProvider implements RegistrationCallback {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set in onCreate from settings.getApiHost(), the same value getDatabaseName returns; it is
     * null until onCreate runs.
     */
    public DatabaseHelper databaseHelper;

    /**
     * Registered in the constructor because androidx requires launchers to be registered before
     * the activity reaches STARTED; crop results are delivered to CallbackDispatcher2(20, this).
     */
    public final ActivityResultLauncher imageUploader;

    /**
     * A single worker runs submitted tasks one at a time in submit order; once onDestroy shuts it
     * down, further submits are rejected.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /** The images Glide holds in memory; cleared when a new photo is taken, so the form shows it afresh. */
    public final ImageCache imageCache = new ImageCache();

    public final class ImageCache {
        /**
         * Glide requires clearMemory to run on the main thread; it is only called from
         * onActivityResult, which runs there.
         */
        public void clear() {
            Glide.get(SelfRegistrationActivity.this).clearMemory();
        }
    }

    public SelfRegistrationActivity() {
        CropImageContract contract = new CropImageContract();
        imageUploader = (ActivityResultLauncher) registerForActivityResult(contract, new CallbackDispatcher2(20, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toString();
        setContentView(R.layout.activity_self_registration);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar = findViewById(R.id.progressBar);

        // Database helper keyed by the API host, so data is kept apart per host.
        databaseHelper = DatabaseHelper.getInstance(this, settings.getApiHost());

        // Stays -1 when the extra is absent, and that -1 then becomes screenEntityId.
        long expoId = -1;
        Intent passedIntent = getIntent();
        if (passedIntent != null) {
            expoId = passedIntent.getLongExtra("expoId", -1);

            RegistrationFragment registrationFragment = RegistrationFragment.newInstance(expoId,
                    passedIntent.getStringExtra("cart_key_full"),
                    passedIntent.getStringExtra("msg_ru"),
                    passedIntent.getStringExtra("msg_en"),
                    passedIntent.getStringExtra("msg_lang3"));

            FrameLayout fragmentContainer = findViewById(R.id.fragmentContainer);
            MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, registrationFragment, false, false);
        }
        screenName = "SelfRegistration";
        screenEntityId = expoId;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code before the switch.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 2048:
                // For camera captures the photo is already at the path in settings.password, so it
                // is compressed in place before it is wrapped.
                MainActivity.compressImageFile(settings.password);
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "com.dranomex.leader.eventreg.provider", new File(settings.password));
                } else {
                    imageUri = Uri.fromFile(new File(settings.password));
                }

                sendImageToRegistration(imageUri, true);
                break;
            case 2049:
                // image picked from the gallery
                if (resultCode == RESULT_OK) {
                    try {
                        // A null data intent throws here and lands in the outer catch, so no crop
                        // screen opens.
                        Uri chosenImageUri = data.getData();

                        Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), chosenImageUri);

                        // Convert bitmap to byte array
                        Bitmap bitmap = mBitmap;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Re-encodes the picked image as JPEG at quality 75, so a copy is written
                        // to app storage rather than cropping the gallery Uri directly.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        File sourceFile = MainActivity.createImageFile(this);
                        // The new path replaces the old one before the write, so later steps read
                        // this file.
                        settings.password = sourceFile.getAbsolutePath();
                        try {
                            sourceFile.createNewFile();
                            FileOutputStream fos = null;

                            fos = new FileOutputStream(sourceFile);

                            fos.write(bitmapdata);
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Uri galleryImageUri = Build.VERSION.SDK_INT >= 24 ?
                                FileProvider.getUriForFile(this, "com.dranomex.leader.eventreg.provider", sourceFile) :
                                Uri.fromFile(sourceFile);
                        sendImageToRegistration(galleryImageUri, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 4431:
                if (data != null) {
                    // Reads the Bitmap from the result's "data" extra; a missing extras bundle
                    // throws here.
                    Bitmap picture = (Bitmap) data.getExtras().getParcelable("data");

                    // Convert bitmap to byte array
                    Bitmap bitmap = picture;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                    byte[] bitmapdata = bos.toByteArray();

                    try {
                        File sourceFile = MainActivity.createImageFile(this);
                        settings.password = sourceFile.getAbsolutePath();
                        sourceFile.createNewFile();
                        FileOutputStream fos = null;

                        fos = new FileOutputStream(sourceFile);

                        fos.write(bitmapdata);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The file write above finishes synchronously before the task is queued, so
                    // the background task always sees the completed file.
                    settings.pendingImage = null;
                    imageCache.clear();

                    // Runs on backgroundExecutor, off the main thread, after any earlier queued
                    // task.
                    DispatchTask dispatchTask = new DispatchTask(19, this);
                    backgroundExecutor.submit(dispatchTask);
                }
                break;
        }
    }

    /**
     * hide is true for camera images and false for gallery images. It sets the camera source
     * directly and the gallery source to the opposite value.
     */
    public final void sendImageToRegistration(Uri imageUri, boolean hide) {
        // If no activity can handle the crop request, the failure is only logged and the user sees
        // nothing.
        try {

            CropImageOptions options = new CropImageOptions();
            options.imageSourceIncludeGallery = !hide;
            options.imageSourceIncludeCamera = hide;
            CropImageContractOptions targetIntent = new CropImageContractOptions(imageUri, options);
            imageUploader.launch(targetIntent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but rejects new ones.
        backgroundExecutor.shutdown();
        toString();
    }

    @Override
    public final void onPause() {
        super.onPause();
        toString();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; true is returned for every item, so no item falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The three RegistrationCallback notifications are accepted and ignored here.
     */
    @Override
    public final void onRegistrationFinished() {

    }

    @Override
    public final void onRegistrationSaved(long visitorId) {

    }

    @Override
    public final void openVisitor(long visitorId) {

    }

    @Override
    public final String getDatabaseName() {
        return settings.getApiHost();
    }

    @Override
    public final EventSettings getMenuConfig() {
        return null;
    }

    @Override
    public final AppModule createActivityHandler() {
        return new AppModule(this, 5);
    }
}
