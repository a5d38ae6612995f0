/*
 * Keeps one shared, process-wide map from friend key to a snapshot of a friend's photo URL and
 * decoded bitmap, so a friend's photo need not be loaded again while its URL is unchanged.
 * savePabAvatar2Cache stores a snapshot once a friend has both a URL and a loaded bitmap.
 * loadAvatarFromCache copies the bitmap back only if the URL still matches.
 * removeRedundantFromCache trims entries against a fresh friend map, and putAll and clearCache
 * bulk-load or empty it. The map is a ConcurrentHashMap held in a static field, so all callers on
 * any thread share it.
 */
package com.lanvino.common.util.genband;

import android.text.TextUtils;

import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * cache to store PAB avatars, keyed by friend key.
 */

public class PabAvatarCache {
    //map key is the friend key from FriendUtils.getFriendKey, value is PabAvatarInfo object
    private static Map<String, PabAvatarInfo> mPabAvatarsCacheMap = new ConcurrentHashMap<>();

    //removes all cached avatars
    public static void clearCache() {
        mPabAvatarsCacheMap.clear();
    }

    public static void putAll(ConcurrentHashMap<String, PabAvatarInfo> cache){
        mPabAvatarsCacheMap.putAll(cache);
    }

    //drops cached avatars whose keys are not in the new map
    public static void removeRedundantFromCache(ConcurrentHashMap<String, GenbandFriendDataObject> newPabMap){
        List<String> forRemove = new ArrayList<String>();
        for(String key: mPabAvatarsCacheMap.keySet()){
            if(!newPabMap.containsKey(key)){
                forRemove.add(key);
            }
        }

        //clean redundant data
        for(String key: forRemove){
            mPabAvatarsCacheMap.remove(key);
        }
    }

    /**
     * Returns true only if it set the friend's bitmap. A friend that already has a bitmap, has an
     * empty URL, or whose URL differs from the cached one is left untouched, so a changed photo
     * URL forces a fresh load.
     */
    public static boolean loadAvatarFromCache(GenbandFriendDataObject genbandFriendData){
        boolean fromCache = false;
        if(genbandFriendData != null){
            String key = FriendUtils.getFriendKey(genbandFriendData);
            if(mPabAvatarsCacheMap.containsKey(key)){
                PabAvatarInfo pabAvatarInfo = mPabAvatarsCacheMap.get(key);
                if(genbandFriendData.getLoadedPhotoBitmap() == null && !TextUtils.isEmpty(genbandFriendData.getPhotoURL())
                        && TextUtils.equals(pabAvatarInfo.getAvatarUrl(), genbandFriendData.getPhotoURL())){
                    genbandFriendData.setPhotoBitmap(pabAvatarInfo.getAvatar());
                    fromCache = true;
                }
            }
        }
        return fromCache;
    }

    /**
     * Replaces any earlier entry for the same friend key. Returns false without storing anything
     * for a null friend, an empty URL or a missing bitmap.
     */
    public static boolean savePabAvatar2Cache(GenbandFriendDataObject genbandFriendData){
        boolean saved = false;
        if(genbandFriendData != null && !TextUtils.isEmpty(genbandFriendData.getPhotoURL())
                && genbandFriendData.getLoadedPhotoBitmap() != null){
            mPabAvatarsCacheMap.put(FriendUtils.getFriendKey(genbandFriendData), new PabAvatarInfo(genbandFriendData));
            saved = true;
        }
        return saved;
    }

}
