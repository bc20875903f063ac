// The host's setup under Robolectric, shared by the start and the tests: the lifecycle-process
// provider that Robolectric does not create, and the app's raw sounds described to Robolectric's
// MediaPlayer (it returns null for media it was not told of). The IR emitter shadow is registered
// in robolectric.properties.
package host;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {

    private Host() {
    }

    public static void setUp() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        for (int sound : new int[]{R.raw.sound, R.raw.remotescner}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + R.class.getPackage().getName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }
}
