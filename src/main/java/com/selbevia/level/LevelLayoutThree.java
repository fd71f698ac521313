/*
 * Sets up the third level by appending its objects to the GameView's vectors, which the
 * constructor copies by reference along with the assets, backdrop and tile size. Unlike levels
 * that skip it, this one also keeps the view's animations vector. populate adds bouncers and
 * rising coin blocks to enemies and Rect2 blocks to items, then appends water Animator objects to
 * animations. Every scaled position is a tile index times the tile size.
 */
package com.selbevia.level;

import app.level.Animator;
import com.selbevia.entity.Bouncer;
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
public class LevelLayoutThree
{
	
	private Vector enemies;
	private Vector effects;
	private Vector items;
	/**
	 * This public field holds the same vector as view.animations, so the game's animation list and
	 * this field always refer to one object.
	 */
	public Vector animations;

	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth;
	private int unitHeight;

	
	/**
	 * The fields hold references to the game's Vectors, animations included, so every object
	 * added below goes straight into the game's lists.
	 */
	public LevelLayoutThree( GameView view ) throws IOException
	{
		this.enemies = view.enemies;
		this.effects = view.effects;
		this.items = view.items;
		// animations must be read from the view before populate. The extras group appends to this
		// field, and if it were still null the first Animator add would throw a
		// NullPointerException.
		this.animations = view.animations;
		this.assets = view.assets;
		this.scene = view.scene;
		this.unitWidth = view.tileWidth;
		this.unitHeight = view.tileHeight;
		this.populate( view );
	}
	
	/**
	 * Groups are appended in a fixed order: bouncers, then coin blocks into enemies, then items,
	 * then animations. Objects keep that order within each vector.
	 */
	private void populate( GameView view ) throws IOException
	{
		//bouncer/springs_list
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 33 ) - this.unitWidth/2, this.unitHeight * 6 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 47 ) - this.unitWidth/2, this.unitHeight * 10 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 56 ) - this.unitWidth/2, this.unitHeight * 10 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 66 ) - this.unitWidth/2, this.unitHeight * 9 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 75 ) - this.unitWidth/2, this.unitHeight * 9 ) );
		
		// With a 16-pixel tile this bouncer's x is 99*16 - 8 = 1576 and its y is 6*16 = 96.
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 99 ) - this.unitWidth/2, this.unitHeight * 6 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 122 ) - this.unitWidth/2, this.unitHeight * 7 ) );
		
		//rising coinblock_list
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*39, this.unitHeight*6, 0 ) ); //x,y
		// All rising coin blocks pass 0 as their last argument. The first four fill row 6 across
		// columns 39 to 42 without gaps.
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*40, this.unitHeight*6, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*41, this.unitHeight*6, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*42, this.unitHeight*6, 0 ) );
 
		// Columns 81 and 83 each get blocks on rows 1, 3 and 5. This makes two stacks of three
		// with an empty row between entries and an empty column between the stacks.
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*81, this.unitHeight*1, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*83, this.unitHeight*1, 0 ) ); //x,y

		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*81, this.unitHeight*3, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*83, this.unitHeight*3, 0 ) ); //x,y

		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*81, this.unitHeight*5, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*83, this.unitHeight*5, 0 ) ); //x,y

		
		
		//block list
		this.items.addElement( new Rect2( 7, 7, 1, 4 ) ); //x,y
		// Rect2 values are used as given, with no tile-size scaling, and go to items. Here the
		// first pair differ in their third argument, 1 at column 7 and 5 at column 9.
		this.items.addElement( new Rect2( 9, 7, 5, 4 ) ); //x,y
		this.items.addElement( new Rect2( 72, 10, 1, 4 ) ); //x,y
		this.items.addElement( new Rect2( 117, 8, 1, 4 ) ); //x,y
		this.items.addElement( new Rect2( 51, 2, 1, 4 ) ); //x,y
		
		// The entries at rows 2, 6 and 10 around columns 68 to 72 all use third argument 5. Row 2
		// steps by two columns, while row 6 fills columns 69 to 71.
		this.items.addElement( new Rect2( 68,2, 5,4) );//x,y
		this.items.addElement( new Rect2( 70,2, 5,4) );
		this.items.addElement( new Rect2( 72,2, 5,4) );
		
		this.items.addElement( new Rect2( 69,6, 5,4) );
		this.items.addElement( new Rect2( 70,6, 5,4) );
		this.items.addElement( new Rect2( 71,6, 5,4) );
		
		this.items.addElement( new Rect2( 68,10, 5,4) );
		
		this.items.addElement( new Rect2( 113,3, 5,4) );
		this.items.addElement( new Rect2( 117,3, 5,4) );
		
		this.items.addElement( new Rect2( 113,8, 5,4) );
		this.items.addElement( new Rect2( 51,8, 5,4) );
		
		//extras_list
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*1, this.unitHeight*12, 1, 2, 3 ) );
		// Water tiles on row 12 sit two columns apart, at 1, 3, 5 and again at 21, 23, 25. Each
		// passes the same trailing numbers 1, 2, 3.
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*3, this.unitHeight*12, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*5, this.unitHeight*12, 1, 2, 3 ) );
		
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*21, this.unitHeight*12, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*23, this.unitHeight*12, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*25, this.unitHeight*12, 1, 2, 3 ) );
		
		// These two water tiles are on row 8, four rows higher than the other water tiles, at
		// columns 96 and 100.
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*96, this.unitHeight*8, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterTile(), this.unitWidth*100, this.unitHeight*8, 1, 2, 3 ) );
		
		// The water-map animators pass 0 as their fourth argument where water tiles pass 1. Each
		// picks a small, medium or large map from the asset holder at the moment of the call.
		this.animations.addElement( new Animator(view, this.assets.getWaterMapSmall(), this.unitWidth*14, this.unitHeight*12, 0, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterMapMedium(), this.unitWidth*24, this.unitHeight*12, 0, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterMapLarge(), this.unitWidth*26, this.unitHeight*12, 0, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterMapLarge(), this.unitWidth*40, this.unitHeight*12, 0, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterMapLarge(), this.unitWidth*102, this.unitHeight*12, 0, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getWaterMapMedium(), this.unitWidth*107, this.unitHeight*12, 0, 2, 3 ) );
	}
}
