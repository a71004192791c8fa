package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point under its obfuscated name (c_2): a(context) is the process-wide
 * instance, a(category) sets its memory category. No image is loaded through it in this build.
 */
public class c_2 {

    private static c_2 instance;

    private e_2 memoryCategory;

    private c_2() {
    }

    /** get(context) */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** setMemoryCategory */
    public void a(e_2 category) {
        this.memoryCategory = category;
    }
}
