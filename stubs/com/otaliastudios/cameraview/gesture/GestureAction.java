// Stand-in for com.otaliastudios.cameraview.gesture.GestureAction (CameraView library): what a mapped Gesture does.
package com.otaliastudios.cameraview.gesture;

public enum GestureAction {
    NONE,
    AUTO_FOCUS
}
