/*
 * Implements IOFactory by passing file, stream and shared-preference requests directly to java.io
 * constructors, Context methods and PreferenceManager. It keeps no state, so one instance can
 * serve any number of callers. The one method that does more than forward a call is the
 * shared-preferences root path, which it builds from the app's files directory.
 */
package com.lanvino.common.mdm.nomdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvino.common.mdm.IOFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DefaultIOFactory implements IOFactory {
    @Override
    public File newFile(String pathname) {
        return new File(pathname);
    }

    @Override
    public File newFile(File parent, String child) {
        return new File(parent, child);
    }

    @Override
    public File newFile(String parent, String child) {
        return new File(parent, child);
    }

    @Override
    public FileInputStream newFileInputStream(String name) throws FileNotFoundException {
        return new FileInputStream(name);
    }

    @Override
    public FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public FileInputStream openInputStream(Context context, String name) throws FileNotFoundException {
        // Opens a file in the app's private files directory by bare name; Android rejects names
        // that contain a path separator.
        return context.openFileInput(name);
    }

    @Override
    public FileOutputStream newFileOutputStream(String name) throws FileNotFoundException {
        return new FileOutputStream(name);
    }

    @Override
    public FileOutputStream newFileOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    @Override
    public FileOutputStream openOutputStream(Context context, String name, int mode) throws FileNotFoundException {
        // The mode goes to openFileOutput unchanged, for example Context.MODE_PRIVATE or
        // Context.MODE_APPEND.
        return context.openFileOutput(name, mode);
    }

    @Override
    public SharedPreferences getSharedPreferences(Context c, String name, int mode) {
        return c.getSharedPreferences(name, mode);
    }

    @Override
    public SharedPreferences getDefaultSharedPreferences(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public String getSharedPreferencesRootPath(Context context) {
        // Takes the parent of the files directory and appends "/shared_prefs/", so
        // "/data/data/app/files" gives "/data/data/app/shared_prefs/"; the trailing slash lets
        // callers append a file name directly.
        return context.getFilesDir().getParent()+"/shared_prefs/";
    }
}
