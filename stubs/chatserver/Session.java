/*
 * Stand-in for the chat server that the Ola Chat MIDlet talks to, written from the client's code.
 * One client connection and its thread: reads frames and hands each to the server under the
 * server's lock. It never writes before the client has sent a frame (nothing pushes to a session
 * that has not logged in, joined or listed the rooms), and it never closes the socket while the
 * client keeps it open: the end of the stream is the client's logout.
 */
package chatserver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

final class Session implements Runnable {
    private final ChatServer server;
    private final Socket socket;
    private final OutputStream out;

    /** Account ID or temporary nick this connection is logged in as, or null. */
    String nick;
    /** Null for a temporary nick. */
    Account account;
    /** False for a hidden login: others see the account offline. */
    boolean visible;
    /** "38" of its buddy rows: 1 from a computer, 2 from a phone (client type "J2ME"). */
    String loginType = "1";
    ChatServer.Room room;
    /** Set once the room list was asked for: room counts are pushed here from then on. */
    boolean listsRooms;

    Session(ChatServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    void send(Frame f) {
        try {
            synchronized (out) {
                out.write(f.toBytes());
                out.flush();
            }
        } catch (IOException e) {
            // The reading thread sees the broken connection and logs the session out.
        }
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                Frame f = Frame.read(in);
                synchronized (server) {
                    server.handle(this, f);
                }
            }
        } catch (IOException e) {
            // End of stream or a broken connection: the client has gone.
        } finally {
            synchronized (server) {
                server.closed(this);
            }
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
