/*
 * Checks the launcher's permission gate. Without all three permissions its dashboard button only
 * shows a toast, and the grant button requests exactly PERMISSIONS. Once all three are granted it
 * starts SelectPhoto and records OneTimeRun as "1". PermissionHelper.hasPermissions fails as soon
 * as one listed permission is missing.
 */
package com.cyvavo;

import android.Manifest;
import android.content.Intent;

import com.cyvavo.Utils.PermissionHelper;
import com.cyvavo.Views.Activity.PremissionActivity;
import com.cyvavo.Views.Activity.SelectPhoto;
import com.cyvavo.prefs.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends AppTest {
    @Test
    public void dashboardOpensOnlyOnceAllThreeAreGranted() {
        PremissionActivity launcher = Robolectric.setupActivity(PremissionActivity.class);
        launcher.findViewById(R.id.go_to_dashboard).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("Pleas give compulsory permission", ShadowToast.getTextOfLatestToast());

        // assertArrayEquals compares element by element, so the request must match in order as
        // well as content.
        launcher.findViewById(R.id.give_permission).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);

        // Granting through the application shadow takes the place of the user's answer to the
        // system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launcher.findViewById(R.id.go_to_dashboard).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectPhoto.class.getName(), started.getComponent().getClassName());
        assertEquals("1", new PreferenceStore(launcher).getString("OneTimeRun"));
    }

    @Test
    public void oneDeniedPermissionFailsTheGate() {
        // Camera is granted but read storage is not, so that one missing permission makes the
        // whole check false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(),
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
