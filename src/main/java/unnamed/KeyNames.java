/*
 * Helpers that give display names for key codes and edit modes, plus an upper-case mapping that
 * covers ASCII letters and the accented characters listed in accentedChars.
 */
package unnamed;

public final class KeyNames implements AccentTable {
   private static boolean isLowercase(int c) {
      if (c >= 97 && c <= 122) {
         return true;
      }
      return false;
   }

   private static int mapToUpper(int c) {
      // The first 67 entries of accentedChars are searched, and the match's counterpart is the
      // entry 67 places later; a character with no match comes back unchanged.
      for (int index = 0; index < 67; ++index) {
         if (c == accentedChars[index]) {
            return accentedChars[index + 67];
         }
      }

      return c;
   }

   /**
    * ASCII a to z (97 to 122) shift down by 32, so 'b' (98) becomes 'B' (66); every other code
    * goes through the accent table.
    */
   public static int toUpper(int c) {
      if (isLowercase(c)) {
         return c - 32;
      } else {
         return mapToUpper(c);
      }
   }

   public static String getEditModeName(int mode) {
      switch(mode) {
      case 0:
         return "INSERT";
      case 1:
         return "REPLACE";
      default:
         return "";
      }
   }

   /**
    * Each key is a single bit, from 1 up to 4194304; a code with several bits set, or with none,
    * gives an empty string.
    */
   public static String getKeyName(int key) {
      switch(key) {
      case 1:
         return "UP";
      case 2:
         return "DOWN";
      case 4:
         return "LEFT";
      case 8:
         return "RIGHT";
      case 16:
         return "FIRE";
      case 32:
         return "CLEAR";
      case 64:
         return "BACK";
      case 128:
         return "CALL";
      case 256:
         return "END CALL";
      case 512:
         return "CMD LEFT";
      case 1024:
         return "CMD RIGHT";
      case 2048:
         return "NUM 0";
      case 4096:
         return "NUM 1";
      case 8192:
         return "NUM 2";
      case 16384:
         return "NUM 3";
      case 32768:
         return "NUM 4";
      case 65536:
         return "NUM 5";
      case 131072:
         return "NUM 6";
      case 262144:
         return "NUM 7";
      case 524288:
         return "NUM 8";
      case 1048576:
         return "NUM 9";
      case 2097152:
         return "SHARP";
      case 4194304:
         return "ASTERIX";
      default:
         return "";
      }
   }
}
