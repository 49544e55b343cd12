package com.lorrovia.flutter.service.platform.service_platform;

import androidx.lifecycle.ViewModel;

/** Extends [ViewModel] class. */
public abstract class BaseViewModel extends ViewModel
{
    /**
     * Simple verification for already clear
     * [ViewModel], set on [onCleared].
     */
    public boolean isCleared = false;

    /**
     * Final so subclasses cannot skip setting the flag; callers check isCleared before touching a
     * cleared model.
     */
    @Override
    public final void onCleared()
    {
        super.onCleared();
        isCleared = true;
    }
}
