/*
 * Each Builder setter ignores its argument and build returns an empty UpdateHandler, so no
 * listener is ever called; the library instead keeps these settings for its update check.
 */
package androidmads.updatehandler.app;

import android.content.Context;

/**
 * Stand-in for the update checker, which asks the app store for a newer version. The store can't
 * be reached here, so it finds no newer version and shows no alert.
 */
public class UpdateHandler {

    public static class Builder {

        public interface UpdateListener {
            void onUpdateFound(boolean newVersion, String whatsNew);
        }

        public interface UpdateClickListener {
            void onUpdateClick(boolean newVersion, String whatsNew);
        }

        public interface UpdateCancelListener {
            void onCancelClick();
        }

        public Builder(Context context) {
        }

        public Builder setContent(String content) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setUpdateText(String updateText) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            return this;
        }

        public Builder showDefaultAlert(boolean show) {
            return this;
        }

        public Builder showWhatsNew(boolean show) {
            return this;
        }

        public Builder setCheckerCount(int count) {
            return this;
        }

        public Builder setOnUpdateFoundLister(UpdateListener listener) {
            return this;
        }

        public Builder setOnUpdateClickLister(UpdateClickListener listener) {
            return this;
        }

        public Builder setOnCancelClickLister(UpdateCancelListener listener) {
            return this;
        }

        public UpdateHandler build() {
            return new UpdateHandler();
        }
    }
}
