/*
 * One animation step, made of a type, a duration and loosely typed options.
 */
package com.pelvalia.thuzicore.models.elements;

import java.util.Map;

public class AnimationCommand {
    AnimationType AnimationCommandType;
    int Duration;
    Map<String, Object> Options;
}
