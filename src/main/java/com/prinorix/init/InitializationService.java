/*
 * Bound service that owns a single-thread executor, created in onCreate and shut down in
 * onDestroy. Clients bind, call getService on the returned LocalBinder to reach this instance, and
 * then submit work to executor, so tasks run one at a time in the order they were submitted.
 * ServiceCallback declares a single completion hook.
 */
package com.prinorix.init;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InitializationService extends Service {

	public class LocalBinder extends Binder {

		public InitializationService getService() {
			return InitializationService.this;
		}
	}

	public ExecutorService executor;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder that hands out this service.
		return new LocalBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown lets queued tasks finish but refuses new ones, so nothing may be submitted
		// after the service is destroyed.
		executor.shutdown();
	}

	public interface ServiceCallback {

		void onInitializationFinished();
	}
}
