/*
 * Sends chat requests from the application to a server over one socket, using one background
 * sender thread. Each public static method gets the lazily created instance, builds a Request with
 * a numeric type and the fields that type needs, appends it to a shared Vector and notifies a lock
 * object. The sender thread in run opens the socket when connectPending is set and hands the
 * current listener to the PacketReceiver. It then takes requests from the head of the queue,
 * encodes each one's fields with ByteWriter and writes them through PacketWriter, passing the
 * request type as the message code. When the queue is empty or there is no socket it waits on the
 * lock, and a task scheduled once a minute queues keep-alive pings while connected.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * ChatClient is a singleton that owns the socket connection to the chat
 * server. Its own thread (the run method) opens the connection when
 * requested and sends the queued requests one by one; when the queue is
 * empty it waits until a new request is queued.
 */
public final class ChatClient implements Runnable{
	public static int bytesSent = 0;
	
	/** Indicates that service thread must stop. */
	private boolean stopped = false;
	
	/**  Activates thread to open the connection. */
	public boolean connectPending = false;

	/** Application notified of connection failures. */
	private ChatListener listener;

	/** Signals connection thread to apply listener. */
	private boolean listenerPending = true;
	
	public static String loggedInName = "null";

	/**
	 * Set by the sender thread to the user id of each type 4 request as it is encoded, before the
	 * write is attempted, so it holds the id even when that write fails. It starts as the
	 * four-letter string "null", not a null reference, so a null check on it never succeeds.
	 */
	public static String loginName = "null";
	
	/**
	 * A null socket means there is no connection. run refuses to send while it is null, and
	 * queuePing drops pings while it is null. Only run assigns a new socket, and closeConnection
	 * sets it back to null.
	 */
	private SocketConnection socket;
	
	/** Container for request objects. */
	private Vector requestQueue;

	/** Provides a lock to synchronize sender and requester. */
	private Object queueLock;
	
	/** Responsible reading input. */
	private PacketReceiver inputReader;
	
	/** Responsible writing output */
	private PacketWriter outputWriter;

	/** Instance of this ChatClient (a singleton). */
	private static ChatClient instance = null;
	
	/** Queues a ping to the server each time it runs. */
	public Action pingTask = new Action() {
		// Runs on the scheduler's thread, not the sender thread. It only queues a ping, and
		// queuePing adds nothing while there is no socket, so the timer produces no traffic before
		// the first connection or after a disconnect.
		public final void perform() {
			ChatClient.sendPing();
		}
	};

	/**
	 * Drops every request still waiting in the queue. A request the sender thread has already
	 * taken from the head is still sent.
	 */
	public static void clearQueue() {
		getInstance().removeAllRequests();
	}

	/**
	 * Guards against a call made before the constructor has created the Vector.
	 */
	private void removeAllRequests() {
		if(requestQueue != null) requestQueue.removeAllElements();
	}

	
    /**
     * The lock and the queue are created before the thread starts, because run uses both at once.
     * Instance field initializers such as pingTask run before this body, so run can already
     * schedule it. The thread starts inside the constructor, so run may begin before getInstance
     * has stored the instance.
     */
    public ChatClient() {
        queueLock = new Object();
        requestQueue = new Vector();
		Thread sender = new Thread(this);
		// The sender runs below the application's other threads, so a queued request may wait
		// until they yield.
		sender.setPriority(Thread.MIN_PRIORITY);
		sender.start();
    }
  
    /**
     * Opens the connection when requested and sends off requests from
     * the outbound queue. Requests are logged to the console.
     */
	public final void run() {
		// Schedules the ping every 60000 ms, that is once a minute, once for each sender thread.
		// Because getInstance creates only one instance, only one schedule is made through this
		// path.
		TaskScheduler.getInstance().scheduleFixedRate(pingTask, 60000L);
 		// Each pass does three things in order: open a requested connection, apply a pending
 		// listener, then send one request or wait. Only one request is sent per pass, so a connect
 		// or listener change made between requests takes effect before the next send.
 		while(!stopped) {
			// Another thread sets this public flag. The sender sees it only while awake; when it
			// waits on queueLock it needs a notify, such as the one every queued request sends.
			// The flag is cleared before the open, so a request set during a slow open causes
			// another reconnect on the next pass.
			if(connectPending) {
				connectPending = false;
				try {
					Log.info("Open socket connection");
					// A new connection replaces the old one, whose receiver would otherwise live on.
					closeConnection();
					// The ola.server property points the client at another server.
					String server = System.getProperty("ola.server");
					socket = (SocketConnection) Connector.open(server != null ? server : "socket://203.0.113.1:1235");
					// A LINGER of 5 asks the platform to keep the socket for up to 5 seconds on
					// close, so bytes still unsent can be delivered.
					socket.setSocketOption(SocketConnection.LINGER, 5);
					// The receiver reads from the new socket. The writer below is the only path
					// that run uses to send, so both must exist before any request is taken.
					inputReader = new PacketReceiver(socket.openInputStream());
					outputWriter = new PacketWriter(socket.openOutputStream());
					// The new reader gets the listener too, though it was applied to the old one.
					listenerPending = true;
					// Only a hint to the VM, given after the old reader, writer and socket have
					// been dropped.
					System.gc();
				} catch (Exception ie) {
					// A stream that failed to open leaves no socket open to send requests on.
					closeConnection();
					// Requests queued before a failed connect are discarded rather than kept for a
					// later connection. The application must queue them again after it reconnects.
					requestQueue.removeAllElements();
					// Failures are reported through the listener's showError with code 1. The same
					// code is used for a failed connect and for every failed write below.
					reportFailure();
					Log.info("Could not open the socket connection");
				}
			}
			// listenerPending stays true until a reader exists. A listener set before the first
			// connect is therefore applied only after the socket opens, and each new connection
			// gets it again.
			if(listenerPending && inputReader != null) {
				inputReader.listener = listener;
				listenerPending = false;
			}
			/** Proceed  if the connection is operating. */
			if(requestQueue.size() > 0 && socket != null) {
				// The queue is first in, first out: the head is read and removed before it is
				// encoded. A request whose write fails is not put back. A type that matches no
				// branch below is removed and nothing is sent for it.
				Request req = (Request)requestQueue.elementAt(0);
				requestQueue.removeElementAt(0);
				// Each branch writes the type's own fields with ByteWriter and passes the same
				// number to writeMessage as the message code. For example, a type 16 request
				// writes its nick under tag "7" and is sent with code 16.
				if(req.type == 1) {
					Log.info("Send registration request");
					ByteWriter content = new ByteWriter();
					try {
						// A type 1 request carries no fields. The empty ByteWriter still produces
						// a message, with code 1.
						outputWriter.writeMessage(content, 1);
					} catch (IOException ie) {
						Log.error(ie);
						// A failed write is logged and reported, but the socket stays open. The
						// next request is still tried on the same connection.
						reportFailure();
						Log.info("Could not request to register");
					}
				}
				else if(req.type == 2) {
					Log.info("Send submit registration request");

					ByteWriter content = new ByteWriter();
					content.writeField("2", req.userId);
					content.writeField("3", req.password);
					content.writeField("22", req.displayName);
					content.writeField("4", req.phone);
					// The optional field is written only when it is neither null nor empty. With
					// "" the message carries tags "2", "3", "22", "4" and "5" but no "32".
					if(req.optionalField!=null&& req.optionalField.length()>0)
						content.writeField("32", req.optionalField);
					content.writeField("5", req.verificationCode);

					try {
						outputWriter.writeMessage(content, 2);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to submit register");
					}
				}
				else if(req.type == 3) {
					Log.info("Confirming activation code");
					ByteWriter content = new ByteWriter();
					content.writeField("6", req.activationCode);
					try {
						outputWriter.writeMessage(content, 3);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to confirm phone number");
					}
				}
				else if(req.type == 4) {
					Log.info("Requesting login.....");
					ByteWriter content = new ByteWriter();
					content.writeField("2", req.userId);
					// loginName changes here, on the sender thread, as the request is encoded. A
					// yahooLogin request (type 60) uses the same fields but does not update
					// loginName.
					loginName=req.userId;
					content.writeField("3", req.password);
					// loginMode is an int and is sent as its decimal text. A mode of 2, for
					// example, is written as the string "2".
					content.writeField("12", String.valueOf(req.loginMode));
					content.writeField("50", req.clientType);
					content.writeField("51", req.screenSize);
					content.writeField("52", req.version);
					try {
						outputWriter.writeMessage(content, 4);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to login");
					}
				}
				else if(req.type == 5) {
					Log.info("Requesting logout.....");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 5);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to logout");
					}
				}
				else if(req.type == 13) {
					Log.info("Sending text message");
					ByteWriter content = new ByteWriter();
					// The recipient tag repeats once per name. Recipients {"a", "b"} with message
					// "hi" are encoded as "7"="a", "7"="b", then "8"="hi".
					for(int i=0; i<req.recipients.length; i++) {
						content.writeField("7", req.recipients[i]);
					}
					content.writeField("8", req.message);
					try {
						outputWriter.writeMessage(content, 13);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to send text message");
					}
				}
				else if(req.type == 16) {
					Log.info("Send request to remove a buddy");
					ByteWriter content = new ByteWriter();
					content.writeField("7", req.nick);
					try {
						outputWriter.writeMessage(content, 16);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to remove buddy");
					}
				}
				else if(req.type == 15) {
					Log.info("Send request to add a buddy");
					ByteWriter content = new ByteWriter();
					content.writeField("7", req.nick);
					content.writeField("21", req.group);
					try {
						outputWriter.writeMessage(content, 15);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to add buddy");
					}
				}
				else if(req.type == 17) {
					Log.info("Send request to add group");
					ByteWriter content = new ByteWriter();
					content.writeField("21", req.group);
					try {
						outputWriter.writeMessage(content, 17);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to add group");
					}
				}
				else if(req.type == 18) {
					Log.info("Send request to remove group");
					ByteWriter content = new ByteWriter();
					content.writeField("21", req.group);
					try {
						outputWriter.writeMessage(content, 18);
					
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to remove group");
					}
				}
				else if(req.type == 20) {
					Log.info("Send request to rename a group");
					ByteWriter content = new ByteWriter();
					content.writeField("21", req.group);
					content.writeField("26", req.newGroupName);
					try {
						outputWriter.writeMessage(content, 20);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to rename group");
					}
				}
				else if(req.type == 19) {
					Log.info("Send request to move buddy "+ req.nick);
					ByteWriter content = new ByteWriter();
					content.writeField("7", req.nick);
					content.writeField("21", req.group);
					try {
						outputWriter.writeMessage(content, 19);
					} catch (IOException ie) {
						Log.error(ie);
						reportFailure();
						Log.info("Could not request to move buddy");
					}
				}
				else if(req.type == 6) {
					Log.info("Send request to get offline messages");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 6);
					} catch (IOException ie) {
						// From this type on, a failed write is reported to the listener but the
						// exception itself is not passed to Log.error.
						reportFailure();
						Log.info("Could not request to get offline message");
					}
				}
				else if(req.type == 38) {
					Log.info("Send request to ask for sharing image");
					ByteWriter content = new ByteWriter();
					for(int i=0; i<req.recipients.length; i++) {
						content.writeField("7", req.recipients[i]);
					}
					try {
						outputWriter.writeMessage(content, 38);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to ask for sharing image");
					}
				}
				else if(req.type == 43) {
					Log.info("Send request to ask for sharing image in conf");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					try {
						outputWriter.writeMessage(content, 43);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to ask for sharing image in conf");
					}
				}
				else if(req.type == 39) {
					Log.info("Send request to upload a image");
					ByteWriter content = new ByteWriter();
					for(int i=0; i<req.recipients.length; i++) {
						content.writeField("7", req.recipients[i]);
					}
					// Image bytes go through writeBinaryField, not the string writer. They follow
					// the repeated recipient tags under tag "23".
					content.writeBinaryField("23", req.imageData);
					try {
						outputWriter.writeMessage(content, 39);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to upload image");
					}
				}
				else if(req.type >= 60 && req.type <= 66) {
					// The other version's requests: Yahoo sign-in (60, fields as a login), sign-out
					// (61), Yahoo names (62), a photo-history page (63), deleting (64), forwarding
					// (65) and uploading a photo for a phone (66).
					Log.info("Send request " + req.type);
					ByteWriter content = new ByteWriter();
					// Type 60 has the same field layout as the type 4 login. Types 61 and 62 match
					// none of the inner branches and are sent with an empty body.
					if(req.type == 60) {
						content.writeField("2", req.userId);
						content.writeField("3", req.password);
						content.writeField("12", String.valueOf(req.loginMode));
						content.writeField("50", req.clientType);
						content.writeField("51", req.screenSize);
						content.writeField("52", req.version);
					}
					else if(req.type == 63) {
						// category and page are ints, sent as decimal text. requestPhotoHistory(3,
						// 0), for example, writes "40"="3" and "41"="0".
						content.writeField("40", String.valueOf(req.category));
						content.writeField("41", String.valueOf(req.page));
					}
					else if(req.type >= 64) {
						if(req.recipients != null) {
							for(int i=0; i<req.recipients.length; i++) {
								content.writeField("7", req.recipients[i]);
							}
						}
						if(req.imageData != null) {
							content.writeBinaryField("23", req.imageData);
						}
						else {
							content.writeField("24", req.imageId);
						}
					}
					try {
						// This group passes req.type itself as the message code, where the other
						// branches pass a literal number.
						outputWriter.writeMessage(content, req.type);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not send request " + req.type);
					}
				}
				else if(req.type == 41) {
					Log.info("Send request to download a image");
					ByteWriter content = new ByteWriter();
					content.writeField("24", req.imageId);
					content.writeField("7", req.nick);
					try {
						outputWriter.writeMessage(content, 41);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to download image");
					}
				}
				else if(req.type == 25) {
					Log.info("Send request to change password");
					ByteWriter content = new ByteWriter();
					content.writeField("3", req.password);
					content.writeField("35", req.newPassword);
					try {
						outputWriter.writeMessage(content, 25);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to change password");
					}
				}
				else if(req.type == 26) {
					Log.info("Send request to create a conference");
					ByteWriter content = new ByteWriter();
					for(int i=0; i<req.recipients.length; i++) {
						content.writeField("7", req.recipients[i]);
					}
					try {
						outputWriter.writeMessage(content, 26);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to create conference");
					}					
				}
				else if(req.type == 27) {
					Log.info("Send request to invite buddies join conf");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					for(int i=0; i<req.recipients.length; i++) {
						content.writeField("7", req.recipients[i]);
					}
					try {
						outputWriter.writeMessage(content, 27);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to invite buddies to join conference");
					}					
				}
				else if(req.type == 28) {
					Log.info("Send request to join a conference");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					content.writeField("7", req.nick);
					try {
						outputWriter.writeMessage(content, 28);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to join conference");
					}					
				}
				else if(req.type == 29) {
					Log.info("Send request deny conf invitation");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					content.writeField("7", req.nick);
					// The deny flag is an int sent as decimal text. A flag of 1 becomes "1".
					content.writeField("27", String.valueOf(req.denyFlag));
					try {
						outputWriter.writeMessage(content, 29);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to deny conf invitation");
					}
				}
				else if(req.type == 30) {
					Log.info("Send request to quit conference");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					try {
						outputWriter.writeMessage(content, 30);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to quit conference");
					}					
				}
				else if(req.type == 31) {
					Log.info("Send request to send a mess to conference");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					content.writeField("8", req.message);
					try {
						outputWriter.writeMessage(content, 31);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to send a mess to conference");
					}										
				}							
				else if(req.type == 33) {
					Log.info("Send request to get current conference members");
					ByteWriter content = new ByteWriter();
					content.writeField("25", req.conferenceId);
					try {
						outputWriter.writeMessage(content, 33);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get current conference members");
					}										
				}
				else if(req.type == 34) {
					Log.info("Send request to update phone number after send auto start SMS");
					ByteWriter content = new ByteWriter();
					content.writeField("7", req.nick);
					content.writeField("4", req.phone);
					try {						
						outputWriter.writeMessage(content, 34);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to update phone number after send auto start SMS");
					}										
				}				
				else if(req.type == 11) {
					Log.info("Send request to get user profile");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 11);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get user profile");
					}										
				}
				else if(req.type == 12) {
					Log.info("Send request to edit profile");
					ByteWriter content = new ByteWriter();
					content.writeField("22", req.displayName);
					content.writeField("4", req.phone);
					try {
						outputWriter.writeMessage(content, 12);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to edit profile");
					}
				}
				else if(req.type == 36) {
					Log.info("Send request to get list of hot games");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 36);
					
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get list of hot games");
					}										
				}
				else if(req.type == 37) {
					Log.info("Send request to get information of a game with id " + req.gameId);
					ByteWriter content = new ByteWriter();
					try {
						// Here the field is written inside the try, so an exception from
						// writeField is handled the same way as a failed send.
						content.writeField("34", req.gameId);
						outputWriter.writeMessage(content, 37);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get information of a game with id " + req.gameId);
					}										
				}
				else if(req.type == 80) {
					Log.info("Send request to register temporary nick: " + req.nick);
					ByteWriter content = new ByteWriter();
					
					try {
						content.writeField("7", req.nick);
						outputWriter.writeMessage(content, 80);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to register temporary nick");
					}										
				}
				else if(req.type == 81) {
					Log.info(" (((((((((((((( Send request to get list of public room");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 81);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get list of public room");
					}										
				}
				else if(req.type == 85) {  //joinRoom
					Log.info("Send request to get list of public room");
					ByteWriter content = new ByteWriter();
					try {
						// Room requests carry the room id under tag "100". Type 86 below uses the
						// same layout with its own code.
						content.writeField("100", req.roomId);
						outputWriter.writeMessage(content, 85);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to get list of public room");
					}										
				}
				else if(req.type == 86) {  //quit room
					Log.info(">>>> ============= Send request to quit a room << ==========");
					ByteWriter content = new ByteWriter();
					try {
						content.writeField("100", req.roomId);
						outputWriter.writeMessage(content, 86);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to quit a room");
					}					
				}
				else if(req.type == 21) {  // update status message
					Log.info("Send request to update status message");
					ByteWriter content = new ByteWriter();
					try {
						content.writeField("13", req.statusMessage);
						outputWriter.writeMessage(content, 21);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to update status message");
					}										
				}
				else if(req.type == 89) {  // delete temporary nick
					Log.info("send request to detele a temporary nick");
					ByteWriter content = new ByteWriter();
					try {
						outputWriter.writeMessage(content, 89);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to detele a temporary nick");
					}										
				}
				else if(req.type == 87) {  // send message in room
					Log.info("Send request to send a message in room");
					ByteWriter content = new ByteWriter();
					try {
						content.writeField("7", req.nick);
						content.writeField("8", req.message);
						outputWriter.writeMessage(content, 87);
					} catch (IOException ie) {
						reportFailure();
						Log.info("Could not request to send a message in room");
					}					
				}
				else if(req.type == 42) {  // keep-alive ping
					Log.info("Time to PINGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
					ByteWriter content = new ByteWriter();
					try {
						// only ping while connected
						if(socket!=null) {
							// The socket can be closed by disconnect between queuePing's check and
							// this send. This second check skips the write in that case.
							outputWriter.writeMessage(content, 42);
						}
					} catch (IOException ie) {
						reportFailure();
						Log.info("PINGGGGGGGGGGGGGGGGGGGGGG FAIL");
					}					
				}
			
			}
			else {
				// Nothing to send: wait until a request is queued.
				synchronized (queueLock) {
					// The thread waits only when no connect is pending and there is either nothing
					// to send or no socket to send it on. Any notify, including one from a request
					// queued while the socket is null, wakes it to re-run the loop. It then waits
					// again if the same condition still holds.
					try {
						Log.info("No new service in queue. Send data thread WAIT!");
						// Checked again under the lock: a request queued since the check above has
						// already notified, and would wait for the next one.
						if(!connectPending && (requestQueue.size() == 0 || socket == null))
							queueLock.wait();
					} catch (InterruptedException ie) {
						// An interrupt ends the wait early. The loop then re-checks stopped,
						// connectPending and the queue as it does after any wake-up.
						ie.printStackTrace();
					}
				}
			}
		} // while(!stopped)
    }   //run
	
	
	/**
     * A request or the connection has failed, so report the failure
     * to the listener.
     */
	private void reportFailure() {
		// Calls the listener that setHandler stored, on the sender thread. The call happens even
		// when the listener has not yet been applied to the current reader.
		listener.showError(1);
	}

	/**
	 * Every static entry point goes through this method. The first call creates the instance, and
	 * with it the sender thread and the ping schedule.
	 */
	public static ChatClient getInstance() {
		if(instance == null) {
			instance = new ChatClient();
		}
		return instance;
	}	

	public static void requestRegistration() {
		getInstance().queueRegistration();
	}

	/**
	 * Each queue method follows this pattern: build a Request of one type, append it to the
	 * Vector, then notifySender. Appending before the notify means that a woken sender finds the
	 * request already there.
	 */
	private void queueRegistration() {
		Request req = new Request(1);
		requestQueue.addElement(req);
		notifySender();
	}
	
	public static void submitRegistration(String userId, String displayName, String password,
        String phone, String optionalField, String verificationCode)
    {
        getInstance().queueSubmitRegistration(userId, displayName, password, phone, optionalField, verificationCode);
    }
	
	private void queueSubmitRegistration(String userId, String displayName, String password,
        String phone, String optionalField, String verificationCode)
    {
		Request request = new Request(2);
		// The console line prints userId, although its text calls the value a full name.
		System.out.println("Register with fullname: " + userId);

		request.userId = userId;
		request.displayName = displayName;
		request.password = password;
		request.phone = phone;
		request.optionalField = optionalField;
		request.verificationCode = verificationCode;
		requestQueue.addElement(request);
		notifySender();
    }
	
	/**
	 * notify wakes the one thread waiting on queueLock, the sender in run. A notify sent when
	 * nobody waits is lost, which is why run checks the queue again under the lock before waiting.
	 */
	private void notifySender() {
		// Wake up the sending thread if it is waiting.
		synchronized (queueLock) {
			queueLock.notify();
		}
		System.out.println("Send thread NOTIFY!");
	}
	
	public static void setHandler(ChatListener app) {
		getInstance().applyHandler(app);
	}
	
	/**
	 * The listener is handed to the reader by the sender thread on its next pass, not here. This
	 * method sends no notify, so a waiting sender applies the listener only after its next
	 * wake-up.
	 */
	private void applyHandler(ChatListener app) {
		listener = app;
		listenerPending = true;
	}
	
	public static void login(String userName, String pass, int loginMode, String clientType, String screenSize, String version) {
		getInstance().queueLogin(4, userName, pass, loginMode, clientType, screenSize, version);
	}
	
	/**
	 * The type is passed in so that login (type 4) and yahooLogin (type 60) can share this field
	 * layout. run encodes both types the same way.
	 */
	private void queueLogin(int type, String userName, String pass, int loginMode, String clientType, String screenSize, String version) {
		Request request = new Request(type);
		request.userId = userName;
		request.password = pass;
		request.loginMode = loginMode;
		request.clientType = clientType;
		request.screenSize = screenSize;
		request.version = version;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void sendTextMessage(String[] recipients, String message) {
		getInstance().queueTextMessage(recipients, message);
	}
	
	/**
	 * The caller's array is stored as it is, and run loops over its length when encoding, so it
	 * must hold at least one name for the message to carry a recipient.
	 */
	private void queueTextMessage(String[] recipients, String message) {
		Request request = new Request(13);
		request.recipients = recipients;
		request.message = message;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void removeBuddy(String nick) {
		getInstance().queueRemoveBuddy(nick);
	}
	
	private void queueRemoveBuddy(String nick) {
		Request request = new Request(16);
		request.nick = nick;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void addBuddy(String nick, String group) {
		getInstance().queueAddBuddy(nick, group);
	}
	
	private void queueAddBuddy(String nick, String group) {
		Request request = new Request(15);
		request.nick = nick;
		request.group = group;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void addGroup(String group) {
		getInstance().queueAddGroup(group);
	}
	
	private void queueAddGroup(String group) {
		Request request = new Request(17);
		request.group = group;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void removeGroup(String group) {
		getInstance().queueRemoveGroup(group);
	}
	
	private void queueRemoveGroup(String group) {
		Request request = new Request(18);
		request.group = group;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void renameGroup(String group, String newGroupName) {
		getInstance().queueRenameGroup(group, newGroupName);
	}
	
	private void queueRenameGroup(String group, String newGroupName) {
		Request request = new Request(20);
		request.group = group;
		request.newGroupName = newGroupName;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void moveBuddy(String nick, String group) {
		getInstance().queueMoveBuddy(nick, group);
	}
	
	private void queueMoveBuddy(String nick, String group) {
		Request request = new Request(19);
		request.group = group;
		request.nick = nick;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void getOfflineMessages() {
		getInstance().queueOfflineMessages();
	}
	
	private void queueOfflineMessages() {
		Request request = new Request(6);
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void requestSharingImage(String[] recipients) {
		getInstance().queueSharingImage(recipients);
	}
	
	private void queueSharingImage(String[] recipients) {
		Request request = new Request(38);
		request.recipients = recipients;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void requestSharingImageInConf(String conferenceId) {
		getInstance().queueSharingImageInConf(conferenceId);
	}
	
	private void queueSharingImageInConf(String conferenceId) {
		Request request = new Request(43);
		request.conferenceId = conferenceId;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void uploadImage(String[] recipients, byte[] imageData) {
		getInstance().queueUploadImage(recipients, imageData);
	}
	
	private void queueUploadImage(String[] recipients, byte[] imageData) {
		Request request = new Request(39);
		request.recipients = recipients;
		request.imageData = imageData;
		requestQueue.addElement(request);
		notifySender();
	}
	
	/** Logs out of the server; the connection stays open. */
	public static void logout() {
		// Types 61 and 62 below are queued the same way, with no fields set, and run sends them
		// with an empty body.
		getInstance().queueRequest(new Request(5));
	}

	public static void yahooLogin(String userName, String pass, int loginMode, String clientType, String screenSize, String version) {
		getInstance().queueLogin(60, userName, pass, loginMode, clientType, screenSize, version);
	}

	public static void yahooLogout() {
		getInstance().queueRequest(new Request(61));
	}

	public static void getYahooNames() {
		getInstance().queueRequest(new Request(62));
	}

	public static void requestPhotoHistory(int category, int page) {
		// These newer requests are built in the static method and queued through queueRequest,
		// rather than through a private method of their own.
		Request request = new Request(63);
		request.category = category;
		request.page = page;
		getInstance().queueRequest(request);
	}

	public static void deletePhoto(String sender, String imageId) {
		Request request = new Request(64);
		// The single sender is wrapped in a one-element array, so run encodes it through the same
		// recipient loop used for forwardImage.
		request.recipients = new String[] { sender };
		request.imageId = imageId;
		getInstance().queueRequest(request);
	}

	public static void forwardImage(String[] recipients, String imageId) {
		Request request = new Request(65);
		request.recipients = recipients;
		request.imageId = imageId;
		getInstance().queueRequest(request);
	}

	public static void uploadPhoneImage(String nick, byte[] imageData) {
		Request request = new Request(66);
		// With imageData set, run writes the bytes under tag "23" and skips the image id.
		request.recipients = new String[] { nick };
		request.imageData = imageData;
		getInstance().queueRequest(request);
	}

	/**
	 * Shared append-and-notify step, the same as the one the older queue methods repeat inline.
	 */
	private void queueRequest(Request request) {
		requestQueue.addElement(request);
		notifySender();
	}

	public static void downloadImage(String imageId, String nick) {
		getInstance().queueDownloadImage(imageId, nick);
	}
	
	private void queueDownloadImage(String imageId, String nick) {
		Request request = new Request(41);
		request.imageId = imageId;
		request.nick = nick;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void changePassword(String password, String newPassword) {
		getInstance().queueChangePassword(password, newPassword);
	}
	
	private void queueChangePassword(String password, String newPassword) {
		Request request = new Request(25);
		request.password = password;
		request.newPassword = newPassword;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void createConference(String[] recipients) {
		getInstance().queueCreateConference(recipients);
	}
	
	private void queueCreateConference(String[] recipients) {
		Request request = new Request(26);
		request.recipients = recipients;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void inviteToConference(String conferenceId, String[] recipients) {
		getInstance().queueInviteToConference(conferenceId, recipients);
	}
	
	private void queueInviteToConference(String conferenceId, String[] recipients) {
		Request request = new Request(27);
		request.conferenceId = conferenceId;
		request.recipients = recipients;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void joinConference(String conferenceId, String nick) {
		getInstance().queueJoinConference(conferenceId, nick);
	}
	
	private void queueJoinConference(String conferenceId, String nick) {
		Request request = new Request(28);
		request.conferenceId = conferenceId;
		request.nick = nick;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void denyConference(String conferenceId, String nick, int denyFlag) {
		getInstance().queueDenyConference(conferenceId, nick, denyFlag);
	}
	
	private void queueDenyConference(String conferenceId, String nick, int denyFlag) {
		Request request = new Request(29);
		request.conferenceId = conferenceId;
		request.nick = nick;
		request.denyFlag = denyFlag;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void quitConference(String conferenceId) {
		getInstance().queueQuitConference(conferenceId);
	}
	
	private void queueQuitConference(String conferenceId) {
		Request request = new Request(30);
		request.conferenceId = conferenceId;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void sendConferenceMessage(String conferenceId, String message) {
		getInstance().queueConferenceMessage(conferenceId, message);
	}
	
	private void queueConferenceMessage(String conferenceId, String message) {
		Request request = new Request(31);
		request.conferenceId = conferenceId;
		request.message = message;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void getUserProfile() {
		getInstance().queueUserProfile();
	}
	
	private void queueUserProfile() {
		Request request = new Request(11);
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void updateProfile(String displayName, String phone) {
		getInstance().queueUpdateProfile(displayName, phone);
	}
	
	private void queueUpdateProfile(String displayName, String phone) {
		// Logs both profile values to the console before the request is queued.
		System.out.println("Update profile::::::::::::::::::::::::::::::: " +displayName+"    "+phone);
		Request request = new Request(12);
		request.displayName = displayName;
		request.phone = phone;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void getHotGames() {
		getInstance().queueHotGames();
	}
	
	private void queueHotGames() {
		Request request = new Request(36);
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void requestGameInfo(String gameId) {
		getInstance().queueGameInfo(gameId);
	}
	
	private void queueGameInfo(String gameId) {
		Request request = new Request(37);
		request.gameId = gameId;
		requestQueue.addElement(request);
		notifySender();
	}
	
	public static void registerTemporaryNick(String nick) {
		getInstance().queueRegisterNick(nick);
	}
	
	private void queueRegisterNick(String nick) {
		Request req = new Request(80);
		req.nick = nick;
		requestQueue.addElement(req);
		notifySender();
	}
	
	public static void getPublicRooms() {
		getInstance().queuePublicRooms();
	}
	
	private void queuePublicRooms() {
		Request req = new Request(81);
		requestQueue.addElement(req);
		notifySender();
	}
	
	public static void joinRoom(final String roomId) {
		getInstance().queueJoinRoom(roomId);
	}
	
	private void queueJoinRoom(final String roomId) {
		Request req = new Request(85);
		req.roomId = roomId;
		requestQueue.addElement(req);
		notifySender();		
	}
	
	public static void quitRoom(final String roomId) {
		System.out.println("Quit Room >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		getInstance().queueQuitRoom(roomId);						
	}
	
	private void queueQuitRoom(final String roomId) {
		Request req = new Request(86);
		req.roomId = roomId;
		requestQueue.addElement(req);
		notifySender();		
	}
	
	public static void updateStatusMessage(String statusMessage) {
		getInstance().queueStatusMessage(statusMessage);
	}
	
	private void queueStatusMessage(String statusMessage) {
		Request req = new Request(21);
		req.statusMessage = statusMessage;
		requestQueue.addElement(req);
		notifySender();
	}	
	
	public static void deleteTemporaryNick() {
		getInstance().queueDeleteNick();
	}
	
	private void queueDeleteNick() {
		Request req = new Request(89);
		requestQueue.addElement(req);
		notifySender();
	}
	
	public static void sendPing() {
		getInstance().queuePing();
	}
	
	private void queuePing() {
		// Pings are only queued while a socket exists. run checks the socket again when it sends,
		// because the socket may close while the ping waits in the queue.
		if(socket!=null) {
			Request request = new Request(42);
			requestQueue.addElement(request);
			notifySender();
		}
	}
	
    /**
     * Closes the current connection but leaves queued requests in place. The sender keeps them
     * until a new socket exists.
     */
    public static void disconnect() {
    	getInstance().closeConnection();
    }
    
    /**
     * Synchronized on the instance, because both disconnect on the caller's thread and run on the
     * sender thread call it. With no socket it returns at once, so calling it twice is harmless.
     */
    private synchronized void closeConnection() {
    	if(socket == null) return;
        try {
            if(inputReader != null) inputReader.close();
            if(outputWriter != null) outputWriter.close();
            
            socket.close();
        } catch (IOException ioe) {
        	// A close that throws is only logged. The code below still clears the pending flag and
        	// the socket, so the client counts as disconnected either way.
        	Log.error(ioe);
        }
        // Clearing the flag cancels a connect requested but not yet started by the sender thread.
        connectPending = false;
        socket = null;
    }    
}//end ChatClient
