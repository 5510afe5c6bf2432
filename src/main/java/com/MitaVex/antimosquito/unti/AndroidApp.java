package com.MitaVex.antimosquito.unti;

import android.app.Activity;

public class AndroidApp {
    /** Opens this app's own store page, through the ads library's AndroidApp. */
    public static void goToApp(Activity activity) {
        com.cytetra.nhocnhinho.adslibrary.unti.AndroidApp.goToApp(activity, activity.getPackageName());
    }
}
