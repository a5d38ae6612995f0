package com.lanvino.common.mdm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Files, streams and preferences, created through one place so that an MDM build can put them in
 * its secure container (DefaultIOFactory: the plain platform ones).
 */
public interface IOFactory {

    File newFile(String pathname);

    File newFile(File parent, String child);

    File newFile(String parent, String child);

    FileInputStream newFileInputStream(String name) throws FileNotFoundException;

    FileInputStream newFileInputStream(File file) throws FileNotFoundException;

    FileInputStream openInputStream(Context context, String name) throws FileNotFoundException;

    FileOutputStream newFileOutputStream(String name) throws FileNotFoundException;

    FileOutputStream newFileOutputStream(File file) throws FileNotFoundException;

    FileOutputStream openOutputStream(Context context, String name, int mode) throws FileNotFoundException;

    SharedPreferences getSharedPreferences(Context c, String name, int mode);

    SharedPreferences getDefaultSharedPreferences(Context c);

    String getSharedPreferencesRootPath(Context context);
}
