// Stand-in for com.otaliastudios.cameraview.gesture.Gesture (CameraView library): touch gestures a GestureAction can be mapped to.
package com.otaliastudios.cameraview.gesture;

public enum Gesture {
    TAP
}
