/*
 * Billing listener that overrides the setup and inventory callbacks but only forwards to the
 * parent, returning its flag on whether the default handling should run.
 */
package com.beltaren.memory_numbers.inapps;

import com.ma.inappbillingV3.util.GenericBillingListener;
import com.ma.inappsample.util.IabResult;
import com.ma.inappsample.util.Inventory;

public class GenericIAPListener extends GenericBillingListener{

	@Override
	public boolean setupDone(IabResult result, int reason){
		boolean executeDefaultCode = super.setupDone(result, reason);
		return executeDefaultCode;
	}
	
	@Override
	public boolean invetoryDone(IabResult result, Inventory inventory) {
		boolean executeDefaultCode = super.invetoryDone(result, inventory);
		return executeDefaultCode;
	}
}
