package com.syravio.remote.control.universal.foralldvd.dvdremote;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

/** What the tests share: the store install and native data the screens check, and laid-out lists. */
final class Screens {

    private Screens() {
    }

    /** The store installed the app and the main menu has read the native data. */
    static void installedFromStore(Application app) {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        FineXD_Splash.screenLabel = "///";
    }

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }
}
