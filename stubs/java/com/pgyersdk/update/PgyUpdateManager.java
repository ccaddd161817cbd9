/*
 * Stand-in for the Pgyer SDK update check (com.pgyersdk.update, not served at a support-era
 * version). There is no Pgyer service here: register() looks for no update and does nothing.
 */
package com.pgyersdk.update;

public class PgyUpdateManager {

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistoryApk;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            this.deleteHistoryApk = deleteHistoryApk;
            return this;
        }

        public void register() {
        }
    }
}
