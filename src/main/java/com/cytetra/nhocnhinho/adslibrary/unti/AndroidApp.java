package com.cytetra.nhocnhinho.adslibrary.unti;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AndroidApp {
    /** Opens the store page of the given package. */
    public static void goToApp(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
