/*
 * Launches the MainAds promo screen and checks, in order, that its image shakes without end, that
 * its card opens a store page and that its button closes the screen.
 */
package com.cytetra.nhocnhinho.adslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    @Test
    public void promoShakesOpensStorePageAndExits() {
        MainAds a = Robolectric.buildActivity(MainAds.class, new Intent()).setup().get();
        Animation shake = a.findViewById(R.id.imageViewAds).getAnimation();
        assertNotNull(shake);
        // A repeat count of INFINITE keeps the shake running for as long as the screen shows.
        assertEquals(Animation.INFINITE, shake.getRepeatCount());

        a.findViewById(R.id.cardViewCustomGridView).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This card opens a fixed other package's page, not the app's own.
        assertEquals("market://details?id=com.MitaVex.drill", store.getDataString());

        a.findViewById(R.id.button).performClick();
        assertTrue(a.isFinishing());
    }
}
