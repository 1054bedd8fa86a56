package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event bus. Subscribers pick events by class; a sticky event is also kept (the last one
 * of each class) and handed to every later registerSticky of that class first.
 */
public class RxBus {
    private static final String TAG = "RxBus";

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    private static class SingletonHolder {
        private static final RxBus instance = new RxBus();
    }

    public static RxBus get() {
        return SingletonHolder.instance;
    }

    private RxBus() {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Keeps the event as the sticky one of its class, then posts it.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Delivers each later event of the class on the scheduler. Dispose the result to stop.
     */
    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        return bus.ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onNext, RxBus::onError);
    }

    /**
     * Like register, but the kept sticky event of the class, if any, comes first.
     */
    public <T> Disposable registerSticky(Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        Observable<T> events = bus.ofType(eventType);
        T sticky = getStickyEvent(eventType);
        if (sticky != null) {
            events = events.startWith(sticky);
        }
        return events.observeOn(scheduler).subscribe(onNext, RxBus::onError);
    }

    private <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            Object event = stickyEvents.get(eventType);
            if (event == null) {
                // A kept event of a subclass counts too.
                for (Object candidate : stickyEvents.values()) {
                    if (eventType.isInstance(candidate)) {
                        event = candidate;
                        break;
                    }
                }
            }
            return event == null ? null : eventType.cast(event);
        }
    }

    private static void onError(Throwable throwable) {
        LogUtils.e(TAG, "subscriber failed: " + throwable);
        throwable.printStackTrace();
    }
}
