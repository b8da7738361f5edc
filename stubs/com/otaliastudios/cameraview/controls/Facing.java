// Stand-in for com.otaliastudios.cameraview.controls.Facing (CameraView library): which camera of the device is used.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK,
    FRONT
}
