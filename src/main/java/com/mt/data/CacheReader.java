package com.mt.data;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a cached data file whole.
 */
public class CacheReader {
    /** Returns the file's text (UTF-8), or null when it is missing or unreadable. */
    public static String read(String path) {
        File file = new File(path);
        // A missing file has length 0; opening it then throws, so null is returned.
        byte[] bytes = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
