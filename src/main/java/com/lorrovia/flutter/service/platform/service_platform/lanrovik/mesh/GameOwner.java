package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh;

import android.os.Parcel;
import android.os.Parcelable;

import app.platform.BaseFragment;

public final class GameOwner implements Parcelable
{
    /**
     * index and fragment live only in this process, because writeToParcel stores neither of them.
     */
    public final int index;

    public final BaseFragment fragment;

    /**
     * No file descriptors are held, so the mask is 0.
     */
    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Nothing is written, so index and fragment are lost if the object crosses a parcel.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {}

    public GameOwner(BaseFragment fragment, int index)
    {
        this.index = index;
        this.fragment = fragment;
    }
}
