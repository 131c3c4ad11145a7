/*
 * Fills the inherited list with one row per name in ChatCanvas.gameNames. Each label gets a number
 * prefix and each row gets ChatCanvas.gameIcon. Rows are 20 px high.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Lists ChatCanvas.gameNames numbered from 1, each with the shared game icon.
 */
public final class GameListScreen extends ListScreen
{
    public GameListScreen()
    {
        Resources.getInstance();
        rowHeight = 20;
    }

    public final void populateList()
    {
        // With no game names the list keeps whatever labels and images it already had.
        if ( ChatCanvas.gameNames == null ) return;
        list.setLabels( new String[ ChatCanvas.gameNames.length ] );
        list.images = new Image[ ChatCanvas.gameNames.length ];
        for ( int i = 0; i < list.labels.length; i++ )
        {
            // Numbering is 1-based, e.g. index 0 "Chess" becomes "1. Chess".
            list.labels[ i ] = new StringBuffer( String.valueOf( i + 1 ) ).append( ". " ).append( ChatCanvas.gameNames[ i ] ).toString();
            list.images[ i ] = ChatCanvas.gameIcon;
        }
    }

    /**
     * Showing the screen immediately runs the left command of the screen stored in
     * ChatCanvas.gameListScreen.
     */
    public final void onShow() { ChatCanvas.gameListScreen.leftCommand.action.run(); }

    public final void onEnter() {}

    public final String getScreenName() { return "gameList"; }

    public final void onKey( final int key ) { super.onKey( key ); }
}
