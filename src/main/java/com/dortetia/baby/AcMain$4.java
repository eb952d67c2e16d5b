package com.dortetia.baby;

import com.dortetia.baby.callback.Callback;

/**
 * Forwards the callback to AcMain's animator.
 */
final class AcMain$4
	implements Callback
{

	@Override
	public final void call()
	{
		this$0.animator.onCallback();
	}

	AcMain$4(AcMain acmain)
	{
		this$0 = acmain;
	}

	final AcMain this$0;
}
