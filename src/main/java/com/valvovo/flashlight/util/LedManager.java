/*
 * Drives the camera flash LED as a torch through the legacy Camera API, with one live instance at
 * a time: getInstance builds it and refuses a second until release clears the static slot. The
 * constructor opens the camera and adds a 1x1 SurfaceView to the given container as the preview
 * target. turnOn and turnOff then switch the flash mode through startTorch and stopTorch, keeping
 * torchOn in step. Blinking runs on a static Handler that keeps reposting BlinkRunnable, which
 * calls turnOn and turnOff. Once release sets released, every switching call returns early.
 */
package com.valvovo.flashlight.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

public final class LedManager {
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first loads this class, and every blink step runs on that thread.
     */
    private static Handler handler = new Handler();
    private static LedManager instance;
    public static final String[] MOTO_MODELS = new String[]{"MB525", "ME525", "MB526", "ME526", "ME525+", "ME811"};
    /**
     * Models on which startTorch and stopTorch change the flash mode without starting or stopping
     * the preview.
     */
    public static final String[] SKIP_PREVIEW_MODELS = new String[]{"GT-I9103", "A0001", "NX507J", "XM50h", "LT26i", "WT19i", "LT22i", "Z1i", "MT11i", "R800i"};
    private boolean blinking;
    /**
     * Current step of the 12-step blink cycle; it is not reset when blinking stops, so a restart
     * resumes at the following step.
     */
    private int blinkCount = 0;
    private BlinkRunnable blinkTask = new BlinkRunnable();
    private Camera camera;
    private boolean motoMode;
    private MotoTorch motoTorch;
    /**
     * Stays false until release runs with an open camera; turnOn, turnOff, startBlink and
     * stopBlink do nothing once it is true.
     */
    private boolean released;
    private boolean skipPreview;
    private SurfaceView surfaceView;
    private boolean torchOn;

    final class BlinkRunnable implements Runnable {
        public BlinkRunnable() {
        }

        @Override
        public final void run() {
            // Odd steps turn the LED on and even steps turn it off; one full cycle lasts 6 x 500 +
            // 6 x 250 = 4500 ms.
            LedManager.this.blinkCount = LedManager.this.blinkCount + 1;
            // Clearing any pending copy first means only the step posted below stays queued, even
            // if run had been posted twice.
            LedManager.handler.removeCallbacks(LedManager.this.blinkTask, null);
            // After step 12 the count reaches 13 and is reset to 1, so the cycle starts again with
            // the LED on.
            if (LedManager.this.blinkCount > 12) {
                LedManager.this.blinkCount = 1;
            }
            // Three slow blinks (500 ms), then three fast ones (250 ms), repeating.
            switch (LedManager.this.blinkCount) {
                case 1:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 2:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 3:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 4:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 5:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 6:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 500);
                    return;
                case 7:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                case 8:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                case 9:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                case 10:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                case 11:
                    LedManager.this.turnOn();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                case 12:
                    LedManager.this.turnOff();
                    LedManager.handler.postDelayed(LedManager.this.blinkTask, 250);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Throws if an instance already exists; if the constructor throws, the static slot stays null,
     * so a later call may try again.
     */
    public static LedManager getInstance(Context context, ViewGroup viewGroup) throws NoCameraException, CameraException, FlashException {
        if (instance != null) {
            throw new RuntimeException("could not create more LedManager,release first please");
        }
        instance = new LedManager(context, viewGroup);
        return instance;
    }

    private LedManager(Context context, ViewGroup viewGroup) throws NoCameraException, CameraException, FlashException {
        PackageManager packageManager = context.getPackageManager();
        // The flash check comes first, so a device without a flash reports CameraException even
        // when it has no camera at all.
        boolean hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        boolean hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!hasFlash) {
            throw new CameraException("no led");
        } else if (hasCamera) {
            this.camera = Camera.open();
            if (this.camera == null) {
                // Here release finds no camera, so it only clears the static slot before the
                // exception is thrown.
                release();
                throw new FlashException("can't open camera");
            }
            this.surfaceView = new SurfaceView(context);
            // The 1x1 size gives startTorch a preview display while taking almost no space; the
            // container is emptied first so it holds only this view.
            this.surfaceView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            viewGroup.removeAllViews();
            viewGroup.addView(this.surfaceView);
            // Both detections read Build.MODEL and must run before the first switch, since turnOn,
            // turnOff and the torch methods branch on the flags they set.
            detectSkipPreviewModel();
            detectMotoModel();
            if (this.motoMode) {
                try {
                    this.motoTorch = new MotoTorch();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new FlashException("moto can't open camera");
                }
            }
            this.released = false;
        } else {
            throw new NoCameraException("no camera");
        }
    }

    /**
     * Returns false only when released or when an exception escapes; it returns true even when the
     * Moto torch object is null.
     */
    public final boolean turnOff() {
        boolean success = false;
        if (this.released) {
            return false;
        }
        try {
            if (this.motoMode) {
                if (this.motoTorch != null) {
                    this.motoTorch.setFlashEnabled(false);
                    this.torchOn = false;
                }
            } else {
                stopTorch();
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public final boolean isTorchOn() {
        return this.torchOn;
    }

    /**
     * Returns false when released; otherwise the Moto path or startTorch decides torchOn, which
     * becomes the result.
     */
    public final boolean turnOn() {
        boolean success = false;
        if (this.released) {
            return false;
        }
        try {
            if (this.motoMode) {
                if (this.motoTorch != null) {
                    this.motoTorch.setFlashEnabled(true);
                    this.torchOn = true;
                }
            } else {
                startTorch();
            }
            // startTorch drops its IOException itself, so success is whether the torch came on.
            success = this.torchOn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Synchronized with stopTorch, so a flash-mode change and its preview start or stop never
     * interleave with the opposite switch.
     */
    private synchronized void startTorch() {
        try {
            // If this throws IOException, the flash mode is never set and torchOn keeps its old
            // value; runtime exceptions propagate to turnOn's catch instead.
            this.camera.setPreviewDisplay(this.surfaceView.getHolder());
            if (!this.skipPreview) {
                this.camera.startPreview();
            }
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.camera.setParameters(parameters);
            this.torchOn = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void stopTorch() {
        // Flash mode and preview stop sit in separate try blocks, so a failure setting the mode
        // still lets the preview stop, and torchOn ends false either way.
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!this.skipPreview) {
                this.camera.stopPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.torchOn = false;
    }

    /**
     * stopAll runs first, while the camera is still open and released is false, so blinking is
     * cancelled and the LED switched off before the camera goes. Each camera call has its own try,
     * so one failure does not skip the rest.
     */
    public final void release() {
        if (this.camera != null) {
            stopAll();
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // released becomes true only when a camera existed, but the static slot is cleared in
            // every case, allowing a new getInstance.
            this.released = true;
        }
        this.camera = null;
        instance = null;
    }

    public final boolean isReleased() {
        return this.released;
    }

    private void detectMotoModel() {
        String model = Build.MODEL;
        if (model != null) {
            for (int i = 0; i < MOTO_MODELS.length; i++) {
                if (model.equals(MOTO_MODELS[i])) {
                    this.motoMode = true;
                }
            }
        }
        // The flag is always cleared here, so the Moto torch path stays off.
        this.motoMode = false;
    }

    private void detectSkipPreviewModel() {
        String model = Build.MODEL;
        System.out.println("-----" + model);
        if (model != null) {
            for (int i = 0; i < SKIP_PREVIEW_MODELS.length; i++) {
                if (model.equals(SKIP_PREVIEW_MODELS[i])) {
                    this.skipPreview = true;
                }
            }
        } else {
            this.skipPreview = false;
        }
    }

    /**
     * stopAll cancels any running blink and clears blinking, so a call while already blinking
     * restarts posting from the next step; returns false only after release.
     */
    public final boolean startBlink() {
        if (this.released) {
            return false;
        }
        stopAll();
        if (!this.blinking) {
            this.blinking = true;
            handler.post(this.blinkTask);
        }
        return true;
    }

    /**
     * Cancels the next queued step and switches the LED off only if it is on; after release it
     * does nothing and leaves blinking unchanged.
     */
    public final void stopBlink() {
        if (!this.released) {
            handler.removeCallbacks(this.blinkTask);
            if (this.torchOn) {
                turnOff();
            }
            this.blinking = false;
        }
    }

    public final boolean isBlinking() {
        return this.blinking;
    }

    /**
     * Cancels blinking if active, then calls turnOff in every case, so the torch ends off whether
     * or not a blink was running.
     */
    public final void stopAll() {
        if (this.blinking) {
            stopBlink();
        }
        turnOff();
    }
}
