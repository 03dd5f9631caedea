/*
 * Hosts a DebugOptionFragment in the shared fragment-container layout. The fragment is shown right
 * after the base class has finished its creation step, and the action bar is then titled "Debug".
 */
package com.quarinor.debug;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.debug.DebugOptionFragment;

import net.homesafe.R;

import app.navigation.FragmentNavigator;

public class DebugActivity extends VFragmentActivity
{
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_fragment_container;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		FragmentNavigator.showFragment( this, new DebugOptionFragment() );
		getSupportActionBar().setTitle( "Debug" );
	}
}
