/*
 * Tests survey srv-feedback, opened from evt-2's Home. openSurvey taps the Survey button and polls
 * until either the form fragment's section controller can be found or an alert has appeared. It
 * stores the controller in form. The field, editText and tick helpers read question views through
 * that field, so openSurvey must run first in each test. Tests fill in answers, submit, and poll
 * the backend's recorded surveyResponses. They check the JSON sent, the alert on a repeat visit, a
 * resend after the backend is restarted, and a refused submit when a required answer is missing.
 */
package com.pelvalia.thuzisurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

import java.util.Arrays;

/**
 * The Survey button of evt-2's Home opens survey srv-feedback: one question of each type and an inactive one, taken once
 * (AllowMultipleSurveys false).
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Set by openSurvey. It is null until then, and it stays null when the already-taken alert
     * shows instead of the form.
     */
    private CustomFormSectionController form;

    @Before
    public void openEventHome() throws Exception {
        // This uses AppTest's helper that opens evt-2's Home. The run afterwards lets Home finish
        // loading before the Survey button is tapped.
        openEventHome(driver);
        driver.run(1000);
    }

    /** Opens the survey from Home; finds its form once shown (none when the already-taken alert shows). */
    private SurveyActivity openSurvey() {
        // The button is looked up on whichever screen is current, so this works both from the
        // first Home and from the NavActivity a submit returns to.
        driver.tap(driver.current().findViewById(R.id.navViewOptionList), homeButton("Survey"));
        SurveyActivity survey = driver.runUntil(SurveyActivity.class, 10000);
        // The loop polls in steps of 100 up to 10000. It stops early when the form is ready, or
        // when an alert exists, which is the repeat-visit case.
        for (int t = 0; t < 10000 && form(survey) == null && ShadowAlertDialog.getLatestAlertDialog() == null; t += 100) {
            driver.run(100);
        }
        driver.run(1000); // the form's art loads
        // The form is read again after the extra run because the loop may have left through the
        // alert check before the form existed.
        form = form(survey);
        return survey;
    }

    /**
     * This reaches the fragment tagged "form", then its child tagged "Form3". It returns null
     * until that child's view exists, so it is safe to call while polling.
     */
    private static CustomFormSectionController form(SurveyActivity survey) {
        Fragment blank = survey.getSupportFragmentManager().findFragmentByTag("form");
        Fragment fragment = blank == null ? null : blank.getChildFragmentManager().findFragmentByTag("Form3");
        return fragment == null || fragment.getView() == null ? null
                : (CustomFormSectionController) ((XFormFragment) fragment).getFormController().getSection(RenderForm.sectionName);
    }

    private View field(String questionId) {
        return form.getElement(questionId).getView();
    }

    /** The EditText of a text or number question (it takes a new id when laid out in the form). */
    private EditText editText(String questionId) {
        // The EditText is found by position, since its id changes: field_container's first child
        // is a layout, and that layout's first child is the text box.
        ViewGroup layout = (ViewGroup) ((ViewGroup) field(questionId).findViewById(R.id.field_container)).getChildAt(0);
        return (EditText) layout.getChildAt(0);
    }

    private void type(String questionId, String text) {
        editText(questionId).setText(text);
    }

    /**
     * option is the index of a checkbox among the container's children. performClick toggles it
     * like a tap.
     */
    private void tick(String questionId, int option) {
        ((ViewGroup) field(questionId).findViewById(R.id.form_checkbox_container)).getChildAt(option).performClick();
    }

    @Test
    public void everyAnswerReachesTheServiceAndASecondVisitShowsTheAlert() {
        SurveyActivity survey = openSurvey();
        assertTrue(AppDriver.texts(survey).containsAll(Arrays.asList("Summit feedback", "Your name", "Favourite track",
                "Send me the summit newsletter", "Poor", "Great", "Submit")));
        EditText name = editText("q-name");
        EditText sessions = editText("q-sessions");
        // Forward focus forms a two-field cycle: name goes to sessions and sessions back to name.
        assertEquals("next goes from name to sessions", sessions, survey.findViewById(name.getNextFocusForwardId()));
        assertEquals("and from the last field back to the first", name, survey.findViewById(sessions.getNextFocusForwardId()));
        type("q-name", "Ada Lovelace");
        type("q-sessions", "4");
        ((DatePicker) field("q-arrival").findViewById(R.id.datePicker)).updateDate(2024, 2, 14);
        // Ticking option 2 and then option 1 sends only ["Mobile"]. The expected JSON shows that
        // this question keeps just the last option ticked.
        tick("q-track", 2);
        tick("q-track", 1);
        tick("q-topics", 0);
        tick("q-topics", 2);
        ((CustomSelectionController) form.getElement("q-heard")).getSpinner().setSelection(1);
        tick("q-news", 0);
        ((SeekBar) field("q-rating").findViewById(R.id.seekBar)).setProgress(3);
        driver.run(200);
        survey.findViewById(R.id.submitbutton).performClick();

        // Submitting routes to a NavActivity first. The post to the backend is awaited separately
        // below, because it can arrive later.
        assertNotNull("routes to OnCompletionRouteKey", driver.runUntil(NavActivity.class, 10000));
        for (int t = 0; t < 10000 && server.surveyResponses().isEmpty(); t += 100) {
            driver.run(100);
        }
        // The response carries the device id, which is compared as a fixed string.
        assertEquals("0123456789abcdef", server.surveyResponses().get(0).get("DeviceId").getAsString());
        JsonObject answers = server.surveyResponses().get(0).getAsJsonObject("Responses");
        // q-return is never touched but is still sent with its one option. Whole-object equality
        // also means that no other key, including the inactive question, may appear.
        assertEquals(JsonParser.parseString("{\"q-name\":\"Ada Lovelace\",\"q-sessions\":\"4\",\"q-arrival\":\"3/14/2024\","
                + "\"q-track\":[\"Mobile\"],\"q-heard\":\"Email\",\"q-return\":[\"I will come back next year\"],"
                + "\"q-news\":true,\"q-rating\":\"4\"}"), withoutTopics(answers));
        // Topics are checked by count and by content only, so their order in the array does not
        // matter.
        assertEquals(2, answers.getAsJsonArray("q-topics").size());
        assertTrue(answers.getAsJsonArray("q-topics").toString().contains("Careers"));

        driver.run(1000);
        // A second visit gets the already-taken alert instead of the form, because the survey can
        // be taken once.
        openSurvey();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have already taken this survey. Thank you!", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(driver.runUntil(NavActivity.class, 10000));
    }

    @Test
    public void untouchedDateAndScaleSendWhatTheyShow() {
        // The number of responses already recorded is kept, so get(sent) below reads this test's
        // response and not an earlier one.
        int sent = server.surveyResponses().size();
        SurveyActivity survey = openSurvey();
        type("q-name", "Ada Lovelace");
        type("q-sessions", "4");
        tick("q-track", 1);
        DatePicker arrival = field("q-arrival").findViewById(R.id.datePicker);
        // The expected date is built from what the picker shows, with the month shifted from
        // zero-based. For example, month 0, day 5, year 2025 gives "1/5/2025".
        String shown = (arrival.getMonth() + 1) + "/" + arrival.getDayOfMonth() + "/" + arrival.getYear();
        survey.findViewById(R.id.submitbutton).performClick();
        for (int t = 0; t < 10000 && server.surveyResponses().size() == sent; t += 100) {
            driver.run(100);
        }
        // Untouched inputs still send values: q-news false and q-rating "1". q-heard, left at its
        // default, is not sent at all.
        assertEquals(JsonParser.parseString("{\"q-name\":\"Ada Lovelace\",\"q-sessions\":\"4\",\"q-arrival\":\"" + shown
                + "\",\"q-track\":[\"Mobile\"],\"q-return\":[\"I will come back next year\"],\"q-news\":false,\"q-rating\":\"1\"}"),
                server.surveyResponses().get(sent).get("Responses"));
    }

    @Test
    public void answersSentWhileTheServiceIsDownArriveOnceItIsBack() throws Exception {
        SurveyActivity survey = openSurvey();
        type("q-name", "Ada Lovelace");
        type("q-sessions", "4");
        tick("q-track", 1);
        // The backend is stopped before submitting, so the first post fails while the app still
        // routes on.
        server.stop();
        survey.findViewById(R.id.submitbutton).performClick();
        assertNotNull(driver.runUntil(NavActivity.class, 10000));
        driver.run(2000); // the post fails
        // A new backend on the same port replaces the field. Its response list starts empty, so
        // any response that arrives there comes from the app sending again.
        server = BackendServer.start(8080);
        for (int t = 0; t < 20000 && server.surveyResponses().isEmpty(); t += 100) {
            driver.run(100);
        }
        // Exactly one response must arrive: the answers are delivered once, not repeated.
        assertEquals(1, server.surveyResponses().size());
        assertEquals("Ada Lovelace", server.surveyResponses().get(0).getAsJsonObject("Responses").get("q-name").getAsString());
    }

    private static JsonObject withoutTopics(JsonObject answers) {
        // deepCopy keeps the removal from changing answers, which is read again for q-topics
        // afterwards.
        JsonObject rest = answers.deepCopy();
        rest.remove("q-topics");
        return rest;
    }

    @Test
    public void aMissingRequiredAnswerIsRefusedAndNothingIsSent() {
        int sent = server.surveyResponses().size();
        SurveyActivity survey = openSurvey();
        // Every required answer except q-name is given, so only the name should be refused.
        type("q-sessions", "2");
        tick("q-track", 0);
        ((SeekBar) field("q-rating").findViewById(R.id.seekBar)).setProgress(1);
        survey.findViewById(R.id.submitbutton).performClick();
        driver.run(2000);

        // The survey stays in front: a refused submit does not route away.
        assertEquals(survey, driver.current());
        TextView nameError = field("q-name").findViewById(R.id.field_error);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertEquals(View.GONE, field("q-sessions").findViewById(R.id.field_error).getVisibility());
        // The count is unchanged, so nothing reached the backend.
        assertEquals(sent, server.surveyResponses().size());
    }
}
