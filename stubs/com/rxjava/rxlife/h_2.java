// Replacement for RxLife's RxLife (rxlife-rxjava3, not served): toMain(owner) converter.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    private h_2() {
    }

    // RxLife.toMain(owner): results on the main thread, dropped once the owner is destroyed
    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
