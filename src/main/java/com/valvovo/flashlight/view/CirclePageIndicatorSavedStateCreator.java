/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package com.valvovo.flashlight.view;

import android.os.Parcel;
import android.os.Parcelable;

final class CirclePageIndicatorSavedStateCreator implements
		Parcelable.Creator<CirclePageIndicator.SavedState> {

	@Override
	public final CirclePageIndicator.SavedState createFromParcel(
			final Parcel p_in) {

		return new CirclePageIndicator.SavedState(p_in, (byte) 0);
	}

	@Override
	public final CirclePageIndicator.SavedState[] newArray(final int p_size) {

		return new CirclePageIndicator.SavedState[p_size];
	}
}
