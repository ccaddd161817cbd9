/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions, not served at a support-era version):
 * a dialog that sends the user to this app's system settings screen to grant permissions.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    private final Builder mBuilder;

    private AppSettingsDialog(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Opens settings with plain startActivity, so no onActivityResult follows, and an unset title
     * or rationale stays empty; the library starts it for a result and supplies default texts.
     */
    public void show() {
        final Activity activity = mBuilder.mActivity;
        new AlertDialog.Builder(activity, mBuilder.mThemeResId)
                .setTitle(mBuilder.mTitle)
                .setMessage(mBuilder.mRationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private int mThemeResId;
        private String mTitle;
        private String mRationale;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            mThemeResId = themeResId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
