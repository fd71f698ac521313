/*
 * Builds the second level by appending its objects to the GameView's vectors, copied by reference
 * in the constructor along with the assets, backdrop and tile size. populate adds bouncers,
 * hoppers, a guard, moving platforms and rising coin blocks to enemies. Rect2 entries go to items
 * unscaled. Grass, hill, cloud and tree Animator objects are appended to animations. Positions are
 * tile indices times the tile size, so a negative row index gives a negative y.
 */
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
	
	private Vector enemies;
	private Vector effects;
	private Vector items;
	/**
	 * This field refers to the view's own animations vector, so anything added through it is
	 * visible to the game at once.
	 */
	public  Vector animations;
	
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * The fields hold references to the game's Vectors, animations included, so every addElement
	 * below changes the game's own lists.
	 */
	public LevelLayoutTwo( GameView view ) throws IOException
	{
		this.enemies = view.enemies;
		this.effects = view.effects;
		this.items = view.items;
		// animations has to be set before populate, because the extras group adds to it. A null
		// field there would throw on the first Animator add.
		this.animations = view.animations;
		this.assets = view.assets;
		this.scene = view.scene;
		this.unitWidth = view.tileWidth;
		this.unitHeight = view.tileHeight;
		this.populate( view );
	}
	
	private void populate( GameView view ) throws IOException
	{
		//bouncer_list
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 26 ) - this.unitWidth/2, this.unitHeight * 6 ) );
		
		// Worked example with a 16-pixel tile: 79*16 - 16/2 = 1264 - 8 = 1256 for x, and 4*16 = 64
		// for y.
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 79 ) - this.unitWidth/2, this.unitHeight * 4 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 89 ) - this.unitWidth/2, this.unitHeight * 4 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 124 ) - this.unitWidth/2, this.unitHeight * 2 ) );
		
		// Row 1 puts this bouncer higher than the others. It is appended after the one at column
		// 124 even though it lies further left.
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 104 ) - this.unitWidth/2, this.unitHeight * 1 ) );

		//hopper_list
		enemies.addElement( new Hopper( view, 1, this.unitWidth*40, this.unitHeight*6 ) );
		// The two hoppers differ in their second argument, 1 at column 40 and 3 here, as well as
		// in position.
		enemies.addElement( new Hopper( view, 3, this.unitWidth*117, this.unitHeight*6 ) );
		
		//guard_list
		enemies.addElement( new Guard( view, 1, this.unitWidth*68, this.unitHeight*6 ) );

		//mplatform_list
		enemies.addElement( new MovingPlatform( view, 1, this.unitWidth*28, this.unitHeight*6 ) );
		// The first two platforms pass 1 as the second argument and the third passes 2. The ones
		// at columns 49 and 54 share row 4.
		enemies.addElement( new MovingPlatform( view, 1, this.unitWidth*49, this.unitHeight*4 ) );
		enemies.addElement( new MovingPlatform( view, 2, this.unitWidth*54, this.unitHeight*4 ) );

		//rising coinblock_list
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*50, this.unitHeight*2, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*51, this.unitHeight*2, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*50, this.unitHeight*3, 0 ) ); //x,y
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*51, this.unitHeight*3, 0 ) ); //x,y
		// A row index of -2 gives a negative y, for example 16 * -2 = -32 with a 16-pixel tile.
		// These three blocks at columns 121, 123 and 125 therefore sit two rows on the negative
		// side of row 0.
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*121, this.unitHeight*-2, 0 ) ); 
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*123, this.unitHeight*-2, 0 ) ); 
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*125, this.unitHeight*-2, 0 ) );
		// These are the row-0 partners of the three blocks above, in the same columns, so y is
		// exactly 0 for each.
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*121, this.unitHeight*0, 0 ) ); 
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*123, this.unitHeight*0, 0 ) ); 
		enemies.addElement( new RisingCoinBlock( this.scene, this.assets, this.unitWidth*125, this.unitHeight*0, 0 ) );	

		
		//block list
		this.items.addElement( new Rect2( 67, 3, 5, 4 ) ); //x,y
		// Rect2 values are unscaled. Column 86 is appended before 85 on row 1, so their order in
		// items is reversed relative to x.
		this.items.addElement( new Rect2( 86, 1, 5, 4 ) ); //x,y
		this.items.addElement( new Rect2( 85, 1, 5, 4 ) ); //x,y
		this.items.addElement( new Rect2( 94, 2, 5, 4 ) ); //x,y
		this.items.addElement( new Rect2( 112, 3, 5, 4 ) ); //x,y
		this.items.addElement( new Rect2( 115, 3, 1, 4 ) ); //x,y
		this.items.addElement( new Rect2( 21, 3, 1, 4 ) ); //x,y
		// This is the only entry here with third argument 3. It shares row 3 with the entry at
		// column 67, one column to its right.
		this.items.addElement( new Rect2( 68, 3, 3, 4 ) ); //x,y
		
		//extras_list
		this.animations.addElement( new Animator(view, this.assets.getGrassMap(), this.unitWidth*18, this.unitHeight*7, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getGrassMap(), this.unitWidth*21, this.unitHeight*7, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getGrassMap(), this.unitWidth*24, this.unitHeight*7, 1, 2, 3 ) );
		// The hill strip and the tall tree map pass 0, 2, 0 as their last three numbers, where
		// grass and cloud animators pass 1, 2, 3.
		this.animations.addElement( new Animator(view, this.assets.getHillStrip(), this.unitWidth*17, this.unitHeight*7, 0, 2, 0 ) );
		// The cloud animators use negative rows -2, -3 and -1, so their y values come out below
		// zero, for example 16 * -3 = -48.
		this.animations.addElement( new Animator(view, this.assets.getCloudTile(), this.unitWidth*28, this.unitHeight*-2, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getCloudTile(), this.unitWidth*39, this.unitHeight*-3, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getCloudTile(), this.unitWidth*90, this.unitHeight*-1, 1, 2, 3 ) );
		this.animations.addElement( new Animator(view, this.assets.getTreeMapTall(), this.unitWidth*63, this.unitHeight*7, 0, 2, 0 ) );
		
	}	
	
}
