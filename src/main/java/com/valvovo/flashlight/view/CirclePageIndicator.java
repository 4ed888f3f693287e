/*
 * Keeps currentPage across a view state save and restore by wrapping the superclass state in
 * SavedState. SavedState writes the page as one int after the superclass's data and reads it back
 * in the same order.
 */
package com.valvovo.flashlight.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator whose current page outlives a state save through SavedState.
 */
public class CirclePageIndicator extends View {
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the Parcelable built by onSaveInstanceState; any other type throws
		// ClassCastException.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		// Lays the view out again, since the restored page can change what it shows.
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new CirclePageIndicatorSavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * The byte only sets this constructor apart from the others; the creator passes 0.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			// Read after super(in) to match the order writeToParcel writes.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
