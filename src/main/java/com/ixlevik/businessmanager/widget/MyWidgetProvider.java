/*
 * For each widget id the system passes, builds views whose list is filled by WidgetService, whose
 * rows share one broadcast template, and whose settings icon opens
 * WidgetConfigurationChangeActivity. It then pushes the views and asks the list to reload. Each
 * PendingIntent uses the widget id as its request code, so two widgets never share one intent.
 */
package com.ixlevik.businessmanager.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.ixlevik.businessmanager.R;

/**
 * The home-screen widget: each widget lists its company's transactions through WidgetService, a
 * row click goes to ActionReceiver, and the settings icon reopens the configuration.
 */
public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent serviceIntent = new Intent(context, WidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // A distinct data Uri per widget, so each widget gets its own factory.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_new);
            views.setRemoteAdapter(R.id.listViewWidget, serviceIntent);
            views.setEmptyView(R.id.listViewWidget, R.id.textViewEmpty);

            // Each row adds its own fill-in intent (type, company and transaction id) to this one.
            Intent rowIntent = new Intent(context, ActionReceiver.class);
            // FLAG_UPDATE_CURRENT keeps one template per widget and refreshes it on each update
            // instead of creating another.
            views.setPendingIntentTemplate(R.id.listViewWidget,
                    PendingIntent.getBroadcast(context, appWidgetId, rowIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent changeIntent = new Intent(context, WidgetConfigurationChangeActivity.class);
            // The configuration screen receives the id as a string extra, not as the int the
            // system uses.
            changeIntent.putExtra("WIDGET_ID", String.valueOf(appWidgetId));
            views.setOnClickPendingIntent(R.id.imageViewSettings,
                    PendingIntent.getActivity(context, appWidgetId, changeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Marks the list's data stale so the service's factory loads its rows again, rather
            // than keeping those from an earlier update.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listViewWidget);
        }
    }
}
