package com.valvovo.flashlight.view;

/**
 * The centre item's key listener. ItemKeyDownListener declares no calls, so it only keeps its view.
 */
final class RoundSpinListener implements RoundSpinView.ItemKeyDownListener {
	final RoundSpinView view;

	RoundSpinListener(RoundSpinView view) {
		this.view = view;
	}
}
