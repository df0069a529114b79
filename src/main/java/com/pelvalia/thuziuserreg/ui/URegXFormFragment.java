/*
 * Drives the user registration form: it shows the survey held by the host UserRegActivity,
 * pre-fills name, email and some custom fields from the current user, and checks the zip, email
 * and phone answers. On submit it copies the answers onto that user and registers them for the
 * selected platform event. initForm must run before a submit, because registerAttendee reads its
 * questions from the _survey that initForm sets. Validation reads which fields are required from
 * the activity's form template, and each cast assumes the host is a UserRegActivity. A successful
 * registration ends by asking the activity to finish.
 */
package com.pelvalia.thuziuserreg.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.github.dkharrat.nexusdialog.FormController;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuzisurvey.XFormFragment;
import com.pelvalia.thuzisurvey.models.QuestionObject;
import com.pelvalia.thuziuserreg.UserRegActivity;
import com.pelvalia.thuziuserreg.models.UserRegForm;
import com.pelvalia.thuziuserreg.repositories.AttendeeRepository;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A {@link XFormFragment} subclass.
 * Use the {@link URegXFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class URegXFormFragment extends XFormFragment {

    private static final String TAG = "URegXFormFragment";
    /**
     * Takes no arguments; all form data comes from the host activity and the current user.
     */
    public static URegXFormFragment newInstance() {
        return new URegXFormFragment();
    }


    /*
    * Need to set fields based off logged in user
    * */
    @Override
    public void onResume() {
        // Runs on every resume, so values typed into the name and email fields are replaced by the
        // current user's values each time the fragment returns to the foreground.
        super.onResume();
        User currentUser = CurrentUser.getCurrentUser();
        getModel().setValue("FirstName", currentUser.FirstName);
        getModel().setValue("LastName", currentUser.LastName);
        getModel().setValue("Email", currentUser.Email);
        // A custom field is copied only when the model already holds a non-null value for that id;
        // while the model value is null, the user's value is not copied in.
        if (hasValue("CustomField1")) {
            getModel().setValue("CustomField1", currentUser.CustomField1);
        }
        if (hasValue("CustomField2")) {
            getModel().setValue("CustomField2", currentUser.CustomField2);
        }
    }

    @Override
    public void initForm(FormController formController) {
        // Takes the survey from the activity's registration data. When the activity is not a
        // UserRegActivity, or that data or its survey is null, only an error is logged and _survey
        // keeps whatever it held before.
        FragmentActivity ctx = getActivity();
        if (ctx instanceof UserRegActivity) {
            UserRegActivity userRegActivity = (UserRegActivity) ctx;
            if (userRegActivity._userReg != null && userRegActivity._userReg.FormAsSurvey != null) {
                _survey = userRegActivity._userReg.FormAsSurvey;
                // Returning here keeps the error below for the failure paths only.
                return;
            }
        }
        Logger.logError(TAG, "UserRegActivity data incomplete, can't create form");
    }


    @Override
    public void submitJob(String jsonPayload) {
        registerAttendee(jsonPayload, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                Logger.logEvent("UserRegCompleted");
                // The activity may be gone by the time the repository answers, so the finish is
                // skipped when the fragment is detached.
                if (getActivity() != null) {
                    ((UserRegActivity)getActivity()).finishRegistration();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Failure is only logged; no message is shown and the form is left as it is.
                Logger.logEvent("UserRegFailed");
            }
        });
    }

    /**
     * Custom validation of the zip code, email and phone number fields when they are required.
     */
    @Override
    public boolean customValidate() {
        // Checks run in the order zip, email, phone and stop at the first failure, so at most one
        // dialog appears per attempt; a field that is not required is not checked at all.
        UserRegForm formTemplate = ((UserRegActivity)getActivity()).getFormTemplate();

        if (formTemplate.ZipCode.IsRequired) {
            String zipVal = (String) getModel().getValue("ZipCode");
            // Only the length is checked: 5 to 10 characters pass, so 12345 and 12345-6789 are
            // both accepted while 1234 is rejected.
            if ((zipVal == null) || (zipVal.length() > 10 || zipVal.length() < 5)) {
                String err = "Zip code is invalid";
                displayError(err);
                return false;
            }
        }

        if (formTemplate.Email.IsRequired) {
            String email = (String)getModel().getValue("Email");
            // The address must pass both the strict InternetAddress parse and the pattern in
            // validate.
            if ((email == null)  || email.equalsIgnoreCase("") || !isValidEmailAddress(email)) {
                String err = "Email is invalid";
                displayError(err);
                return false;
            }
        }

        if (formTemplate.Phone.IsRequired) {
            String phoneNum = (String) getModel().getValue("Phone");
            if (phoneNum != null) {
                // remove everything except digits.
                phoneNum = phoneNum.replaceAll("[^0-9]", "");
                // The stripped digits are written back, so the model keeps only digits; for
                // example (555) 123-4567 becomes 5551234567, which has 10 digits and passes.
                getModel().setValue("Phone", phoneNum);
            }
            // A missing value fails, and so does any digit count other than 10, such as an
            // 11-digit number with a leading country code.
            if ((phoneNum == null) || (phoneNum.length() != 10) ) {
                String err = "Phone number is invalid";
                displayError(err);
                return false;
            }
        }

        return true;
    }

    /**
     * True when the model holds any non-null value for the id, including an empty string.
     */
    private boolean hasValue(String id) {
        Object value = getModel().getValue(id);
        return value != null;
    }

    public void displayError(String msg) {
        // Uses the activity as the dialog context, so it must be called while the fragment is
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            // No action is needed here, because pressing an AlertDialog button closes the dialog
            // by itself.
            public void onClick(DialogInterface dialog, int which) {
                // continue button
            }
        });
        AlertDialog info = builder.create();
        info.show();
    }

    /**
     * Returns false when InternetAddress rejects the text in strict mode; otherwise the result
     * rests on the pattern in validate, so an address must satisfy both.
     */
    public static boolean isValidEmailAddress(String email) {

        InternetAddress internetAddress = null;
        try {
            internetAddress = new InternetAddress(email, true);
            internetAddress.validate();
        } catch (AddressException e) {
            return false;
        }

        return validate(email);

    }

    public static boolean validate(String emailStr) {
        // The pattern is compiled again on every call.
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[\\w!#$%&’*+/=?`{|}~^-]+(?:\\.[\\w!#$%&’*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        return matcher.matches();
    }

    /**
     * Copies the active survey answers onto the current user and registers them for the current platform event.
     */
    public void registerAttendee(String jsonPayload, TzCompletionStatusNotifier notifier) {
        // Without a selected event nothing is registered and the notifier is never called, so
        // neither of submitJob's callbacks runs.
        PlatformEvent pe = CurrentUser.getCurrentPlatformEvent();
        if (pe == null) {
            Logger.logError("registerAttendee called with no platform event selected.");
            return;
        }

        JSONObject jsonResponses = null;
        try {
            // first get the 'Responses element of the json payload'
            JSONObject payload = new JSONObject(jsonPayload);
            // The Responses entry is read as text and parsed again as its own object, keyed by
            // question id.
            jsonResponses = new JSONObject(payload.getString("Responses"));
            User user = CurrentUser.getCurrentUser();

            // populate the user object
            for (QuestionObject q : _survey.EventsPlatformSurvey.Settings.Questions) {
                // Inactive questions are skipped, so their answers never reach the user even when
                // the responses contain them.
                if (!q.Active) continue;
                // Each known id writes one field on the user returned by CurrentUser; ids not
                // listed fall to default and are ignored.
                switch (q.Id) {
                    case "FirstName":
                        user.FirstName = getQuestionValue(q, jsonResponses);
                        break;
                    case "LastName":
                        user.LastName = getQuestionValue(q, jsonResponses);
                        break;
                    case "Email":
                        user.Email = getQuestionValue(q, jsonResponses);
                        break;
                    case "AddressLine1":
                        user.Address1 = getQuestionValue(q, jsonResponses);
                        break;
                    case "AddressLine2":
                        user.Address2 = getQuestionValue(q, jsonResponses);
                        break;
                    case "City":
                        user.City = getQuestionValue(q, jsonResponses);
                        break;
                    case "State":
                        user.State = getQuestionValue(q, jsonResponses);
                        break;
                    case "Phone":
                        user.PhoneNumber = getQuestionValue(q, jsonResponses);
                        break;
                    case "Birthday":
                        user.Birthday = getQuestionValue(q, jsonResponses);
                        break;
                    case "ZipCode":
                        user.PostalCode = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField1":
                        user.CustomField1 = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField2":
                        user.CustomField2 = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField3":
                        user.CustomField3 = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField4":
                        user.CustomField4 = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField5":
                        user.CustomField5 = getQuestionValue(q, jsonResponses);
                        break;
                    case "CustomField6":
                        user.CustomField6 = getQuestionValue(q, jsonResponses);
                        break;
                    case "OptInCheckbox" :
                        try {
                            // The opt-in is true when the answer array has at least one entry. A
                            // missing key or a value that is not an array sets it to false instead
                            // of failing the whole registration.
                            JSONArray jsonArr = jsonResponses.getJSONArray("OptInCheckbox");
                            if(jsonArr.length() > 0) {
                                user.CommunicationsOptIn = true;
                            }
                            else {
                                user.CommunicationsOptIn = false;
                            }
                        }
                        catch (Exception ex) {
                            user.CommunicationsOptIn = false;
                        }
                        break;

                    case "Gender":
                        try {
                            // Gender takes the first selected entry; a missing or empty array
                            // leaves an empty string.
                            JSONArray jsonArr = jsonResponses.getJSONArray("Gender");
                            user.Gender = jsonArr.getString(0);
                        }
                        catch (Exception ex) {
                            user.Gender = "";
                        }
                        break;
                    default:
                        break;
                }
            }

            // The notifier is passed on, so the repository reports success or failure.
            AttendeeRepository.add(pe, user, notifier);
        } catch (Exception ex) {
            // Any exception in this block, such as a payload without Responses, is only logged and
            // the notifier is not called.
            Logger.logError(ex);
        }

    }

    /**
     * The question type is matched case-insensitively. Number, text and date answers are read as
     * plain strings, while the choice types take the first element of their answer array. Scale,
     * optin and any unknown type give an empty string, as does a missing key or a wrong JSON type.
     * For example, a checkboxes answer of ["A","B"] returns A.
     */
    public String getQuestionValue(QuestionObject q, JSONObject responses) {
        String s = "";
        switch (q.getQuestionType().toLowerCase()) {
            case "number" :
                try {
                    s = responses.getString(q.Id);
                }catch (Exception ex) { }
                break;
            case "text" :
                try {
                    s = responses.getString(q.Id);
                }catch (Exception ex) { }
                break;
            case "multiplechoice" :
                try {
                    JSONArray jsonArr = responses.getJSONArray(q.Id);
                    s = jsonArr.getString(0);
                }catch (Exception ex) { }
                break;
            case "check":
                try {
                    JSONArray jsonArr = responses.getJSONArray(q.Id);
                    s = jsonArr.getString(0);
                }catch (Exception ex) { }
                break;
            case "checkboxes":
                try {
                    JSONArray jsonArr = responses.getJSONArray(q.Id);
                    s = jsonArr.getString(0);
                }catch (Exception ex) { }
                break;
            case "dropdown":
                try {
                    JSONArray jsonArr = responses.getJSONArray(q.Id);
                    s = jsonArr.getString(0);
                }catch (Exception ex) { }
                break;
            case "date":
                try {
                    s = responses.getString(q.Id);
                }catch (Exception ex) { }
                break;
            case "scale":
                break;
            case "optin":
                break;
        }
        return s;

    }
}
