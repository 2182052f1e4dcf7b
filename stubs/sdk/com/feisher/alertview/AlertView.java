/* Stand-in for AlertView (com.feisher, not available here), written for this project: an
 * AlertDialog listing the destructive buttons (positions 0..n-1) plus the cancel button. */
package com.feisher.alertview;

import android.app.AlertDialog;
import android.content.Context;

public class AlertView {
    public enum Style {ActionSheet, Alert}

    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    private final AlertDialog dialog;

    private AlertView(final Builder b) {
        AlertDialog.Builder db = new AlertDialog.Builder(b.context)
                .setItems(b.destructive, (d, which) -> {
                    if (b.listener != null) b.listener.onItemClick(this, which);
                });
        if (b.cancelText != null) db.setNegativeButton(b.cancelText, null);
        dialog = db.create();
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private String cancelText;
        private String[] destructive = new String[0];
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Style is ignored: ActionSheet and Alert give the same list dialog, unlike the library,
         * where ActionSheet slides up from the bottom and Alert sits centred.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
