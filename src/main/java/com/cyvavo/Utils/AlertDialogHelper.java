/*
 * Shows a message dialog that cannot be cancelled and whose single OK button dismisses it, through
 * one shared instance.
 */
package com.cyvavo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvavo.R;

public class AlertDialogHelper {
    public static AlertDialogHelper instance = new AlertDialogHelper();

    public void showAlert(Context context, String message) {
        if (context!=null){
            android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            // The cast needs an Activity, so any other non-null Context throws ClassCastException.
            // Nothing is shown once the activity is finishing.
            if (!((Activity)context).isFinishing()){
                builder.show();
            }
        }


    }


}
