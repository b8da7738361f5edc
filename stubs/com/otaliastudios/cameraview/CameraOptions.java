// Stand-in for com.otaliastudios.cameraview.CameraOptions (CameraView library): what the (absent) camera device offers.
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The capabilities of a typical phone: the back camera has flash (off/auto/torch), the front one
 * has none; a few 4:3, 16:9 and 1:1 picture sizes; exposure correction from -2 to +2 EV.
 * Like the library, sizes are given in the view's reference: portrait (width < height) unless
 * the device is in landscape.
 */
public final class CameraOptions {
    private static final int[][] BACK_SIZES = {
            {4000, 3000}, {4000, 2250}, {3000, 3000}, {1920, 1080}, {1280, 720}, {640, 480}};
    private static final int[][] FRONT_SIZES = {
            {3264, 2448}, {3264, 1836}, {2448, 2448}, {1920, 1080}, {1280, 720}, {640, 480}};

    private final Collection<Flash> supportedFlash;
    private final Collection<Size> supportedPictureSizes;
    final float exposureCorrectionMinValue = -2f;
    private final float exposureCorrectionMaxValue = 2f;

    CameraOptions(Facing facing, boolean landscape) {
        supportedFlash = Collections.unmodifiableSet(facing == Facing.BACK
                ? EnumSet.of(Flash.OFF, Flash.AUTO, Flash.TORCH)
                : EnumSet.of(Flash.OFF));
        List<Size> sizes = new ArrayList<>();
        for (int[] s : facing == Facing.BACK ? BACK_SIZES : FRONT_SIZES) {
            sizes.add(landscape ? new Size(s[0], s[1]) : new Size(s[1], s[0]));
        }
        supportedPictureSizes = Collections.unmodifiableList(sizes);
    }

    public Collection<Flash> getSupportedFlash() {
        return supportedFlash;
    }

    public Collection<Size> getSupportedPictureSizes() {
        return supportedPictureSizes;
    }

    public float getExposureCorrectionMaxValue() {
        return exposureCorrectionMaxValue;
    }
}
