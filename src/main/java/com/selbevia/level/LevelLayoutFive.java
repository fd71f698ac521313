package com.selbevia.level;

import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Walker;
import com.selbevia.entity.Blossom;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.andrio.GameView;
import com.selbevia.sprite.SpriteAssets;
import app.tilemap.render.Backdrop;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the objects of this level into the game's lists.
 */
public class LevelLayoutFive
{
	
	private Vector entities;
	private Vector blocks;
	private Vector sprites;

	private SpriteAssets imageBank;
	private Backdrop graphics;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * The fields hold references to the game's Vectors, so additions below change the game's lists
	 * directly.
	 */
	public LevelLayoutFive( GameView theGame ) throws IOException
	{
		this.entities = theGame.enemies;
		this.blocks = theGame.effects;
		this.sprites = theGame.pendingEffects;
		this.imageBank = theGame.assetLoader;
		this.graphics = theGame.levelTiles;
		this.unitWidth = theGame.tileWidth;
		this.unitHeight = theGame.tileHeight;
		// Called last because populate reads the fields set above.
		this.populate( theGame );
	}
	
	/**
	 * Only appends and never clears, so constructing twice doubles every object. A throwing
	 * constructor leaves the earlier additions in place.
	 */
	private void populate( GameView theGame ) throws IOException
	{
		
		//hopper_list
		entities.addElement( new Hopper( theGame, 3, this.unitWidth*44, this.unitHeight*11 ) ); 
		
		//guard_list
		entities.addElement( new Guard( theGame, 1, this.unitWidth*82, this.unitHeight*11 ) );

		//bouncer_list
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 112 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		// Half a tile left of column 115: with width 16, 16*115 - 8 = 1832. Odd widths lose a
		// pixel to integer division.
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 115 ) - this.unitWidth/2, this.unitHeight * 9 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 118 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 77 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		entities.addElement( new Bouncer( this.graphics,
		this.imageBank, 5, ( this.unitWidth * 86 ) - this.unitWidth/2, this.unitHeight * 10 ) );
		
		//blossom_list
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*16, this.unitHeight*15 ) );
		// Row 15 with height 16 gives y = 240.
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*22, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*30, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*67, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*68, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*69, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*92, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*93, this.unitHeight*15 ) );
		entities.addElement( new Blossom( this.graphics, this.imageBank, this.unitWidth*94, this.unitHeight*15 ) );
		
		//mplatform_list
		entities.addElement( new MovingPlatform( theGame, 4, this.unitWidth*52, this.unitHeight*11 ) );
		entities.addElement( new MovingPlatform( theGame, 4, this.unitWidth*67, this.unitHeight*12 ) );
		entities.addElement( new MovingPlatform( theGame, 4, this.unitWidth*91, this.unitHeight*11 ) );

		//block list
		this.sprites.addElement( new Rect2( 6, 8, 1, 4 ) ); //x,y
		// Rect2 values are passed unscaled, unlike the multiplied entity positions.
		this.sprites.addElement( new Rect2( 62, 8, 1, 4 ) ); //x,y 
		// The Walker below is added after these, so it is the last object this layout appends to
		// enemies.
		this.sprites.addElement( new Rect2( 63, 8, 5, 4 ) ); //x,y
		
		
		//walker_list
		this.entities.addElement( new Walker( theGame, this.unitWidth*128, this.unitHeight*10 ) );		
	}	
	
}
