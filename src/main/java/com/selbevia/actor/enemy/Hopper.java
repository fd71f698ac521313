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

/**
 * Ground enemy that patrols and turns at ledges. Kinds 1 and 2 can be stomped; any other kind only
 * hurts the player.
 */
public class Hopper extends MapActor {
	private int[] deadFrames;
	private int deathPhase = 0;
	private int[] walkFrames;
	private int blinkCount = 0;

	public Hopper(GameView gameView, int i, int j, int k) throws IOException {
		active = 1;
		health = 1;
		kind = i;
		LayoutConfig.defaultOffset++;
		serialNumber = LayoutConfig.defaultOffset;
		// Only kinds 1 and 3 build a body. With any other kind body stays null and the constructor
		// throws at setCenter.
		if (i == 1) {
			body = new Sprite(gameView.assetLoader.getNormalEnemy1Bitmap(), LayoutConfig.enemy1FrameWidth, LayoutConfig.enemy1FrameHeight);
			deadFrames = gameView.assetLoader.frameSetJ;
			walkFrames = gameView.assetLoader.pairIndices;
			rightPhase = 1;
			scanMax = LayoutConfig.comboWidthA;
			scanMin = -LayoutConfig.comboWidthA;
			probeMinY = -2;
			probeMaxY = 2;
		} else if (i == 3) {
			body = new Sprite(gameView.assetLoader.getNormalEnemy4Bitmap(), LayoutConfig.enemy4FrameWidth, LayoutConfig.enemy4FrameHeight);
			deadFrames = gameView.assetLoader.counterBuffer;
			walkFrames = gameView.assetLoader.pairSetP;
			rightPhase = 1;
			scanMax = LayoutConfig.comboHeightA;
			scanMin = -LayoutConfig.comboHeightA;
			probeMinY = -2;
			probeMaxY = 2;
		}
		body.setCenter(body.getWidth() / 2, body.getHeight() / 2);
		body.setFrames(walkFrames);
		drawOverlay(gameView.levelTiles);
		setTileMap(gameView.tileData, gameView.levelStartX, gameView.levelStartY, gameView.levelLeft, gameView.levelBottom, gameView.tileWidth, gameView.tileHeight);
		setStartPosition(j, k);
		// It starts falling and switches to walking once it lands.
		state = stateTurning;
	}

	private void checkPlayerCollision(Stage stage) {
		if (deathPhase <= 0) {
			if (stage.counters[4] > 0) {
				boolean flag2 = stage.bubble.collidesWith(body, false);
				if (flag2) {
					SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
					die();
				} else if (stage.getBlinkTimer() <= 0) {
					if (kind == 1 || kind == 2) {
						boolean flag1 = stage.getBody().collidesWith(body, false);
						// Contact while the player flag is 1 is a stomp attempt. Any other case is
						// checked again in the other collision mode and hurts the player. A stomp
						// attempt that fails the height test does nothing.
						if (flag1 && stage.getEdgeFlag() == 1) {
							// only a stomp from above kills it
							int j = Math.abs(stage.getBody().getY() + stage.getBody().getHeight() - body.getY());
							// The player's bottom must be within one body height of the enemy's
							// top. Height 16, top 100 and player bottom 110 give 10, which is a
							// stomp.
							if (j <= body.getHeight()) {
								SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
								FrameCounter npcActor2 = new FrameCounter(body.getX(), body.getY(), "200", -1);
								stage.getSprites().addElement(npcActor2);
								stage.addScore(200);
								body.setFrames(deadFrames);
								stage.startBounce(4);
								startDeath();
							}
						} else {
							boolean flag = stage.getBody().collidesWith(body, true);
							if (flag) {
								stage.powerDown();
							}
						}
					} else {
						boolean flag = stage.getBody().collidesWith(body, true);
						if (flag) {
							stage.powerDown();
						}
					}
				}
			}
		}
	}

	private void startDeath() {
		deathPhase = 1;
		body.setFrames(deadFrames);
	}

	public int scanRight() {
		int i = 0;
		// While walking, open ground 8 px plus scanMin past the left edge turns it back before it
		// walks off a ledge. Returns 1 when it moved or reached its range, and 0 after turning at
		// a ledge or wall.
		if (state == stateWalking && canMoveDown(body.getX() - 8 + scanMin, body.getY())) {
			leftPhase = 1;
			rightPhase = 0;
		} else if (startX - body.getLeft() >= range && range > 0) {
			leftPhase = 1;
			rightPhase = 0;
			i = 1;
		} else if (moveBackward(walkFrames) == 0) {
			leftPhase = 1;
			rightPhase = 0;
		} else {
			i = 1;
		}
		return i;
	}

	@Override
	public void drawOverlay(Backdrop backdrop) {
		backdrop.drawSprite(body, 0);
	}

	@Override
	public void update(final Stage stage) {
		if (deathPhase > 0) {
			// deathPhase 1 is the stomp: the sprite blinks for 13 ticks, then finishes.
			// deathPhase 2 comes from die() and plays the knock-off arc.
			if (deathPhase == 1) {
				if (blinkCount < 13) {
					blinkCount++;
					if (blinkCount % 2 == 1) {
						body.setVisible(false);
					} else {
						body.setVisible(true);
					}
				} else {
					finishedFlag = 1;
				}
			} else {
				if (jumpTicks > -8) {
					jumpTicks--;
				}
				body.move(0, -jumpSpeed * jumpTicks);
				if (jumpTicks == 7) {
					FrameCounter npcActor2 = new FrameCounter(body.getX(), body.getY(), "200", -1);
					stage.getSprites().addElement(npcActor2);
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
			if (body.getTop() >= bottomBound) {
				body.setVisible(false);
			} else if (body.getLeft() <= leftBound) {
				body.setVisible(false);
			} else if (body.getLeft() > rightBound) {
				body.setVisible(false);
			} else {
				checkPlayerCollision(stage);
				if (state == stateWalking) {
					if (leftPhase == 1) {
						scanLeft();
					}
					if (rightPhase == 1) {
						scanRight();
					}
				} else if (state == stateTurning) {
					step(walkFrames, walkFrames);
				}
				updateAi(walkFrames);
			}
		}
	}

	public int scanLeft() {
		int i = 0;
		// Mirrors scanRight, probing scanMax px past the right edge.
		if (state == stateWalking && canMoveDown(body.getX() + body.getWidth() + scanMax, body.getY())) {
			leftPhase = 0;
			rightPhase = 1;
		} else if (body.getLeft() - startX >= range && range > 0) {
			leftPhase = 0;
			rightPhase = 1;
			i = 1;
		} else if (moveForward(walkFrames) == 0) {
			leftPhase = 0;
			rightPhase = 1;
		} else {
			i = 1;
		}
		return i;
	}

	@Override
	public void setStartPosition(int i, int j) {
		startX = i;
		startY = j;
		body.placeAt(i, j - body.getHeight());
	}

	@Override
	public void die() {
		deathPhase = 2;
		body.setFrames(deadFrames);
		body.setTransform(3);
		jumpTicks = jumpDuration;
	}

	@Override
	public void takeHit() {
		remainingHits--;
		if (remainingHits <= 0) {
			die();
		}
	}
}
