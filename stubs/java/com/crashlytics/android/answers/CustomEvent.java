// Stand-in for Answers (not served on Maven Central): an app-defined event.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    public CustomEvent(String eventName) {
        super(eventName);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
