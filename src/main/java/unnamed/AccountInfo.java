/*
 * Holds a username, password and email as public strings, each starting as the text "null".
 */
package unnamed;

public final class AccountInfo
{
    public String username = "null";
    public String password = "null";
    public String email = "null";
}
