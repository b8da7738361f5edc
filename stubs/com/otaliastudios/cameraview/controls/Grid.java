// Stand-in for com.otaliastudios.cameraview.controls.Grid (CameraView library): grid lines drawn over the preview.
package com.otaliastudios.cameraview.controls;

public enum Grid {
    OFF,
    DRAW_3X3
}
