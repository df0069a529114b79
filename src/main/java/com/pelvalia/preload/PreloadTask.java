/*
 * Contract for a single preload step whose run may throw anything.
 */
package com.pelvalia.preload;

public interface PreloadTask {
    void run() throws Exception;
}
