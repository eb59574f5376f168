package com.beltavo.zhyl.user.data;

import com.beltavo.zhyl.user.event.BaseEvent;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus; an event goes to whoever subscribes to the bus at the time it is posted
 * (nothing does yet).
 */
public class RxBus {
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();

    public static void postEvent(BaseEvent event) {
        BUS.onNext(event);
    }
}
