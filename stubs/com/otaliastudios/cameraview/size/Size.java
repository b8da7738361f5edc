// Stand-in for com.otaliastudios.cameraview.size.Size (CameraView library): an immutable width x height in pixels.
package com.otaliastudios.cameraview.size;

/**
 * Unlike the library's Size, it has no flip() and is not Comparable.
 */
public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
