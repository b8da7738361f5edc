// Stand-in for com.otaliastudios.cameraview.size.AspectRatio (CameraView library): a width:height ratio kept in lowest terms.
package com.otaliastudios.cameraview.size;

public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int a = Math.abs(x), b = Math.abs(y);
        while (b != 0) { int t = a % b; a = b; b = t; }
        int gcd = a == 0 ? 1 : a;
        return new AspectRatio(x / gcd, y / gcd);
    }

    float toFloat() {
        return y == 0 ? 0f : (float) x / (float) y;
    }
}
