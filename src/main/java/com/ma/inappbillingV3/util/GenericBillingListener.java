/*
 * Default billing listener whose callbacks record whether setup and the inventory query succeeded;
 * subclasses override them and call super to keep the flags.
 */
package com.ma.inappbillingV3.util;

import com.ma.inappsample.util.IabResult;
import com.ma.inappsample.util.Inventory;

public class GenericBillingListener {
	protected boolean setupOK = false;
	protected boolean inventoryOK=false;

	public boolean setupDone(IabResult result, int status) {
		setupOK = result.isSuccess() ;
		return setupOK;
	}

	public boolean invetoryDone(IabResult result, Inventory inventory) {
		inventoryOK = result.isSuccess();
		return inventoryOK;
	}

}
