package unnamed;

/**
 * Each call builds and starts a new SmsSender and replaces the stored reference to the previous one.
 */
public final class SmsService
{
    private static SmsService instance;

    private static SmsSender currentSender;

    private static SmsService getInstance() { if ( instance == null ) instance = new SmsService(); return instance; }

    /**
     * getInstance only ensures the singleton exists; its result is not used.
     */
    public static void send( final String text, final String address, final MenuCommand onSent, final MenuCommand onFailed ) { getInstance(); sendMessage( text, address, onSent, onFailed ); }

    private static void sendMessage( final String text, final String address, final MenuCommand onSent, final MenuCommand onFailed ) {
        currentSender = new SmsSender( text, address, onSent, onFailed );
        currentSender.start();
    }
}
