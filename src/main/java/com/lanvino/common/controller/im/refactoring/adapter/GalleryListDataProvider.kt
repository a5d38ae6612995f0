/*
 * Builds gallery rows from the MediaStore image table and pushes each finished list through
 * listChangedProcessor, which GalleryListAdapter observes. activeFolder selects the mode: null or
 * empty means root, which gives one row per folder with its image count, and any other value lists
 * that folder's images, newest first. moveToFolder and moveToRootState clear the selection, set
 * activeFolder and call reload. reload disposes any load still running, queries on the io
 * scheduler, and then sets list and emits on the main thread.
 */
package com.lanvino.common.controller.im.refactoring.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils
import com.lanvino.common.uireusable.dataprovider.AbstractDiffDataProvider
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Loads gallery rows from MediaStore: the folder list in root state, otherwise the images whose
 * folder name matches activeFolder.
 */
class GalleryListDataProvider(
        val context: Context
) :
        AbstractDiffDataProvider<GalleryListData>() {
    private val TAG = GalleryListDataProvider::class.java.simpleName
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts empty, which isInRootState treats as root, so the first reload lists folders.
     */
    var activeFolder: String? = ""

    @SuppressLint("RxLeakedSubscription")
    override fun reload() {
        // Disposing the earlier load keeps an older, slower query from overwriting the result for
        // the state set since.
        compositeDisposable.clear()

        /** Rebuilds the list off the main thread: folders in root state, otherwise the active folder's images **/
        Observable.fromCallable {
            // Runs on the io scheduler and fills a new list, so the adapter never shows a list
            // that changes under it; the main thread takes it as the provider's list.
            val loaded = ArrayList<GalleryListData>()
            if (isInRootState()) {
                loaded.addAll(getListOfAllImagesFolders())
            } else {
                loaded.addAll(loadAllImagesFromFolder(activeFolder));
            }
            loaded
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<GalleryListData>> { t ->
                    Log.d(TAG, "OnNext")
                    // The provider's list is set before observers are told, so both hold the same
                    // new list.
                    list = t
                    listChangedProcessor.onNext(t)
                }, Consumer<Throwable> { t ->
                    t.printStackTrace()
                    // On failure nothing is emitted, so the adapter keeps showing its previous
                    // rows.
                    Log.d(TAG, "On Error: " + t)
                }, Action {

                }, Consumer<Disposable> { t ->
                    compositeDisposable.add(t)
                })
    }

    /**
     * Calculate list of Images of selected folder
     */
    private fun loadAllImagesFromFolder(folderName: String?): List<GalleryListData> {
        val uri =
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val listOfAllImages = ArrayList<GalleryListData>()

        // Matches images whose bucket (folder) name equals the folder name exactly.
        val selectionArgs = arrayOf(folderName ?: "")

        val selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ? "

        val projectionOnlyBucket = arrayOf(
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED
        )

        // Images come newest first by modification time; a null cursor yields an empty list.
        val cursorBucket = context.contentResolver
                .query(
                        uri,
                        projectionOnlyBucket,
                        selection,
                        selectionArgs,
                        "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC "
                ) ?: return listOfAllImages


        val columnIndexData = cursorBucket
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        val columnIndexDisplayName = cursorBucket
                .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
        while (cursorBucket.moveToNext()) {
            val imagePath = cursorBucket.getString(columnIndexData)
            val displayName = cursorBucket.getString(columnIndexDisplayName)
            // Rows with a null or empty path are skipped. The stored name is the bucket name, so
            // each image row carries its folder's name and a count of 0.
            if (!TextUtils.isEmpty(imagePath))
                listOfAllImages.add(GalleryListData(GalleryListData.IMAGE, displayName, imagePath))
        }
        cursorBucket.close()
        return listOfAllImages

    }

    /**
     * Calculate Images folders
     */
    private fun getListOfAllImagesFolders(): List<GalleryListData> {
        val uri =
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val listOfAllImages = ArrayList<String>()

        val albumsList = ArrayList<GalleryListData>()

        // The selection closes and reopens the parentheses the provider puts around it, which
        // turns the query into a GROUP BY on the first two projected columns, bucket id and bucket
        // name, so each folder yields one row.
        val BUCKET_GROUP_BY = "1) GROUP BY 1,(2"

        // Folders are ordered by the newest date taken among their images.
        val BUCKET_ORDER_BY = "MAX(datetaken) DESC"

        val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        )

        // Return only the folders with the cover photo.
        val cursor =
                context.contentResolver.query(uri, projection, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY)

        if (cursor != null) {
            val columnIndexData = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val columnIndexFolderName = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val imagePath = cursor.getString(columnIndexData)
                Log.d(TAG, "folder name:" + cursor.getString(columnIndexData))
                // Counts a folder's images with the same bucket name match as
                // loadAllImagesFromFolder, so the count agrees with what opening the folder lists.
                val selectionArgs = arrayOf(cursor.getString(columnIndexFolderName) ?: "")

                val selection =
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ? "

                val projectionOnlyBucket = arrayOf(
                        MediaStore.MediaColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                )

                // A second query per folder counts its images: this cursor's row count becomes the
                // folder's count, or 0 if the query returns null.
                val cursorBucket = context.contentResolver.query(
                        uri,
                        projectionOnlyBucket,
                        selection,
                        selectionArgs,
                        null
                )
                // A folder whose cover path is null or empty gets no row; its count cursor is
                // still closed below.
                if (imagePath != "" && imagePath != null) {
                    listOfAllImages.add(imagePath)
                    albumsList.add(GalleryListData(GalleryListData.FOLDER, cursor.getString(columnIndexFolderName), imagePath, cursorBucket?.count ?: 0))
                }
                cursorBucket?.close()
            }
            cursor.close()
        }

        return albumsList
    }

    fun isInRootState(): Boolean {
        // Null and the empty string both mean root state.
        return activeFolder.isNullOrEmpty()
    }

    fun moveToRootState() {
        // Selection is cleared before activeFolder changes and reload starts loading the folder
        // list.
        clearSelection()
        activeFolder = ""
        reload()
    }

    fun moveToFolder(folder: String) {
        // Selection is cleared before switching, and reload then lists only this folder's images.
        clearSelection()
        activeFolder = folder
        reload()
    }
}
