/*
 * Lists the kinds of animation, each tied to a numeric code in steps of ten. Gson's SerializedName
 * annotation makes each constant read and write as the string form of its code, such as "30" for
 * SlideLeft, so incoming data names the type by number and not by constant name.
 */
package com.pelvalia.thuzicore.models.elements;

import com.google.gson.annotations.SerializedName;

enum AnimationType {

    @SerializedName("0")
    Pause(0),

    @SerializedName("10")
    FadeIn(10),

    @SerializedName("20")
    FadeOut(20),

    @SerializedName("30")
    SlideLeft(30),

    @SerializedName("40")
    SlideRight(40),


    @SerializedName("50")
    SlideUp(50),

    @SerializedName("60")
    SlideDown(60),

    @SerializedName("70")
    RotateRight(70),

    @SerializedName("80")
    RotateLeft(80),

    @SerializedName("90")
    FlipLeft(90),

    @SerializedName("100")
    FlipRight(100),

    @SerializedName("110")
    FlipUp(110),

    @SerializedName("120")
    FlipDown(120),

    @SerializedName("130")
    ZoomIn(130),

    @SerializedName("140")
    ZoomOut(140),

    @SerializedName("150")
    Wobble(150),

    @SerializedName("160")
    PushIn(160),

    @SerializedName("170")
    PushOut(170),

    @SerializedName("180")
    PushInOut(180);

    /**
     * Holds the same number as the constant's annotation; Gson matches constants by the
     * annotation, not by this field.
     */
    private int value;

    private AnimationType(int value) {
        this.value = value;

    }
}
