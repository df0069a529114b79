/*
 * Supplies a registration form's data binding: layout elements come straight from the UserRegForm
 * template, and field values read and write through to the User object fetched from CurrentUser
 * when the model is built. Only the opt-in flag is @Bindable and sends a change notification; the
 * text field setters store silently. registerAttendee hands that same user, with the caller's
 * notifier, to AttendeeRepository.add for the currently selected platform event.
 */
package com.pelvalia.thuziuserreg.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.CheckboxElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuziuserreg.models.UserRegForm;
import com.pelvalia.thuziuserreg.repositories.AttendeeRepository;

import logging.Logger;

public class FormViewModel extends BaseObservable {
    private final UserRegForm _template;
    private final User _user;

    public FormViewModel(UserRegForm template) {
        _template = template;
        // The user is fetched once here, so every getter and setter works on this object; a
        // different current user chosen later is not picked up.
        _user = CurrentUser.getCurrentUser();
    }

    public GraphicElement getBackground() {
        return _template.Background;
    }

    public GraphicElement getHeader() {
        return _template.Header;
    }

    public LabelElement getTitle() {
        return _template.Title;
    }

    public TextFieldElement getFirstNameLayout() {
        return _template.FirstName;
    }

    public String getFirstName() {
        return _user.FirstName;
    }

    public void setFirstName(String firstName) {
        _user.FirstName = firstName;
    }

    public TextFieldElement getLastNameLayout() {
        return _template.LastName;
    }

    public String getLastName() {
        return _user.LastName;
    }

    public void setLastName(String lastName) {
        _user.LastName = lastName;
    }

    public TextFieldElement getEmailLayout() {
        return _template.Email;
    }

    public String getEmail() {
        return _user.Email;
    }

    public void setEmail(String email) {
        _user.Email = email;
    }

    public TextFieldElement getZipCodeLayout() {
        return _template.ZipCode;
    }

    /**
     * The form's zip code field is stored in the user's PostalCode.
     */
    public String getZipCode() {
        return _user.PostalCode;
    }

    public void setZipCode(String zipCode) {
        _user.PostalCode = zipCode;
    }

    public CheckboxElement getOptInCheckboxLayout() {
        return _template.OptInCheckbox;
    }

    @Bindable
    public boolean getCommunicationsOptIn() {
        return _user.CommunicationsOptIn;
    }

    public void setCommunicationsOptIn(boolean value) {
        // Returning early when the value is unchanged means a two-way binding that writes back the
        // value it just read does not raise another notification.
        if (_user.CommunicationsOptIn == value) {
            return;
        }

        _user.CommunicationsOptIn = value;
        notifyPropertyChanged(BR.communicationsOptIn);
    }

    public ButtonElement getSubmitButton() {
        return _template.SubmitButton;
    }

    public void registerAttendee(TzCompletionStatusNotifier notifier) {
        PlatformEvent pe = CurrentUser.getCurrentPlatformEvent();

        if (pe == null) {
            Logger.logError("registerAttendee called with no platform event selected.");
            // The notifier is never called on this path, so a caller waiting on it gets no
            // callback when no event is selected.
            return;
        }

        AttendeeRepository.add(pe,_user,notifier);
    }
}
