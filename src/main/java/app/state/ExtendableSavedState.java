/*
 * Round-trips through a Parcel by writing the parent state, a count, a key array and a Bundle
 * array, and the parcel constructor reads them back in that exact order to rebuild the map.
 * CREATOR routes both parcel entry points to that constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved state carrying extra Bundles by string key, in SimpleArrayMap order.
 */
public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Keys and values are split into parallel arrays by index; for entries a and b it writes
        // 2, then [a, b], then the two Bundles in the same positions.
        final int n = states.size();
        out.writeInt(n);
        String[] keys = new String[n];
        Bundle[] values = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The count sizes both arrays before reading, since readStringArray and readTypedArray
        // fill preallocated arrays whose length must equal the stored count.
        final int n = in.readInt();
        String[] keys = new String[n];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[n];
        in.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR
            = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        public ExtendableSavedState createFromParcel(Parcel in) {
            // Without a loader the parent state is read with a null class loader.
            return new ExtendableSavedState(in, null);
        }

        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
