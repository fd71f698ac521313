package com.selbevia.actor;

/**
 * Actor that moves over a byte tile map and finds collisions by probing single pixels against it.
 * setTileMap must run before any probe, since probeTile divides by the tile size and indexes the
 * array.
 */
public class MapActor extends Entity {
	public int range = 0;
	public int[] frames;
	protected byte[][] tiles;

	/**
	 * One falling tick: gravity builds up while the actor keeps walking its current way. fallTicks
	 * stops at maxFallTicks, so fallSpeed 2 with a cap of 4 drops 2, 4, 6, 8, 8 px. Returns 0 when
	 * a wall turned it around, 1 otherwise.
	 */
	public int step(int[] forwardFrames, int[] backFrames) {
		int result = 0;
		if (fallTicks < maxFallTicks) {
			fallTicks++;
		}
		body.move(0, fallSpeed * fallTicks);
		// movingRight drives stepForward (positive x) and movingLeft drives stepBackward. Both flags
		// are flipped together when the actor turns.
		if (movingRight == 1 && stepForward(forwardFrames) == 0) {
			movingRight = 0;
			movingLeft = 1;
		} else if (movingLeft == 1 && stepBackward(backFrames) == 0) {
			movingRight = 1;
			movingLeft = 0;
		} else {
			result = 1;
		}
		return result;
	}

	@Override
	public void setTileMap(byte[][] map, int left, int top, int right, int bottom, int cellWidth, int cellHeight) {
		tiles = map;
		leftBound = left;
		topBound = top;
		rightBound = right;
		bottomBound = bottom;
		tileWidth = cellWidth;
		tileHeight = cellHeight;
	}

	// True unless two of the probes along the top edge hit solid tiles.
	protected boolean canMoveUp(int x, int y) {
		boolean canMove = true;
		// Probes sit at 0, 1/3, 2/3 and the full width. One solid probe alone never blocks, so the
		// body can slide past a single corner.
		int[] probes = new int[4];
		probes[0] = probeTile(x, probeOffsetY + y);
		probes[1] = probeTile(x + body.getWidth() / 3, probeOffsetY + y);
		probes[2] = probeTile(x + body.getWidth() * 2 / 3, probeOffsetY + y);
		probes[3] = probeTile(x + body.getWidth(), probeOffsetY + y);
		if (probes[0] == 1 && probes[1] == 1 || probes[2] == 1 && probes[1] == 1 || probes[0] == 1 && probes[2] == 1 || probes[0] == 1 && probes[3] == 1 || probes[1] == 1 && probes[3] == 1 || probes[2] == 1 && probes[3] == 1) {
			canMove = false;
		} else {
			canMove = true;
		}
		return canMove;
	}

	/**
	 * Moves left by up to scanMax px and advances the animation either way. Returns 1 if it moved
	 * and 0 if blocked at the start. A null frame set keeps the current animation.
	 */
	public int moveBackward(int[] newFrames) {
		int moved = 0;
		if (facing != 3) {
			facing = 3;
			if (newFrames != null) {
				body.setFrameSequence(newFrames);
				frames = newFrames;
			}
			// Only a change of direction resets the frames; facing 3 mirrors the body (transform 2).
			body.setTransform(facing - 1);
		}
		if (canMoveLeft(body.getX(), body.getY())) {
			int distance = 0;
			// The loop stops at the first blocked offset and moves that far. A free start
			// therefore always moves at least 1 px, even when scanMax is 1 or less.
			do {
				if (!canMoveLeft(body.getX() - distance, body.getY())) {
					break;
				}
				distance++;
			} while (distance < scanMax);
			body.move(-distance, 0);
			body.nextFrame();
			moved = 1;
		} else {
			body.nextFrame();
		}
		return moved;
	}

	/**
	 * One rising tick of a jump. jumpTicks starts at jumpDuration and the rise shrinks by
	 * jumpSpeed each tick: speed 2 and duration 6 give 12, 10, 8, 6, 4, 2, 0, and then the actor
	 * falls. Returns 0 when the head hit a ceiling.
	 */
	public int riseStep(int[] forwardFrames, int[] backFrames) {
		int result = 1;
		if (jumpActive == 0) {
			jumpActive = 1;
			jumpTicks = jumpDuration;
			body.setFrameSequence(forwardFrames);
			frames = forwardFrames;
		}
		if (movingRight == 1) {
			if (advance(forwardFrames) == 0) {
				movingRight = 0;
				movingLeft = 1;
			}
		} else if (movingLeft == 1) {
			if (retreat(backFrames) == 0) {
				movingRight = 1;
				movingLeft = 0;
			}
		}
		if (canMoveUp(body.getX(), body.getY())) {
			body.move(0, -jumpSpeed * jumpTicks);
			if (jumpTicks > 0) {
				jumpTicks--;
			} else {
				jumpActive = 0;
				edgeFlag = 1;
				fallTicks = 0;
				state = stateTurning;
			}
		} else {
			// snap the head down to the tile row it bumped into
			int overlap = body.getY() - probeOffsetY - body.getY() / tileHeight * tileHeight;
			// With tileHeight 16, y 37 and probeOffsetY 0, overlap is 5. Once overlap is 0 or less
			// the jump ends and falling starts.
			if (overlap > 0) {
				body.move(0, -overlap);
			} else {
				jumpActive = 0;
				edgeFlag = 1;
				fallTicks = 0;
				state = stateTurning;
			}
			result = 0;
		}
		return result;
	}

	// 1 for a solid tile or a point left or right of the map, 0 otherwise.
	protected int probeTile(int x, int y) {
		// Points above or below the map are open, so actors can fall off the bottom. Tiles 31–33,
		// 49–53 and any value of 0 or less are open. Java bytes are signed, so stored values
		// 128–255 also count as open.
		if (x >= leftBound && x < rightBound) {
			if (y >= bottomBound || y < topBound) {
				return 0;
			}
			int row = y / tileHeight;
			int column = x / tileWidth;
			if (tiles[row][column] >= 31 && tiles[row][column] <= 33 || tiles[row][column] >= 49 && tiles[row][column] <= 53 || tiles[row][column] <= 0) {
				return 0;
			}
		}
		return 1;
	}

	public int stepBackward(int[] newFrames) {
		return moveBackward(newFrames);
	}

	public int stepForward(int[] newFrames) {
		return moveForward(newFrames);
	}

	// True unless two of the probes along the left edge hit solid tiles.
	protected boolean canMoveLeft(int x, int y) {
		boolean canMove = true;
		int[] probes = new int[3];
		probes[0] = probeTile(x + probeOffsetX, y);
		probes[1] = probeTile(x + probeOffsetX, y + body.getHeight() / 2);
		// The -1 keeps the bottom probe on the body's last row, so the floor under the feet does
		// not count as a wall.
		probes[2] = probeTile(x + probeOffsetX, (y + body.getHeight()) - 1);
		if (probes[0] == 1 && probes[1] == 1 || probes[1] == 1 && probes[2] == 1 || probes[2] == 1 && probes[0] == 1) {
			canMove = false;
		} else {
			canMove = true;
		}
		return canMove;
	}

	public int moveForward(int[] newFrames) {
		int moved = 0;
		if (facing != 1) {
			facing = 1;
			if (newFrames != null) {
				body.setFrameSequence(newFrames);
				frames = newFrames;
			}
			body.setTransform(facing - 1);
		}
		if (canMoveRight(body.getX(), body.getY())) {
			int distance = 0;
			do {
				if (!canMoveRight(body.getX() + distance, body.getY())) {
					break;
				}
				distance++;
			} while (distance < scanMax);
			body.move(distance, 0);
			body.nextFrame();
			moved = 1;
		} else {
			body.nextFrame();
		}
		return moved;
	}

	// True unless two of the probes along the bottom edge hit solid tiles.
	protected boolean canMoveDown(int x, int y) {
		boolean canMove = true;
		int[] probes = new int[4];
		// Probes the row just below the feet. Two solid hits are needed to stand on it.
		probes[0] = probeTile(x + probeOffsetX, y + body.getHeight());
		probes[1] = probeTile(x + body.getWidth() / 3, y + body.getHeight());
		probes[2] = probeTile(x + body.getWidth() * 2 / 3, y + body.getHeight());
		probes[3] = probeTile(x + body.getWidth() + probeOffsetX, y + body.getHeight());
		if (probes[0] == 1 && probes[1] == 1 || probes[2] == 1 && probes[1] == 1 || probes[0] == 1 && probes[2] == 1 || probes[0] == 1 && probes[3] == 1 || probes[1] == 1 && probes[3] == 1 || probes[2] == 1 && probes[3] == 1) {
			canMove = false;
		} else {
			canMove = true;
		}
		return canMove;
	}

	// True unless two of the probes along the right edge hit solid tiles.
	protected boolean canMoveRight(int x, int y) {
		boolean canMove = true;
		int[] probes = new int[3];
		probes[0] = probeTile(x + body.getWidth() + probeOffsetZ, y);
		probes[1] = probeTile(x + body.getWidth() + probeOffsetZ, y + body.getHeight() / 2);
		probes[2] = probeTile(x + body.getWidth() + probeOffsetZ, (y + body.getHeight()) - 1);
		if (probes[0] == 1 && probes[1] == 1 || probes[1] == 1 && probes[2] == 1 || probes[2] == 1 && probes[0] == 1) {
			canMove = false;
		} else {
			canMove = true;
		}
		return canMove;
	}

	public void updateAi(int[] walkFrames) {
		if (state == stateWalking) {
			// Only the pixel under the bottom-left corner counts here, unlike the four probes
			// canMoveDown uses for landing. On losing ground fallTicks resets, so the fall starts
			// slow.
			if (probeTile(body.getX(), body.getY() + body.getHeight()) == 1) {
				edgeFlag = 0;
				jumpActive = 0;
				// Frames are reset only while the actor is idle with no wait pending, so a running
				// walk animation is kept.
				if (movingRight == 0 && movingLeft == 0 && firePressed == 0) {
					body.setFrameSequence(walkFrames);
				}
			} else {
				edgeFlag = 1;
				fallTicks = 0;
				state = stateTurning;
			}
		} else if (state == stateResting) {
			// Resting lasts a single tick and always hands over to falling.
			state = stateTurning;
		} else if (state == stateTurning && !canMoveDown(body.getX(), body.getY())) {
			// landed: align the feet with the top of the tile row
			int feet = body.getY() + body.getHeight();
			// Example: feet at 50 with tileHeight 16 give sink = 2, which lifts the body 2 px onto
			// the row at 48.
			int sink = feet - feet / tileHeight * tileHeight;
			body.move(0, -sink);
			edgeFlag = 0;
			jumpActive = 0;
			state = stateWalking;
			body.setFrameSequence(walkFrames);
			frames = walkFrames;
		}
	}

	public int retreat(int[] newFrames) {
		return moveBackward(newFrames);
	}

	public int advance(int[] newFrames) {
		return moveForward(newFrames);
	}

	@Override
	public void die() {
	}

	public void startJump() {
		state = stateJumping;
	}
}
