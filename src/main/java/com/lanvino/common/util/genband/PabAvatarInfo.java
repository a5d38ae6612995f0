/*
 * Holds a photo URL together with its bitmap, so PabAvatarCache can tell whether a cached bitmap
 * still belongs to a friend's current URL.
 */
package com.lanvino.common.util.genband;

import android.graphics.Bitmap;

import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;

class PabAvatarInfo {
    private String mAvatarUrl;
    private Bitmap mAvatar;

    /**
     * Leaves the bitmap null until setAvatar is called.
     */
    public PabAvatarInfo(String avatarUrl){
        mAvatarUrl = avatarUrl;
    }

    /**
     * Snapshots the friend's current URL and bitmap references, and a null friend leaves both
     * fields null.
     */
    public PabAvatarInfo(GenbandFriendDataObject genbandFriendData){
        if(genbandFriendData != null){
            this.mAvatarUrl = genbandFriendData.getPhotoURL();
            this.mAvatar = genbandFriendData.getLoadedPhotoBitmap();
        }
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public Bitmap getAvatar() {
        return mAvatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.mAvatar = avatar;
    }
}
