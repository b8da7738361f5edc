// Stand-in for com.otaliastudios.cameraview.controls.Flash (CameraView library): flash modes the app sets.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF,
    AUTO,
    TORCH
}
