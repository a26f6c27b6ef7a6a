package com.application.bmc.cclpharma.mrbestmanagers.Activities.OrderProcess;

import android.app.Activity;

/**
 * The order-process screen that owns the search dialogs. Only the flag they set on closing is
 * held here; the rest of the screen is not part of this code.
 */
public class OrderProcessExeActivity extends Activity {

    public static boolean workingwithShowing;
}
