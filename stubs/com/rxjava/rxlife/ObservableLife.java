// Replacement for RxLife's ObservableLife (rxlife-rxjava3, not served): subscribes with delivery on the
// Android main thread and disposes the subscription when the owner's lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only the Observer form exists here; the library also takes Consumer callbacks and returns a
     * Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new Life<T>(observer, owner));
    }

    private static final class Life<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final LifecycleOwner owner;
        private final AtomicBoolean disposed = new AtomicBoolean();
        private volatile Disposable upstream;

        Life(Observer<? super T> downstream, LifecycleOwner owner) {
            this.downstream = downstream;
            this.owner = owner;
        }

        @Override public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            onMain(() -> {
                if (isDisposed()) return;
                if (destroyed()) dispose();
                else owner.getLifecycle().addObserver(this);
            });
        }

        @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose();
        }

        // onNext/onError/onComplete arrive on the main thread (observeOn)
        @Override public void onNext(T t) {
            if (alive()) downstream.onNext(t);
        }

        @Override public void onError(Throwable e) {
            if (alive() && finish()) downstream.onError(e);
        }

        @Override public void onComplete() {
            if (alive() && finish()) downstream.onComplete();
        }

        private boolean alive() {
            if (isDisposed()) return false;
            if (!destroyed()) return true;
            dispose();
            return false;
        }

        private boolean finish() {
            if (!disposed.compareAndSet(false, true)) return false;
            owner.getLifecycle().removeObserver(this);
            return true;
        }

        private boolean destroyed() {
            return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }

        @Override public void dispose() {
            if (!disposed.compareAndSet(false, true)) return;
            Disposable d = upstream;
            if (d != null) d.dispose();
            onMain(() -> owner.getLifecycle().removeObserver(this));
        }

        @Override public boolean isDisposed() {
            return disposed.get();
        }

        private static void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else AndroidSchedulers.mainThread().scheduleDirect(r);
        }
    }
}
