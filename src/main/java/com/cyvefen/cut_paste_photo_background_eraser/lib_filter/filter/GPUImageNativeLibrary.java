/*
 * Loads the gpuimage-library native library on first class use and declares its YUVtoRBGA entry
 * point.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter;

public class GPUImageNativeLibrary {

    static
    {
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
}
