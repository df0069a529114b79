/*
 * Callback reporting whether an operation finished, with a message on failure.
 */
package com.pelvalia.thuzicore.interfaces;

public interface TzCompletionStatusNotifier {
    void onSuccess();

    void onFailure(String message);
}
