/*
 * Maps Canvas key codes to bit flags. Each known code gets a distinct power of two, so results can
 * be OR-ed into one mask without clashing; unknown codes give 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class KeyFlags {
	// Maps a key code to its bit flag; unknown codes give 0.
	public int flagForCode(int code) {
		int result = 0;
		switch (code) {
		// Keys 0 to 9 take consecutive bits 2048 to 1048576, e.g. KEY_NUM5 gives 65536.
		case Canvas.KEY_NUM0:
			result = 2048;
			break;
		case Canvas.KEY_NUM1:
			result = 4096;
			break;
		case Canvas.KEY_NUM2:
			result = 8192;
			break;
		case Canvas.KEY_NUM3:
			result = 16384;
			break;
		case Canvas.KEY_NUM4:
			result = 32768;
			break;
		case Canvas.KEY_NUM5:
			result = 65536;
			break;
		case Canvas.KEY_NUM6:
			result = 131072;
			break;
		case Canvas.KEY_NUM7:
			result = 262144;
			break;
		case Canvas.KEY_NUM8:
			result = 524288;
			break;
		case Canvas.KEY_NUM9:
			result = 1048576;
			break;		
		
		// Negative codes -1 to -5 give 1 to 16 and -8 to -11 give 32 to 256, while -6 and -7 take
		// 512 and 1024, which Keyboard never repeats.
		case -1:
			result = 1;
			break;
		case -2:
			result = 2;
			break;
		case -3:
			result = 4;
			break;
		case -4:
			result = 8;
			break;
		case -5:
			result = 16;
			break;
		case -6:
			result = 512;
			break;
		case -7:
			result = 1024;
			break;
		case -8:
			result = 32;
			break;
		case -9:
			result = 64;
			break;
		case -10:
			result = 128;
			break;
		case -11:
			result = 256;
			break;
	
		// Pound and star take the two highest bits; Keyboard treats the pound flag, 2097152, as
		// the mode key.
		case Canvas.KEY_POUND:
			result = 2097152;
			break;
		case Canvas.KEY_STAR:
			result = 4194304;
			break;
		}
		return result;
	}
}
