// Stand-in for Bigkoo AlertView: a platform AlertDialog listing the entries, the tapped index to the listener.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { Alert }

    private final String title;
    private final String msg;
    private final List<String> entries = new ArrayList<String>();
    private final Context context;
    private final OnItemClickListener listener;
    private final boolean cancelable;
    private AlertDialog dialog;

    /**
     * The style argument is ignored here, whereas the library lays out its own Alert or
     * ActionSheet view according to it.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener, boolean cancelable) {
        this.title = title;
        this.msg = msg;
        if (destructive != null) entries.addAll(Arrays.asList(destructive));
        if (others != null) entries.addAll(Arrays.asList(others));
        if (cancel != null) entries.add(cancel);
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public void show() {
        // A list dialog shows no message, so title and message go in the head.
        TextView head = new TextView(context);
        head.setText(msg == null ? title : title == null ? msg : title + "\n\n" + msg);
        head.setTextSize(17);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        head.setPadding(pad, pad, pad, pad / 2);
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(head)
                .setItems(entries.toArray(new String[0]), (d, which) -> {
                    if (listener != null) listener.onItemClick(AlertView.this, which);
                })
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
