/*
 * An enemy of kind 1 or 3 that patrols the tile map, turning at walls, at ledges or when it strays
 * range pixels from its start, and falling when nothing supports it. Each update either plays a
 * death sequence or, while the body is visible and inside the bounds, checks contact with the
 * player, moves according to state and lets updateAi handle landing and ledges. deathPhase tracks
 * its life: 0 is alive, 1 is the stomp blink and 2 is the knock-off arc started by die. The player
 * side comes only from the Stage passed to update.
 */
package com.selbevia.actor.enemy;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.GameView;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;

import java.io.IOException;

public class Hopper extends MapActor {
	private int[] deadFrames;
	private int deathPhase = 0;
	private int[] walkFrames;
	private int blinkCount = 0;

	public Hopper(GameView gameView, int kind, int x, int y) throws IOException {
		active = 1;
		health = 1;
		this.kind = kind;
		// Each construction bumps the shared static counter and keeps the new value, so serial
		// numbers rise in creation order.
		LayoutConfig.lastSerialNumber++;
		serialNumber = LayoutConfig.lastSerialNumber;
		// Only kinds 1 and 3 build a body. With any other kind body stays null and the constructor
		// throws at defineReferencePixel.
		if (kind == 1) {
			body = new Sprite(gameView.assets.getNormalEnemy1Bitmap(), LayoutConfig.enemy1FrameWidth, LayoutConfig.enemy1FrameHeight);
			deadFrames = gameView.assets.enemy1DeadFrames;
			walkFrames = gameView.assets.enemy1WalkFrames;
			movingLeft = 1;
			// The kind's speed caps how many pixels a scan may slide per tick.
			scanMax = LayoutConfig.enemy1Speed;
			scanMin = -LayoutConfig.enemy1Speed;
			probeMinY = -2;
			probeMaxY = 2;
		} else if (kind == 3) {
			body = new Sprite(gameView.assets.getNormalEnemy4Bitmap(), LayoutConfig.enemy4FrameWidth, LayoutConfig.enemy4FrameHeight);
			deadFrames = gameView.assets.enemy4DeadFrames;
			walkFrames = gameView.assets.enemy4WalkFrames;
			movingLeft = 1;
			scanMax = LayoutConfig.enemy4Speed;
			scanMin = -LayoutConfig.enemy4Speed;
			probeMinY = -2;
			probeMaxY = 2;
		}
		// The centre reference pixel is what update's bound checks and the range checks measure.
		body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
		body.setFrameSequence(walkFrames);
		addBody(gameView.scene);
		// The tile map is set before the position, so collision probes have tiles to read.
		setTileMap(gameView.tileData, gameView.levelStartX, gameView.levelStartY, gameView.levelRight, gameView.levelBottom, gameView.tileWidth, gameView.tileHeight);
		setStartPosition(x, y);
		// Starting in the turning state makes it fall until updateAi finds the floor.
		state = stateTurning;
	}

	/**
	 * Nothing happens while a death phase runs or while stage.counters[4] is not positive. The
	 * bubble kills on contact. Otherwise, unless the player is blinking, kinds 1 and 2 can be
	 * stomped: the player must overlap with edge flag 1 and have feet within one body height of
	 * this top. For example, top 100, height 16 and player feet at 110 give feetDist 10, which
	 * counts as a stomp. Overlap with edge flag 1 but a larger distance does nothing; any other
	 * pixel contact powers the player down.
	 */
	private void checkPlayerCollision(Stage stage) {
		if (deathPhase <= 0) {
			if (stage.counters[4] > 0) {
				if (stage.bubble.collidesWith(body, false)) {
					SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
					die();
				} else if (stage.getBlinkTimer() <= 0) {
					if (kind == 1 || kind == 2) {
						if (stage.getBody().collidesWith(body, false) && stage.getEdgeFlag() == 1) {
							// only a stomp from above kills it
							int feetDist = Math.abs(stage.getBody().getY() + stage.getBody().getHeight() - body.getY());
							if (feetDist <= body.getHeight()) {
								SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
								// The popup, 200 points and a player bounce mark the stomp before
								// the blink starts.
								stage.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "200", -1));
								stage.addScore(200);
								body.setFrameSequence(deadFrames);
								stage.startBounce(4);
								startDeath();
							}
						} else {
							if (stage.getBody().collidesWith(body, true)) {
								stage.powerDown();
							}
						}
					} else {
						if (stage.getBody().collidesWith(body, true)) {
							stage.powerDown();
						}
					}
				}
			}
		}
	}

	private void startDeath() {
		deathPhase = 1;
		body.setFrameSequence(deadFrames);
	}

	/**
	 * Checks run in priority order. First, with no floor under a box shifted 8 minus scanMin
	 * pixels left (10 with scanMin -2), it turns right. Second, having moved range pixels left of
	 * start, it turns and returns 1. Third, a blocked step turns it. A range of 0 switches off the
	 * distance limit.
	 */
	public int scanLeft() {
		int result = 0;
		if (state == stateWalking && canMoveDown(body.getX() - 8 + scanMin, body.getY())) {
			movingRight = 1;
			movingLeft = 0;
		} else if (startX - body.getRefPixelX() >= range && range > 0) {
			movingRight = 1;
			movingLeft = 0;
			result = 1;
		} else if (moveBackward(walkFrames) == 0) {
			movingRight = 1;
			movingLeft = 0;
		} else {
			result = 1;
		}
		return result;
	}

	@Override
	public void addBody(Backdrop backdrop) {
		backdrop.insert(body, 0);
	}

	@Override
	public void update(final Stage stage) {
		if (deathPhase > 0) {
			// deathPhase 1 is the stomp: the sprite blinks for 13 ticks, then finishes.
			// deathPhase 2 comes from die() and plays the knock-off arc.
			if (deathPhase == 1) {
				if (blinkCount < 13) {
					blinkCount++;
					// Odd counts hide the body and even counts show it; after the 13th tick it
					// stays hidden, and the next tick finishes it.
					if (blinkCount % 2 == 1) {
						body.setVisible(false);
					} else {
						body.setVisible(true);
					}
				} else {
					finishedFlag = 1;
				}
			} else {
				// jumpTicks drops before each move, so the body rises while it is positive and
				// falls once it is negative, with the fall capped at 8 times jumpSpeed. The score
				// at 7 is awarded only when die starts jumpTicks above 7.
				if (jumpTicks > -8) {
					jumpTicks--;
				}
				body.move(0, -jumpSpeed * jumpTicks);
				if (jumpTicks == 7) {
					stage.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "200", -1));
					stage.addScore(200);
				}
				if (body.getY() >= bottomBound) {
					body.setVisible(false);
					deathPhase = 0;
					finishedFlag = 1;
				}
			}
		} else if (body.isVisible()) {
			// Past the bottom, left or right bound it only hides the body; no AI or collision
			// runs.
			if (body.getRefPixelY() >= bottomBound) {
				body.setVisible(false);
			} else if (body.getRefPixelX() <= leftBound) {
				body.setVisible(false);
			} else if (body.getRefPixelX() > rightBound) {
				body.setVisible(false);
			} else {
				checkPlayerCollision(stage);
				// Both flags are checked one after the other, so when scanRight turns the enemy
				// left, scanLeft also runs in the same tick.
				if (state == stateWalking) {
					if (movingRight == 1) {
						scanRight();
					}
					if (movingLeft == 1) {
						scanLeft();
					}
				} else if (state == stateTurning) {
					step(walkFrames, walkFrames);
				}
				updateAi(walkFrames);
			}
		}
	}

	/**
	 * A range of 0 switches off the distance check, so only ledges and walls turn it.
	 */
	public int scanRight() {
		int result = 0;
		// Mirrors scanLeft, probing scanMax px past the right edge.
		if (state == stateWalking && canMoveDown(body.getX() + body.getWidth() + scanMax, body.getY())) {
			movingRight = 0;
			movingLeft = 1;
		} else if (body.getRefPixelX() - startX >= range && range > 0) {
			movingRight = 0;
			movingLeft = 1;
			result = 1;
		} else if (moveForward(walkFrames) == 0) {
			movingRight = 0;
			movingLeft = 1;
		} else {
			result = 1;
		}
		return result;
	}

	@Override
	public void setStartPosition(int x, int y) {
		startX = x;
		startY = y;
		body.setPosition(x, y - body.getHeight());
	}

	/**
	 * Used for the bubble kill and for running out of hits; transform 3 flips the sprite for the
	 * arc, and resetting jumpTicks starts the rise.
	 */
	@Override
	public void die() {
		deathPhase = 2;
		body.setFrameSequence(deadFrames);
		body.setTransform(3);
		jumpTicks = jumpDuration;
	}

	/**
	 * With the default one hit, a single projectile triggers die.
	 */
	@Override
	public void takeHit() {
		remainingHits--;
		if (remainingHits <= 0) {
			die();
		}
	}
}
