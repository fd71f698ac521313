package com.selbevia.level;

import app.level.Animator;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.andrio.GameView;
import com.selbevia.sprite.SpriteAssets;
import app.tilemap.render.Backdrop;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the objects of this level into the game's lists.
 */
public class LevelLayoutTwo
{
	
	private Vector entities;
	private Vector blocks;
	private Vector sprites;
	public  Vector extras;
	
	private SpriteAssets imageBank;
	private Backdrop graphics;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * The fields hold references to the game's Vectors, activeActors included, so every addElement
	 * below changes the game's own lists.
	 */
	public LevelLayoutTwo( GameView theGame ) throws IOException
	{
		this.entities = theGame.enemies;
		this.blocks = theGame.effects;
		this.sprites = theGame.pendingEffects;
		this.extras = theGame.activeActors;
		this.imageBank = theGame.assetLoader;
		this.graphics = theGame.levelTiles;
		this.unitWidth = theGame.tileWidth;
		this.unitHeight = theGame.tileHeight;
		// Must stay last, since populate reads every field set above. Unset fields are still null
		// and zero.
		this.populate( theGame );
	}
	
	/**
	 * Only appends, so a second construction for the same game adds every object again. If a
	 * constructor throws, the objects added before it remain. Each list keeps the order written
	 * here.
	 */
	private void populate( GameView theGame ) throws IOException
	{
		//bouncer_list
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 26 ) - this.unitWidth/2, this.unitHeight * 6 ) );
		
		// Half a tile left of column 79: with width 16, 16*79 - 8 = 1256. Odd widths lose a pixel
		// to integer division.
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 79 ) - this.unitWidth/2, this.unitHeight * 4 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 89 ) - this.unitWidth/2, this.unitHeight * 4 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 124 ) - this.unitWidth/2, this.unitHeight * 2 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 104 ) - this.unitWidth/2, this.unitHeight * 1 ) );

		//hopper_list
		entities.addElement( new Hopper( theGame, 1, this.unitWidth*40, this.unitHeight*6 ) );
		entities.addElement( new Hopper( theGame, 3, this.unitWidth*117, this.unitHeight*6 ) );
		
		//guard_list
		entities.addElement( new Guard( theGame, 1, this.unitWidth*68, this.unitHeight*6 ) );

		//mplatform_list
		entities.addElement( new MovingPlatform( theGame, 1, this.unitWidth*28, this.unitHeight*6 ) );
		entities.addElement( new MovingPlatform( theGame, 1, this.unitWidth*49, this.unitHeight*4 ) );
		entities.addElement( new MovingPlatform( theGame, 2, this.unitWidth*54, this.unitHeight*4 ) );

		//rising coinblock_list
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*50, this.unitHeight*2, 0 ) ); //x,y
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*51, this.unitHeight*2, 0 ) ); //x,y
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*50, this.unitHeight*3, 0 ) ); //x,y
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*51, this.unitHeight*3, 0 ) ); //x,y
		// Negative multipliers give y values above row zero: with height 16, 16*-2 = -32.
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*121, this.unitHeight*-2, 0 ) ); 
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*123, this.unitHeight*-2, 0 ) ); 
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*125, this.unitHeight*-2, 0 ) );
		// unitHeight*0 is always 0, so these three sit at y = 0 whatever the tile height.
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*121, this.unitHeight*0, 0 ) ); 
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*123, this.unitHeight*0, 0 ) ); 
		entities.addElement( new RisingCoinBlock( this.graphics, this.imageBank, this.unitWidth*125, this.unitHeight*0, 0 ) );	

		
		//block list
		this.sprites.addElement( new Rect2( 67, 3, 5, 4 ) ); //x,y
		// Rect2 values are unscaled, not multiplied by the tile size, unlike the entity positions
		// above.
		this.sprites.addElement( new Rect2( 86, 1, 5, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 85, 1, 5, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 94, 2, 5, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 112, 3, 5, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 115, 3, 1, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 21, 3, 1, 4 ) ); //x,y
		this.sprites.addElement( new Rect2( 68, 3, 3, 4 ) ); //x,y
		
		//extras_list
		this.extras.addElement( new Animator(theGame, this.imageBank.getGrassMap(), this.unitWidth*18, this.unitHeight*7, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getGrassMap(), this.unitWidth*21, this.unitHeight*7, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getGrassMap(), this.unitWidth*24, this.unitHeight*7, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getHillStrip(), this.unitWidth*17, this.unitHeight*7, 0, 2, 0 ) );
		// The clouds use the same negative-row scaling: height 16 gives 16*-2 = -32.
		this.extras.addElement( new Animator(theGame, this.imageBank.getCloudTile(), this.unitWidth*28, this.unitHeight*-2, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getCloudTile(), this.unitWidth*39, this.unitHeight*-3, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getCloudTile(), this.unitWidth*90, this.unitHeight*-1, 1, 2, 3 ) );
		this.extras.addElement( new Animator(theGame, this.imageBank.getTreeMapTall(), this.unitWidth*63, this.unitHeight*7, 0, 2, 0 ) );
		
	}	
	
}
