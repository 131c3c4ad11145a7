package unnamed;

public class KeyFlags {
	// Maps a key code to its bit flag; unknown codes give 0.
	public int flagForCode(int code) {
		int result = 0;
		switch (code) {
		// Codes 48 to 57 take consecutive bits 2048 to 1048576, e.g. 53 gives 65536.
		case 48:
			result = 2048;
			break;
		case 49:
			result = 4096;
			break;
		case 50:
			result = 8192;
			break;
		case 51:
			result = 16384;
			break;
		case 52:
			result = 32768;
			break;
		case 53:
			result = 65536;
			break;
		case 54:
			result = 131072;
			break;
		case 55:
			result = 262144;
			break;
		case 56:
			result = 524288;
			break;
		case 57:
			result = 1048576;
			break;		
		
		// Negative codes take the low bits 1 to 1024.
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
	
		// Each result is a single distinct bit, so results can be OR-ed into one mask.
		case 35:
			result = 2097152;
			break;
		case 42:
			result = 4194304;
			break;
		}
		return result;
	}
}
