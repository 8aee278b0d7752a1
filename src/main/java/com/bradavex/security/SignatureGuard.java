package com.bradavex.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    // Exits the app after a random 2-6 second delay when the signing certificate's hash differs from the expected one.
    public static void checkSignature(Context context) {
        Signature[] signatures = null;

        try {
            // Without this flag the signatures field is not filled
            // in.
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
        }

        // Only the first certificate is compared, and a failed lookup leaves this null, so nothing
        // is scheduled.
        if (signatures != null && signatures[0] != null) {
            String signatureChars = signatures[0].toCharsString();
            // The check uses String.hashCode of the certificate's hex text rather than a
            // cryptographic digest.
            if (signatureChars != null && signatureChars.hashCode() != 1064545897) {
                Handler handler = new Handler(Looper.getMainLooper());
                int delaySeconds = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delaySeconds * 1000);
            }

        }
    }
}
