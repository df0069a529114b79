// Stand-in for NexusDialog (not served on Maven Central): a check of one field's value.
package com.github.dkharrat.nexusdialog.validations;

public interface InputValidator {
    /** Returns the error message for the value, or null when it is valid. */
    String validate(Object value);
}
