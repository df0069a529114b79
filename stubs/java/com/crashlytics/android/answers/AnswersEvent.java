// Stand-in for Answers (not served on Maven Central): an event name with its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {
    private final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
