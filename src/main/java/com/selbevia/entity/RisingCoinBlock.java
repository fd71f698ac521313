/*
 * Places a collectible sprite whose behaviour is chosen by kind on each update. With kind 0 it
 * cycles coinSpinFrames every 100 ms of wall-clock time until it collides with stage.getBody().
 * die() then swaps in coinRiseFrames, and the sprite rises like RisingBlock, plays the coin sound,
 * scores 100 and adds a coin. With any other kind it waits for that collision, sets phase 1, and
 * on the next update scores 100 and calls stage.incrementCounter(). Setting finishedFlag stops all
 * further updates.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class RisingCoinBlock extends Entity
{
	/**
	 * 0 means waiting for a touch. Any value above 0 (1 from updateBlocking, 2 from die) sends
	 * both update paths to their finishing branch.
	 */
	private int phase;
	private int[] frames;
	private int[] alternateFrames;
	/**
	 * Starts at 0, so the first bobbing update always advances a frame, because the current time
	 * minus 0 is far above 100.
	 */
	private long lastMoveTime;
	
	public RisingCoinBlock(Backdrop scene, SpriteAssets assets,
			int left, int top, int type) throws IOException
	{
		phase = 0;
		active = 2;
		health = 4;
		kind = type;
		
		body = new Sprite(assets.getItem0Bitmap(), LayoutConfig.itemWidth, LayoutConfig.itemHeight);

		frames = assets.coinSpinFrames;
		alternateFrames = assets.coinRiseFrames;
		body.setFrameSequence(frames);
		
		body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);

		setStartPosition(left, top);
		scene.insert(body, 0);
	}

	private void updateRising(Stage stage)
	{
		if(phase > 0) // prize rising
		{
			if(jumpActive > 0)	--jumpActive;
			body.move(0, -jumpSpeed * jumpActive);
			if(body.getFrame() < body.getFrameSequenceLength() - 1)
			{
		        if(jumpActive %2 == 0)
		        {
		        	body.nextFrame();
		        }
			}
			else
			{
			    SoundManager.playSound(SoundManager.coinSound,  R.raw.hacoinnoi, 2);
			    stage.getEffects().addElement(
			    		new FrameCounter(body.getX(), body.getY(), "100", -1));
				if(body.isVisible())
				{
					body.setVisible(false);
					stage.addScore(100);
					finishedFlag = 1;
					stage.addCoin();
				}
			}
		}
		else // prize bobbing
		{
			int frameTurnover = 100;
			
			if(body.collidesWith(stage.getBody(), true)) // touched
				die();
			else if((System.currentTimeMillis() - lastMoveTime) >= frameTurnover)
			{
				body.nextFrame();
				lastMoveTime = System.currentTimeMillis();
			}
		}
	}
	
	private void updateBlocking(Stage stage)
	{
		if(phase > 0) // animating
		{
		    stage.getEffects().addElement(
		    		new FrameCounter(body.getX(), body.getY(), "100", -1));
		    if(body.isVisible())
			{
				body.setVisible(false);
				stage.addScore(100);
				finishedFlag = 1;
				stage.incrementCounter();
			}
		}
		else // sleeping
		{
			if(body.collidesWith(stage.getBody(), true)) // touched
				phase = 1;
		}
	}
	
	@Override
	public void addBody(Backdrop background)
	{
		background.append(body);
	}

	@Override
	public void update(Stage stage)
	{
        // only update until finished
        if(finishedFlag <= 0)
        {
        	if(kind == 0)
        		updateRising(stage);
        	else
        		updateBlocking(stage);
        }
	}

	@Override
	public void die()
	{
		phase = 2; // collected
		body.setFrameSequence(alternateFrames);
		// updateRising counts this down from 8, so the rise step starts large and shrinks to zero.
		jumpActive = 8;
	}
}
