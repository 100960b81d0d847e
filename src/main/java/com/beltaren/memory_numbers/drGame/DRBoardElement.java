/*
 * Holds one board cell: two colors, a quantity, a power-up and a status code, with the status it
 * had before the last setStatus. Equality and hashing use only the two colors, so cells match
 * whenever their colors match, whatever their status or quantity. The previous status can be
 * peeked at or read once, which resets it.
 */
package com.beltaren.memory_numbers.drGame;

import com.beltaren.memory_numbers.game.powerUps.PowerUp;

/**
 * Representa un elemento del tablero.
 * Une sus colores, su quantity, su powerUp y su status.
 */
public class DRBoardElement {
	public static final int STATUS_BLOCK = 0 ;
	public static final int STATUS_HIDDEN = 1;
	public static final int STATUS_SHOW = 2;
	public static final int STATUS_PAIRED = 3;
	public static final int STATUS_EARNED = 4;

	/**
	 * Holds only the value last returned by getPreviousStatus.
	 */
	int testPreviousStatus = -1;
	/**
	 * -1 means there is no status change that has not yet been read.
	 */
	int previousStatus = -1;

	int quantity;
	PowerUp powerUp;

	int mainColor;
	int backgroundColor;


	public void setStatus(int status) {
		// The old status is saved before it is overwritten, so a read-once consumer can see the
		// change.
		this.previousStatus = this.drBoardElementStatus;
		this.drBoardElementStatus = status;
	}

	private int drBoardElementStatus = STATUS_BLOCK;//0 Block, 1 hidden, 2 show, 3 paired, 4 earned

	@Override
	public boolean equals(Object object) {
		boolean sameSame = false;

		if (object instanceof DRBoardElement)
		{
			DRBoardElement drBoardElementOther = (DRBoardElement) object;

			int thisMainColor = this.getMainColor();
			int otherMainColor = drBoardElementOther.getMainColor();

			int thisBackgroundColor = this.getBackgroundColor();
			int otherBackgroundColor = drBoardElementOther.getBackgroundColor();

			// Quantity, power-up and status are ignored.
			sameSame = (thisMainColor == otherMainColor) && (thisBackgroundColor == otherBackgroundColor);
		}

		return sameSame;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal cells hash alike.
		return 31 * getMainColor() + getBackgroundColor();
	}

	public int getDrBoardElementStatus() {
		return drBoardElementStatus;
	}

	/**
	 * Peeks without clearing, unlike getPreviousStatus.
	 */
	public int getPreviousStatusNoChange() {
		return previousStatus;
	}
	/**
	 * Read-once: returns the previous status and resets it to -1, so a second call returns -1
	 * until setStatus runs again.
	 */
	public int getPreviousStatus() {
		testPreviousStatus = previousStatus;
		previousStatus = -1;
		return testPreviousStatus;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public PowerUp getPowerUp() {
		return powerUp;
	}

	public void setPowerUp(PowerUp powerUp) {
		this.powerUp = powerUp;
	}

	public int getMainColor() {
		return mainColor;
	}

	public void setMainColor(int mainColor) {
		this.mainColor = mainColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
