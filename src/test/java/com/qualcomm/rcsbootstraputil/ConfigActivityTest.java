/*
 * Checks the configuration dialogs that ConfigActivity shows for each CONFIG_ID, and what the
 * user's answers send to the native stack. Config listener indications from a started service open
 * a new activity that carries the message's fields as extras. The tests read the latest dialog's
 * text, press its buttons, then read NativeRcsStack.calls for the QConfigServiceAcceptEvent the
 * answer produced.
 */
package com.qualcomm.rcsbootstraputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.qualcomm.rcsservice.ConfigFailureMsg;
import com.qualcomm.rcsservice.ConfigSuccessMsg;
import com.qualcomm.rcsservice.QRCSService;
import com.qualcomm.rcsservice.Rcs;

import java.util.List;

import nativestack.NativeRcsStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private static final String TRIGGERING = "Triggering RCS registration for FS/IM/IS/VS";
    private static final String DISABLED_BY_USER = "RCS has been disabled by user";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = NativeRcsStack.calls;

    /**
     * setup runs the activity through create, start and resume, so its dialog is showing when this
     * returns.
     */
    private static ConfigActivity open(Intent intent) {
        return Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
    }

    private static AlertDialog shown() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(shown()).getMessage().toString();
    }

    private static void click(int button) {
        shown().getButton(button).performClick();
        Rcs.idle();
    }

    @Test
    public void aSuccessResponseOpensTheSuccessDialogThatLeadsToTheUsersAnswer() throws Exception {
        QRCSService service = Rcs.start();
        ConfigActivity earlier = open(new Intent().putExtra("CONFIG_ID", 1));
        ConfigSuccessMsg success = new ConfigSuccessMsg();
        success.setAcceptBtn(true);
        success.setRejectBtn(true);
        success.setTitle("Terms");
        success.setMessage("Accept the terms?");
        success.setValidity(30);
        success.setVersion("2");
        Rcs.configListener(service).IQConfigListener_ReceivedSuccessResponse(1, success);
        Rcs.idle();
        // A success response finishes the config activity already on screen before its replacement
        // starts.
        assertTrue(earlier.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        Bundle extras = started.getExtras();
        // The new activity gets CONFIG_ID 4 and every field of the message under its own extra
        // key.
        assertEquals(List.of(4, true, true, "Terms", "Accept the terms?", 30, "2"), List.of(extras.getInt("CONFIG_ID"),
                extras.getBoolean("ACCEPT"), extras.getBoolean("REJECT"), extras.getString("DIALOG_TITLE"),
                extras.getString("DIALOG_MSG"), extras.getInt("DIALOG_VALIDITY"), extras.getString("DIALOG_VERSION")));
        open(started);
        assertEquals("RCS Auto-Configuration Success", message());
        // On dialog 4, OK opens the follow-up dialog with the message's own title and text. OK
        // there sends acceptance with the config service handle, and the triggering notice
        // follows.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Terms", shadowOf(shown()).getTitle().toString());
        assertEquals("Accept the terms?", message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("QConfigServiceAcceptEvent " + QRCSService.configServiceHandle + " true", calls.get(calls.size() - 1));
        assertEquals(TRIGGERING, message());
    }

    @Test
    public void aFailureResponseShowsItsDescription() throws Exception {
        QRCSService service = Rcs.start();
        ConfigFailureMsg failure = new ConfigFailureMsg();
        failure.setDescription("Server unreachable");
        failure.setErrorResponseCode(503);
        Rcs.configListener(service).IQConfigListener_ReceivedFailureResponse(1, failure);
        Rcs.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // A failure response becomes CONFIG_ID 2, whose dialog shows the description in place of
        // its default text.
        assertEquals(2, started.getIntExtra("CONFIG_ID", 0));
        open(started);
        assertEquals("Server unreachable", message());
    }

    @Test
    public void eachConfigIdShowsItsMessageAndOkCloses() {
        // Entry 0 is unused so that messages[id] lines up with each CONFIG_ID from 1 to 8.
        String[] messages = { null, "RCS Auto-Configuration Triggered", "Empty error message", "RCS has been disabled by operator",
                "RCS Auto-Configuration Success", "Welcome", DISABLED_BY_USER, TRIGGERING, "RCS registration success" };
        for (int id = 1; id <= 8; id++) {
            Intent intent = new Intent().putExtra("CONFIG_ID", id);
            // Dialog 5 shows DIALOG_MSG and needs a version; with no ACCEPT or REJECT extras, its
            // OK sends nothing and closes.
            if (id == 5) {
                intent.putExtra("DIALOG_MSG", "Welcome").putExtra("DIALOG_VERSION", "1");
            }
            ConfigActivity activity = open(intent);
            assertEquals(messages[id], message());
            click(DialogInterface.BUTTON_POSITIVE);
            assertTrue("dialog " + id, activity.isFinishing());
        }
    }

    @Test
    public void theFollowUpDialogNeedsNoVersionAndStaysUpWhenTheUserComesBack() {
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class,
                new Intent().putExtra("CONFIG_ID", 4).putExtra("DIALOG_TITLE", "Terms")).setup();
        // Without a DIALOG_MSG the follow-up falls back to "Empty Message", and after the
        // lifecycle round trip a dialog with that message is still up.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Empty Message", message());
        controller.pause().stop().restart().start().resume();
        assertEquals("Empty Message", message());
        click(DialogInterface.BUTTON_POSITIVE);
        // With no version given, OK on the follow-up closes the activity.
        assertTrue(controller.get().isFinishing());
    }

    /** Opens dialog 5 with those buttons and version, presses one, and gives what reached the stack. */
    private String answer(boolean accept, boolean reject, String version, int button) throws Exception {
        Rcs.start();
        ConfigActivity activity = open(new Intent().putExtra("CONFIG_ID", 5).putExtra("DIALOG_MSG", "Accept the terms?")
                .putExtra("ACCEPT", accept).putExtra("REJECT", reject).putExtra("DIALOG_VERSION", version));
        // Clearing after the dialog opens means only what the press sends is counted.
        calls.clear();
        click(button);
        // No call means the press only closed the activity; a call means the activity stays to
        // show the follow-up notice.
        if (calls.isEmpty()) {
            assertTrue(activity.isFinishing());
            return null;
        }
        assertFalse(activity.isFinishing());
        // The live config handle is swapped for the word handle, so expected strings do not depend
        // on its value.
        return calls.get(0).replace(" " + QRCSService.configServiceHandle + " ", " handle ");
    }

    @Test
    public void dialogFiveSendsTheAnswerThatItsButtonsOfferUnlessTheVersionIsZeroOrMinusOne() throws Exception {
        // With both buttons offered, positive accepts and negative rejects, each followed by its
        // notice.
        assertEquals("QConfigServiceAcceptEvent handle true", answer(true, true, "1", DialogInterface.BUTTON_POSITIVE));
        assertEquals(TRIGGERING, message());
        assertEquals("QConfigServiceAcceptEvent handle false", answer(true, true, "1", DialogInterface.BUTTON_NEGATIVE));
        assertEquals(DISABLED_BY_USER, message());
        // When only one answer is offered, the positive button sends that answer: accept alone
        // gives true, reject alone gives false.
        assertEquals("QConfigServiceAcceptEvent handle true", answer(true, false, "1", DialogInterface.BUTTON_POSITIVE));
        assertEquals(TRIGGERING, message());
        assertEquals("QConfigServiceAcceptEvent handle false", answer(false, true, "1", DialogInterface.BUTTON_POSITIVE));
        assertEquals(DISABLED_BY_USER, message());
        // No offered answer, or a version of "0" or "-1", sends nothing and closes.
        assertEquals(null, answer(false, false, "1", DialogInterface.BUTTON_POSITIVE));
        assertEquals(null, answer(true, true, "0", DialogInterface.BUTTON_POSITIVE));
        assertEquals(null, answer(true, true, "-1", DialogInterface.BUTTON_POSITIVE));
    }
}
