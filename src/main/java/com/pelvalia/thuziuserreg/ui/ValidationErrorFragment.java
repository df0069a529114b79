/*
 * Shows a message dialog whose text travels in the fragment's arguments, so the message is still
 * there when the system recreates the fragment.
 */
package com.pelvalia.thuziuserreg.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Dialog that shows a form validation message with an OK button.
 */
public class ValidationErrorFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static ValidationErrorFragment newInstance(String message) {
        ValidationErrorFragment fragment = new ValidationErrorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener of its own; pressing it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
