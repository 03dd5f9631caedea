/*
 * Overrides all six call-event hooks of PhoneCallReceiverBase to log the event name with the phone
 * number. Detecting state changes and choosing which event fires is left to the base class.
 */
package com.quarinor.receiver;

import android.content.Context;

import java.util.Date;

import util.Logger;

public class PhoneCallReceiver extends PhoneCallReceiverBase
{
	@Override
	protected void onIncomingCallAnswered( Context context, String number, Date start )
	{
		// For answered, missed and ended calls, the base passes its stored number rather than the
		// one in the current broadcast.
		Logger.log( "onIncomingCallAnswered %s", number );
	}
	
	@Override
	protected void onIncomingCallEnded( Context context, String number, Date start, Date end )
	{
		Logger.log( "onIncomingCallEnded %s", number );
	}
	
	@Override
	protected void onIncomingCallReceived( Context context, String number, Date start )
	{
		Logger.log( "onIncomingCallReceived %s", number );
	}
	
	@Override
	protected void onMissedCall( Context context, String number, Date start )
	{
		Logger.log( "onMissedCall %s", number );
	}
	
	@Override
	protected void onOutgoingCallEnded( Context context, String number, Date start, Date end )
	{
		Logger.log( "onOutgoingCallEnded %s", number );
	}
	
	@Override
	protected void onOutgoingCallStarted( Context context, String number, Date start )
	{
		Logger.log( "onOutgoingCallStarted %s", number );
	}
}
