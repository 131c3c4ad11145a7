/*
 * Pop-up list of MenuItems drawn as a panel at (x, y) with 19 px rows. Keys and pointer taps pick
 * a row. Choosing a row goes through pressSelected, which starts a countdown. paintOverlay
 * advances the countdown through tick on each repaint, and when it reaches 1 the callback and then
 * the item's action run. Tapping outside the panel runs the callback alone. The left command
 * chooses the current row and the right command runs the callback.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SelectionMenu extends MenuScreen
{
    public ObjectList items;
    public int x, y;
    public int width = 0;
    public int height = 0;
    public int selected = 0;
    public MenuCommand callback;
    /**
     * Number of repaints left in the press animation. While it is above zero, the selected label
     * is drawn 1 px lower.
     */
    private int countdown = 0;
    /**
     * Row indexes whose top edge gets a divider line.
     */
    public int[] markers = null;
    private int highlightOffset;
    private boolean needsInit = true;

    public boolean dismissOnChoice = true;

    public SelectionMenu( final int x, final int y, final int width, final MenuCommand callback )
    {
        dismissOnChoice = true;
        needsInit = true;
        this.x = x;
        this.y = y;
        this.width = width;
        this.callback = callback;
        items = new ObjectList();
        
        setLeftCommand( Resources.getInstance().selectLabel, new MenuCommand() { public final void run() { pressSelected(); } } );
        setRightCommand( Resources.getInstance().okLabel, callback );
    }

    public final void addItem( final MenuItem item )
    {
        items.add( item );
        // The panel height grows 19 px per row, so two items give 38.
        height += 19;
    }

    /**
     * The full background is drawn only on the first paint after construction.
     */
    public final void paintBackground( final Graphics g ) { if ( needsInit ) { ChatCanvas.drawBackground( g ); needsInit = false; } }

    public final void paintOverlay( final Graphics g )
    {
        g.setClip( x, y - 3, width, height + 6 );
        // The panel and its clip extend 3 px above and below the rows. The fade amount is 4 per
        // item.
        ChatCanvas.drawFadedPanel( g, x, y - 3, width, height + 6, items.size * 4 );
        g.setClip( x + 2, y, width - 2, height );
        for ( int i = 0; i < items.size; i++ )
        {
            highlightOffset = 0;
            TextUtil.resetColor();
            if ( selected == i ) { ChatCanvas.drawFadedPanel( g, x + 2, y + i * 19 + 1, width - 4, 18, 2 ); TextUtil.selectHighlightColor(); if ( countdown > 0 ) highlightOffset = 1;  }
            TextUtil.drawString( g, ( (MenuItem) items.get( i ) ).label, x + 8, y + i * 19 + 4 + highlightOffset, 0 );
        }
        if ( markers != null )
        {
            for ( int i = 0; i < markers.length; i++ ) {
                g.setColor( ChatCanvas.darkGradient[ 10 ] );
                g.fillRect( x + 5, y + markers[ i ] * 19, width - 10, 1 );
                g.setColor( ChatCanvas.lightGradient[ 10 ] );
                g.fillRect( x + 5, y + markers[ i ] * 19 - 1, width - 10, 1 );
            }
        }
        // Restores the full-screen clip before tick, so the countdown advances once per repaint.
        g.setClip( 0, 0, ChatCanvas.getScreenWidth(), ChatCanvas.getScreenHeight() );
        tick();
    }

    public final void handleKeyEvent( final int key ) { super.handleKeyEvent( key ); }

    public final void handleKeyPress( final int key )
    {
        super.handleKeyPress( key );
        // Up and down wrap around: with 3 items, moving up from row 0 gives (0 + 3 - 1) % 3 = 2.
        if ( key == 12 ) { selected = ( selected + items.size - 1 ) % items.size; return; } else if ( key == 13 ) { selected = ( selected + 1 ) % items.size; return; } else if ( key == 16 )
            pressSelected();
    }

    public final void handlePointerPressed( final int _px, final int _py )
    {
        super.handlePointerPressed( _px, _py );
        if ( _px >= x && _px < x + width && _py >= y && _py < y + height )
        {
            // Row index from the tap height. A tap at y + 25 selects row 1.
            selected = ( _py - y ) / 19;
            pressSelected();
        }
        else
        {
            if ( callback != null ) callback.run();
        }
    }

    /**
     * pressSelected sets the countdown to 3. The first repaint lowers it to 2 and the second to 1,
     * which fires the commands. The third lowers it to 0, so the commands run once per press.
     */
    private void tick()
    {
        if ( countdown > 0 ) countdown--;
        if ( countdown == 1 )
        {
            if ( ( (MenuItem) items.get( selected ) ).action != null )
            {
                // The callback runs only when dismissOnChoice is set, and before the item's action, so
                // a screen that the answer to the action's request sets is not replaced by it.
                if ( callback != null && dismissOnChoice ) callback.run();
                else System.out.println( "Back action off this were null" );
                ( (MenuItem) items.get( selected ) ).action.run();
            }
        }
    }

    public final void pressSelected() { countdown = 3; }
}
