/*
 * Layout description for the capture screen, filled from JSON inside FanCam: background and header
 * graphics, plus capture, camera-flip and four flash-mode buttons.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;

public class Capture {
    public GraphicElement Background;
    public GraphicElement Header;
    public ButtonElement CaptureButton;
    public ButtonElement FlipCameraButton;
    public ButtonElement FlashAutoButton;
    public ButtonElement FlashOnButton;
    public ButtonElement FlashOffButton;
    public ButtonElement FlashTorchButton;
}
