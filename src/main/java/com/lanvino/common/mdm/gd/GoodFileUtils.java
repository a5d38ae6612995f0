package com.lanvino.common.mdm.gd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is used for Good file utilities. It currently only contains the decryption logic used
 * to convert a Good encrypted file to a de-encrypted file for playing.
 */
public class GoodFileUtils {

    private static final String TAG = GoodFileUtils.class.getSimpleName();
    /**
     * 64 KiB copy buffer.
     */
    private static final int BUFFER_SIZE = 65536;

    /**
     * This method takes a file which is encrypted by the Good SDK and decrypts it.
     *
     * @param encryptedFile the {@link File} to be decrypted.
     * @param tempFilePath the {@link String} path to where the decrypted file will be stored.
     * @return the {@link File} corresponding to the decrypted file, or <code>null</code>
     * if this is not a Good Dynamics build or the conversion failed.
     */
    @Nullable
    public static File decryptGoodFile(@NonNull Context context, File encryptedFile, String tempFilePath) {
        // Returns null outside Good Dynamics builds; callers must handle null.
        if (!Utils.Build.isGoodDynamicsBuild(context)) {
            Log.e(TAG, "Don't use this method in builds which are not Good MDM branded");
            return null;
        }

        InputStream in = null;
        FileOutputStream out = null;
        File decryptedFile = null;

        try {
            // First, let's create the temporary file
            decryptedFile = new File(tempFilePath);
            // createNewFile returns false when the file already exists, which is treated as
            // failure.
            if (!decryptedFile.createNewFile()) {
                throw new FileNotFoundException("File was not created successfully");
            }

            // Let's now write the file
            // This code acts as a stream based data copier, which is needed to copy the data.
            in = Factories.getIOFactory().newFileInputStream(encryptedFile);
            out = new DefaultIOFactory().newFileOutputStream(tempFilePath);
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

        } catch (FileNotFoundException e) {
            Log.e(TAG, "File creation error while converting a Good file to a normal file.", e);
            decryptedFile = null;

        } catch (IOException e) {
            Log.e(TAG, "An I/O exception has occurred while converting a Good file to a normal file.", e);
            decryptedFile = null;
        } finally {
            // Finally, we need to cleanup the gathered resources by closing streams too
            try {
                // Each stream is closed in one try; if closing the input throws, the output is
                // left open.
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed closing a stream.", e);
            }
        }


        // Null when creating or copying the file failed.
        return decryptedFile;
    }
}
