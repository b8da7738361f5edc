// Stand-in for com.otaliastudios.cameraview.CameraView (the app's modified CameraView 2.7.2 fork) and for the camera device behind it.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera view without a camera device. The preview is a black frame (with the grid drawn over
 * it). {@link #open()} needs the CAMERA permission, like the library, and then reports
 * {@link CameraListener#onCameraOpened} with the {@link CameraOptions} of a typical phone camera.
 * A picture snapshot is a black frame of the view's size (640x480 while the view has no size)
 * encoded as JPEG. A video snapshot writes only a bare MP4 header ("ftyp" + empty "mdat" box, no
 * frames and no "moov") at the path given: real encoding is not needed here.
 * Results and events are posted on the main looper. Vertical swipes change the exposure
 * correction and report it to the {@link SwipeCallback}, as the fork does.
 * The device never fails, so the {@link RestartAppListener} is kept but never called.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    /** Fork-only: set by the app while its capture countdown runs; swipes are ignored meanwhile. */
    public static boolean isTimerOn = false;

    /** Fork-only: told when the camera cannot be used and the app should restart. */
    public interface RestartAppListener {
        void onRestartApp();
    }

    /** Fork-only: reports the exposure correction chosen with a vertical swipe on the preview. */
    public interface SwipeCallback {
        void onSwipeUp(float value);

        void onSwipeDown(float value);

        void onSwipeCancel();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LifecycleOwner lifecycleOwner;
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) open();
        else if (event == Lifecycle.Event.ON_PAUSE) close();
        else if (event == Lifecycle.Event.ON_DESTROY) destroy();
    };
    // Kept as the fork does; the absent device never fails to connect, so it is never called here.
    private RestartAppListener restartAppListener;
    private SwipeCallback swipeCallback;

    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Grid grid = Grid.OFF;
    private float exposureCorrection = 0f;
    private SizeSelector pictureSizeSelector;
    private Size pictureSize;
    private Size ratioValue;

    private boolean opened;
    private CameraOptions options;
    private boolean takingPicture;
    private File videoFile;

    private float lastTouchY;
    private boolean swiping;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    // ---- lifecycle -------------------------------------------------------------------------

    /** Opens on ON_RESUME, closes on ON_PAUSE, destroys on ON_DESTROY of the owner. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleOwner = owner;
        if (owner != null) owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public void setRestartAppListener(RestartAppListener listener) {
        restartAppListener = listener;
    }

    public void open() {
        if (opened) return;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The library, when its context is an Activity, also asks for the missing permissions;
            // this stub only logs.
            Log.w(TAG, "open(): no CAMERA permission, not opening");
            return;
        }
        startCamera();
    }

    public void close() {
        if (!opened) return;
        opened = false;
        takingPicture = false;
        if (videoFile != null) stopVideo();
        options = null;
    }

    public void destroy() {
        close();
        listeners.clear();
        setLifecycleOwner(null);
    }

    public boolean isOpened() {
        return opened;
    }

    public CameraOptions getCameraOptions() {
        return options;
    }

    private void startCamera() {
        opened = true;
        boolean landscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        final CameraOptions opts = new CameraOptions(facing, landscape);
        options = opts;
        if (!opts.getSupportedFlash().contains(flash)) flash = Flash.OFF;
        exposureCorrection = clampExposure(exposureCorrection);
        choosePictureSize();
        mainHandler.post(() -> {
            if (!opened || options != opts) return;
            for (CameraListener l : new ArrayList<>(listeners)) l.onCameraOpened(opts);
        });
    }

    /** Fork-only: (re)creates the preview surface. Here the preview is this view, so redraw it. */
    public void doInstantiatePreview() {
        requestLayout();
        invalidate();
    }

    // ---- listeners -------------------------------------------------------------------------

    public void addCameraListener(CameraListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void setSwipeCallback(SwipeCallback callback) {
        swipeCallback = callback;
    }

    // ---- controls --------------------------------------------------------------------------

    public Facing getFacing() {
        return facing;
    }

    /** Switches camera; an open camera restarts (onCameraOpened again). Returns the new facing. */
    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        if (opened) {
            close();
            startCamera();
        }
        return facing;
    }

    public Flash getFlash() {
        return flash;
    }

    /** Like the library, a mode the open camera does not support is refused (the old one stays). */
    public void setFlash(Flash flash) {
        if (options != null && !options.getSupportedFlash().contains(flash)) return;
        this.flash = flash;
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
        invalidate();
    }

    public float getExposureCorrection() {
        return exposureCorrection;
    }

    public void setExposureCorrection(float value) {
        exposureCorrection = clampExposure(value);
    }

    private float clampExposure(float value) {
        if (options == null) return value;
        return Math.max(options.exposureCorrectionMinValue,
                Math.min(options.getExposureCorrectionMaxValue(), value));
    }

    /** Accepted for the app's sake; with no lens there is nothing to focus, so taps do nothing. */
    public void mapGesture(Gesture gesture, GestureAction action) {
    }

    // ---- sizes -----------------------------------------------------------------------------

    public void setPictureSize(SizeSelector selector) {
        pictureSizeSelector = selector;
        if (opened) choosePictureSize();
    }

    /** The capture size chosen from the options with the picture size selector; null while closed. */
    public Size getPictureSize() {
        return opened ? pictureSize : null;
    }

    private void choosePictureSize() {
        List<Size> all = new ArrayList<>(options.getSupportedPictureSizes());
        List<Size> chosen = pictureSizeSelector == null ? all : pictureSizeSelector.select(all);
        if (chosen.isEmpty()) chosen = SizeSelectors.biggest().select(all);
        pictureSize = chosen.get(0);
    }

    /** Fork-only: the preview size whose ratio the view takes when a side is not fixed; null clears it. */
    public void setRatioValue(Size size) {
        ratioValue = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Size ratio = ratioValue;
        if (ratio != null && ratio.getWidth() > 0 && ratio.getHeight() > 0) {
            boolean exactW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
            boolean exactH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (exactW && !exactH) {
                int want = (int) ((long) w * ratio.getHeight() / ratio.getWidth());
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) want = Math.min(want, h);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(want, MeasureSpec.EXACTLY);
            } else if (exactH && !exactW) {
                int want = (int) ((long) h * ratio.getWidth() / ratio.getHeight());
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) want = Math.min(want, w);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(want, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---- capture ---------------------------------------------------------------------------

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    /** A black frame of the view's size, as JPEG, to onPictureTaken. Ignored while closed or busy. */
    public void takePictureSnapshot() {
        if (!opened || takingPicture) return;
        takingPicture = true;
        int w = getWidth() > 0 ? getWidth() : 640;
        int h = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        final PictureResult result = new PictureResult(jpeg.toByteArray());
        mainHandler.post(() -> {
            takingPicture = false;
            for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(result);
        });
    }

    /** Starts a "recording" into {@code file} (MP4 header only, see class doc). Ignored while closed or busy. */
    public void takeVideoSnapshot(File file) {
        if (!opened || videoFile != null) return;
        // ftyp box (isom, minor 0x200, compatible isom + mp42) followed by an empty mdat box.
        byte[] header = {
                0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '2',
                0, 0, 0, 8, 'm', 'd', 'a', 't'};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
        } catch (IOException e) {
            Log.e(TAG, "takeVideoSnapshot(): cannot write " + file, e);
            return;
        }
        videoFile = file;
    }

    /** Ends the recording and delivers its file to onVideoTaken. */
    public void stopVideo() {
        if (videoFile == null) return;
        final VideoResult result = new VideoResult(videoFile);
        videoFile = null;
        mainHandler.post(() -> {
            for (CameraListener l : new ArrayList<>(listeners)) l.onVideoTaken(result);
        });
    }

    // ---- drawing and touch -----------------------------------------------------------------

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (grid == Grid.DRAW_3X3) {
            float w = getWidth(), h = getHeight();
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, gridPaint);
                canvas.drawLine(0, h * i / 3f, w, h * i / 3f, gridPaint);
            }
        }
    }

    /** A vertical swipe over the whole height spans the whole exposure range. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened || options == null || isTimerOn || getHeight() == 0) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastTouchY - event.getY(); // > 0 when moving up
                if (!swiping && Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                swiping = true;
                lastTouchY = event.getY();
                float range = options.getExposureCorrectionMaxValue() - options.exposureCorrectionMinValue;
                setExposureCorrection(exposureCorrection + dy / getHeight() * range);
                if (swipeCallback != null) {
                    if (dy > 0) swipeCallback.onSwipeUp(exposureCorrection);
                    else if (dy < 0) swipeCallback.onSwipeDown(exposureCorrection);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && swipeCallback != null) swipeCallback.onSwipeCancel();
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }
}
