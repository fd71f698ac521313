/*
 * Builds the fifth level by appending its objects to the vectors owned by the GameView passed to
 * the constructor. The constructor first copies the view's vector references, asset holder,
 * backdrop and tile size into fields, and only then calls populate. populate turns tile indices
 * into positions with unitWidth and unitHeight. Every actor, bouncer, blossom and moving platform
 * goes into the shared enemies vector, while Rect2 entries go into items with their numbers
 * unscaled. Append order fixes each object's index in those shared vectors.
 */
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
	
	private Vector enemies;
	private Vector effects;
	private Vector items;

	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * The fields are assigned before populate runs because int fields start at 0. Called earlier,
	 * populate would place every object at x 0 and y 0, since each position is a tile index times
	 * the tile size.
	 */
	public LevelLayoutFive( GameView view ) throws IOException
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
	
	/**
	 * Each addElement appends to the end of the view's own vector, so the game sees the objects in
	 * this order: a hopper, a guard, bouncers, blossoms, platforms, then the walker last.
	 */
	private void populate( GameView view ) throws IOException
	{
		
		//hopper_list
		enemies.addElement( new Hopper( view, 3, this.unitWidth*44, this.unitHeight*11 ) ); 
		
		//guard_list
		enemies.addElement( new Guard( view, 1, this.unitWidth*82, this.unitHeight*11 ) );

		//bouncer_list
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 112 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		// A bouncer's x is moved left by half a tile. With a 16-pixel tile, column 115 gives
		// 115*16 - 16/2 = 1840 - 8 = 1832. Integer division drops the remainder when the tile
		// width is odd.
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 115 ) - this.unitWidth/2, this.unitHeight * 9 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 118 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 77 ) - this.unitWidth/2, this.unitHeight * 11 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 86 ) - this.unitWidth/2, this.unitHeight * 10 ) );
		
		//blossom_list
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*16, this.unitHeight*15 ) );
		// Blossoms are built from the backdrop and assets rather than the view, and all nine share
		// row 15. Two runs of adjacent columns, 67 to 69 and 92 to 94, put three blossoms side by
		// side.
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*22, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*30, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*67, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*68, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*69, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*92, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*93, this.unitHeight*15 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*94, this.unitHeight*15 ) );
		
		//mplatform_list
		enemies.addElement( new MovingPlatform( view, 4, this.unitWidth*52, this.unitHeight*11 ) );
		// The three moving platforms share the second argument 4 and differ only in tile position.
		// The one at column 67 is one row lower than the other two.
		enemies.addElement( new MovingPlatform( view, 4, this.unitWidth*67, this.unitHeight*12 ) );
		enemies.addElement( new MovingPlatform( view, 4, this.unitWidth*91, this.unitHeight*11 ) );

		//block list
		this.items.addElement( new Rect2( 6, 8, 1, 4 ) ); //x,y
		// Rect2 numbers are not multiplied by the tile size, so they stay in whatever units Rect2
		// itself uses. The two entries at row 8, columns 62 and 63, differ in their third
		// argument: 1 here, 5 in the next.
		this.items.addElement( new Rect2( 62, 8, 1, 4 ) ); //x,y 
		this.items.addElement( new Rect2( 63, 8, 5, 4 ) ); //x,y
		
		
		//walker_list
		this.enemies.addElement( new Walker( view, this.unitWidth*128, this.unitHeight*10 ) );		
	}	
	
}
