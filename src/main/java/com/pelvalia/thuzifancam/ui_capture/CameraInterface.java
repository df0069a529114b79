/*
 * Callbacks a camera reports through: size changes, flash state and captured bitmaps.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.graphics.Bitmap;

interface CameraInterface {
    void sizeChanged(int width, int height);
    void flashIcon(Boolean isFlashOn);
    void pictureWasTaken(Bitmap bitMap);
}
