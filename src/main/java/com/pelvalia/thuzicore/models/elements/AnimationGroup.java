/*
 * Groups animation commands with an id, a repeat limit and flags for reversing and sequential
 * running.
 */
package com.pelvalia.thuzicore.models.elements;

import java.util.ArrayList;

public class AnimationGroup {
    public ArrayList<AnimationCommand> AnimationCommands;
    String AnimationGroupId;
    int RepeatLimit;
    boolean ReverseOnRepeat;
    boolean RunSequentially;
}
