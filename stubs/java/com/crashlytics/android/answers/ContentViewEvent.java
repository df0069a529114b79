// Stand-in for Answers (not served on Maven Central): a content-view event.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent {

    public ContentViewEvent() {
        super("ContentView");
    }

    public ContentViewEvent putContentId(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }
}
