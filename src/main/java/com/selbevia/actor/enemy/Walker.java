/*
 * A larger enemy that patrols near its start, hops at random intervals and throws Projectile
 * enemies into the shared enemies vector, dying after five hits. Each update tick runs the death
 * arc if dying, dies when the stage reports finished, and otherwise checks player contact,
 * advances any throw animation, then runs the walking, jumping and turning blocks in order. Every
 * state block counts idleTicks, so a throw starts every idleLimit ticks whatever the state.
 * updateAi then handles landing and ledges.
 */
package com.selbevia.actor.enemy;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.entity.Projectile;
import com.selbevia.andrio.GameView;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class Walker extends MapActor {
	private int throwing;
	Vector enemies;
	Backdrop scene;
	SpriteAssets assets;
	private int deadTicks;
	private Random random = new Random();
	private int[] deathFrames;
	private int[] throwFrames;
	private int idleTicks;
	private int idleLimit = 50;
	private int[] walkFrames;
	private int stateInterval;
	private int stateTicks;

	/**
	 * Some fields are set twice below; the later assignment is the one that stands.
	 */
	public Walker(GameView gameView, int x, int y) throws IOException {
		assets = gameView.assets;
		scene = gameView.scene;
		active = 1;
		health = 9;
		LayoutConfig.lastSerialNumber++;
		serialNumber = LayoutConfig.lastSerialNumber;
		body = new Sprite(assets.getBossBitmap(), LayoutConfig.bossWidth, LayoutConfig.bossHeight);
		movingLeft = 1;
		scanMax = 2;
		scanMin = -2;
		probeMinY = -2;
		probeMaxY = 2;
		body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
		throwFrames = gameView.assets.bossThrowFrames;
		walkFrames = gameView.assets.bossWalkFrames;
		state = stateJumping;
		body.setFrameSequence(walkFrames);
		// Five takeHit calls are needed before die runs.
		remainingHits = 5;
		movingLeft = 1;
		scanMax = 2;
		scanMin = -2;
		probeMinY = -2;
		probeMaxY = 2;
		probeMinX = -2;
		probeMaxY = 2;
		jumpDuration = 6;
		// Patrols up to 64 pixels right of start and 48 pixels left (range minus 16).
		range = 64;
		enemies = gameView.enemies;
		setStartPosition(x, y);
		// This is the final starting state; the earlier jumping assignment is overwritten.
		state = stateWalking;
		// With facing already 3, the first leftward move leaves the walk frames and transform as
		// set here.
		facing = 3;
		addBody(gameView.scene);
		setTileMap(gameView.tileData, gameView.levelStartX, gameView.levelStartY, gameView.levelRight, gameView.levelBottom,
				gameView.tileWidth, gameView.tileHeight);
	}

	/**
	 * Unlike Hopper there is no stomp: bubble contact kills it, and any other contact powers the
	 * player down unless the player is blinking.
	 */
	private void checkPlayerCollision(Stage stage) {
		if (stage.counters[4] > 0) {
			if (stage.bubble.collidesWith(body, false)) {
				die();
			} else if (stage.getBlinkTimer() <= 0) {
				if (stage.getBody().collidesWith(body, false)) {
					stage.powerDown();
				}
			}
		}
	}

	/**
	 * Example: startX 200 and centre 152 give 48, which meets range - 16 and turns it right while
	 * still returning 1; only a blocked step returns 0.
	 */
	public int scanLeft() {
		int result = 1;
		if (startX - body.getRefPixelX() >= range - 16 && range > 0) {
			facing = 3;
			movingRight = 1;
			movingLeft = 0;
		} else if (moveBackward(walkFrames) == 0) {
			facing = 3;
			movingRight = 1;
			movingLeft = 0;
			result = 0;
		}
		return result;
	}

	@Override
	public void addBody(Backdrop backdrop) {
		backdrop.insert(body, 0);
	}

	@Override
	public void update(final Stage stage) {
		if (deadTicks > 0) {
			if (jumpTicks > -8) {
				jumpTicks--;
			}
			body.move(0, -jumpSpeed * jumpTicks);
			// die sets jumpTicks to jumpDuration and the decrement runs first, so this matches
			// only on the first arc tick (5 when jumpDuration is 6).
			if (jumpTicks == jumpDuration - 1) {
				stage.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "200", -1));
				stage.addScore(100);
			}
			if (body.getY() >= bottomBound) {
				deadTicks = 0;
				finishedFlag = 1;
			}
		} else if (stage.getFinished() > 0) {
			die();
		} else {
			checkPlayerCollision(stage);
			// The throw animation advances one frame per tick; on its last frame the walk frames
			// return and a projectile spawns 8 px left and 5 px below the top-left corner. An
			// IOException is printed and the walker carries on.
			if (throwing == 1) {
				body.nextFrame();
				if (body.getFrame() == body.getFrameSequenceLength() - 1) {
					body.setFrameSequence(walkFrames);
					throwing = 0;
					try {
						enemies.addElement(new Projectile(scene, assets, body.getX() - 8, body.getY() + 5));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// These are separate ifs, not else-ifs, so a switch from walking to jumping runs
			// riseStep in the same tick.
			if (state == stateWalking) {
				if (movingRight == 1) {
					scanRight();
				}
				if (movingLeft == 1) {
					scanLeft();
				}
				stateTicks++;
				// stateInterval starts at 0, so the first walking tick switches to jumping at
				// once. Later intervals are 30 to 59 ticks.
				if (stateTicks >= stateInterval) {
					stateTicks = 0;
					// Gives the next walking stretch 30 to 59 ticks before the next hop.
					stateInterval = random.nextInt(30) + 30;
					state = stateJumping;
				}
				idleTicks++;
				if (idleTicks >= idleLimit) {
					idleTicks = 0;
					throwing = 1;
					body.setFrameSequence(throwFrames);
				}
			}
			if (state == stateJumping) {
				riseStep(walkFrames, walkFrames);
				idleTicks++;
				if (idleTicks >= idleLimit) {
					idleTicks = 0;
					throwing = 1;
					body.setFrameSequence(throwFrames);
				}
			}
			if (state == stateTurning) {
				step(walkFrames, walkFrames);
				idleTicks++;
				if (idleTicks >= idleLimit) {
					idleTicks = 0;
					throwing = 1;
					body.setFrameSequence(throwFrames);
				}
			}
			updateAi(walkFrames);
		}
	}

	/**
	 * Turns 64 pixels right of start or when blocked; only a blocked step returns 0.
	 */
	public int scanRight() {
		int result = 1;
		if (body.getRefPixelX() - startX >= range && range > 0) {
			facing = 3;
			movingRight = 0;
			movingLeft = 1;
		} else if (moveForward(walkFrames) == 0) {
			facing = 3;
			movingRight = 0;
			movingLeft = 1;
			result = 0;
		}
		return result;
	}

	/**
	 * deadTicks 1 routes later updates into the arc branch, and jumpTicks = jumpDuration makes it
	 * rise first.
	 */
	@Override
	public void die() {
		body.setFrameSequence(deathFrames);
		body.setTransform(3);
		jumpTicks = jumpDuration;
		deadTicks = 1;
	}

	/**
	 * Counts down from 5, so the fifth hit calls die.
	 */
	@Override
	public void takeHit() {
		remainingHits--;
		if (remainingHits <= 0) {
			die();
		}
	}
}
