/*
 * Runs app-defined units of work as Android JobScheduler jobs, and optionally also at once on a
 * separate thread, keeping at most one live wrapper per job id in a shared static map.
 * registerBackgroundTask turns a BackgroundJobInfo from the builder into a JobInfo whose extras
 * carry the unit-of-work class name and flags. When the job fires, DralaDexJobService reads those
 * extras back, creates the class by reflection and hands it to a UnitOfWorkWrapper, which calls
 * doWork on its own thread until the returned status ends it. The wrapper then reports through a
 * JobSchedulerContext callback, which tells the scheduler and frees the id in the map.
 */
package com.draladex.applicationmanagement;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.text.format.DateUtils;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;

import com.draladex.ApplicationLifecycleManager;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.BundleUtil;
import com.draladex.util.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ApplicationBackgroundManager {
	/**
	 * Job id to the wrapper currently running it, filled by both onStartJob and the direct run in
	 * registerBackgroundTask; every access synchronizes on the map itself, and an existing entry
	 * makes a second start for the same id back off.
	 */
	private static final HashMap<ApplicationBackgroundJobId, UnitOfWorkWrapper> runningJobs = new HashMap<>();

	// NETWORK_NONE = 0 = Default - This job doesn't care about network constraints, either any or none.
	// NETWORK_ANY = 1 = This job requires network connectivity.
	// NETWORK_UNMETERED = 2 = This job requires network connectivity that is unmetered.
	// NETWORK_NOT_ROAMING = 3 = This job requires network connectivity that is not roaming.
	// NETWORK_METERED = 4 = This job requires metered connectivity such as most cellular data networks.
	public enum NetworkReqEnum {
		NONE(0),
		ANY(1),
		UNMETERED(2),
		NOT_ROAMING(3),
		METERED(4);

		/**
		 * Same number as the matching JobInfo network type constant, passed straight to
		 * JobInfo.Builder.setRequiredNetworkType.
		 */
		private final int JobInfoIntValue;

		NetworkReqEnum(int jobInfoIntValue) {
			JobInfoIntValue = jobInfoIntValue;
		}

		public int getJobInfoIntValue() {
			return JobInfoIntValue;
		}

		/**
		 * Inverse of getJobInfoIntValue; an int outside 0 to 4 is logged and mapped to NONE rather
		 * than throwing.
		 */
		public static NetworkReqEnum fromJobInfoIntValue(int stateInt) {
			switch (stateInt) {
				case 0:
					return NetworkReqEnum.NONE;
				case 1:
					return NetworkReqEnum.ANY;
				case 2:
					return NetworkReqEnum.UNMETERED;
				case 3:
					return NetworkReqEnum.NOT_ROAMING;
				case 4:
					return NetworkReqEnum.METERED;
				default:
					Log.e("unknown netwokrk enum :" + stateInt);
					return NetworkReqEnum.NONE;
			}
		}

	}

	public interface UnitOfWork {

		/**
		 * Called repeatedly on the wrapper's worker thread: REPEAT makes the loop call it again
		 * right away, STOP or STOP_WITH_RETRY ends the run, and a thrown exception is treated as
		 * STOP; the thread may be interrupted when the job is stopped.
		 */
		StatusOfWorkEnum doWork(Context context, Bundle extra) throws Exception;
	}

	public enum StatusOfWorkEnum {
		/**
		 * Status a wrapper holds before its first doWork returns; onStopJob treats it like REPEAT,
		 * as work still in progress.
		 */
		STARTING,
		REPEAT,
		STOP,
		STOP_WITH_RETRY,
	}

	private interface JobSchedulerContext {

		/**
		 * retry is passed on to JobService.jobFinished, so true asks the scheduler to run the job
		 * again later.
		 */
		void jobFinished(boolean retry);

	}


	// we need a puppet class because android jobscheduler requires classnames
	public static class DralaDexJobService extends android.app.job.JobService {
		/**
		 * Android creates services by reflection, so this public no-arg constructor has to remain.
		 */
		public DralaDexJobService() {

		}

		@Override
		public boolean onStartJob(JobParameters params) {
			int jobIdInt = params.getJobId();
			// Returning false here and on the later early exits tells the scheduler the job is
			// already over, so no jobFinished call is expected for it.
			if (!ApplicationBackgroundJobId.isJobIntValueValid(jobIdInt)) {
				Log.e("Invalid in jobId=" + jobIdInt);
				return false;
			}
			final ApplicationBackgroundJobId jobId = ApplicationBackgroundJobId.fromJobInfoIntValue(jobIdInt);

			PersistableBundle persistableBundleParam = params.getExtras();
			// Keys read here are the ones written by registerBackgroundTask; a job persisted under
			// other extras fails this check and is dropped.
			String classNameUnitOfWork = (String) persistableBundleParam.get("classNameUnitOfWork");
			if (classNameUnitOfWork == null || "".equals(classNameUnitOfWork)) {
				Log.e("null classNameUnitOfWork in jobId=" + jobId);
				return false;
			}
			PersistableBundle unitOfWorkExtra = persistableBundleParam.getPersistableBundle("extraForUnitOfWork");

			UnitOfWork unitOfWork = instantiateUnitOfWork(classNameUnitOfWork);
			if (unitOfWork == null) {
				// deleted class, skip
				Log.e("skipping job for deleted class in jobId=" + jobId);
				return false;
			}
			// The flags were stored as 1 or 0 ints; a missing key reads as 0, meaning false.
			final boolean canBeKilled = persistableBundleParam.getInt("canKill") == 1;
			final boolean retryIfKilled = persistableBundleParam.getInt("retryIfKilled") == 1;

			final UnitOfWorkWrapper runnable;
			// The callback below is built before its wrapper exists, so it gets the wrapper
			// through this reference, set right after construction while the map lock is still
			// held.
			final AtomicReference<UnitOfWorkWrapper> thisWrapper = new AtomicReference<>();
			synchronized (runningJobs) {
				// Another wrapper, for example from a direct run in registerBackgroundTask,
				// already holds this id; the scheduler is asked to reschedule this run instead of
				// starting a second thread.
				if (runningJobs.containsKey(jobId)) {
					jobFinished(params, true);
					return false;
				}
				runnable = new UnitOfWorkWrapper(
						jobId,
						new JobSchedulerContext() {
							@Override
							public void jobFinished(boolean retry) {
								// The scheduler is told first, then the id is freed, if still held
								// by this wrapper, so a new run can start.
								DralaDexJobService.this.jobFinished(params, retry);
								// cleanup
								synchronized (runningJobs) {
									// Identity check so a late callback from a finished wrapper
									// cannot remove a newer wrapper registered under the same id.
									if (runningJobs.get(jobId) == thisWrapper.get()) {
										runningJobs.remove(jobId);
									}
								}
							}
						},
						unitOfWork,
						this,
						BundleUtil.toBundle(unitOfWorkExtra),
						canBeKilled,
						retryIfKilled);
				runningJobs.put(jobId, runnable);
				thisWrapper.set(runnable);
			}
			// Started outside the map lock; start only takes the wrapper's own lock.
			runnable.start();
			return true; // keep this job as "ongoing" until the unit of work has finished
		}

		@Override
		public boolean onStopJob(JobParameters params) {
			// Unlike onStartJob, the id is not validated first.
			ApplicationBackgroundJobId jobId = ApplicationBackgroundJobId.fromJobInfoIntValue(params.getJobId());
			final UnitOfWorkWrapper runnable;
			synchronized (runningJobs) {
				runnable = runningJobs.get(jobId);
			}
			// No entry means the wrapper already finished and removed itself, or never started;
			// false asks for no reschedule.
			if (runnable == null) {
				// this is normal for non immediate non periodic jobs such as a simple reminder wchich
				// reshedule itself such as meal planner reminder
				Log.i("job leaked jobId=" + jobId + ", this may be normal for non immediate, non periodic jobs such as a simple reminder wchich reshedule itself such as meal planner reminder");
				return false;
			}
			try {
				// A wrapper that cannot be killed gets stop(true), which blocks this callback up
				// to five seconds for the worker to exit; a killable one gets stop(false), which
				// returns at once and leaves a helper thread waiting.
				runnable.stop(!runnable.canKill); // wait for the thread if it cannot be killed
			} catch (InterruptedException e) {
				// fall through
			}
			synchronized (runningJobs) {
				// Removes only if the map still points at this wrapper, since its own completion
				// callback may already have removed it.
				if (runningJobs.get(jobId) == runnable) {
					runningJobs.remove(jobId);
				}
			}

			// The boolean returned decides rescheduling: work cut off mid-way follows
			// retryIfKilled, STOP_WITH_RETRY always retries and STOP never does.
			if (runnable.status == StatusOfWorkEnum.REPEAT || runnable.status == StatusOfWorkEnum.STARTING) {
				return runnable.retryIfKilled;
			} else if (runnable.status == StatusOfWorkEnum.STOP_WITH_RETRY) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Owns one worker thread at a time for one unit of work; lock guards thread and
	 * shallStopThread, thread is non-null exactly while a worker is live, and the worker clears it
	 * itself on exit.
	 */
	private static class UnitOfWorkWrapper implements Runnable {
		/**
		 * Upper bound, in milliseconds, for the waiting done by stop(true).
		 */
		private static final long STOP_JOIN_TIMEOUT_MS = 5000;

		private final ApplicationBackgroundJobId jobId;
		private final JobSchedulerContext jobSchedulerContext;
		private final UnitOfWork wrapped;
		private final Context context;
		private final Bundle extraForUnitOfWork;

		private final boolean canKill;
		private final boolean retryIfKilled;
		private Thread thread = null;
		/**
		 * Read by the worker before the first doWork and after each one; once true, the loop ends
		 * after the current doWork returns.
		 */
		private boolean shallStopThread = false;
		private final Object lock = new Object();
		/**
		 * Written by the worker thread after each doWork and read by onStopJob to pick its return
		 * value.
		 */
		private StatusOfWorkEnum status = StatusOfWorkEnum.STARTING;

		private UnitOfWorkWrapper(ApplicationBackgroundJobId jobId, JobSchedulerContext jobSchedulerContext, UnitOfWork wrapped, Context context, Bundle extraForUnitOfWork, boolean canBeKilled, boolean retryIfKilled) {
			this.jobId = jobId;
			this.jobSchedulerContext = jobSchedulerContext;
			this.wrapped = wrapped;
			this.context = context;
			this.extraForUnitOfWork = extraForUnitOfWork;
			this.canKill = canBeKilled;
			this.retryIfKilled = retryIfKilled;
		}

		private void start() {
			synchronized (lock) {
				// A pending stop means an earlier worker was told to end; stop is called again
				// with the same kill rule, then thread is cleared so a new worker can be created.
				if (shallStopThread) {
					// a previous stop is still pending, finish it first
					try {
						stop(!canKill);
					} catch (InterruptedException e) {
						throw new RuntimeException("interrupted while starting jobId=" + jobId, e);
					}
					thread = null;
				}
				// A live worker is left alone, so a second start on the same wrapper does nothing.
				if (thread != null) {
					return;
				} else {
					shallStopThread = false;
					thread = new Thread(this);
					thread.start();
				}
			}
		}

		// when forceKill, waits up to STOP_JOIN_TIMEOUT_MS for the thread to finish;
		// otherwise a helper thread waits for it
		private void stop(boolean forceKill) throws InterruptedException {
			synchronized (lock) {
				// Nothing to stop when no worker is running.
				if (thread == null) {
					return;
				}
				shallStopThread = true;
				// The interrupt reaches doWork if it is blocked or polling; the flag alone is only
				// seen between doWork calls.
				thread.interrupt();

				if (forceKill) {
					// join in order not to spawn hundreds of threads
					long deadlineMs = System.currentTimeMillis() + STOP_JOIN_TIMEOUT_MS;
					while (thread != null) {
						long timeRemaining = deadlineMs - System.currentTimeMillis();
						if (timeRemaining <= 0) {
							Log.w("stop() timed out waiting for jobId=" + jobId + " thread to finish, abandoning join");
							break;
						}
						// wait releases lock, which lets the worker enter its final synchronized
						// block, set thread to null and call notifyAll; with 5000 ms budget and a
						// wake-up after 3000 ms, the next wait is for 2000 ms.
						lock.wait(timeRemaining);
					}
					Log.d("stopped background jobId=" + jobId + " service thread");
					// Cleared only once the worker has exited; after a timeout the flag stays set
					// so the old thread still ends.
					if (thread == null) {
						shallStopThread = false;
					}
				} else {
					// Helper thread that waits with no time limit for the worker to exit and then
					// clears the flag, so stop(false) itself does not block; it cannot enter the
					// lock until this call returns.
					Thread threadThatNotifies = new Thread(new Runnable() {
						@Override
						public void run() {
							synchronized (lock) {
								// Worker already gone by the time the helper got the lock.
								if (thread == null) {
									shallStopThread = false;
									return;
								}
								while (thread != null) {
									try {
										lock.wait();
									} catch (InterruptedException e) {
										// ignore
									}
								}
								shallStopThread = false;
							}
						}
					});
					threadThatNotifies.start();
				}
			}
		}

		@Override
		public void run() {
			boolean threadNeedToFinish;
			synchronized (lock) {
				// A stop requested before this thread got going means doWork is never called.
				threadNeedToFinish = shallStopThread;
			}
			while (!threadNeedToFinish) {
				try {
					status = wrapped.doWork(context, extraForUnitOfWork);
				} catch (Exception ex) {
					String message = "exception while running jobId = " + jobId + " " + ex;
					Log.e(ex, message);
					// Failures are sent to the crash reporter as well as the log, and the run then
					// ends as STOP.
					CrashlyticsHelper.get().log(message);
					CrashlyticsHelper.get().logException(new Exception(message, ex));
					status = StatusOfWorkEnum.STOP;
				}
				if (status == StatusOfWorkEnum.STOP || status == StatusOfWorkEnum.STOP_WITH_RETRY) {
					// notify we are done
					synchronized (lock) {
						// Flag set before the callback so the loop below exits and a later start
						// sees a stop still pending.
						shallStopThread = true;
					}
					// Called outside the lock; the callback tells the scheduler and removes the
					// map entry.
					jobSchedulerContext.jobFinished(status == StatusOfWorkEnum.STOP_WITH_RETRY);
				}
				synchronized (lock) {
					threadNeedToFinish = shallStopThread;
				}
			}

			synchronized (lock) {
				// notifyAll and clearing thread happen in one synchronized block, so a woken
				// stop() or helper thread always sees thread as null.
				lock.notifyAll();
				thread = null;
			}
		}
	}


	// return null if the class no longer exists
	private static UnitOfWork instantiateUnitOfWork(String classNameUnitOfWork) {
		try {
			// Needs a public no-arg constructor; the cast fails with an exception if the class
			// does not implement UnitOfWork.
			return (UnitOfWork) Class.forName(classNameUnitOfWork).newInstance();
		} catch (ClassNotFoundException ex) {
			// deleted class
			Log.e(ex, "job class no longer exists, skipping: " + classNameUnitOfWork);
			// A missing class is not an error to callers: both callers skip the job when they get
			// null.
			return null;
		} catch (Exception ex) {
			Log.e(ex, "cannot instantiate " + classNameUnitOfWork);
			// Any other failure, such as a missing constructor or a failed cast, is rethrown
			// unchecked.
			throw new RuntimeException("cannot instantiate " + classNameUnitOfWork, ex);
		}
	}

	/**
	 * Flex window for periodic jobs and deadline slack for one-off jobs when none is given.
	 */
	public static final int EXECUTION_WINDOWS_IN_MILLIS_DEFAULT = 60_000; // one minute

	/**
	 * Immutable description of one job; it is normally built by BackgroundJobInfoBuilder, which
	 * fills in defaults and settles conflicting flags before calling this constructor.
	 */
	public static class BackgroundJobInfo {
		private final ApplicationBackgroundJobId jobId;
		private final boolean isPeriodic;
		private final long initialTimerMs;
		private final long periodTimerMs;
		private final Long executionWindowsMillis; // defaults to EXECUTION_WINDOWS_IN_MILLIS_DEFAULT for periodic jobs

		private final boolean requireIdle;
		private final boolean requireCharging;

		private final NetworkReqEnum requireNetwork;
		private final String classNameUnitOfWork;
		private final Bundle extra;
		private final boolean canKill;
		private final boolean retryIfKilled;
		private final boolean immediate;
		private final boolean persistent;
		private final boolean spawnDuplicateThread;// will only work if app in foreground or if spawnDuplicateThreadEvenInBackground==true
		private final boolean spawnDuplicateThreadEvenInBackground;

		public BackgroundJobInfo(ApplicationBackgroundJobId jobId,
						  boolean isPeriodic,
						  long initialTimerMs,
						  long periodTimerMs,
						  Long executionWindowsMillis,

						  boolean requireIdle,
						  boolean requireCharging,

						  NetworkReqEnum requireNetwork,
						  String classNameUnitOfWork,
						  Bundle extra,
						  boolean canKill,
						  boolean retryIfKilled,
						  boolean immediate,
						  boolean persistent,
						  boolean spawnDuplicateThread,
						  boolean spawnDuplicateThreadEvenInBackground
		) {
			this.jobId = jobId;
			this.isPeriodic = isPeriodic;
			this.initialTimerMs = initialTimerMs;
			this.periodTimerMs = periodTimerMs;
			this.executionWindowsMillis = executionWindowsMillis;

			this.requireIdle = requireIdle;
			this.requireCharging = requireCharging;

			// Checks run at construction so a bad description fails here rather than later inside
			// the job service.
			if (requireNetwork == null) {
				throw new NullPointerException("application BackgroundJobInfo requireNetwork cannot be null");
			}
			this.requireNetwork = requireNetwork;
			try {
				// Any failure from the class name check, including a missing class, is rethrown
				// unchecked from the constructor.
				isClassnameValid(classNameUnitOfWork);
			} catch (Exception ex) {
				Log.e(ex.getMessage() + " : application BackgroundJobInfo classname invalid: ");
				throw new RuntimeException(ex);
			}
			this.classNameUnitOfWork = classNameUnitOfWork;
			this.extra = extra;
			this.canKill = canKill;
			this.retryIfKilled = retryIfKilled;
			this.immediate = immediate;
			this.persistent = persistent;
			this.spawnDuplicateThread = spawnDuplicateThread;
			this.spawnDuplicateThreadEvenInBackground = spawnDuplicateThreadEvenInBackground;
		}

		public ApplicationBackgroundJobId getJobId() {
			return jobId;
		}

		public boolean isPeriodic() {
			return isPeriodic;
		}

		public long getInitialTimerMs() {
			return initialTimerMs;
		}

		public long getPeriodTimerMs() {
			return periodTimerMs;
		}

		public boolean isRequireIdle() {
			return requireIdle;
		}

		public boolean isRequireCharging() {
			return requireCharging;
		}

		public NetworkReqEnum getRequireNetwork() {
			return requireNetwork;
		}

		public String getClassNameUnitOfWork() {
			return classNameUnitOfWork;
		}

		public Long getExecutionWindowsMillis() {
			return executionWindowsMillis;
		}

		public Bundle getExtra() {
			return extra;
		}

		public boolean isCanKill() {
			return canKill;
		}

		public boolean isRetryIfKilled() {
			return retryIfKilled;
		}

		public boolean isImmediate() {
			return immediate;
		}

		public boolean isPersistent() {
			return persistent;
		}

		public boolean isSpawnDuplicateThread() {
			return spawnDuplicateThread;
		}

		public boolean isSpawnDuplicateThreadEvenInBackground() {
			return spawnDuplicateThreadEvenInBackground;
		}
	}


	// throws if the class name is empty, missing or does not implement UnitOfWork
	public static void isClassnameValid(String classNameUnitOfWork) throws ClassNotFoundException, ClassCastException, NullPointerException {
		// An empty name is rejected the same way as null, with a NullPointerException.
		if (classNameUnitOfWork == null || "".equals(classNameUnitOfWork)) {
			throw new NullPointerException("application BackgroundJobInfo className cannot be null");
		}
		// Loads and links the class, so a name that does not resolve throws ClassNotFoundException
		// here.
		Class<?> cls = Class.forName(classNameUnitOfWork);
		if (!UnitOfWork.class.isAssignableFrom(cls)) {
			throw new ClassCastException("application BackgroundJobInfo className " + classNameUnitOfWork + " does not implement runnable");
		}
	}

	/**
	 * Defaults give a one-off immediate job needing any network, starting after 100 ms, killable
	 * and not retried when killed.
	 */
	public static class BackgroundJobInfoBuilder {
		private ApplicationBackgroundJobId jobId = null;
		private boolean isPeriodic = false;
		private long initialTimerMs = 100;
		/**
		 * Used only when setIsPeriodic(true) is set.
		 */
		private long periodTimerMs = DateUtils.HOUR_IN_MILLIS;
		private Long executionWindowsMillis = null; // defaults to EXECUTION_WINDOWS_IN_MILLIS_DEFAULT for periodic jobs

		private boolean requireIdle = false;
		private boolean requireCharging = false;

		private NetworkReqEnum requireNetwork = NetworkReqEnum.ANY;
		private String classNameUnitOfWork;
		private Bundle extra = null;
		private boolean canKill = true;
		private boolean retryIfKilled = false;
		private boolean immediate = true;
		private boolean persistent = false;
		private boolean spawnDuplicateThread = false;
		private boolean spawnDuplicateThreadEvenInBackground = false;

		public BackgroundJobInfoBuilder setJobId(ApplicationBackgroundJobId jobId) {
			this.jobId = jobId;
			return this;
		}

		public BackgroundJobInfoBuilder setIsPeriodic(boolean isPeriodic) {
			this.isPeriodic = isPeriodic;
			return this;
		}

		public BackgroundJobInfoBuilder setInitialTimerMs(long initialTimerMs) {
			this.initialTimerMs = initialTimerMs;
			return this;
		}

		public BackgroundJobInfoBuilder setPeriodTimerMs(long periodTimerMs) {
			this.periodTimerMs = periodTimerMs;
			return this;
		}

		public BackgroundJobInfoBuilder setExecutionWindowsMillis(Long executionWindowsMillis) {
			this.executionWindowsMillis = executionWindowsMillis;
			return this;
		}

		public BackgroundJobInfoBuilder setRequireIdle(boolean requireIdle) {
			this.requireIdle = requireIdle;
			return this;
		}

		public BackgroundJobInfoBuilder setRequireCharging(boolean requireCharging) {
			this.requireCharging = requireCharging;
			return this;
		}

		public BackgroundJobInfoBuilder setRequireNetwork(NetworkReqEnum requireNetwork) {
			this.requireNetwork = requireNetwork;
			return this;
		}

		public BackgroundJobInfoBuilder setClassNameUnitOfWork(String classNameUnitOfWork) {
			this.classNameUnitOfWork = classNameUnitOfWork;
			return this;
		}

		/**
		 * Stores only the fully qualified name; the job service loads the class again by that name
		 * when the job runs.
		 */
		public BackgroundJobInfoBuilder setClassNameUnitOfWork(Class classNameUnitOfWork) {
			this.classNameUnitOfWork = classNameUnitOfWork.getName();
			return this;
		}

		public BackgroundJobInfoBuilder setExtra(Bundle extra) {
			this.extra = extra;
			return this;
		}

		public BackgroundJobInfoBuilder setCanKill(boolean canKill) {
			this.canKill = canKill;
			return this;
		}

		public BackgroundJobInfoBuilder setRetryIfKilled(boolean retryIfKilled) {
			this.retryIfKilled = retryIfKilled;
			return this;
		}

		public BackgroundJobInfoBuilder setImmediate(boolean immediate) {
			this.immediate = immediate;
			return this;
		}

		public BackgroundJobInfoBuilder setPersistent(boolean persistent) {
			this.persistent = persistent;
			return this;
		}

		// will only work if app in foreground or if spawnDuplicateThreadEvenInBackground==true
		public BackgroundJobInfoBuilder setSpawnDuplicateThread(boolean spawnDuplicateThread) {
			this.spawnDuplicateThread = spawnDuplicateThread;
			return this;
		}

		public BackgroundJobInfoBuilder setSpawnDuplicateThreadEvenInBackground(boolean spawnDuplicateThreadEvenInBackground) {
			this.spawnDuplicateThreadEvenInBackground = spawnDuplicateThreadEvenInBackground;
			return this;
		}

		public BackgroundJobInfo createBackgroundJobInfo() {
			if (jobId == null) {
				throw new RuntimeException("jobId is required, call setJobId before build()");
			}
			if (classNameUnitOfWork == null) {
				throw new RuntimeException("ClassNameUnitOfWork is mandatory, call setClassNameUnitOfWork before build()");
			}
			if (isPeriodic) {
				// Periodic jobs are never immediate and always get a flex window, 60000 ms unless
				// one was set.
				immediate = false;
				if (executionWindowsMillis == null) {
					executionWindowsMillis = Long.valueOf(EXECUTION_WINDOWS_IN_MILLIS_DEFAULT);
				}
			}
			// Duplicate threads are only for immediate jobs; for example a periodic job with
			// spawnDuplicateThreadEvenInBackground set ends up with both duplicate flags false,
			// while an immediate one with it set also gets spawnDuplicateThread true.
			if (!immediate) {
				spawnDuplicateThread = false;
				spawnDuplicateThreadEvenInBackground = false;
			} else if (spawnDuplicateThreadEvenInBackground){
				spawnDuplicateThread = true;
			}
			return new BackgroundJobInfo(
					jobId,
					isPeriodic,
					initialTimerMs,
					periodTimerMs,
					executionWindowsMillis,

					requireIdle,
					requireCharging,
					requireNetwork,
					classNameUnitOfWork,
					extra,
					canKill,
					retryIfKilled,
					immediate,
					persistent,
					spawnDuplicateThread,
					spawnDuplicateThreadEvenInBackground
			);
		}
	}

	public static void registerBackgroundTask(final Context context, BackgroundJobInfo backgroundJobInfo) {

		// The scheduler always targets DralaDexJobService, which uses the extras to find the real
		// unit of work.
		ComponentName serviceComponent = new ComponentName(context.getApplicationContext(), DralaDexJobService.class); // wakes up or starts the application

		JobInfo.Builder builder = new JobInfo.Builder(backgroundJobInfo.getJobId().getJobInfoIntValue(), serviceComponent);

		// For example, with the default 100 ms delay and a 60000 ms window, a one-off job gets a
		// minimum latency of 100 ms and a deadline of 60100 ms.
		long delayMs = backgroundJobInfo.getInitialTimerMs();

		// may also run the unit of work right away in a separate thread
		boolean runNow = false;
		boolean needWakeLock = false;
		// In the foreground the direct run happens only when no network is needed or one is
		// connected; in the background it needs the EvenInBackground flag and a wake lock.
		if (backgroundJobInfo.isSpawnDuplicateThread()) {

			boolean applicationInForeground = ApplicationLifecycleManager.Companion.isAppInForeground();
			if (applicationInForeground) {
				if ((backgroundJobInfo.getRequireNetwork() == NetworkReqEnum.NONE || WriteCacheAndroidJobService.isNetworkConnected(context))) {
					// Delay pushed to 20000 ms so the scheduled copy comes after the direct run;
					// with a 60000 ms window the deadline becomes 80000 ms.
					delayMs = 20_000;
					runNow = true;
				}
			} else if (backgroundJobInfo.isSpawnDuplicateThreadEvenInBackground()) {
				// best effort run in background, kept alive by a wake lock
				delayMs = 20_000;
				runNow = true;
				needWakeLock = true;
			}
		}

		if (backgroundJobInfo.isPeriodic()) {
			// periodic jobs
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				builder.setPeriodic(backgroundJobInfo.getPeriodTimerMs(), backgroundJobInfo.getExecutionWindowsMillis());
			} else {
				builder.setPeriodic(backgroundJobInfo.getPeriodTimerMs());
			}
		} else {
			// non-periodic jobs
			builder.setMinimumLatency(delayMs);
			if (backgroundJobInfo.getExecutionWindowsMillis() != null) {
				builder.setOverrideDeadline(delayMs + backgroundJobInfo.getExecutionWindowsMillis());
			}
		}

		// common jobs
		int requireNetwork = backgroundJobInfo.getRequireNetwork().getJobInfoIntValue();
		builder.setRequiredNetworkType(requireNetwork);
		builder.setRequiresDeviceIdle(backgroundJobInfo.isRequireIdle());
		builder.setRequiresCharging(backgroundJobInfo.isRequireCharging());
		builder.setPersisted(backgroundJobInfo.isPersistent()); // boolean - android gives an error if this is set without RECEIVE_BOOT_COMPLETED permission (android.Manifest.permission.RECEIVE_BOOT_COMPLETED)

		PersistableBundle persistableBundleParam = new PersistableBundle();
		ApplicationBackgroundJobId jobId = backgroundJobInfo.getJobId();

		// These extras are how DralaDexJobService rebuilds the job, since it gets nothing else
		// from this call.
		persistableBundleParam.putInt("jobId", backgroundJobInfo.getJobId().getJobInfoIntValue());
		persistableBundleParam.putString("classNameUnitOfWork", backgroundJobInfo.getClassNameUnitOfWork());
		persistableBundleParam.putPersistableBundle("extraForUnitOfWork", BundleUtil.toPersistableBundle(backgroundJobInfo.getExtra()));
		persistableBundleParam.putInt("canKill", backgroundJobInfo.isCanKill() ? 1 : 0);
		persistableBundleParam.putInt("retryIfKilled", backgroundJobInfo.isRetryIfKilled() ? 1 : 0);

		builder.setExtras(persistableBundleParam);

		if (runNow) {
			final AtomicReference<PowerManager.WakeLock> wakeLockAtomicReference = new AtomicReference<>();

			final UnitOfWorkWrapper runnable;
			synchronized (runningJobs) {
				// An id already held means some run is live, so no direct run is started; the job
				// is still handed to the scheduler below.
				if (runningJobs.containsKey(jobId)) {
					runnable = null;
				} else {
					UnitOfWork unitOfWork = instantiateUnitOfWork(backgroundJobInfo.getClassNameUnitOfWork());
					if (unitOfWork == null) {
						// deleted class, skip
						runnable = null;
					} else {
						runnable = new UnitOfWorkWrapper(
								jobId,
								new JobSchedulerContext() {
									// This callback removes the map entry by id without an
									// identity check and releases the wake lock; it does not tell
									// the scheduler, whose own run stays scheduled.
									@Override
									public void jobFinished(boolean retry) {
										// cleanup
										synchronized (runningJobs) {
											runningJobs.remove(jobId);
										}
										PowerManager.WakeLock wakeLock = wakeLockAtomicReference.get();
										if (wakeLock != null && wakeLock.isHeld()) {
											wakeLock.release();
										}
									}
								},
								unitOfWork,
								context,
								backgroundJobInfo.getExtra(),
								backgroundJobInfo.isCanKill(),
								backgroundJobInfo.isRetryIfKilled());
						runningJobs.put(jobId, runnable);
					}

				}
			}
			if (runnable != null) {
				if (needWakeLock) {
					PowerManager pMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					PowerManager.WakeLock wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "draladex:bgmgr:" + jobId.getJobInfoIntValue());
					// The wake lock expires by itself after 120000 ms if the callback never
					// releases it.
					wakeLock.acquire(120_000);
					wakeLockAtomicReference.set(wakeLock);
				}
				// The worker is started only after the wake lock, if any, has been stored, so the
				// callback can always find it.
				runnable.start();
			}
		}

		JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// An immediate job already pending is kept as it is and not scheduled again; otherwise
		// schedule replaces any pending job with the same id.
		if (backgroundJobInfo.isImmediate()) {
			List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
			for (JobInfo jobInfo : jobs) {
				if (backgroundJobInfo.getJobId().getJobInfoIntValue() == jobInfo.getId()) {
					return; // already pending
				}
			}
		}

		jobScheduler.schedule(builder.build());
	}

	/**
	 * Cancels only the scheduler entry for this id; threads started by a direct run in
	 * registerBackgroundTask are not stopped here.
	 */
	public static void unregisterBackgroundTask(final Context context, ApplicationBackgroundJobId jobIdEnum) {
		JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jobScheduler.cancel(jobIdEnum.getJobInfoIntValue());
	}

	/**
	 * Gives the live UnitOfWork instance for the id, whether started by the scheduler or by a
	 * direct run, or null when none is registered.
	 */
	public static UnitOfWork getCurrentlyRunning(ApplicationBackgroundJobId jobId) {
		synchronized (runningJobs) {
			UnitOfWorkWrapper wrapper = runningJobs.get(jobId);
			return wrapper == null ? null : wrapper.wrapped;
		}
	}
}
