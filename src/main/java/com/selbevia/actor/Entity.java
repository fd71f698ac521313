/*
 * Holds the shared state of a map actor: a sprite body, its start position, the map bounds,
 * movement flags and the jump and fall counters that subclasses advance each tick. addBody,
 * update, setTileMap and die do nothing here and are filled in by subclasses. takeHit is the only
 * built-in rule: it counts down remainingHits and calls die once the count reaches zero or less.
 * setStartPosition reads the body, so the body must be assigned before it is called.
 */
package com.selbevia.actor;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;

public class Entity {
	protected int startX;
	protected int startY;
	public int serialNumber;
	public int kind;
	public int health;
	public int active;
	/**
	 * With the default of 1, the first takeHit call reaches die unless a subclass raises this.
	 */
	public int remainingHits = 1;
	protected Sprite body;
	/**
	 * MapActor's moveForward and moveBackward slide at most scanMax pixels per call, one pixel at
	 * a time, while the way stays open.
	 */
	protected int scanMax = LayoutConfig.moveStep;
	protected int scanMin = -LayoutConfig.moveStep;
	protected int probeMaxX = LayoutConfig.moveStep;
	protected int probeMinX = -LayoutConfig.moveStep;
	protected int probeMaxY = LayoutConfig.moveStep;
	protected int probeMinY = -LayoutConfig.moveStep;
	/**
	 * A rising tick moves by jumpSpeed times jumpTicks, and a falling tick moves by fallSpeed
	 * times fallTicks, so speed changes as those counters change.
	 */
	protected int jumpSpeed = LayoutConfig.gravity;
	protected int jumpActive = 0;
	protected int jumpTicks = 0;
	protected int jumpDuration = LayoutConfig.airTicks;
	protected int fallSpeed = LayoutConfig.gravity;
	protected int edgeFlag = 0;
	protected int fallTicks = 0;
	protected int maxFallTicks = LayoutConfig.airTicks;
	public int finishedFlag = 0;
	/**
	 * Holds one of the state codes below; the starting value 1 matches stateWalking.
	 */
	protected int state = 1;
	protected int stateWalking = 1;
	protected int stateJumping = 2;
	protected int stateTurning = 3;
	protected int stateResting = 4;
	protected int stateIdle = 5;
	protected int stateEnd = 6;
	protected int movingRight;
	protected int movingLeft;
	/**
	 * MapActor uses 1 for right and 3 for left; 0 matches neither, so the first move in either
	 * direction loads frames and sets the transform.
	 */
	protected int facing = 0;
	protected final int kindA = 1;
	protected final int kindB = 2;
	protected final int kindC = 3;
	protected final int kindD = 4;
	protected int probeOffsetY = 0;
	protected int probeOffsetX = 0;
	protected int spareOffset = 0;
	protected int probeOffsetZ = 0;
	protected int offsetX;
	protected int leftBound;
	protected int topBound;
	protected int rightBound;
	protected int bottomBound;
	protected int tileWidth;
	protected int tileHeight;
	protected int firePressed;
	protected int auxValue;

	public Entity() {
	}

	public int getBottomBound() {
		return bottomBound;
	}

	public Sprite getBody() {
		return body;
	}

	public int getLeftBound() {
		return leftBound;
	}

	public int getTopBound() {
		return topBound;
	}

	public void addBody(Backdrop canvas) {
	}

	public void update(final Stage stage) {
	}

	public void setTileMap(byte[][] map, int left, int top, int right, int bottom, int cellWidth, int cellHeight) {
	}

	public void setStartPosition(int x, int y) {
		startX = x;
		startY = y;
		// y is the foot line, and the sprite top goes one body height above it. body must exist
		// before this is called.
		body.setPosition(x, y - body.getHeight());
	}

	protected int frameTicks;
	protected int frameDelay;

	/**
	 * The null check lets this run for an entity whose body was never built.
	 */
	public void removeBody(Backdrop canvas) {
		if (body != null) {
			canvas.remove(body);
		}
	}

	public void setOffsetX(int value) {
		offsetX = value;
	}

	public void setFirePressed(int pressed) {
		firePressed = pressed;
	}

	public void setMovingLeft(int moving) {
		movingLeft = moving;
	}

	public void setMovingRight(int moving) {
		movingRight = moving;
	}

	public void setAuxValue(int value) {
		auxValue = value;
	}

	public void die() {
	}

	/**
	 * Once the count is at or below zero, each further call decrements again and calls die again.
	 */
	public void takeHit() {
		remainingHits--;
		if (remainingHits <= 0) {
			die();
		}
	}

	public int getEdgeFlag() {
		return edgeFlag;
	}

	public int getRightBound() {
		return rightBound;
	}
}
