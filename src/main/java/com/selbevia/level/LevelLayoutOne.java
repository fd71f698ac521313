/*
 * Sets up the first level by appending its objects to the GameView's vectors, which the
 * constructor copies by reference along with the assets, backdrop and tile size. populate then
 * adds three bouncers, three hoppers, twelve blossoms and a walker to enemies. Actor positions are
 * tile index times tile size, and bouncers are shifted left by half a tile. Three Rect2 entries go
 * to items unscaled.
 */
package com.selbevia.level;

import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Walker;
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
public class LevelLayoutOne
{
	
	private Vector enemies;
	private Vector effects;
	private Vector items;

	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth;
	private int unitHeight;
	
	/**
	 * Every field populate reads, above all unitWidth and unitHeight, is set here before the call.
	 * Otherwise all positions would be computed from zero.
	 */
	public LevelLayoutOne( GameView view ) throws IOException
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
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 51 ) - this.unitWidth/2, this.unitHeight * 6 ) );	

		// Worked example with a 16-pixel tile: 78*16 - 16/2 = 1248 - 8 = 1240 for x, and 5*16 = 80
		// for y.
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 78 ) - this.unitWidth/2, this.unitHeight * 5 ) );
		
		enemies.addElement( new Bouncer( this.scene,
		this.assets, 5, ( this.unitWidth * 90 ) - this.unitWidth/2, this.unitHeight * 5 ) );

		//hopper_list
		enemies.addElement( new Hopper( view, 3, this.unitWidth*112, this.unitHeight*7 ) );
		// Hoppers are appended in the order 112, 57, 64, not sorted by x, so their indices in
		// enemies do not match left-to-right order.
		enemies.addElement( new Hopper( view, 3, this.unitWidth*57, this.unitHeight*7 ) ); 
		enemies.addElement( new Hopper( view, 3, this.unitWidth*64, this.unitHeight*7 ) );
		
		//blossom_list
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*12, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*13, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*25, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*34, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*45, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*60, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*72, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*84, this.unitHeight*11 ) );
		// Column 84 is appended before 83. The two blossoms still end up side by side on row 11;
		// only their order in the vector differs.
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*83, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*106, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*120, this.unitHeight*11 ) );
		enemies.addElement( new Blossom( this.scene, this.assets, this.unitWidth*123, this.unitHeight*11 ) );
		
		
		//sprite list
		this.items.addElement( new Rect2( 16, 4, 5, 4 ) ); //x,y
		// Unlike the enemies, Rect2 values are passed unscaled, not multiplied by the tile size,
		// and they go to items.
		this.items.addElement( new Rect2( 17, 4, 5, 4 ) ); //x,y
		// The three entries form a run along row 4 at columns 16 to 18. This last one uses third
		// argument 1 where the first two use 5.
		this.items.addElement( new Rect2( 18, 4, 1, 4 ) ); //x,y

		//walker_list
		enemies.addElement( new Walker( view, this.unitWidth*129, this.unitHeight*10 ) );
	}

}
