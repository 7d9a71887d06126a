/*
 * Turns a tapped widget row's broadcast into a started edit screen, ignoring any action other than
 * open_task and passing the company and transaction ids through unchanged.
 */
package com.ixlevik.businessmanager.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlevik.businessmanager.ExpenseEditActivity;
import com.ixlevik.businessmanager.IncomeEditActivity;

/**
 * Opens the edit screen of the transaction behind a tapped widget row.
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"open_task".equals(intent.getAction())) {
            return;
        }
        // Any type other than INCOME, including a missing extra, opens the expense screen.
        boolean income = "INCOME".equals(intent.getStringExtra("TRANSACTION_TYPE"));
        Intent editIntent = new Intent(context, income ? IncomeEditActivity.class : ExpenseEditActivity.class);
        editIntent.putExtra("COMPANY_ID", intent.getStringExtra("COMPANY_ID"));
        editIntent.putExtra("TRANSACTION_ID", intent.getStringExtra("TRANSACTION_ID"));
        // A receiver has no task of its own, so starting an activity from it needs a new task.
        editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(editIntent);
    }
}
