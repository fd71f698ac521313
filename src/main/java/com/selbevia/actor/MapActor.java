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
	public int step(int[] frames1, int[] frames2) {
		int j = 0;
		if (fallTicks < maxFallTicks) {
			fallTicks++;
		}
		body.move(0, fallSpeed * fallTicks);
		// leftPhase drives stepForward (positive x) and rightPhase drives stepBackward. Both flags
		// are flipped together when the actor turns.
		if (leftPhase == 1 && stepForward(frames1) == 0) {
			leftPhase = 0;
			rightPhase = 1;
		} else if (rightPhase == 1 && stepBackward(frames2) == 0) {
			leftPhase = 1;
			rightPhase = 0;
		} else {
			j = 1;
		}
		return j;
	}

	@Override
	public void setTileMap(byte[][] abyte, int k, int l, int i1, int j1, int k1, int l1) {
		tiles = abyte;
		leftBound = k;
		topBound = l;
		rightBound = i1;
		bottomBound = j1;
		tileWidth = k1;
		tileHeight = l1;
	}

	// True unless two of the probes along the top edge hit solid tiles.
	protected boolean canMoveUp(int i, int j) {
		boolean flag = true;
		// Probes sit at 0, 1/3, 2/3 and the full width. One solid probe alone never blocks, so the
		// body can slide past a single corner.
		int[] ai = new int[4];
		ai[0] = probeTile(i, probeOffsetY + j);
		ai[1] = probeTile(i + body.getWidth() / 3, probeOffsetY + j);
		ai[2] = probeTile(i + body.getWidth() * 2 / 3, probeOffsetY + j);
		ai[3] = probeTile(i + body.getWidth(), probeOffsetY + j);
		if (ai[0] == 1 && ai[1] == 1 || ai[2] == 1 && ai[1] == 1 || ai[0] == 1 && ai[2] == 1 || ai[0] == 1 && ai[3] == 1 || ai[1] == 1 && ai[3] == 1 || ai[2] == 1 && ai[3] == 1) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Moves left by up to scanMax px and advances the animation either way. Returns 1 if it moved
	 * and 0 if blocked at the start. A null frame set keeps the current animation.
	 */
	public int moveBackward(int[] ai) {
		int i = 0;
		if (mode != 3) {
			mode = 3;
			if (ai != null) {
				body.setFrames(ai);
				frames = ai;
			}
			// Only a change of direction resets the frames; mode 3 mirrors the body (transform 2).
			body.setTransform(mode - 1);
		}
		if (canMoveLeft(body.getX(), body.getY())) {
			int j = 0;
			// The loop stops at the first blocked offset and moves that far. A free start
			// therefore always moves at least 1 px, even when scanMax is 1 or less.
			do {
				if (!canMoveLeft(body.getX() - j, body.getY())) {
					break;
				}
				j++;
			} while (j < scanMax);
			body.move(-j, 0);
			body.advanceFrame();
			i = 1;
		} else {
			body.advanceFrame();
		}
		return i;
	}

	/**
	 * One rising tick of a jump. jumpTicks starts at jumpDuration and the rise shrinks by
	 * jumpSpeed each tick: speed 2 and duration 6 give 12, 10, 8, 6, 4, 2, 0, and then the actor
	 * falls. Returns 0 when the head hit a ceiling.
	 */
	public int patrol(int[] frames1, int[] frames2) {
		int flag = 1;
		if (jumpActive == 0) {
			jumpActive = 1;
			jumpTicks = jumpDuration;
			body.setFrames(frames1);
			frames = frames1;
		}
		if (leftPhase == 1) {
			if (advance(frames1) == 0) {
				leftPhase = 0;
				rightPhase = 1;
			}
		} else if (rightPhase == 1) {
			if (retreat(frames2) == 0) {
				leftPhase = 1;
				rightPhase = 0;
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
			int k = body.getY() - probeOffsetY - body.getY() / tileHeight * tileHeight;
			// With tileHeight 16, y 37 and probeOffsetY 0, k is 5. Once k is 0 or less the jump
			// ends and falling starts.
			if (k > 0) {
				body.move(0, -k);
			} else {
				jumpActive = 0;
				edgeFlag = 1;
				fallTicks = 0;
				state = stateTurning;
			}
			flag = 0;
		}
		return flag;
	}

	// 1 for a solid tile or a point left or right of the map, 0 otherwise.
	protected int probeTile(int i, int j) {
		// Points above or below the map are open, so actors can fall off the bottom. Tiles 31–33,
		// 49–53 and any value of 0 or less are open. Java bytes are signed, so stored values
		// 128–255 also count as open.
		int k = 0;
		if (i >= leftBound && i < rightBound) {
			if (j >= bottomBound || j < topBound) {
				return k;
			}
			int l = j / tileHeight;
			int i1 = i / tileWidth;
			if (tiles[l][i1] >= 31 && tiles[l][i1] <= 33 || tiles[l][i1] >= 49 && tiles[l][i1] <= 53 || tiles[l][i1] <= 0) {
				return k;
			}
		}
		return 1;
	}

	public int stepBackward(int[] ai) {
		return moveBackward(ai);
	}

	public int stepForward(int[] ai) {
		return moveForward(ai);
	}

	// True unless two of the probes along the left edge hit solid tiles.
	protected boolean canMoveLeft(int i, int j) {
		boolean flag = true;
		int[] ai = new int[3];
		ai[0] = probeTile(i + probeOffsetX, j);
		ai[1] = probeTile(i + probeOffsetX, j + body.getHeight() / 2);
		// The -1 keeps the bottom probe on the body's last row, so the floor under the feet does
		// not count as a wall.
		ai[2] = probeTile(i + probeOffsetX, (j + body.getHeight()) - 1);
		if (ai[0] == 1 && ai[1] == 1 || ai[1] == 1 && ai[2] == 1 || ai[2] == 1 && ai[0] == 1) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public int moveForward(int[] ai) {
		int i = 0;
		if (mode != 1) {
			mode = 1;
			if (ai != null) {
				body.setFrames(ai);
				frames = ai;
			}
			body.setTransform(mode - 1);
		}
		if (canMoveRight(body.getX(), body.getY())) {
			int j = 0;
			do {
				if (!canMoveRight(body.getX() + j, body.getY())) {
					break;
				}
				j++;
			} while (j < scanMax);
			body.move(j, 0);
			body.advanceFrame();
			i = 1;
		} else {
			body.advanceFrame();
		}
		return i;
	}

	// True unless two of the probes along the bottom edge hit solid tiles.
	protected boolean canMoveDown(int i, int j) {
		boolean flag = true;
		int[] ai = new int[4];
		// Probes the row just below the feet. Two solid hits are needed to stand on it.
		ai[0] = probeTile(i + probeOffsetX, j + body.getHeight());
		ai[1] = probeTile(i + body.getWidth() / 3, j + body.getHeight());
		ai[2] = probeTile(i + body.getWidth() * 2 / 3, j + body.getHeight());
		ai[3] = probeTile(i + body.getWidth() + probeOffsetX, j + body.getHeight());
		if (ai[0] == 1 && ai[1] == 1 || ai[2] == 1 && ai[1] == 1 || ai[0] == 1 && ai[2] == 1 || ai[0] == 1 && ai[3] == 1 || ai[1] == 1 && ai[3] == 1 || ai[2] == 1 && ai[3] == 1) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	// True unless two of the probes along the right edge hit solid tiles.
	protected boolean canMoveRight(int i, int j) {
		boolean flag = true;
		int[] ai = new int[3];
		ai[0] = probeTile(i + body.getWidth() + probeOffsetZ, j);
		ai[1] = probeTile(i + body.getWidth() + probeOffsetZ, j + body.getHeight() / 2);
		ai[2] = probeTile(i + body.getWidth() + probeOffsetZ, (j + body.getHeight()) - 1);
		if (ai[0] == 1 && ai[1] == 1 || ai[1] == 1 && ai[2] == 1 || ai[2] == 1 && ai[0] == 1) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public void updateAi(int[] frames1) {
		if (state == stateWalking) {
			// Only the pixel under the bottom-left corner counts here, unlike the four probes
			// canMoveDown uses for landing. On losing ground fallTicks resets, so the fall starts
			// slow.
			if (probeTile(body.getX(), body.getY() + body.getHeight()) == 1) {
				edgeFlag = 0;
				jumpActive = 0;
				// Frames are reset only while the actor is idle with no wait pending, so a running
				// walk animation is kept.
				if (leftPhase == 0 && rightPhase == 0 && waitTicks == 0) {
					body.setFrames(frames1);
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
			int i = body.getY() + body.getHeight();
			// Example: feet at 50 with tileHeight 16 give j = 2, which lifts the body 2 px onto
			// the row at 48.
			int j = i - i / tileHeight * tileHeight;
			body.move(0, -j);
			edgeFlag = 0;
			jumpActive = 0;
			state = stateWalking;
			body.setFrames(frames1);
			frames = frames1;
		}
	}

	public int retreat(int[] ai) {
		return moveBackward(ai);
	}

	public int advance(int[] ai) {
		return moveForward(ai);
	}

	@Override
	public void die() {
	}

	public void enterChaseState() {
		state = stateChasing;
	}
}
