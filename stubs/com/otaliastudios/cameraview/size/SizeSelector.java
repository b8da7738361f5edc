// Stand-in for com.otaliastudios.cameraview.size.SizeSelector (CameraView library): picks and orders sizes out of a list.
package com.otaliastudios.cameraview.size;

import java.util.List;

public interface SizeSelector {
    List<Size> select(List<Size> source);
}
