// Stand-in for the Support Library's ParcelableCompatCreatorCallbacks (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// what ParcelableCompat.newCreator builds a Parcelable.Creator from.
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
