/*
 * On first use, builds one process-wide dispatcher that fans every analytics call out to a fixed
 * list of back ends in registration order. Each forwarded call skips back ends whose isEnabled is
 * false. Event tracking also drops events whose own isEnabled is false, so the static switches set
 * here decide which event families reach any back end.
 */
package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;

import com.draladex.analytics.impl.AppsFlyerAnalyticsHelper;
import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;
import com.draladex.analytics.impl.SegmentAnalyticsHelper;
import com.draladex.multifamily.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHelperFactory {
    /**
     * Created lazily by get() and kept for the life of the process.
     */
    private static AnalyticsHelperImpl INSTANCE;

    public static IAnalyticsHelper get() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsHelperImpl();
            INSTANCE.addDelegate(new FirebaseAnalyticsHelper());
            INSTANCE.addDelegate(new GoogleAnalyticsHelper());
            INSTANCE.addDelegate(new AdjustAnalyticsHelper());
            INSTANCE.addDelegate(new AppsFlyerAnalyticsHelper());
            // This order is the order in which every call reaches the back ends: for example, an
            // event goes to Firebase first and Segment last.
            INSTANCE.addDelegate(new SegmentAnalyticsHelper());

            // These switches run only on the first get(), so later enable or disable calls
            // elsewhere are not undone by it. Event.enable() sets the static flag that
            // Event.isEnabled reads.
            Page.enable();
            Event.enable();
            FirebaseTestEvent.disable();
        }
        return INSTANCE;
    }

    private static class AnalyticsHelperImpl implements IAnalyticsHelper {

        /**
         * getDelegates returns this live list, so callers holding it see, and can change, the
         * registered back ends.
         */
        private final List<IAnalyticsHelper> delegates = new ArrayList<>();

        public void addDelegate(IAnalyticsHelper delegate) {
            delegates.add(delegate);
        }

        public List<IAnalyticsHelper> getDelegates() {
            return delegates;
        }

        @Override
        public boolean isEnabled() {
            // The dispatcher itself is always on; filtering happens per delegate and per event.
            return true;
        }

        @Override
        public void onStartApplication(Application application) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.onStartApplication(application);
                }
            }
        }

        @Override
        public void trackEvent(IAnalyticEvent event) {
            // The event's own switch is checked once, before any delegate, so a disabled Event
            // (for instance after Event.disable()) reaches no back end. Each back end decides what
            // to do with event types it does not handle, as AdjustAnalyticsHelper does by ignoring
            // non-Adjust events.
            if (event.isEnabled()) {
                for (IAnalyticsHelper delegate : delegates) {
                    if (delegate.isEnabled()) {
                        delegate.trackEvent(event);
                    }
                }
            }
        }

        @Override
        public void trackEvent(AnalyticEvents eventEnum) {
            if (eventEnum.isEnabled()) {
                for (IAnalyticsHelper delegate : delegates) {
                    if (delegate.isEnabled()) {
                        delegate.trackEvent(eventEnum);
                    }
                }
            }
        }

        @Override
        public void onAnalyticPageResume(Activity activity, IAnalyticPage page) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.onAnalyticPageResume(activity, page);
                }
            }
        }

        @Override
        public void onPause(Activity activity) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.onPause(activity);
                }
            }
        }

        @Override
        public void onResume(Activity activity) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.onResume(activity);
                }
            }
        }

        @Override
        public void setUserId(String id) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.setUserId(id);
                }
            }
        }

        @Override
        public void identifyUser(String draladexId, UserInfo userInfo) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.identifyUser(draladexId, userInfo);
                }
            }
        }

        @Override
        public void resetUser() {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.resetUser();
                }
            }
        }

        @Override
        public void onSubscriptionPurchased(TrackSubscriptionBean subscriptionBean) {
            for (IAnalyticsHelper delegate : delegates) {
                if (delegate.isEnabled()) {
                    delegate.onSubscriptionPurchased(subscriptionBean);
                }
            }
        }
    }
}
