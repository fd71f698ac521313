/*
 * A projectile that travels sideways across the tile map in short hops and explodes when a wall, a
 * ceiling or an active enemy stops it. Each update tick runs in order: a finished bullet is
 * hidden; an exploded one counts three ticks and then finishes; leaving the map bounds finishes
 * it; then enemy hits are checked, the state machine moves it, and updateAi detects landing. It
 * starts falling, and updateAi switches it to walking when it lands; the next tick turns walking
 * into jumping, so it bounces along.
 */
package com.selbevia.actor.enemy;

import android.graphics.Bitmap;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class BitmapSprite extends MapActor {
	private boolean exploded = false;
	private int explodeTicks = 0;
	private Bitmap image;

	/**
	 * A facing of 1 moves right and 3 moves left; any other value leaves both flags 0, so the
	 * bullet only moves vertically.
	 */
	public BitmapSprite(SpriteAssets assets, Backdrop backdrop, int x, int y, int facing) throws IOException {
		this.body = new Sprite(assets.getBulletBitmap(), LayoutConfig.bulletWidth, LayoutConfig.bulletHeight);
		this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
		this.image = assets.getBulletDestroyBitmap();
		setStartPosition(x, y);
		addBody(backdrop);
		if (facing == 1) {
			movingRight = 1;
		} else if (facing == 3) {
			movingLeft = 1;
		}
		state = stateTurning;
		// Horizontal travel is one and a half move steps per tick; with moveStep 4 that is 6
		// pixels.
		scanMax = LayoutConfig.moveStep * 3 / 2;
		scanMin = -LayoutConfig.moveStep * 3 / 2;
		jumpDuration = 4;
		maxFallTicks = 4;
	}

	/**
	 * The old centre becomes the new top-left corner, so the explosion image is drawn from where
	 * the bullet's centre was.
	 */
	private void explode() {
		exploded = true;
		int left = body.getRefPixelX();
		int top = body.getRefPixelY();
		body.setImage(image, image.getWidth(), image.getHeight());
		body.setPosition(left, top);
	}

	/**
	 * Only sets finishedFlag, never clears it, and returns 1 once the centre reaches the bottom,
	 * left or right bound.
	 */
	private int checkBounds() {
		if (body.getRefPixelY() >= bottomBound) {
			finishedFlag = 1;
		}
		if (body.getRefPixelX() <= leftBound) {
			finishedFlag = 1;
		}
		if (body.getRefPixelX() >= rightBound) {
			finishedFlag = 1;
		}
		return finishedFlag;
	}

	/**
	 * Same fall and sideways step as MapActor.step, but a blocked move explodes instead of turning
	 * around; null frames keep the current sequence.
	 */
	public void fallMove() {
		if (fallTicks < maxFallTicks) {
			fallTicks++;
		}
		body.move(0, fallSpeed * fallTicks);
		if (movingRight == 1) {
			if (stepForward(null) == 0) {
				explode();
			}
		} else if (movingLeft == 1) {
			if (stepBackward(null) == 0) {
				explode();
			}
		}
	}

	@Override
	public void update(final Stage stage) {
		if (finishedFlag == 1) {
			body.setVisible(false);
			return;
		}
		if (exploded) {
			explodeTicks++;
			if (explodeTicks >= 3) {
				finishedFlag = 1;
			}
			return;
		}
		if (checkBounds() == 1) {
			finishedFlag = 1;
			return;
		}
		// The loop does not stop at the first hit, so one tick can damage several overlapping
		// enemies.
		for (int i = 0; i < stage.getEnemies().size(); i++) {
			Entity target = (Entity) stage.getEnemies().elementAt(i);
			if (target.active == 1) {
				if (body.collidesWith(target.getBody(), true)) {
					target.takeHit();
					explode();
				}
			}
		}
		// Walking means it has just landed, so the next hop starts on the following tick.
		if (state == stateWalking) {
			state = stateJumping;
		} else if (state == stateJumping) {
			hopStep();
		} else if (state == stateTurning) {
			fallMove();
		}
		updateAi(null);
	}

	/**
	 * One hop tick, like riseStep, except any wall or ceiling contact explodes the bullet.
	 */
	public void hopStep() {
		// jumpTicks starts at 4, so the bullet rises by 4, 3, 2 and 1 times jumpSpeed, then a zero
		// move switches it to falling.
		if (jumpActive == 0) {
			jumpActive = 1;
			jumpTicks = jumpDuration;
			body.setFrameSequence(null);
		}
		if (movingRight == 1 && advance(null) == 0) {
			explode();
		} else if (movingLeft == 1 && retreat(null) == 0) {
			explode();
		} else if (canMoveUp(body.getX(), body.getY())) {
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
			explode();
		}
	}

	@Override
	public void setStartPosition(int x, int y) {
		startX = x;
		startY = y;
		// y is still the bottom edge.
		body.setPosition(x, y - body.getHeight());
	}

	/**
	 * Inserts at index 0 of the backdrop rather than appending.
	 */
	public void addBody(Backdrop backdrop) {
		backdrop.insert(body, 0);
	}
}
