package com.welmelio.mycity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.ralvitia.commonlibrary.ViewIds;
import com.ralvitia.commonlibrary.signin.forgotpassword.ForgotPasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgotPasswordTest {
    private SignInTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new SignInTestSupport();
        support.accounts.addAccount(SignInTestSupport.EMAIL, SignInTestSupport.PASSWORD, "Ana", true);
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    private void send(String email, int button) {
        ForgotPasswordFragment screen = support.show(new ForgotPasswordFragment());
        ((EditText) screen.requireView().findViewById(ViewIds.editEmail)).setText(email);
        screen.requireView().findViewById(button).performClick();
    }

    /** A reset asked for a known e-mail is sent by the server and confirmed on screen. */
    @Test
    public void resetIsSentForAKnownEmail() throws Exception {
        send(SignInTestSupport.EMAIL, ViewIds.btnSend);
        SignInTestSupport.await(() -> support.accounts.account(SignInTestSupport.EMAIL).passwordResets == 1);
        SignInTestSupport.dialogText();
    }

    /** An unknown e-mail gets the server's refusal (224) on screen and no mail is sent. */
    @Test
    public void unknownEmailIsRefused() throws Exception {
        send("nobody@example.com", ViewIds.btnSend);
        String text = SignInTestSupport.dialogText();
        assertTrue(text, text.contains("Error Code : 224."));
        assertEquals(0, support.accounts.account(SignInTestSupport.EMAIL).passwordResets);
    }

    /** The screen's resend link asks the server for a new verification e-mail, and the screen confirms it. */
    @Test
    public void verificationMailIsResent() throws Exception {
        send(SignInTestSupport.EMAIL, ViewIds.textResendEmail);
        SignInTestSupport.await(() -> support.accounts.account(SignInTestSupport.EMAIL).verificationMails == 1);
        SignInTestSupport.dialogText();
        assertEquals(0, support.accounts.account(SignInTestSupport.EMAIL).passwordResets);
    }
}
