/*
 * Handles contact-photo images and file-transfer thumbnails. A picked or captured image is tracked
 * through one cached source URI. respondToIntent takes activity results, hands the image to an
 * external crop activity through callCropApplication under request code 212, and on that result
 * decodes the cropped temp file and passes it to observers through fireOnContactImageSelected.
 * Both temp files sit in one subfolder of the app's external pictures directory and are deleted by
 * clearResources and clearCropResources once a result has been handled. Other helpers scale images
 * by sampling, mask bitmaps to circles, load bitmaps from URLs or drawable names, and cache JPEG
 * thumbnails on external storage.
 */
package com.lanvino.common.controller.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.CropOption;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageController extends RCtrlBase<IImageCtrlObserver, IImageCtrlActions> implements IImageCtrlActions {

    private final static String TAG = "ImageController";
    /**
     * URI of the image to crop or scale. It is either set from a picked result or lazily built for
     * the temp photo file, and it stays cached until clearResources resets it to null.
     */
    private Uri mImageCaptureUri;
    public static String TEMP_PHOTO_FILE = "BriaTempContactPhoto.jpg";
    public static String TEMP_CROP_FILE = "CropTemp.jpg";
    /**
     * Target edge length in pixels, used for the sampling divisor in getSmallerImage() and for the
     * crop output size.
     */
    private static int sImgSize = 350;

    /**
     * HasCropApp means a crop activity or chooser was started. NoCropApp means none resolved or
     * the query threw. NeedGphotosPermission means the source URI comes from the restricted
     * provider and no candidate app could read it.
     */
    public enum CropResult {
        HasCropApp, NoCropApp, NeedGphotosPermission;
    }

    public ImageController(@NonNull Context context) {
        super(context);
    }

    @Override
    public IImageCtrlActions getEvents() {
        return this;
    }

    @Override
    public Uri getImageCaptureUri() {
        // The URI is built only once. Later calls return the same value, even if the temp file was
        // deleted, until setImageCaptureUri(null) clears it.
        if (mImageCaptureUri == null) {
            File f = getTempFile(false);
            if (f != null) {
                // Api 24 need fix
                if (BuildCompat.isAtLeastN()) {
                    mImageCaptureUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), f);
                } else {
                    mImageCaptureUri = Uri.fromFile(f);
                }
            }
        }
        return mImageCaptureUri;
    }

    @Override
    public void setImageCaptureUri(Uri imageCaptureUri) {
        mImageCaptureUri = imageCaptureUri;
    }

    /**
     * Returns null when external storage is not mounted. If createNewFile fails, the error is only
     * logged and the File is still returned. The crop flag picks between the two fixed temp names
     * inside the same subfolder.
     */
    private File getTempFile(boolean crop) {
        File file = null;
        if (isExternalStorageMounted()) {
            IOFactory ioFactory = Factories.getIOFactory();
            File dir = ioFactory.newFile(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BriaImages");
            // mkdir makes only the last path level and its result is ignored. If the folder
            // already exists this does nothing.
            dir.mkdir();
            if (crop)
                file = ioFactory.newFile(dir, TEMP_CROP_FILE);
            else
                file = ioFactory.newFile(dir, TEMP_PHOTO_FILE);
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "create new file " + TEMP_PHOTO_FILE + " was unsuccessful.", e);
            }
        }
        return file;
    }

    @Override
    public Uri getCropImageCaptureUri(boolean filePath) {
        File f = getTempFile(true);
        if (f != null) {
            // Api 24 need fix
            return !filePath && BuildCompat.isAtLeastN() ? FileProvider.getUriForFile(getContext(), getContext().getPackageName(), f) : Uri.fromFile(f);
        }
        return null;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void clearResources() {
        // getImageCaptureUri may create the temp file here if no URI was cached yet. Any
        // NullPointerException while building the URI ends the clear early but still resets the
        // cached URI.
        Uri imageCaptureUri;
        try {
            imageCaptureUri = getImageCaptureUri();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.i(TAG, "Failed to get Image Uri");
            setImageCaptureUri(null);
            return;
        }
        if (imageCaptureUri != null && imageCaptureUri.getPath() != null) {
            // For a content Uri, getPath is the provider's path rather than a file path, so only
            // file-backed Uris pointing at the temp photo file actually get deleted.
            File f = Factories.getIOFactory().newFile(getImageCaptureUri().getPath());
            if (f != null && f.exists() && TEMP_PHOTO_FILE.equals(f.getName()))
                f.delete();
        }
        // Resetting to null makes the next getImageCaptureUri rebuild the temp-file URI instead of
        // reusing a picked image's URI.
        setImageCaptureUri(null);
    }

    @Override
    public void clearCropResources(boolean filePath) {
        // respondToIntent passes true, so getPath gives a real file path. With false on API 24 and
        // up it would give the provider's path, and the exists check would normally fail.
        Uri imageCaptureUri = getCropImageCaptureUri(filePath);
        if (imageCaptureUri != null && imageCaptureUri.getPath() != null) {
            File f = Factories.getIOFactory().newFile(getCropImageCaptureUri(filePath).getPath());
            if (f != null && f.exists())
                f.delete();
        }
    }

    @Override
    public Bitmap getSmallerImage() {
        // Scales the current capture URI, which after a pick may be a content URI from another app
        // rather than the temp file.
        return getSmallerImage(getImageCaptureUri(), sImgSize);
    }

    @Override
    public Bitmap getFTImagePreview(String imgPath, int imgSize) {
        Bitmap ftImage = null;

        if (isExternalStorageMounted()) {
            final String cachedImagePath = getCachedImageUri(imgPath);

            try {
                if (fileAlreadyExists(cachedImagePath))
                    ftImage = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse("file://" + cachedImagePath));
                else
                    ftImage = saveImage(imgPath, cachedImagePath, imgSize);

            } catch (Exception e) {
                Log.e(TAG, "Error while writing cached image on path " + cachedImagePath, e);
            }
        }

        return ftImage;
    }

    @Override
    public String getFTImagePreviewPath(String imgPath, int imgSize) {
        String ftImage = null;

        if (isExternalStorageMounted()) {
            ftImage = getCachedImageUri(imgPath);

            if (!fileAlreadyExists(ftImage))
                try {
                    saveImage(imgPath, ftImage, imgSize);
                } catch (Exception e) {
                    Log.e(TAG, "Error while writing cached image on path " + ftImage, e);
                }
        }

        return ftImage;
    }

    /**
     * Two passes: the first reads only the dimensions, and the second decodes with an integer
     * sample size based on the longer edge. Example: 1400x1050 with imgSize 350 gives scale 4 and
     * a bitmap of about 350x262. An image smaller than imgSize gives scale 0, which BitmapFactory
     * treats as 1. Any exception is logged and null is returned.
     */
    private Bitmap getSmallerImage(Uri uri, int imgSize) {
        Bitmap rv = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight
            // are filled in.
            BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, o);

            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale;
            if (width_tmp > height_tmp)
                scale = width_tmp / imgSize;
            else
                scale = height_tmp / imgSize;

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;

            // The stream is opened again because the bounds pass has already read the first one.
            rv = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, o2);
        } catch (Exception e) {
            Log.e(TAG, "getSmallerImage2 could not get smaller image from "
                    + uri.getPath() + " error message:" + e.getMessage());
        }
        return rv;
    }

    @Override
    public Bitmap cropToCircle(Bitmap b) {
        Bitmap bitmap = b;
        try {
            if (b == null)
                throw new IllegalArgumentException("Got null bitmap");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Rect rect = new Rect(0, 0, width, height);
            Bitmap output = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            bitmap = output;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = b;
        }
        return bitmap;
    }

    @Override
    public Bitmap getTransparentCircle(float diameter, Resources.Theme theme) {
        Bitmap retBitmap = null;

        try {
            Resources res = getContext().getResources();
            float radius = diameter / 2;

            int backgroundColor = getThemeBackgroundColor(theme, Color.WHITE);
            Bitmap bitmap = Bitmap.createBitmap((int) diameter, (int) diameter, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(backgroundColor);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0, 0, 0, 0);

            Paint transparentPaint = new Paint();
            transparentPaint.setColor(res.getColor(android.R.color.transparent));
            transparentPaint.setAntiAlias(true);
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            canvas.drawCircle(radius, radius, radius, transparentPaint);

            retBitmap = bitmap;
        } catch (Exception e) {
            Log.e(TAG, "getTransparentCircle - error: " + e.getMessage());
        }
        return retBitmap;
    }

    @Override
    public CropResult callCropApplication(Activity activity, ClipData clipData) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String message = activity == null ? "OMG FIX THIS APP" : activity.getString(R.string.tCantFindCropApp);
        List<ResolveInfo> list;
        try {
            // A failed query is treated the same as finding no crop app: a toast is shown and
            // NoCropApp is returned.
            list = activity.getPackageManager().queryIntentActivities(intent, 0);
        } catch (Exception e) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return CropResult.NoCropApp;
        }

        final int size = list.size();
        if (size == 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return CropResult.NoCropApp;
        } else {
            Uri imageUri = getImageCaptureUri();
            String photoUri = imageUri.toString();
            intent.setData(imageUri);
            intent.putExtra("outputX", sImgSize);
            intent.putExtra("outputY", sImgSize);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("crop", "true");
            intent.putExtra("scaleUpIfNeeded", true);
            // When no ClipData is given, a raw-URI ClipData holding the shareable form of the crop
            // output is attached so the write grant covers it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(true));
            if (clipData != null)
                intent.setClipData(clipData);
            else
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(false)));

            if (size == 1) {
                ResolveInfo res = list.get(0);

                // An image from the restricted provider can be read only by the app owning it,
                // found by its task affinity appearing in the URI, or after the permission has
                // been granted. Otherwise the caller must ask for that permission first.
                if (isGooglePhoto(photoUri) && !photoUri.contains(res.activityInfo.taskAffinity) && !checkGphotosPermission(activity)) {
                    // img came from google photos, other apps will not be able to read it, we will need permission to do so
                    Log.e(TAG, "callCropApplication - unexpected case, ask for google photos permission (1). photoUri:" + photoUri + " cropApp:" + res.activityInfo.taskAffinity);
                    return CropResult.NeedGphotosPermission;
                } else {
                    Intent i = new Intent(intent);
                    i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    activity.startActivityForResult(i, 212);
                }

            } else { // we have more than 1 app to crop
                // With the permission, or with a source not from the restricted provider, every
                // resolved app is offered. Otherwise only apps whose task affinity appears in the
                // URI are kept.
                boolean hasPermission = !isGooglePhoto(photoUri) || checkGphotosPermission(activity);
                List<CropOption> cropOptions = new ArrayList<CropOption>();
                for (ResolveInfo res : list) {
                    if (hasPermission || photoUri.contains(res.activityInfo.taskAffinity)) {
                        CropOption co = new CropOption();
                        co.title = activity.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                        co.icon = activity.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                        co.appIntent = new Intent(intent);
                        co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                        cropOptions.add(co);
                    }
                }
                // If the filter removed every app, the affinities are logged so the mismatch can
                // be seen.
                if (cropOptions.isEmpty()) {
                    StringBuilder cropApps = new StringBuilder("cropApps:");
                    for (ResolveInfo res : list) {
                        cropApps.append(" " + res.activityInfo.taskAffinity + ";");
                    }
                    Log.e(TAG, "callCropApplication - unexpected case, ask for google photos permission (" + list.size() + "). photoUri:" + photoUri + " [" + cropApps.toString() + "]");
                    return CropResult.NeedGphotosPermission;
                } else if (cropOptions.size() == 1) {
                    activity.startActivityForResult(cropOptions.get(0).appIntent, 212);
                    return CropResult.HasCropApp;
                } else {
                    // The chooser is built from a copy of the base intent, so the system lists its
                    // own matches rather than the filtered cropOptions.
                    intent = new Intent(intent);
                    intent.setDataAndType(getImageCaptureUri(), "image/*");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(true));
                    intent.putExtra("return-data", false);

                    // We need to show choser as there are more than one app to choose from
                    activity.startActivityForResult(
                            Intent.createChooser(intent, getContext().getString(R.string.tChooseCropApp)), 212);
                }
            }
        }
        return CropResult.HasCropApp;
    }

    @Override
    public void respondToIntent(Activity mainActivity, int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "respondToIntent, requestCode=" + requestCode + " resultCode=" + resultCode);
        switch (requestCode) {
            case 211:
            case 210: {
                // A cancelled or failed result drops the cached URI and deletes the temp photo
                // file if the URI points at it.
                if (resultCode != Activity.RESULT_OK) {
                    clearResources();
                    break;
                }
                if (requestCode == 210) {
                    // For 210 the picked image's URI replaces the cached one. Its ClipData is
                    // passed on so the crop app keeps the grant that came with the pick.
                    Uri uri = intent.getData();
                    setImageCaptureUri(uri);
                    CropResult noCrop = callCropApplication(mainActivity, intent.getClipData());
                    if (noCrop == CropResult.NoCropApp) {
                        fireOnContactImageSelected(getSmallerImage());
                        clearResources();
                    } else if (noCrop == CropResult.NeedGphotosPermission) {
                        // This is thrown out of the result callback instead of returning, so the
                        // caller of respondToIntent must not reach this case.
                        throw new RuntimeException("respondToIntent - unexpected case, need permission com.google.android.apps.photos.permission.GOOGLE_PHOTOS");
                    }
                } else {
                    // For 211 the image is expected in the temp photo file behind
                    // getImageCaptureUri, and the default ClipData is used.
                    if (callCropApplication(mainActivity, null) == CropResult.NoCropApp) {
                        fireOnContactImageSelected(getSmallerImage());
                        clearResources();
                    }
                }
                break;
            }
            case 212:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The file URI form is used because the crop app wrote to the file path
                        // given in EXTRA_OUTPUT.
                        Uri u = getCropImageCaptureUri(true);
                        InputStream in = mainActivity.getContentResolver().openInputStream(u);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap photo = BitmapFactory.decodeStream(in, null, options);

                        if (photo != null) {
                            final Bitmap finalBitmap = photo;
                            // The observer call is handed to post with a 700 argument instead of
                            // running inline.
                            post(
                                    new Runnable() {
                                        public void run() {
                                            fireOnContactImageSelected(finalBitmap);
                                        }
                                    }, 700);
                        }
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "Unexpected case: image not found at " + getCropImageCaptureUri(true));
                    }
                }
                // Both temp files are cleared whether the crop succeeded or not. The decoded
                // bitmap is held in memory, so deleting its file does not affect it.
                clearCropResources(true);
                clearResources();
                break;
        }
    }

    @Nullable
    @WorkerThread
    @Override
    public Bitmap loadPhotoFromUri(@NonNull String photoUri) {
        Bitmap result;
        if (photoUri.startsWith("http://") || photoUri.startsWith("https://")) {
            result = getBitmapFromURL(photoUri);
        } else {
            result = getBitmapFromResourceName(photoUri);
        }
        return result;
    }

    @Nullable
    @WorkerThread
    private Bitmap getBitmapFromResourceName(@NonNull String name) {
        Bitmap bitmap = null;

        try {
            Context context = getContext();
            if (context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            // getIdentifier returns 0 when no drawable has that name. The bitmap then stays null,
            // or an exception is logged.
            int iconResource = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            bitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load bitmap for " + name, e);
        }

        return bitmap;
    }

    @Nullable
    @WorkerThread
    private Bitmap getBitmapFromURL(@NonNull String stringUrl) {
        Bitmap bitmap = null;
        CpcHttpConnection connection = null;
        try {
            URL url = new URL(stringUrl);
            // The connection comes from the shared factory. The finally block always disconnects
            // it, whether decoding succeeded or threw.
            connection = Factories.getHttpClientFactory().newHttpConnection(url);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load bitmap for " + stringUrl, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    private boolean isGooglePhoto(@NonNull String photoUri) {
        // Only the URI string prefix is checked, so any provider authority with that prefix
        // counts.
        return photoUri.startsWith("content://com.google.android.");
    }

    private boolean checkGphotosPermission(Activity activity) {
        return PermissionHandler.checkPermission(activity, "com.google.android.apps.photos.permission.GOOGLE_PHOTOS");
    }

    /**
     * Returns dflt when theme is null. A windowBackground that resolves to a colour int is used
     * directly. Otherwise the resource is loaded as a drawable and a colour is taken from it. Any
     * exception keeps dflt.
     */
    private int getThemeBackgroundColor(Resources.Theme theme, int dflt) {
        if (theme != null) {
            int color = dflt;
            TypedValue tVal = new TypedValue();
            theme.resolveAttribute(android.R.attr.windowBackground, tVal, true);
            if (tVal.type >= TypedValue.TYPE_FIRST_COLOR_INT && tVal.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                color = tVal.data;
            } else {
                try {
                    Drawable d = getContext().getResources().getDrawable(tVal.resourceId);
                    color = getColorFromDrawable(d, dflt);
                } catch (Exception e) {
                    Log.e(TAG, "getThemeBackgroundColor - unexpected case, e: " + e.getMessage());
                }
            }
            dflt = color;
        }
        return dflt;
    }

    /**
     * ColorDrawable gives its colour: directly on Honeycomb and later, and on older releases by
     * drawing into a 1x1 bitmap and reading that pixel. StateListDrawable recurses into its
     * current state. BitmapDrawable uses its top-left pixel. Every other type returns dflt.
     */
    private int getColorFromDrawable(Drawable d, int dflt) {
        int color = dflt;
        if (d instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) d;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                color = colorDrawable.getColor();
            } else {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                colorDrawable.setBounds(0, 0, 1, 1);
                colorDrawable.draw(canvas);
                color = bitmap.getPixel(0, 0);
                bitmap.recycle();
            }
        } else if (d instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) d;
            color = getColorFromDrawable(sld.getCurrent(), dflt);
        } else if (d instanceof BitmapDrawable) {
            color = ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
        }
        return color;
    }

    //---FILETRANSFER HELPERS
    private String getCachedImageUri(String uri) {
        String imgName, cachedImagePath = null;

        if (!TextUtils.isEmpty(uri)) {
            imgName = getImageNameFromUri(uri);

            if (imgName.contains("."))
                imgName = imgName.substring(0, imgName.indexOf("."));

            cachedImagePath = getCachedImagesDir() + "/" + imgName + ".jpg";
        }

        return cachedImagePath;
    }

    private String getImageNameFromUri(String uri) {
        String filename = null;

        if (uri != null) {
            filename = uri;
            if (uri.contains("/"))
                filename = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
        }

        return filename;
    }

    private boolean fileAlreadyExists(String uri) {
        File f = Factories.getIOFactory().newFile(uri);
        // A zero-length file counts as missing, so a write cut short is rebuilt on the next call.
        return f.exists() && f.length() > 0 ? true : false;
    }

    private String getCachedImagesDir() {
        // The folder is under the external storage root, named after the application, and mkdirs
        // creates any missing parents.
        String cachedImagesPath = Environment.getExternalStorageDirectory() + "/" + Utils.Build.getApplicationName(getContext()) + "/ReceivedFiles/_thumbnails";
        File path = Factories.getIOFactory().newFile(cachedImagesPath);

        if (!path.exists())
            path.mkdirs();

        return cachedImagesPath;
    }

    private Bitmap saveImage(String imgPath, final String cachedImagePath, final Integer imgSize) throws IOException {
        imgPath = imgPath.startsWith("file://") ? imgPath : "file://" + imgPath;
        Bitmap ftImage = getSmallerImage(Uri.parse(imgPath), imgSize);

        // Nothing is written when scaling failed. The JPEG is written at quality 70, and an
        // IOException from the stream reaches the caller.
        if (ftImage != null && ftImage.getHeight() > 0) {
            Log.d(TAG, "saveImage " + cachedImagePath);
            OutputStream out = Factories.getIOFactory().newFileOutputStream(cachedImagePath);
            ftImage.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
        }
        return ftImage;
    }

    private void fireOnContactImageSelected(final Bitmap avatar) {
        // Sends the bitmap, which may be null, to each observer through the base class's
        // notification mechanism.
        notifyObserver(new INotificationAction<IImageCtrlObserver>() {
            @Override
            public void execute(IImageCtrlObserver observer) {
                observer.onContactImageSelected(avatar);
            }
        });
    }
}
