/*
 * Fills the fourth level by appending objects to the vectors held by the GameView given to the
 * constructor. The constructor stores the view's vectors, asset holder, backdrop and tile size,
 * then calls populate. populate scales each actor position from tile indices and adds bouncers,
 * sentries, hoppers and blossoms to enemies. Rect2 entries go to items with their numbers passed
 * through unscaled.
 */
package com.selbevia.level;

import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.entity.Blossom;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.Rect2;
import com.selbevia.andrio.GameView;
import com.selbevia.sprite.SpriteAssets;
import app.tilemap.render.Backdrop;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the objects of this level into the game's lists.
 */
public class LevelLayoutFour
{
	
	private Vector enemies;
	private Vector effects;
	private Vector items;
	
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * Tile size must be copied before populate runs, because every x and y built below is a tile
	 * index multiplied by it.
	 */
	public LevelLayoutFour( GameView view ) throws IOException
	{
		this.enemies = view.enemies;
		this.effects = view.effects;
		this.items = view.items;
		this.assets = view.assets;
		this.scene = view.scene;
		this.unitWidth = view.tileWidth;
		this.unitHeight = view.tileHeight;
		this.populate( view );
	}
	
	private void populate( GameView view ) throws IOException
	{
		//bouncer_list
		this.enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth*14 - this.unitWidth/2 ), this.unitHeight*7 ) );
		
		// The parentheses change nothing compared with the other levels' form. With a 32-pixel
		// tile, 12*32 - 32/2 = 384 - 16 = 368, so the bouncer sits half a tile left of column 12.
		this.enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth*12 - this.unitWidth/2 ), this.unitHeight*5 ) );

		this.enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth*125 - this.unitWidth/2 ), this.unitHeight*5 ) );
		
		//sentry_list
		this.enemies.addElement( new Sentry( view, 2, this.unitWidth*77, this.unitHeight*1 ) );		
		// Both sentries sit on row 1, well above the blossoms on row 10, and use the same second
		// argument 2.
		this.enemies.addElement( new Sentry( view, 2, this.unitWidth*102, this.unitHeight*1 ) );		
		
		//hopper_list
		this.enemies.addElement( new Hopper( view, 3, this.unitWidth*122, this.unitHeight*5 ) );
		// This hopper is appended after the one at column 122 although it lies further left at
		// column 85. The order in enemies therefore does not follow map position.
		this.enemies.addElement( new Hopper( view, 3, this.unitWidth*85, this.unitHeight*6 ) ); 
		
		//blossom_list
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*21, this.unitHeight*10 ) );
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*26, this.unitHeight*10 ) );
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*32, this.unitHeight*10 ) );
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*42, this.unitHeight*10 ) );
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*69, this.unitHeight*10 ) );
		this.enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*112, this.unitHeight*10 ) );
		
		//sprite list
		items.addElement( new Rect2( 112, 1, 1, 4 ) ); //x,y
		
		//block list
		items.addElement( new Rect2( 6, 3, 1, 4 ) ); //x,y
		// At row 3 the entries cover columns 5, 6 and 7: the one at column 6 has third argument 1,
		// its neighbours 5. Runs of 5 repeat at columns 81 to 83, at 26 to 27 on row 0, and at 41
		// and 43 on row 1.
		items.addElement( new Rect2( 5, 3, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 7, 3, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 81, 3, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 82, 3, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 83, 3, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 26, 0, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 27, 0, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 41, 1, 5, 4 ) ); //x,y
		items.addElement( new Rect2( 43, 1, 5, 4 ) ); //x,y
	}	
	
}
