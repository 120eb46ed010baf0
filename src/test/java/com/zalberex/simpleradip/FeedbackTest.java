/*
 * Drives FeedbackActivity through its fields. send fills the email and text views, clicks send and
 * returns the newest toast, so each case reads the screen's reply directly. The cases fix the
 * order of checks: empty text is refused before a bad email is. They also show that an empty email
 * is allowed, and that a successful send finishes the screen and tracks an event built as
 * feedback/send/email/text.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback screen: what it refuses, and what it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestCase {

    private FeedbackActivity feedback;

    @Before
    public void open() {
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private String send(String email, String text) {
        feedback.mEmailText.setText(email);
        feedback.mFeedbackText.setText(text);
        feedback.mSendButton.performClick();
        // Returns the newest toast, so a click that showed none would hand back the previous
        // case's message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendsTheTextAndEmailThenCloses() {
        assertEquals(feedback.getString(R.string.feedback_sent), send("me@mail.test", "More jazz, please"));
        assertTrue(feedback.isFinishing());
        assertTrue(tracked().contains("feedback/send/me@mail.test/More jazz, please"));
    }

    @Test
    public void refusesAnEmptyTextBeforeAMalformedEmailAndTakesNoEmail() {
        // Text made only of spaces counts as empty, and that error wins even though "me@" is also
        // a malformed email.
        assertEquals(feedback.getString(R.string.feedback_error_no_text), send("me@", "  "));
        assertEquals(feedback.getString(R.string.feedback_error_invalid_email), send("me@", "Hi"));
        assertEquals(feedback.getString(R.string.feedback_error_invalid_email), send("me@mail", "Hi"));
        assertFalse(feedback.isFinishing());
        // An empty email skips the format check; the tracked path then has an empty segment
        // between the slashes.
        assertEquals(feedback.getString(R.string.feedback_sent), send("", "Hi"));
        assertTrue(tracked().contains("feedback/send//Hi"));
    }
}
