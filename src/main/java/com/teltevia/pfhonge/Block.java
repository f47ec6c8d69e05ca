/*
 * Stores one block's edges, an alive flag and a type flag. Ball tests the edges against its
 * position, clears alive when the block is struck, and reads the flag to choose the effect.
 */
package com.teltevia.pfhonge;

// Blocks class
public class Block {

	float leftBlock;
	float topBlock;
	float rightBlock;
	float bottomBlock;
	boolean isAlive;
	/**
	 * In Ball, true slows the owning player's movement; false calls addFurthestMultiple on the
	 * opposing player.
	 */
	boolean speedOrSpace; 
	/*
	 false = space
	 true = speed
	 */
	public Block(float left, float top, float right, float bottom, boolean speed) {
		setLeftBlock(left);
		setTopBlock(top);
		setRightBlock(right);
		setBottomBlock(bottom);
		setAlive(true);
		setSpeedOrSpace(speed);
	}

	public float getLeftBlock() {
		return leftBlock;
	}

	public void setLeftBlock(float left) {
		leftBlock = left;
	}

	public float getTopBlock() {
		return topBlock;
	}

	public void setTopBlock(float top) {
		topBlock = top;
	}

	public float getRightBlock() {
		return rightBlock;
	}

	public void setRightBlock(float right) {
		rightBlock = right;
	}

	public float getBottomBlock() {
		return bottomBlock;
	}

	public void setBottomBlock(float bottom) {
		bottomBlock = bottom;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public void setAlive(boolean alive) {
		isAlive = alive;
	}

	public boolean getSpeedOrSpace() {
		return speedOrSpace;
	}

	public void setSpeedOrSpace(boolean speed) {
		speedOrSpace = speed;
	}

}
