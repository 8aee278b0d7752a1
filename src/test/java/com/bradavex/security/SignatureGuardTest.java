/*
 * Robolectric tests check that SignatureGuard.checkSignature posts a delayed main-looper task when
 * the installed signature differs, and posts none when the package lookup fails.
 */
package com.bradavex.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void schedulesExitWhenSignatureDiffers() {
        // This replaces the package's signatures with one arbitrary value, so the check sees a
        // mismatching signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {new Signature("0badcafe")};
        SignatureGuard.checkSignature(context);
        // The delay is the next scheduled task's uptime minus the current uptime, and any window
        // from 2 to 6 seconds passes.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void failedLookupSchedulesNothing() {
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());
        SignatureGuard.checkSignature(context);
        // A time of zero means the main looper holds no scheduled task.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
