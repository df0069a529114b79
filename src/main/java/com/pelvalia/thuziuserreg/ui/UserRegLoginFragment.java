/*
 * Shows the registration login choices and records how the user signed in. The Facebook button and
 * the email button both end in showWaiver, which sets the social provider fields on the current
 * user and asks UserRegActivity to show either the waiver or the form. Facebook login runs through
 * a LoginButton created in code and triggered by an image button from the layout. Its result
 * returns through onActivityResult to the callback manager, and a Graph profile request then fills
 * in the name and email before showWaiver runs.
 */
package com.pelvalia.thuziuserreg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentUserRegLoginBinding;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuziuserreg.UserRegActivity;
import com.pelvalia.thuziuserreg.viewmodels.UserRegLoginViewModel;

import logging.Logger;

import org.json.JSONObject;

public class UserRegLoginFragment extends Fragment {

    /**
     * Created only when the Facebook button is configured; it receives the login result forwarded
     * from onActivityResult.
     */
    private CallbackManager _facebookCallbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view model is built from the activity's login template, so the host must be a
        // UserRegActivity.
        UserRegLoginViewModel vm = new UserRegLoginViewModel(((UserRegActivity) getActivity()).getLoginTemplate());

        FragmentUserRegLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_reg_login, container, false);
        binding.setUserRegLogin(vm);
        View root = binding.getRoot();

        configureFacebookButton(root, vm.getFacebookButton());

        configureEmailButton(root);

        if (savedInstanceState == null) { // avoid logging on screen orientation change
            Logger.logEvent("UserRegLogin");
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK match the result to the login this fragment started and
        // call the callback registered below.
        _facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void configureFacebookButton(View rootView, ButtonElement template) {
        // Without a Facebook template or asset, Facebook login is not set up at all.
        if (template == null || template.Asset == null) {
            return;
        }

        FacebookSdk.sdkInitialize(PelvaliaApplication.getCurrentApplication().getApplicationContext());

        // The real LoginButton is never added to the layout; the image button from the layout
        // stands in for it and forwards each click.
        final LoginButton fbLoginButton = new LoginButton(getActivity());
        ImageButton fakeButton = (ImageButton) rootView.findViewById(R.id.fakeFbLoginButton);
        fakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLoginButton.performClick();
            }
        });

        // Logging out first makes each tap start a fresh login instead of reusing an earlier
        // session.
        LoginManager.getInstance().logOut();  // clear any previous Facebook session

        fbLoginButton.setReadPermissions("email");
        // Ties the login to this fragment so that the result is delivered to its onActivityResult.
        fbLoginButton.setFragment(this);
        _facebookCallbackManager = CallbackManager.Factory.create();
        fbLoginButton.registerCallback(_facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                final String accessTokenString = accessToken.getToken();
                if (accessTokenString != null) {
                    // fetch the user's Facebook profile data and populate the user in the cache
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject profileObject, GraphResponse response) {
                            if (profileObject != null) {
                                User user = CurrentUser.getCurrentUser();
                                if (user == null) {
                                    user = new User();
                                }
                                // optString gives an empty string for a missing field, such as
                                // email when that permission was not granted.
                                user.FirstName = profileObject.optString("first_name");
                                user.LastName = profileObject.optString("last_name");
                                user.Email = profileObject.optString("email");
                                CurrentUser.setCurrentUser(user);

                                // A Facebook login passes its token with no secret and with
                                // posting disabled.
                                showWaiver("Facebook", accessTokenString, null, false);
                            } else {
                                Logger.logError(response.getError() != null ? response.getError().getErrorMessage() : "Unknown Facebook login error");
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    // Only these three profile fields are requested, matching the ones read in
                    // onCompleted.
                    parameters.putString("fields", "first_name,last_name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }
            @Override
            public void onCancel() {
                // do nothing
            }
            @Override
            public void onError(FacebookException exception) {
                Logger.logDebug("Pelvalia", String.format("In Facebook fail login: %s.",exception.toString()));
            }
        });
    }

    private void configureEmailButton(View rootView) {
        ImageButton emailButton = (ImageButton) rootView.findViewById(R.id.userRegLoginEmailButton);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing nulls clears any social provider details left on the current user from
                // an earlier login.
                showWaiver(null, null, null, false);
            }
        });
    }

    private void showWaiver(String provider, String token, String tokenSecret, boolean canPost) {
        User user = CurrentUser.getCurrentUser();
        if (user == null) {
            user = new User();
        }
        user.SocialProviderName = provider;
        user.SocialProviderToken = token;
        user.SocialProviderTokenSecret = tokenSecret;
        user.CanPost = canPost;
        CurrentUser.setCurrentUser(user);

        UserRegActivity activity = (UserRegActivity) getActivity();
        // The waiver is shown only when displayModalOnLoad is false and a waiver exists; otherwise
        // the user goes straight to the form.
        if (activity._userReg.displayModalOnLoad || activity._userReg.Waiver == null) {
            activity.showFormFragment();
        } else {
            activity.showWaiverFragment();
        }
    }
}
