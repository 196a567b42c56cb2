/*
 * Drives the account screens under Robolectric as a user would: typing into fields, clicking
 * buttons and waiting for the asynchronous answers from the test server. The register and
 * forgotten-password screens share field ids, so one pair of helpers serves both, and every login
 * attempt starts a fresh LoginActivity. Tests cover registering with the SMS pin, refused
 * registrations, resetting a forgotten password, a remembered login and a wrong password.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import com.example.suoang.community.activity.ForgetPasswordActivity;
import com.example.suoang.community.activity.LoginActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.RegisterActivity;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Treated as not yet registered: the refusal test expects logging in with it to fail.
     */
    private static final String NEW_TEL = "13912345678";

    /** Asks for a pin on a register or forgotten-password screen and waits for the SMS. */
    private static String askPin(Activity screen, String tel) {
        type(screen, R.id.phone_register, tel);
        screen.findViewById(R.id.obtain_register).performClick();
        // The screen answers the next request by the same switch, so let the pin answer land first.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.contains("验证码已发送")));
        // the server makes the pin: six digits, not a two-digit number picked by the app
        String pin = server.lastPin(tel);
        // The pin is the assertion message, so a failure shows the value received.
        assertTrue(pin, pin.matches("\\d{6}"));
        return pin;
    }

    /**
     * The same password goes into both password fields, so the two always agree.
     */
    private static void submit(Activity screen, String tel, String pin, String password) {
        type(screen, R.id.phone_register, tel);
        type(screen, R.id.validate_register, pin);
        type(screen, R.id.password_register, password);
        type(screen, R.id.password_again_register, password);
        screen.findViewById(R.id.register_register).performClick();
    }

    private static LoginActivity tryLogin(String tel, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_login, tel);
        type(login, R.id.password_login, password);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /**
     * Toasts are reset first so waitForToast cannot match one from earlier in the test; a refusal
     * means the wrong-password toast, no started screen and no stored user.
     */
    private static void assertRefused(String tel, String password) {
        ShadowToast.reset();
        LoginActivity login = tryLogin(tel, password);
        waitForToast(login.getString(R.string.passwordWrong));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserDataManager.getInstance().getUser());
    }

    @Test
    public void registerWithTheSmsPinThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class);
        String pin = askPin(register, NEW_TEL);
        Button obtain = register.findViewById(R.id.obtain_register);
        // After a pin is sent, the obtain button shows a countdown of digits followed by s and
        // stops taking clicks.
        waitFor(() -> obtain.getText().toString().matches("\\d+s"));
        assertFalse(obtain.isClickable());

        submit(register, NEW_TEL, pin, "abc123");
        // Success shows a dialog; its positive button opens the login screen and finishes the
        // register screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(register, LoginActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(NEW_TEL, signIn(NEW_TEL, "abc123").getTel());
    }

    @Test
    public void registerRefusesAMalformedPhoneAWrongPinAndATakenPhone() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.phone_register, "12345678901");
        // The format check fails before any request: the toast is there at once, the button keeps
        // its label and the server holds no pin for that number.
        register.findViewById(R.id.obtain_register).performClick();
        assertEquals("手机号码格式不正确", toast());
        assertEquals("获取验证码", text(register.getWindow().getDecorView(), R.id.obtain_register));
        assertNull(server.lastPin("12345678901"));

        String pin = askPin(register, NEW_TEL);
        // A two-digit pin can never equal the six-digit one asked for, so this submit must be
        // refused.
        submit(register, NEW_TEL, pin.equals("10") ? "11" : "10", "abc123");
        waitForToast("验证码错误");

        ShadowToast.reset();
        // VOLUNTEER is an existing account, so both asking for a pin and submitting with it are
        // refused, and no success dialog appears.
        type(register, R.id.phone_register, VOLUNTEER);
        register.findViewById(R.id.obtain_register).performClick();
        waitForToast("此号码已经被注册");
        ShadowToast.reset();
        submit(register, VOLUNTEER, pin, "abc123");
        waitForToast("此号码已经被注册");
        assertNull(ShadowDialog.getLatestDialog());
        // The wrong-pin submit created nothing, so the new number still cannot log in.
        assertRefused(NEW_TEL, "abc123");
    }

    @Test
    public void forgottenPasswordSetsANewOneAndTheOldOneNoLongerWorks() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.forget_login).performClick();
        // waitForStart gives back the intent the login screen started, which then starts the
        // forgotten-password screen.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                waitForStart(login, ForgetPasswordActivity.class));
        String pin = askPin(forget, RESIDENT);
        submit(forget, RESIDENT, pin, "654321");
        waitForStart(forget, LoginActivity.class);

        assertRefused(RESIDENT, PASSWORD);
        // The new password signs in the same account, whose id is "2".
        assertEquals("2", signIn(RESIDENT, "654321").getId());
    }

    @Test
    public void loginStoresTheUserAndFillsOnlyThePhoneOnTheNextLoginScreen() {
        LoginActivity login = tryLogin(VOLUNTEER, PASSWORD);
        start(MainActivity.class, waitForStart(login, MainActivity.class));
        User user = UserDataManager.getInstance().getUser();
        assertEquals("1", user.getId());
        assertEquals("张志愿", user.getNickName());
        assertEquals(Integer.valueOf(1), user.getAuditStatus());

        LoginActivity again = start(LoginActivity.class);
        assertEquals(VOLUNTEER, text(again.getWindow().getDecorView(), R.id.phone_login));
        assertEquals("", text(again.getWindow().getDecorView(), R.id.password_login));
        again.findViewById(R.id.register_login).performClick();
        waitForStart(again, RegisterActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsRemembered() {
        assertRefused(VOLUNTEER, "000000");
        // After a refused login the next login screen's phone field stays empty.
        assertEquals("", text(start(LoginActivity.class).getWindow().getDecorView(), R.id.phone_login));
    }

    /**
     * Waits for the main screen so the stored user is set before it is read.
     */
    private static User signIn(String tel, String password) {
        LoginActivity login = tryLogin(tel, password);
        waitForStart(login, MainActivity.class);
        return UserDataManager.getInstance().getUser();
    }
}
