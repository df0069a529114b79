/*
 * Shows the registration waiver, built from the host UserRegActivity's waiver template, and moves
 * on once the user accepts it. Accepting leads to the login screen when displayModalOnLoad is set
 * and to the form otherwise. When the view model says the waiver should be skipped, the form is
 * requested while this view is still being created.
 */
package com.pelvalia.thuziuserreg.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentWaiverBinding;
import com.pelvalia.thuziuserreg.UserRegActivity;
import com.pelvalia.thuziuserreg.viewmodels.WaiverViewModel;

import logging.Logger;

public class WaiverFragment extends Fragment {

    public static WaiverFragment newInstance() {
        return new WaiverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        WaiverViewModel vm = new WaiverViewModel(((UserRegActivity) getActivity()).getWaiverTemplate());

        FragmentWaiverBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_waiver, container, false);
        binding.setWaiver(vm);
        View root = binding.getRoot();

        Button button = (Button) root.findViewById(R.id.userRegWaiverAcceptButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With displayModalOnLoad set, login comes after the waiver, and the login
                // screen's showWaiver then goes directly to the form.
                if (((UserRegActivity)getActivity())._userReg.displayModalOnLoad) {
                    ((UserRegActivity) getActivity()).showLoginFragment();
                }
                else {
                    ((UserRegActivity) getActivity()).showFormFragment();
                }
            }
        });

        if (savedInstanceState == null) { // avoid logging on screen orientation change
            Logger.logEvent("UserRegWaiver");
        }

        // The layout is still returned after the skip, because onCreateView must supply a view.
        if (vm.getSkipWaiver()) {
            ((UserRegActivity) getActivity()).showFormFragment();
        }

        return root;
    }

}
