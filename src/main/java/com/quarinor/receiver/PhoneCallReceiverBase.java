/*
 * Turns phone-state and outgoing-call broadcasts into call events, delivered through six empty
 * protected hooks for subclasses. An outgoing-call broadcast only stores the dialed number. A
 * phone-state broadcast is mapped to a TelephonyManager call state and passed to onStateChanged,
 * which compares it with the previous state to choose a hook. State, direction, number and start
 * time are static, shared by every instance in the process.
 */
package com.quarinor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public class PhoneCallReceiverBase extends BroadcastReceiver
{
	/**
	 * Starts idle, so a first broadcast reporting idle fires no event.
	 */
	private static int lastState = TelephonyManager.CALL_STATE_IDLE;
	private static boolean isIncoming;
	private static String phoneNumber;
	private static Date callStartTime;
	
	protected void onIncomingCallAnswered( Context context, String number, Date start )
	{
	}
	
	protected void onIncomingCallEnded( Context context, String number, Date start, Date end )
	{
	}
	
	protected void onIncomingCallReceived( Context context, String number, Date start )
	{
	}
	
	protected void onMissedCall( Context context, String number, Date start )
	{
	}
	
	protected void onOutgoingCallEnded( Context context, String number, Date start, Date end )
	{
	}
	
	protected void onOutgoingCallStarted( Context context, String number, Date start )
	{
	}
	
	@Override
	public void onReceive( Context context, Intent intent )
	{
		int state;
		if ( !intent.getAction().equals( Intent.ACTION_NEW_OUTGOING_CALL ) )
		{
			String stateStr = intent.getExtras().getString( TelephonyManager.EXTRA_STATE );
			String number = intent.getExtras().getString( TelephonyManager.EXTRA_INCOMING_NUMBER );
			if ( stateStr.equals( TelephonyManager.EXTRA_STATE_IDLE ) )
			{
				state = TelephonyManager.CALL_STATE_IDLE;
			}
			else if ( stateStr.equals( TelephonyManager.EXTRA_STATE_OFFHOOK ) )
			{
				state = TelephonyManager.CALL_STATE_OFFHOOK;
			}
			else if ( stateStr.equals( TelephonyManager.EXTRA_STATE_RINGING ) )
			{
				state = TelephonyManager.CALL_STATE_RINGING;
			}
			else
			{
				// Unrecognized state strings are treated as idle.
				state = TelephonyManager.CALL_STATE_IDLE;
			}
			onStateChanged( context, state, number );
			return;
		}
		// The dialed number is kept for the off-hook transition that follows, which reports it as
		// an outgoing call.
		phoneNumber = intent.getExtras().getString( Intent.EXTRA_PHONE_NUMBER );
	}
	
	public void onStateChanged( Context context, int state, String number )
	{
		// A repeated broadcast of the same state changes nothing.
		if ( lastState != state )
		{
			switch ( state )
			{
				case TelephonyManager.CALL_STATE_RINGING :
					isIncoming = true;
					callStartTime = new Date();
					// The ringing number replaces any earlier one, so later events for this call
					// report the caller.
					phoneNumber = number;
					onIncomingCallReceived( context, number, callStartTime );
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK :
					// Off-hook straight after ringing means an incoming call was answered; from
					// any other state it is an outgoing call.
					if ( lastState != TelephonyManager.CALL_STATE_RINGING )
					{
						isIncoming = false;
						callStartTime = new Date();
						onOutgoingCallStarted( context, phoneNumber, callStartTime );
						break;
					}
					isIncoming = true;
					callStartTime = new Date();
					onIncomingCallAnswered( context, phoneNumber, callStartTime );
					break;
				case TelephonyManager.CALL_STATE_IDLE :
					// Ringing then idle is a missed call. Ringing, off-hook, then idle ends an
					// incoming call because isIncoming was set at ringing.
					if ( lastState == TelephonyManager.CALL_STATE_RINGING )
					{
						onMissedCall( context, phoneNumber, callStartTime );
					}
					else if ( isIncoming )
					{
						onIncomingCallEnded( context, phoneNumber, callStartTime, new Date() );
						break;
					}
					else
					{
						onOutgoingCallEnded( context, phoneNumber, callStartTime, new Date() );
					}
					break;
			}
			lastState = state;
		}
	}
}
