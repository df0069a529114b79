/*
 * Sends an attendee registration to the mobile services API and records the result on the current
 * user. add copies the User's fields onto an Attendee on a new thread, serializes it with Gson,
 * posts it to Registration/Register and parses the reply into an AttendeeRegistrationResult. On
 * success it stores the user, QR code and LiveWave token in CurrentUser before calling onSuccess.
 * An empty or unparseable reply calls onFailure instead. Both callbacks run on that worker thread,
 * so callers that touch views must switch to the UI thread themselves.
 */
package com.pelvalia.thuziuserreg.repositories;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuziuserreg.models.Attendee;
import com.pelvalia.thuziuserreg.models.AttendeeRegistrationResult;
import com.pelvalia.thuziuserreg.models.SocialProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import logging.Logger;

public class AttendeeRepository {

    public static void add(final PlatformEvent platformEvent, final User user, final TzCompletionStatusNotifier callback) {
        // postToApi returns the reply string directly, so the whole body runs on a new thread and
        // add returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Attendee attendee = new Attendee();
                attendee.DeviceId = CurrentUser.getDeviceId();
                attendee.BrandId = MobileAppRepository.getMobileApp().BrandId;
                attendee.PlatformEventId = platformEvent.Id;

                // Basic fields
                attendee.FirstName = user.FirstName;
                attendee.LastName = user.LastName;
                attendee.Email = user.Email;
                attendee.PostalCode = user.PostalCode;
                attendee.PhoneNumber = user.PhoneNumber;
                attendee.CommunicationsOptIn = user.CommunicationsOptIn;

                // Custom fields
                attendee.OptionalField1 = user.CustomField1;
                attendee.OptionalField2 = user.CustomField2;
                attendee.OptionalField3 = user.CustomField3;
                attendee.OptionalField4 = user.CustomField4;
                attendee.OptionalField5 = user.CustomField5;
                attendee.OptionalField6 = user.CustomField6;

                // Gender and birthday
                attendee.Gender = user.Gender;
                // Birthday must look like "07/04/1990"; any other form, or a null birthday,
                // throws. The exception is logged, Birthday stays null and registration still goes
                // ahead.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    attendee.Birthday = formatter.parse(user.Birthday);
                } catch (Exception ex) {
                    Logger.logError(ex);
                }

                // Social Provider(s)
                attendee.SocialProviders = new ArrayList<SocialProvider>();
                if (!TextUtils.isEmpty(user.SocialProviderName)) {
                    final SocialProvider provider = new SocialProvider();
                    provider.Name = user.SocialProviderName;
                    provider.Token = user.SocialProviderToken;
                    provider.TokenSecret = user.SocialProviderTokenSecret;
                    provider.CanPost = user.CanPost;
                    attendee.SocialProviders.add(provider);
                }

                Gson gson = new Gson();
                String tziApiPayloadString = MobileServicesApi.postToApi("Registration/Register", gson.toJson(attendee));
                // An empty reply counts as failure, and the caller only gets this generic message,
                // not a reason from the server.
                if (TextUtils.isEmpty(tziApiPayloadString)) {
                    callback.onFailure("Registration failed. Please try again later.");
                }
                else {
                    final AttendeeRegistrationResult attendeeRegistrationResult;
                    try {
                        attendeeRegistrationResult = gson.fromJson(tziApiPayloadString, AttendeeRegistrationResult.class);
                    } catch (JsonParseException ex) {
                        // A reply that is not the expected JSON counts as failure too.
                        callback.onFailure("Registration failed. Please try again later.");
                        return;
                    }

                    // CurrentUser is only updated after a parseable reply, so a failed attempt
                    // leaves the previous user, QR code and token in place.
                    CurrentUser.setCurrentUser(user);
                    CurrentUser.setCurrentQRCode(attendeeRegistrationResult.QrCode);
                    CurrentUser.setCurrentLiveWaveToken(attendeeRegistrationResult.LiveWaveToken);

                    callback.onSuccess();
                }
            }
        }).start();
    }

}
