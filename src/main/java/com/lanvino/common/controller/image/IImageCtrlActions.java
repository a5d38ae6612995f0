package com.lanvino.common.controller.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

/** What the image controller offers (ImageController): photo capture, cropping and previews. */
public interface IImageCtrlActions {

    Uri getImageCaptureUri();

    void setImageCaptureUri(Uri imageCaptureUri);

    Uri getCropImageCaptureUri(boolean filePath);

    void clearResources();

    void clearCropResources(boolean filePath);

    Bitmap getSmallerImage();

    Bitmap getFTImagePreview(String imgPath, int imgSize);

    String getFTImagePreviewPath(String imgPath, int imgSize);

    Bitmap cropToCircle(Bitmap bitmap);

    Bitmap getTransparentCircle(float diameter, Resources.Theme theme);

    ImageController.CropResult callCropApplication(Activity activity, ClipData clipData);

    /** Takes the result of the capture and crop activities. */
    void respondToIntent(Activity mainActivity, int requestCode, int resultCode, Intent intent);

    @Nullable
    @WorkerThread
    Bitmap loadPhotoFromUri(@NonNull String photoUri);
}
