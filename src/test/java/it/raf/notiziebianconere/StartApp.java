package it.raf.notiziebianconere;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as the host does it: under Robolectric, builds and shows the activity that the
 * manifest's launcher intent resolves to, and prints the rows its screen lists. Run it with
 * {@code mvn -q test -Dtest=StartApp}; the app's servers are never reached (see TestHost).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (TestHost server = new TestHost()) {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ListView list = activity.findViewById(R.id.list);
            System.out.println(activity.getTitle());
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.tvNomeSito)).getText() + "  "
                        + ((TextView) row.findViewById(R.id.link)).getText());
            }
        }
    }
}
