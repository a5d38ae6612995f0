package com.lanvino.common.controller.settings.core.utils;

import java.io.Writer;

/**
 * A Writer into a StringBuilder, without the locking of StringWriter; toString gives what was
 * written.
 */
public class StringBuilderWriter extends Writer {

    private final StringBuilder mBuilder = new StringBuilder();

    @Override
    public void write(char[] cbuf, int off, int len) {
        mBuilder.append(cbuf, off, len);
    }

    @Override
    public void write(int c) {
        mBuilder.append((char) c);
    }

    @Override
    public void write(String str, int off, int len) {
        mBuilder.append(str, off, off + len);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
