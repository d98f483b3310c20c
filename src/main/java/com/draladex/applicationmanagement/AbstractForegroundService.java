/*
 * Runs subclass work once on a background thread while the service is held in the foreground with
 * a notification. The thread field, guarded by lock, marks a run in progress, so start commands
 * received during a run are ignored. The start intent's extras go into extra for doWork to read.
 * When doWork ends, whether normally or with an exception, the state is cleared and the service
 * leaves the foreground and stops.
 */
package com.draladex.applicationmanagement;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.draladex.util.log.Log;

public abstract class AbstractForegroundService extends Service implements Runnable
{
	protected Bundle extra;
	
	private final Object lock=new Object();
	private Thread thread;
	
	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		// The service enters the foreground with notification id 1 on every start command, even
		// for duplicate or null intents.
		Notification n=getWorkNotification();
		Log.d("Show foreground notif");
		startForeground(1,n);
		synchronized (lock) 
		{
			if (thread!=null) 
			{
				// We're already doing some work, let's continue !
				Log.d("Not starting foreground service, already started");
				// Extras from this later intent are dropped, and only the running work continues.
				return Service.START_NOT_STICKY;
			} 
			if (intent==null) 
			{
				// Nothing to work on, stop right away
				Log.d("Stop service, no intent");
				stopForeground(true);
				stopSelf();
				return Service.START_NOT_STICKY;
			} 
			// Set before the thread starts, so doWork always sees this start's extras.
			extra=intent.getExtras();
			thread=new Thread(this);
			Log.d("Starting Foreground Thread");
			thread.start();
		}
		
		return Service.START_NOT_STICKY;
	}

	@Override
	public void run()
	{
		try 
		{
			Log.d("Thread starting for " + getClass() + " @ " + this);
			doWork();
		} 
		catch (Exception e) 
		{
			Log.e(e,"exception while handling location refresh request");
		} 
		finally 
		{
			Log.d("Thread finished, disband notification");
			// Clearing under the lock lets a later start command launch a new thread.
			synchronized (lock) 
			{
				thread=null;
				extra=null;
			}
			stopForeground(true);
			stopSelf();
		}
	}
	/**
	 * Subclasses may override this to show their own notification.
	 */
	public Notification getWorkNotification()
	{
		NotificationManager ntmgr=new NotificationManager(this);
		return ntmgr.buildLocationRequestOngoingNotification();
	}
	public abstract void doWork() throws Exception ;
}
