// Not part of the app: starts the app in its host here, Robolectric, from the launcher activity,
// against the stand-in server and stand-in locks, and prints what each screen shows. With
// -Demail=... -Dpassword=... it logs in on the login screen and prints the screen that follows.
// Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import permission.Permissions;
import stubs.lock.StandInLock;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        System.setProperty("maintenance.server.url", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.required());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new StandInLock("C0:FF:EE:00:00:01", "Main entrance");
        new StandInLock("C0:FF:EE:00:00:02", "Room 101");

        Activity screen = follow(app, Robolectric.setupActivity(SplashActivity.class));
        String email = System.getProperty("email");
        if (email != null) {
            ((EditText) screen.findViewById(R.id.et_email)).setText(email);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null
                    && !(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            follow(app, screen);
        }
        server.stop();
    }

    /** Starts the activities the current one started, in turn, and prints the last one's screen. */
    private static Activity follow(Application app, Activity activity) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(asks the system: " + next.getAction() + ")");
                continue;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        return activity;
    }

    private static boolean ownedBy(Context context, Activity activity) {
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + (view instanceof EditText ? "[" + shown + "]" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
