// Stand-in for the Support Library's ParcelableCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// forwards to the framework's Parcelable.ClassLoaderCreator.
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCompat {
    public static <T> Parcelable.Creator<T> newCreator(final ParcelableCompatCreatorCallbacks<T> callbacks) {
        return new Parcelable.ClassLoaderCreator<T>() {
            public T createFromParcel(Parcel in) {
                return callbacks.createFromParcel(in, null);
            }

            public T createFromParcel(Parcel in, ClassLoader loader) {
                return callbacks.createFromParcel(in, loader);
            }

            public T[] newArray(int size) {
                return callbacks.newArray(size);
            }
        };
    }
}
