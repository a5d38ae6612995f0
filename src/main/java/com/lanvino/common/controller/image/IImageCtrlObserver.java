package com.lanvino.common.controller.image;

import android.graphics.Bitmap;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IImageCtrlObserver extends IRealCtrlObserver {

    /** A contact photo was taken or picked, and cropped. */
    void onContactImageSelected(Bitmap avatar);

    /** The permission a contact photo needs was granted (request 210: gallery, 211: camera). */
    void onPhotoPermissionGranted(short request);
}
