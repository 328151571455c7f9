/*
 * Stand-in for pub.devrel.easypermissions.AppSettingsDialog of EasyPermissions (the served 3.0.0
 * works only with AndroidX fragments, and this app uses support fragments). Used when a
 * permission was denied for good and only the system settings can grant it: show opens this
 * app's details screen in the system settings (Settings.ACTION_APPLICATION_DETAILS_SETTINGS for
 * "package:<this app>") at once, with no dialog before it, for a result with
 * DEFAULT_SETTINGS_REQ_CODE, so the fragment's onActivityResult learns when the user is back.
 */
package pub.devrel.easypermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment fragment;

    private AppSettingsDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getContext().getPackageName(), null));
        fragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    public static class Builder {

        private final Fragment fragment;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(fragment);
        }
    }
}
