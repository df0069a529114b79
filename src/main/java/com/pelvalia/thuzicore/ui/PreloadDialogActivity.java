package com.pelvalia.thuzicore.ui;

import com.pelvalia.preload.PreloadActivity;

/**
 * The preload progress as a dialog over the screen that switched the event; it opens the event's default route.
 */
public class PreloadDialogActivity extends PreloadActivity {
}
