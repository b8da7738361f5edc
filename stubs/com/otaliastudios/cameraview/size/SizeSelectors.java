// Stand-in for com.otaliastudios.cameraview.size.SizeSelectors (CameraView library): the selector factories the app combines.
package com.otaliastudios.cameraview.size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public final class SizeSelectors {
    private SizeSelectors() {
    }

    private static SizeSelector filter(Predicate<Size> keep) {
        return source -> {
            List<Size> out = new ArrayList<>();
            for (Size size : source) if (keep.test(size)) out.add(size);
            return out;
        };
    }

    public static SizeSelector minWidth(int width) {
        return filter(size -> size.getWidth() >= width);
    }

    public static SizeSelector minHeight(int height) {
        return filter(size -> size.getHeight() >= height);
    }

    /** Sizes whose ratio is within {@code delta} of {@code ratio}. */
    public static SizeSelector aspectRatio(AspectRatio ratio, float delta) {
        float wanted = ratio.toFloat();
        return filter(size -> Math.abs(AspectRatio.of(size.getWidth(), size.getHeight()).toFloat() - wanted) <= delta);
    }

    /** All sizes, largest area first. */
    public static SizeSelector biggest() {
        return source -> {
            List<Size> out = new ArrayList<>(source);
            Collections.sort(out, (a, b) -> Long.compare(
                    (long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
            return out;
        };
    }

    /** Applies the selectors one after the other, each to the previous one's result. */
    public static SizeSelector and(SizeSelector... selectors) {
        return source -> {
            List<Size> current = source;
            for (SizeSelector selector : selectors) current = selector.select(current);
            return current;
        };
    }

    /** The result of the first selector that keeps anything (empty if none does). */
    public static SizeSelector or(SizeSelector... selectors) {
        return source -> {
            List<Size> current = new ArrayList<>();
            for (SizeSelector selector : selectors) {
                current = selector.select(source);
                if (!current.isEmpty()) break;
            }
            return current;
        };
    }
}
