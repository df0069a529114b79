package com.pelvalia.thuziuserprofile.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicAnimationElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.GraphicElementNoLoopingVideo;

/**
 * Layout template of the event pass: background, listening animations and videos, QR code frame and scan button.
 */
public class EventPassTemplate {
    /**
     * Gson fills these fields by name from the config JSON, so the names must match its keys.
     * Absent keys stay null.
     */
    public GraphicElement Background;
    public GraphicAnimationElement ListeningAnimation;
    public GraphicAnimationElement NotListeningAnimation;
    public GraphicAnimationElement Animation;
    public GraphicElementNoLoopingVideo Video;
    public GraphicElementNoLoopingVideo ListeningVideo;
    public GraphicElementNoLoopingVideo NotListeningVideo;
    public GraphicElement QrCodeFrame;
    public ButtonElement ScanButton;
}
