package com.pelvalia.thuziuserreg;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuziuserreg.models.UserReg;
import com.pelvalia.thuziuserreg.models.UserRegForm;
import com.pelvalia.thuziuserreg.models.UserRegLogin;
import com.pelvalia.thuziuserreg.models.UserRegWaiver;
import com.pelvalia.thuziuserreg.ui.BlankFragment;
import com.pelvalia.thuziuserreg.ui.FormFragment;
import com.pelvalia.thuziuserreg.ui.UserRegLoginFragment;
import com.pelvalia.thuziuserreg.ui.WaiverFragment;
import com.pelvalia.thuziuserreg.ui.WebRegFragment;

/**
 * Hosts the registration screens: web registration when the route has a "url", otherwise login, waiver and form
 * from the UserReg config, in the order its fragments ask for.
 */
public class UserRegActivity extends BaseActivity implements UserRegActivityDAO.UserRegActivityDAOListener {

    /**
     * Set only in onDataLoaded. The template getters and showFormFragment read it without a null
     * check, so they need the data to have loaded first.
     */
    public UserReg _userReg;

    /**
     * Holds the one progress dialog that is showing. stopSpinner nulls it, so a second stop does
     * nothing.
     */
    private ProgressDialog _spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();

        // A non-empty "url" takes priority, and the UserReg config is then never loaded.
        String url = getKey("url");
        if (!TextUtils.isEmpty(url)) {
            showFragment(WebRegFragment.newInstance(url), "WebRegFragment");
            return;
        }

        UserRegActivityDAO dao = new UserRegActivityDAO();
        dao.setUserRegActivityDAOListener(this);
        // The listener may be called off the UI thread, so onDataLoaded switches to it with
        // runOnUiThread.
        dao.getData(UserReg.class, getModuleInstanceKey());
    }

    @Override
    public void onDataLoaded(final UserReg userReg) {
        _userReg = userReg;
        // The waiver comes first only when it is shown as a modal on load; the login screen leads otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userReg.displayModalOnLoad && userReg.Waiver != null) {
                    showWaiverFragment();
                } else {
                    showLoginFragment();
                }
            }
        });
    }

    @Override
    public void onDataLoadedFailed(UserReg userReg) {
    }

    public UserRegForm getFormTemplate() {
        return _userReg.Form;
    }

    public UserRegWaiver getWaiverTemplate() {
        return _userReg.Waiver;
    }

    public UserRegLogin getLoginTemplate() {
        return _userReg.Login;
    }

    public void showLoginFragment() {
        showFragment(new UserRegLoginFragment(), "UserRegLoginFragment");
    }

    public void showWaiverFragment() {
        showFragment(WaiverFragment.newInstance(), "WaiverFragment");
    }

    /**
     * The survey-driven form when the config has FormAsSurvey, otherwise the fixed form.
     */
    public void showFormFragment() {
        if (_userReg.FormAsSurvey != null) {
            showFragment(BlankFragment.newInstance(), "BlankFragment");
        } else {
            showFragment(FormFragment.newInstance(), "FormFragment");
        }
    }

    public void startSpinner() {
        // The dialog is indeterminate and cannot be cancelled, so it stays until stopSpinner is
        // called.
        _spinner = ProgressDialog.show(this, null, null, true, false);
    }

    public void stopSpinner() {
        if (_spinner != null) {
            _spinner.dismiss();
            _spinner = null;
        }
    }

    /**
     * May be called off the UI thread; routes on to the default route and closes registration.
     */
    public void finishRegistration() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner is dismissed before finish() so the dialog is not left on a finished
                // activity.
                stopSpinner();
                AppRouter.onRegComplete(UserRegActivity.this);
                finish();
            }
        });
    }
}
