/*
 * Supplies the rows of a collection widget: each request builds a new TransactionWidgetFactory
 * from the application context and that request's intent.
 */
package com.ixlevik.businessmanager.widget;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import app.widget.summary.TransactionWidgetFactory;

public class WidgetService extends RemoteViewsService
{
	@Override
	public IBinder onBind (Intent intent)
	{
		return super.onBind (intent);
	}
	
	@Override
	public RemoteViewsFactory onGetViewFactory (Intent intent)
	{
		return new TransactionWidgetFactory (getApplicationContext (), intent);
	}
}
