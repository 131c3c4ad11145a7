/*
 * Builds a keypad mapping of nine key bits, each with its own list of character codes and the same
 * 800 setting. The resulting character is upper-cased in case modes 1 and 2.
 */
package unnamed;

public final class KeyGroupMap extends KeyMapper
{
	public KeyGroupMap(Keyboard owner)
	{
		super(owner);

		addKey(4096, new int[] { 46, 44, 45, 49, 63, 33 }, 800);
		addKey(8192, new int[] { 97, 98, 99, 50 }, 800);
		addKey(16384, new int[] { 100, 101, 102, 51 }, 800);
		addKey(32768, new int[] { 103, 104, 105, 52 }, 800);
		addKey(65536, new int[] { 106, 107, 108, 53 }, 800);
		addKey(131072, new int[] { 109, 110, 111, 54 }, 800);
		addKey(262144, new int[] { 112, 113, 114, 115, 55 }, 800);
		addKey(524288, new int[] { 116, 117, 118, 56 }, 800);
		addKey(1048576, new int[] { 119, 120, 121, 122, 57 }, 800);
	}

	public final int getInputType()
	{
		return 0;
	}

	public final int getKeyChar()
	{
		int v = super.getKeyChar();
		if (caseMode == 1 || caseMode == 2) return KeyNames.toUpper(v);
		return v;
	}
}
