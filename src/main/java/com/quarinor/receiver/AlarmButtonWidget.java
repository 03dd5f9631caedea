/*
 * Gives every listed home-screen widget the alarm header layout. Its alarm button opens the app's
 * switcher activity with a notification extra of 2.
 */
package com.quarinor.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import net.homesafe.R;

import app.navigation.Navigator;

public class AlarmButtonWidget extends AppWidgetProvider
{
	@Override
	public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
	{
		for ( int appWidgetId : appWidgetIds )
		{
			Intent intent = Navigator.createSwitcherIntent( context );
			intent.putExtra( "com.HomeSafe.EXTRA_NOTIF", 2 );
			// Every widget uses request code 2, so for matching intents FLAG_UPDATE_CURRENT reuses
			// one PendingIntent and replaces its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity( context, 2, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE );
			RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.view_header_alarm );
			views.setOnClickPendingIntent( R.id.alarm_btn, pendingIntent );
			appWidgetManager.updateAppWidget( appWidgetId, views );
		}
	}
}
