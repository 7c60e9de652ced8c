/*
 * Stateless helpers: a phone format check, MD5 hex of text, down-sampled image decoding and a
 * connectivity check.
 */
package com.sytetor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.security.MessageDigest;

public class ZyjUts {

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhone(String phone) {
        // The whole string must match "1" followed by ten digits, so spaces or a country prefix
        // fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Lower-case MD5 hex of the UTF-8 text; null stays null. */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in
                // all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Turns the checked exceptions of the digest and encoding calls into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** The image file decoded at about w x h (power-of-two down-sampling), or null if unreadable. */
    public static Bitmap getImage(String path, float w, float h) {
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only pass reads the size without allocating pixels; undecodable files leave
        // it at zero or less.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles while one more halving still meets both targets: 4000x3000 for 1000x750 tries 2,
        // then 4, stops before 8, and decodes at 1000x750.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static boolean hasConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service or no active network counts as not connected.
        return info != null && info.isConnected();
    }
}
