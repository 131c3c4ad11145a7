package unnamed;

/**
 * Each call builds and starts a new SmsSender and replaces the stored reference to the previous one.
 */
public final class DialogManager
{
    private static DialogManager instance;

    private static SmsSender currentDialog;

    private static DialogManager getInstance() { if ( instance == null ) instance = new DialogManager(); return instance; }

    /**
     * getInstance only ensures the singleton exists; its result is not used.
     */
    public static void show( final String title, final String message, final Command2 yesAction, final Command2 noAction ) { getInstance(); showDialog( title, message, yesAction, noAction ); }

    private static void showDialog( final String title, final String message, final Command2 yesAction, final Command2 noAction ) {
        currentDialog = new SmsSender( title, message, yesAction, noAction );
        currentDialog.start();
    }
}
