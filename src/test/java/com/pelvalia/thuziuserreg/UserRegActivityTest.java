/*
 * Tests registration for a new evt-2 user. It is triggered by opening, from Home, routes that
 * require registration: Badges uses the fixed email form, ScanToWin the survey-style form, and
 * EventPass the web page. Helpers tap the right Home button and take the waiver and login steps in
 * the order each flow needs. The type helper fills EditTexts in the order a depth-first walk of
 * the view tree finds them. Tests check validation alerts, the QR code and user that CurrentUser
 * stores, and the route that opens after registration.
 */
package com.pelvalia.thuziuserreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A new user of event evt-2 opens, from Home, a route that requires registration. */
@RunWith(RobolectricTestRunner.class)
public class UserRegActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();
    private NavActivity home;

    @Before
    public void openEventHome() throws Exception {
        // INTERNET is granted on the shadow application, as it would be at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
        home = openEventHome(driver);
    }

    /** Taps Badges on Home: registration opens on its login screen. */
    private UserRegActivity openBadges() {
        // Badges requires registration, so tapping it opens UserRegActivity on its login screen
        // instead of the badges screen.
        driver.tap(home.findViewById(R.id.navViewOptionList), homeButton("Badges"));
        UserRegActivity reg = driver.runUntil(UserRegActivity.class, 3000);
        driver.run(1000);
        return reg;
    }

    /** The Email button, then Accept on the waiver: the fixed form. */
    private UserRegActivity openForm(UserRegActivity reg) {
        // In this flow the Email button comes first and the waiver after it. The survey-style flow
        // reverses that order.
        reg.findViewById(R.id.userRegLoginEmailButton).performClick();
        driver.run(500);
        assertTrue(AppDriver.texts(reg).contains("Terms of participation"));
        reg.findViewById(R.id.userRegWaiverAcceptButton).performClick();
        driver.run(1000);
        return reg;
    }

    /**
     * The nth value goes into the nth EditText found. With fewer values, the remaining fields keep
     * their text. With more values than fields, get throws IndexOutOfBoundsException.
     */
    private static void type(View screen, String... values) {
        List<EditText> fields = fields(screen, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /**
     * Pre-order and depth-first: a view is added before its children, and children are visited in
     * index order, so the list follows the layout order.
     */
    private static List<EditText> fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        // The instanceof check is part of the loop condition, so a view that is not a ViewGroup
        // runs the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static String latestAlert() {
        // This throws NullPointerException if no alert has been shown yet.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void emailPathThroughWaiverAndFormStoresTheQrCodeAndTheRouteThatAskedOpens() {
        UserRegActivity reg = openBadges();
        assertTrue(AppDriver.texts(reg).containsAll(List.of("Welcome to the summit", "Register to collect badges",
                "Sign in with Facebook or use your email address", "Privacy policy")));
        // The login button only starts FacebookActivity. The test checks the next started activity
        // and does not follow it into the SDK.
        reg.findViewById(R.id.fakeFbLoginButton).performClick();
        assertEquals("Facebook's SDK takes over", FacebookActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        openForm(reg);
        CheckBox optIn = reg.findViewById(R.id.chkUserRegFormCommunicationOptIn);
        assertEquals("Send me news about the summit", optIn.getText().toString());
        assertTrue("shown, it defaults to opted in", optIn.isChecked());
        // The four values fill first name, last name, email and zip in layout order.
        type(reg.findViewById(R.id.container), "Ada", "Lovelace", "ada@example.com", "10001");
        reg.findViewById(R.id.userRegFormSubmitButton).performClick();

        assertNotNull("the default route follows", driver.runUntil(WalkthroughActivity.class, 5000));
        assertTrue(reg.isFinishing());
        // The stored code is "QR-" followed by the live-wave token. For example, token 42 gives
        // "QR-42".
        assertTrue(CurrentUser.getCurrentQRCode().matches("QR-\\d+"));
        assertEquals(CurrentUser.getCurrentQRCode(), "QR-" + CurrentUser.getCurrentLiveWaveToken());
        assertEquals("Lovelace", CurrentUser.getCurrentUser().LastName);

        // Tapping Badges a second time, with the user now registered, must not open another
        // registration screen. The driver's screen list still holds only the first one.
        driver.tap(home.findViewById(R.id.navViewOptionList), homeButton("Badges"));
        driver.run(1000);
        assertEquals("Badges no longer asks for registration", 1,
                driver.screens.stream().filter(s -> s instanceof UserRegActivity).count());
    }

    @Test
    public void fixedFormRefusesAnEmptyRequiredFieldAndTheServiceAnInvalidEmail() {
        UserRegActivity reg = openForm(openBadges());
        // Only three values are given, so first name is cleared and the other fields keep their
        // text.
        type(reg.findViewById(R.id.container), "", "Lovelace", "ada@example.com");
        reg.findViewById(R.id.userRegFormSubmitButton).performClick();
        driver.run(500);
        assertEquals("First name is required", ((TextView) reg.findViewById(R.id.txtUserRegFormFirstName)).getError().toString());
        // A missing field shows both the field's own error and an alert.
        assertEquals("One or more required fields were not completed.", latestAlert());

        // "ada@example" gets past the form's own check. The run afterwards waits for the service
        // to refuse it: no code is stored and submit is enabled again.
        type(reg.findViewById(R.id.container), "Ada", "Lovelace", "ada@example");
        reg.findViewById(R.id.userRegFormSubmitButton).performClick();
        driver.run(3000);
        assertFalse(CurrentUser.hasQRCode());
        assertTrue("submit can be tried again", reg.findViewById(R.id.userRegFormSubmitButton).isEnabled());
        assertEquals(reg, driver.current());
    }

    /** Taps ScanToWin on Home, whose registration is survey-style: Accept on the waiver, then the Email button. */
    private UserRegActivity openSurveyForm() {
        // ScanToWin's registration opens with the waiver modal, so Accept must come before the
        // Email button.
        driver.tap(home.findViewById(R.id.navViewOptionList), homeButton("ScanToWin"));
        UserRegActivity reg = driver.runUntil(UserRegActivity.class, 3000);
        driver.run(1000);
        reg.findViewById(R.id.userRegWaiverAcceptButton).performClick(); // the waiver leads when it is modal on load
        driver.run(500);
        reg.findViewById(R.id.userRegLoginEmailButton).performClick();
        driver.run(1000);
        return reg;
    }

    @Test
    public void surveyStyleFormChecksZipEmailAndPhoneThenRegisters() {
        UserRegActivity reg = openSurveyForm();
        View form = reg.findViewById(R.id.container2);
        // Each row gives five fields and then the expected alert, and each row has exactly one
        // invalid value.
        String[][] tries = {
                {"Ada", "Lovelace", "ada@example.com", "123", "5550100199", "Zip code is invalid"},
                {"Ada", "Lovelace", "ada@example", "10001", "5550100199", "Email is invalid"},
                {"Ada", "Lovelace", "ada@example.com", "10001", "555-0100", "Phone number is invalid"}};
        for (String[] attempt : tries) {
            type(form, attempt[0], attempt[1], attempt[2], attempt[3], attempt[4]);
            reg.findViewById(R.id.submitbutton).performClick();
            driver.run(200);
            assertEquals(attempt[5], latestAlert());
            // Each alert is closed before the next attempt, so latestAlert then reads the new one.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // None of the failed attempts stored a QR code.
        assertFalse(CurrentUser.hasQRCode());

        // Parentheses, spaces and dashes are accepted, and the number is stored as digits only:
        // "(555) 010-0199" becomes "5550100199".
        type(form, "Ada", "Lovelace", "ada@example.com", "10001", "(555) 010-0199");
        reg.findViewById(R.id.submitbutton).performClick();
        assertNotNull(driver.runUntil(WalkthroughActivity.class, 5000));
        assertTrue(CurrentUser.hasQRCode());
        assertEquals("5550100199", CurrentUser.getCurrentUser().PhoneNumber);
    }

    @Test
    public void surveyStyleFormTakesAPhoneNumberWrittenWithDots() {
        UserRegActivity reg = openSurveyForm();
        // Dots are stripped in the same way: "555.010.0199" is stored as "5550100199".
        type(reg.findViewById(R.id.container2), "Ada", "Lovelace", "ada@example.com", "10001", "555.010.0199");
        reg.findViewById(R.id.submitbutton).performClick();
        assertNotNull(driver.runUntil(WalkthroughActivity.class, 5000));
        assertEquals("5550100199", CurrentUser.getCurrentUser().PhoneNumber);
    }

    @Test
    public void webRegistrationSetsTheEventAndQrCodeThePageSends() throws Exception {
        // EventPass's registration is the web page, so routing there opens UserRegActivity with a
        // WebView.
        AppRouter.routeTo(home, "EventPass"); // as its side menu entry does; its registration is the web page
        UserRegActivity reg = driver.runUntil(UserRegActivity.class, 3000);
        WebView page = reg.findViewById(R.id.webView);
        assertEquals("http://localhost:8080/files/webreg.html?eventId=evt-2", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the page itself. true, for another host, means this client
        // keeps the page from loading.
        assertFalse("the site's own pages load", client.shouldOverrideUrlLoading(page, "http://localhost:8080/files/webreg.html?step=2"));
        assertTrue("another site's page stays out", client.shouldOverrideUrlLoading(page, "https://example.com/"));

        // The page calls the app through the JavaScript interface named pelvaliaMobileApp.
        Object bridge = shadowOf(page).getJavascriptInterface("pelvaliaMobileApp");
        Method complete = bridge.getClass().getMethod("sendWebRegComplete", String.class, String.class, String.class);
        // setAccessible lets the call go through even if the bridge's class is not public.
        complete.setAccessible(true);
        // The arguments are the QR code, the event id and the event's slug. The page sends these
        // when web registration completes.
        complete.invoke(bridge, "QR-1001", "evt-2", "northside-tech-summit");
        assertNotNull(driver.runUntil(WalkthroughActivity.class, 5000));
        // The event and the code set by the page become CurrentUser's values.
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        assertEquals("QR-1001", CurrentUser.getCurrentQRCode());
    }
}
