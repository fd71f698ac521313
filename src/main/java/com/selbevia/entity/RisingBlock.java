/*
 * Shows a sprite that starts rising as soon as it is built, stepping through
 * assets.coinRiseFrames. When it reaches the last frame it adds a "100" FrameCounter to the
 * stage's effects, hides itself, adds 100 score and one coin, and sets finishedFlag so later
 * updates do nothing. setStartPosition must run after body is created because it reads the sprite
 * height.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class RisingBlock extends Entity
{
	public RisingBlock(SpriteAssets assets,
			int left, int top) throws IOException
	{
		active = 2;
		health = 5;
		
		body = new Sprite(assets.getItem0Bitmap(), LayoutConfig.itemWidth, LayoutConfig.itemHeight);

		body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);

		body.setFrameSequence(assets.coinRiseFrames);
		// Each update decrements before moving, so jumpActive runs 7, 6, ..., 1, 0 and then stays
		// 0, and the upward step shrinks to zero.
		jumpActive = 8;
		
		setStartPosition(left, top);
	}
	
	@Override
	public void addBody(Backdrop background)
	{
		background.insert(body, 0);
	}

	@Override
	public void update(Stage stage)
	{
        // only update until finished
        if(finishedFlag <= 0)
        {
    		if(jumpActive > 0)	--jumpActive;
			body.move(0, -jumpSpeed * jumpActive);
			if(body.getFrame() < body.getFrameSequenceLength() - 1)
			{
				// Frames advance only on even counts (6, 4, 2, and then every update once the
				// count is 0), so the animation runs at half speed while the block is rising.
				if(jumpActive %2 == 0)
				{
					body.nextFrame();
				}
			}
			else
			{
				stage.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "100", -1));
				if(body.isVisible())
				{
					body.setVisible(false);
					stage.addScore(100);
					finishedFlag = 1;
					stage.addCoin();
				}
			}
        }
	}

	@Override
	public void setStartPosition(int left, int top)
	{
		startX = left;
		startY = top;
		// startX and startY keep the given values; only the sprite is placed body.getHeight()
		// higher, e.g. top 96 with body.getHeight() 16 gives 80.
		body.setPosition(left, top - body.getHeight());
	}
}
