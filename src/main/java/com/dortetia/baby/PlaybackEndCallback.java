/*
 * Passes each Callback call straight on to onCallback of AcMain's animator field, using the
 * activity captured at construction.
 */
package com.dortetia.baby;

import com.dortetia.baby.callback.Callback;

/**
 * Forwards the callback to AcMain's animator.
 */
final class PlaybackEndCallback
	implements Callback
{

	@Override
	public final void call()
	{
		activity.animator.onCallback();
	}

	PlaybackEndCallback(AcMain mainActivity)
	{
		activity = mainActivity;
	}

	final AcMain activity;
}
