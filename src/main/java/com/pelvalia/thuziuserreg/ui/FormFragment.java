/*
 * Shows the registration form, validates it and submits the registration. onCreate builds a
 * FormViewModel from the activity's UserRegForm template, and onCreateView binds it to the layout,
 * wires the submit button and styles the opt-in checkbox. The checkbox's two state images load
 * asynchronously. A submit disables the button, checks required fields and postal code length
 * against the template, then either shows a validation dialog or starts the spinner and asks the
 * view model to register. The button comes back on validation errors and on failure, while success
 * hands control to the activity.
 */
package com.pelvalia.thuziuserreg.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentFormBinding;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.elements.CheckboxElement;
import com.pelvalia.thuzicore.repositories.AssetRepository;
import com.pelvalia.thuziuserreg.UserRegActivity;
import com.pelvalia.thuziuserreg.models.UserRegForm;
import com.pelvalia.thuziuserreg.viewmodels.FormViewModel;

import logging.Logger;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FormFragment extends Fragment {

    private View _rootView;
    private CheckBox _chkCommunicationsOptIn;
    private FormViewModel _viewModel;
    private Button _btnSubmit;
    /**
     * Set on the checkbox right away but only filled with states once both images have loaded.
     */
    private StateListDrawable _optInStates;

    public FormFragment() {
        // Required empty public constructor
    }

    public static FormFragment newInstance() {
        return new FormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the host to be a UserRegActivity; the template is read here so the view model
        // exists before onCreateView binds it.
        _viewModel = new FormViewModel(((UserRegActivity) getActivity()).getFormTemplate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFormBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form, container, false);

        // The layout is bound to this view model, which doPlatformReg later reads for the entered
        // values.
        binding.setUserRegForm(_viewModel);

        // Find views so we can manually hook them up to the layout data.
        _rootView = binding.getRoot();
        _chkCommunicationsOptIn = _rootView.findViewById(R.id.chkUserRegFormCommunicationOptIn);
        _btnSubmit = _rootView.findViewById(R.id.userRegFormSubmitButton);

        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before validating so a second tap cannot submit twice; doPlatformReg
                // turns it back on after validation errors and registration failure.
                _btnSubmit.setEnabled(false);
                doPlatformReg();
            }
        });

        final CheckboxElement optInTemplate = _viewModel.getOptInCheckboxLayout();

        if (optInTemplate != null) {
            CheckboxElement.applyTitle(getContext(), optInTemplate.Title, _chkCommunicationsOptIn);

            // Custom images are used only when both assets are set; if either is missing the
            // checkbox keeps its default button.
            if (optInTemplate.SelectedAsset != null && optInTemplate.DeselectedAsset != null) {
                _optInStates = new StateListDrawable();
                _chkCommunicationsOptIn.setButtonDrawable(_optInStates);

                // Each load calls setCheckboxImages on success, and that method acts only once
                // both drawables exist, so the images are applied by whichever load finishes last.
                AssetRepository.getAssetContentAsync(getActivity(), optInTemplate.SelectedAsset, new TzCompletionStatusNotifier() {
                    @Override
                    public void onSuccess() {
                        setCheckboxImages(optInTemplate);
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });

                AssetRepository.getAssetContentAsync(getActivity(), optInTemplate.DeselectedAsset, new TzCompletionStatusNotifier() {
                    @Override
                    public void onSuccess() {
                        setCheckboxImages(optInTemplate);
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
            }

            // When the opt-in checkbox is shown, it defaults to true
            _viewModel.setCommunicationsOptIn(true);
        } else {
            // With no opt-in template the box is hidden and opt-in is set to false, so a hidden
            // box never sends an opt-in.
            _viewModel.setCommunicationsOptIn(false);
            _chkCommunicationsOptIn.setVisibility(View.GONE);
        }

        // The form view event is logged only on first creation, not when the fragment is rebuilt
        // from saved state.
        if (savedInstanceState == null) {
            Logger.logEvent("UserRegForm");
        }

        return _rootView;
    }

    private void doPlatformReg() {

        // Submission stops here, before any validation or error display, when the INTERNET
        // permission is not granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        UserRegForm userRegForm = ((UserRegActivity) getActivity()).getFormTemplate();
        boolean error = false;

        // Validate required fields
        if (userRegForm.FirstName != null && userRegForm.FirstName.IsRequired && TextUtils.isEmpty(_viewModel.getFirstName())) {
            EditText txtFirstName = _rootView.findViewById(R.id.txtUserRegFormFirstName);
            txtFirstName.setError(userRegForm.FirstName.PromptText + " is required");
            error = true;
        }
        if (userRegForm.LastName != null && userRegForm.LastName.IsRequired && TextUtils.isEmpty(_viewModel.getLastName())) {
            EditText txtLastName = _rootView.findViewById(R.id.txtUserRegFormLastName);
            txtLastName.setError(userRegForm.LastName.PromptText + " is required");
            error = true;
        }
        if (userRegForm.Email != null && userRegForm.Email.IsRequired && TextUtils.isEmpty(_viewModel.getEmail())) {
            EditText txtEmail = _rootView.findViewById(R.id.txtUserRegFormEmail);
            txtEmail.setError(userRegForm.Email.PromptText + " is required");
            error = true;
        }
        // An empty postal code fails only when required. A non-empty value fails with 4 characters
        // (below 5) or with 8 (above 7), so lengths 5 to 7 pass.
        if (userRegForm.ZipCode != null) {
            final String postalCode = _viewModel.getZipCode();
            final EditText txtZip = _rootView.findViewById(R.id.txtUserRegFormZip);
            if (userRegForm.ZipCode.IsRequired && TextUtils.isEmpty(postalCode)) {
                txtZip.setError(userRegForm.ZipCode.PromptText + " is required");
                error = true;
            } else if (!TextUtils.isEmpty(postalCode)) {
                if (_viewModel.getZipCode().length() < 5) {
                    txtZip.setError(userRegForm.ZipCode.PromptText + " must be at least 5 digits");
                    error = true;
                } else if (postalCode.length() > 7) {
                    txtZip.setError(userRegForm.ZipCode.PromptText + " must be less than 7 digits");
                    error = true;
                }
            }
        }

        // Do not continue if there are errors
        if (error) {
            // Re-enabled so the user can fix the fields and submit again.
            _btnSubmit.setEnabled(true);
            ValidationErrorFragment.newInstance("One or more required fields were not completed.")
                    .show(getActivity().getFragmentManager(), "formValidationError");
            return;
        }

        final UserRegActivity activity = (UserRegActivity) getActivity();
        // The spinner starts before the request; onFailure stops it on the UI thread, and on
        // success finishRegistration takes over.
        activity.startSpinner();

        // onFailure makes its view changes through runOnUiThread because the notifier may be
        // called off the main thread.
        _viewModel.registerAttendee(new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                activity.finishRegistration();
                Logger.logEvent("UserRegCompleted");
            }

            @Override
            public void onFailure(String errorMessage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _btnSubmit.setEnabled(true);
                        activity.stopSpinner();
                    }
                });
                Logger.logEvent("UserRegFailed");
            }
        });
    }

    private void setCheckboxImages(final CheckboxElement optInTemplate) {
        // Both drawables must be present, so the first load to finish does nothing and the second
        // one applies both states.
        if (optInTemplate.SelectedAsset.getDrawableContent() != null && optInTemplate.DeselectedAsset.getDrawableContent() != null) {
            // Both images are loaded, so add them as the checkbox states.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // StateListDrawable uses the first state set that matches and the empty set
                    // matches everything, so the checked state has to be added first.
                    _optInStates.addState(new int[]{android.R.attr.state_checked}, optInTemplate.SelectedAsset.getDrawableContent());
                    _optInStates.addState(new int[]{}, optInTemplate.DeselectedAsset.getDrawableContent());

                    // Redraws the box so the new images show without waiting for a state change.
                    _chkCommunicationsOptIn.invalidate();
                }
            });
        }
    }
}
