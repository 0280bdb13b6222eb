// Stand-in for Bigkoo SVProgressHUD: shows a status as a toast.
package com.bigkoo.svprogresshud;

import android.content.Context;
import android.widget.Toast;

public class SVProgressHUD {
    private final Context context;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showSuccessWithStatus(String status) {
        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
    }
}
